/*
 * Filters raw FileObserver events for one directory and turns them into callbacks for subclasses.
 * onEvent drops names containing spaces, files that no longer exist, and an immediate repeat of
 * the same path and event. It then dispatches by event type: creates and moves go to
 * onCreatedOrMoved, closes of regular files go to onChanged then onModified, and opens of regular
 * files go to onDeleted.
 */
package disk.cache

import android.os.FileObserver
import java.io.File

/**
 * @param path path 该路径首先是一个目录
 */
internal abstract class FileChangeObserver(val path: String, mask: Int) : FileObserver(path, mask) {

    /**
     * These initial values never equal a real path and masked event, so the first event is always
     * dispatched.
     */
    private var lastPath = ""
    private var lastEvent = -1

    final override fun onEvent(event: Int, path: String?) {
        //check if the file name includes space
        if (path == null || path.contains(" ")) {
            return
        }
        // Masking to 0xFFF, the ALL_EVENTS bits, strips higher flag bits so the value can match
        // the single-event constants below.
        val newEvent = event and 0xFFF
        try {
            // Relative names are joined to the watched directory, and a doubled slash is
            // collapsed.
            val fullPath = if (path.startsWith('/')) {
                path
            } else {
                "${this.path}${File.separator}${path}".replace("//", "/")
            }

            val file = File(fullPath)
            if (!file.exists()) {
                return
            }
            if (fullPath.isEmpty()
                || (lastPath == fullPath && lastEvent == newEvent)
            ) {
                return
            }
            lastPath = fullPath
            lastEvent = newEvent
            when (newEvent) {
                FileObserver.CREATE, FileObserver.MOVED_TO -> {
                    onCreatedOrMoved(fullPath, path)
                }
                FileObserver.OPEN -> {
                    if (!file.isDirectory) {
                        onDeleted(fullPath, path)
                    }
                }
                FileObserver.CLOSE_NOWRITE -> {
                    if (File(fullPath).isDirectory) {
                        return
                    }
                    if (!file.isDirectory) {
                        onChanged(fullPath)
                        onModified(fullPath, path)
                    }
                }
                FileObserver.CLOSE_WRITE -> {
                    if (!file.isDirectory) {
                        onChanged(fullPath)
                        onModified(fullPath, path)
                    }
                }
            }
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }

    open fun onCreatedOrMoved(fullPath: String, path: String?) {
        // Subclasses that override this must call super to keep onChanged firing for creates and
        // moves.
        onChanged(fullPath)
    }

    open fun onDeleted(fullPath: String, path: String) {

    }

    open fun onModified(fullPath: String, path: String) {

    }

    abstract fun onChanged(changedFullPath: String)

    final override fun startWatching() {
        // Watching is skipped when the directory does not exist.
        if (File(path).exists()) {
            super.startWatching()
        }
    }

    final override fun stopWatching() {
        if (File(path).exists()) {
            super.stopWatching()
        }
    }

}
