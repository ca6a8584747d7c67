/*
 * Observes an entry's cache directory, reporting file open and close events back to that entry and
 * refreshing the modification time of direct child files. A refresh runs only for paths that match
 * the entry's wildcard, sit directly under the cache directory and exist. Inconsistent paths throw
 * in debug builds and are ignored otherwise. In release builds a refreshed path can be remembered
 * in recentFiles so repeat touches are skipped, and a follow-up task is posted on the shared clean
 * handler after the configured delay.
 */
package app.diskcache;

import app.util.CommonUtils;
import cache.util.CacheFileUtilsKt;
import com.lorvodex.utils.XYUtilsCenter;
import com.lorvodex.utils.async.TaskRunnable;
import com.elvatix.diskcache.DiskCacheEntry;
import text.LogMessageBuilder;
import tracking.FilePathSet;

import java.io.File;

public final class DiskCacheWatcher extends CacheDirFileObserver {
    public final DiskCacheEntry entry;
    /**
     * Paths recently refreshed with trackRecent set. In release builds, a path found here is not
     * touched again.
     */
    public final FilePathSet recentFiles;

    public DiskCacheWatcher(DiskCacheEntry diskCacheEntry) {
        // Watches the entry's cache directory with event mask 56, as passed to the parent
        // observer.
        super(diskCacheEntry.getCacheDirPath(), 56);
        this.entry = diskCacheEntry;
        this.recentFiles = new FilePathSet();
    }

    @Override
    public final void modifyDirectSubFileLastModifiedTime(String hash, boolean trackRecent) {
        String directChildFileWildcard = this.entry.getDirectChildFileWildcard();
        boolean matches = true;
        // A null or empty wildcard lets every path through; otherwise the path must match it.
        if (directChildFileWildcard != null && directChildFileWildcard.length() != 0) {
            String internalRootPath = CacheFileUtilsKt.internalRootPath;
            matches = CacheFileUtilsKt.matchesWildcard(hash, this.entry.getDirectChildFileWildcard());
        }
        if (matches) {
            String internalRootPath2 = CacheFileUtilsKt.internalRootPath;
            String hash2 = CacheFileUtilsKt.getDirectSubFilePath(hash, this.entry.getCacheDirPath());
            // Only a path that getDirectSubFilePath returns unchanged is refreshed. A different
            // result throws in debug builds and returns silently in release builds.
            if (!hash2.equals(hash)) {
                if (XYUtilsCenter.isDebug) {
                    RuntimeException runtimeException = new RuntimeException(CommonUtils.concat4("fileFullPath和directSubFilePath不相同，directSubFilePath = ", hash2, ", fileFullPath = ", hash));
                    if (XYUtilsCenter.isDebug) {
                        throw runtimeException;
                    }
                    return;
                }
                return;
            }
            // Outside debug builds, a recently touched file is skipped.
            if (!XYUtilsCenter.isDebug && this.recentFiles.paths.containsKey(hash)) {
                return;
            }
            File file = new File(hash);
            if (!file.exists()) {
                if (XYUtilsCenter.isDebug) {
                    StringBuilder message = LogMessageBuilder.builderOf("directSubFilePath = ", hash, " 文件不存在, fileFullPath = ", hash, ", diskCacheEntry.cacheDirPath = ");
                    message.append(this.entry.getCacheDirPath());
                    RuntimeException runtimeException2 = new RuntimeException(message.toString());
                    if (XYUtilsCenter.isDebug) {
                        throw runtimeException2;
                    }
                    return;
                }
                return;
            }
            // Touch the file with a zero-day offset from now.
            file.setLastModified(0 * 86400000L + System.currentTimeMillis());
            // Debug builds stop after the refresh, so they neither record recent paths nor
            // schedule the follow-up task.
            if (XYUtilsCenter.isDebug) {
                return;
            }
            if (trackRecent) {
                this.recentFiles.add(hash);
            }
            // Posts a TaskRunnable carrying this watcher and the path, delayed by retryDelayMs on
            // the shared cleanHandler.
            DiskCacheConstants.cleanHandler.postDelayed(new TaskRunnable(3, this, hash), DiskCacheConstants.retryDelayMs);
        }
    }

    /**
     * The first argument is unused; the second is forwarded to the entry's recordFileClose.
     */
    @Override
    public final void onFileClose(String str, String str2) {
        this.entry.recordFileClose(str2);
    }

    /**
     * The first argument is unused; the second is forwarded to the entry's recordFileOpen.
     */
    @Override
    public final void onFileOpen(String str, String str2) {
        this.entry.recordFileOpen(str2);
    }
}
