/*
 * Keeps one change watcher per directory of a disk cache and turns change events into delayed
 * deletions. The constructor walks the cache tree and registers a SingleDirWatcher for each
 * directory in singleObservers. startWatching and stopWatching then fan out to all of them under
 * the outer watcher's lock. Each child reports to this outer instance and shares pendingDeletes,
 * so a path has at most one delete in flight. Children also add watchers for directories created
 * later.
 */
package cache.watch

import android.os.FileObserver
import cleanup.DeleteFileTask
import com.elvatix.diskcache.DiskCacheEntry
import concurrent.ConcurrentStringSet
import disk.cache.DiskCacheConstants
import disk.cache.FileChangeObserver
import paths.PathUtils
import strings.StringUtils
import java.io.File
import java.util.Stack
import java.util.concurrent.ConcurrentHashMap

class DiskCacheWatcher : FileObserver {
    private val diskCacheEntry: DiskCacheEntry
    /**
     * Holds paths, relative to the cache root, whose delete is posted but not yet finished. Every
     * SingleDirWatcher checks and fills this one set through its watcher reference.
     */
    private val pendingDeletes: ConcurrentStringSet<String> = ConcurrentStringSet()
    private val singleObservers: ConcurrentHashMap<String, SingleDirWatcher> = ConcurrentHashMap()

    class SingleDirWatcher : FileChangeObserver {
        private val dirPath: String
        private val diskCacheEntry: DiskCacheEntry
        private val watcher: DiskCacheWatcher

        constructor(fileWatcher: DiskCacheWatcher, diskCacheEntry: DiskCacheEntry, str: String) : super(
            str,
            440
        ) {
            this.diskCacheEntry = diskCacheEntry
            this.watcher = fileWatcher
            // dirPath is the cache root, not the watched directory str, so relative paths from
            // every child watcher share one base.
            this.dirPath = diskCacheEntry.getCacheDirPath()
        }

        public override fun onChanged(path: String) {
            val relativePathLocalThread = PathUtils.toRelativePathLocalThread(path, dirPath)
            // A path already waiting for deletion is skipped, so a burst of change events for one
            // file posts a single delete.
            if (watcher.pendingDeletes.contains(relativePathLocalThread)) {
                return
            }
            var file = File(relativePathLocalThread)
            if (!file.exists()) {
                return
            }
            // The wildcard is tested against the full event path, not the relative one. A null or
            // empty wildcard protects nothing.
            if (diskCacheEntry.getNondeletableFileWildcard() != null && !diskCacheEntry.getNondeletableFileWildcard()
                    .isEmpty() && PathUtils.matchesWildcard(
                    path,
                    diskCacheEntry.getNondeletableFileWildcard()
                )
            ) {
                return
            }

            // The day offset is multiplied by zero, so the file's modification time becomes the
            // current time.
            file.setLastModified(0 * 86400000L + System.currentTimeMillis())
            // The path is marked pending before the delete is posted, so a second event arriving
            // in between returns at the pending check.
            watcher.pendingDeletes.add(relativePathLocalThread)
            val deleteTask = DeleteFileTask(15, this, relativePathLocalThread)
            DiskCacheConstants.manageHandler.postDelayed(
                {
                    try {
                        deleteTask.run()
                    } finally {
                        // The finally frees the path even when the delete task throws, so a later
                        // change can schedule it again.
                        watcher.pendingDeletes.remove(relativePathLocalThread)
                    }
                },
                DiskCacheConstants.minIntervalMillis
            )
        }

        public override fun onModified(str: String, str2: String) {
            diskCacheEntry.recordFileClose(PathUtils.toRelativePath(str, diskCacheEntry.getCacheDirPath()))
        }

        public override fun onCreatedOrMoved(str: String, str2: String?) {
            super.onCreatedOrMoved(str, str2)
            val file = File(str)
            if (file.isDirectory()) {
                val absolutePath = file.getAbsolutePath()
                // Locking the outer watcher makes the replace on singleObservers atomic, so two
                // events for one new directory leave only one watcher.
                synchronized(watcher) {
                    // The existence check runs inside the lock, so a directory removed between the
                    // event and this point gets no watcher.
                    if (absolutePath != null && File(absolutePath).exists()) {
                        var absolutePath2 = absolutePath
                        // A trailing slash is trimmed so "/a/b/" and "/a/b" share one key.
                        if (StringUtils.endsWith(absolutePath, '/')) {
                            absolutePath2 = absolutePath.substring(0, absolutePath.length - 1)
                        }
                        // A watcher left for a deleted directory of the same path is dead; replace it.
                        watcher.singleObservers.remove(absolutePath2)?.stopWatching()
                        val singleDirWatcher = SingleDirWatcher(watcher, watcher.diskCacheEntry, absolutePath2)
                        // This watcher starts at once, unlike those built in the constructor,
                        // which wait for the outer startWatching.
                        singleDirWatcher.startWatching()
                        watcher.singleObservers.put(absolutePath2, singleDirWatcher)
                    }
                }
            }
        }

        public override fun onDeleted(path: String, str2: String?) {
            diskCacheEntry.recordFileOpen(PathUtils.toRelativePath(path, dirPath))
        }
    }

    constructor(diskCacheEntry: DiskCacheEntry) : super("") {
        this.diskCacheEntry = diskCacheEntry

        // The walk is depth-first with an explicit stack. Each popped path gets a watcher, then
        // its subdirectories are pushed, so directories are registered before any watcher is
        // started.
        val root = diskCacheEntry.getCacheDirPath()
        val stack = Stack<String>()
        stack.push(root)
        while (!stack.isEmpty()) {
            val dir = stack.pop()
            singleObservers[dir] = SingleDirWatcher(this, diskCacheEntry, dir)
            val file = File(dir)
            if (file.isDirectory) {
                // listFiles returns null for an unreadable directory. Such a directory keeps its
                // watcher, but its children are not visited.
                val files = file.listFiles() ?: continue
                val subdirs = files.filter { it.isDirectory && it.name != "." && it.name != ".." }
                subdirs.forEach { stack.push(it.absolutePath) }
            }
        }
    }

    @Synchronized
    override fun startWatching() {
        for (value in singleObservers.values) {
            value.startWatching()
        }
    }

    @Synchronized
    override fun stopWatching() {
        for (value in singleObservers.values) {
            value.stopWatching()
        }
    }

    /**
     * Events are handled by the child watchers, so the outer observer's own callback ignores them.
     */
    override fun onEvent(event: Int, path: String?) {
        //do nothing
    }
}
