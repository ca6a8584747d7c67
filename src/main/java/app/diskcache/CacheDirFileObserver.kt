/*
 * Receives FileObserver events for one cache directory and turns each into a call to one of the
 * overridable hooks, passing both the resolved full path and the name exactly as reported. An
 * event is dropped when its name is null or contains a space. It is also dropped when the file no
 * longer exists and the event is not a removal, or when the same path and event code match the
 * previous accepted event. The two last-event fields carry that comparison from one call to the
 * next. By default, read, write and create events all end in modifyDirectSubFileLastModifiedTime,
 * which subclasses must supply.
 */
package app.diskcache

import android.os.FileObserver
import com.lorvodex.utils.XYUtilsCenter
import java.io.File

abstract class CacheDirFileObserver(val cacheDirPath: String, mask: Int) : FileObserver(cacheDirPath, mask) {
    /**
     * Path and masked event code of the last accepted event; the initial empty path and -1 match
     * no real event, so they never block the first one.
     */
    var lastCacheFileFullPath: String = ""
    var lastEventId = -1

    final override fun onEvent(event: Int, path: String?) {
        if (path == null || path.contains(" ")) {
            return
        }
        // Masking with ALL_EVENTS keeps only event bits for the comparisons below; a value that
        // still carries two event bits matches no branch and calls nothing.
        val newEvent = event and FileObserver.ALL_EVENTS
        try {
            val cacheFileName = path
            // Relative names are resolved against the watched directory
            val cacheFileFullPath = if (path.startsWith('/')) {
                path
            } else {
                (cacheDirPath + File.separator + path).replace("//", "/")
            }
            val cacheFile = File(cacheFileFullPath)

            // Events for paths that no longer exist are ignored, except move-out and delete events.
            val isRemoveEvent = newEvent == FileObserver.MOVED_FROM || newEvent == FileObserver.DELETE ||
                newEvent == FileObserver.DELETE_SELF
            if ((isRemoveEvent || cacheFile.exists()) && !cacheFileFullPath.isNullOrEmpty()) {
                // Only back-to-back duplicates are suppressed: CLOSE_WRITE, CLOSE_WRITE on a.tmp
                // fires once, while CLOSE_WRITE, OPEN, CLOSE_WRITE fires all three. The fields are
                // updated before the hook runs, so they stay updated even if the hook throws.
                if (lastCacheFileFullPath != cacheFileFullPath || lastEventId != newEvent) {
                    lastCacheFileFullPath = cacheFileFullPath
                    lastEventId = newEvent
                    when (newEvent) {
                        // Write is reported before close, and a directory produces neither call.
                        FileObserver.CLOSE_WRITE -> {
                            var isDirectory = cacheFile.isDirectory
                            if (!isDirectory) {
                                onFileWrite(cacheFileFullPath, cacheFileName)
                                onFileClose(cacheFileFullPath, cacheFileName)
                            }
                        }

                        FileObserver.CLOSE_NOWRITE -> {
                            var isDirectory = File(cacheFileFullPath).isDirectory
                            if (!isDirectory) {
                                isDirectory = cacheFile.isDirectory
                            }
                            if (!isDirectory) {
                                onFileRead(cacheFileFullPath, cacheFileName)
                                onFileClose(cacheFileFullPath, cacheFileName)
                            }
                        }

                        FileObserver.OPEN -> {
                            var isDirectory = cacheFile.isDirectory
                            if (!isDirectory) {
                                onFileOpen(cacheFileFullPath, cacheFileName)
                            }
                        }

                        // Removal events get here without the existence check, so the file at
                        // fullPath may already be gone when onFileDelete runs.
                        FileObserver.MOVED_FROM, FileObserver.DELETE, FileObserver.DELETE_SELF -> {
                            onFileDelete(cacheFileFullPath, cacheFileName)
                        }

                        FileObserver.MOVED_TO, FileObserver.CREATE -> {
                            onFileCreate(cacheFileFullPath, cacheFileName)
                        }
                    }
                }
            }
        } catch (e: Throwable) {
            // In debug builds the error propagates out of onEvent; otherwise it is printed and the
            // event is lost.
            if (XYUtilsCenter.isDebug) {
                throw e
            } else {
                e.printStackTrace()
            }
        }
    }

    /**
     * Receives true from the default read, write and create hooks, except create in debug builds,
     * which passes false.
     */
    abstract fun modifyDirectSubFileLastModifiedTime(path: String?, isFileCreate: Boolean)

    abstract fun onFileClose(fullPath: String, path: String)

    abstract fun onFileOpen(fullPath: String, path: String)

    open fun onFileCreate(fullPath: String, path: String) {
        if (XYUtilsCenter.isDebug) {
            modifyDirectSubFileLastModifiedTime(fullPath, false)
            return
        }
        modifyDirectSubFileLastModifiedTime(fullPath, true)
    }

    open fun onFileDelete(fullPath: String, path: String) {
    }

    open fun onFileRead(fullPath: String, path: String) {
        modifyDirectSubFileLastModifiedTime(fullPath, true)
    }

    open fun onFileWrite(fullPath: String, path: String) {
        modifyDirectSubFileLastModifiedTime(fullPath, true)
    }

    /**
     * Does nothing if the directory is missing at call time; stopWatching always releases the watch.
     */
    override fun startWatching() {
        if (File(cacheDirPath).exists()) {
            super.startWatching()
        }
    }

    override fun stopWatching() {
        super.stopWatching()
    }
}
