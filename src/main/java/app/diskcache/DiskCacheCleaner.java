/*
 * Base for cleaners bound to one disk cache entry. Subclasses supply the deletion policy, an
 * expiry time per size, and the trimming pass. The shared final tryDeleteFile is the gate every
 * deletion goes through: it checks the subclass policy first, then the entry's record of open
 * files, and only then removes the file.
 */
package app.diskcache;

import cache.util.CacheFileUtilsKt;
import cache.util.DiskCacheLog;
import com.lorvodex.utils.XYUtilsCenter;
import com.elvatix.diskcache.DiskCacheEntry;

import java.io.File;

public abstract class DiskCacheCleaner {
    public final DiskCacheEntry entry;

    public DiskCacheCleaner(DiskCacheEntry diskCacheEntry) {
        this.entry = diskCacheEntry;
    }

    /**
     * Checked first by tryDeleteFile. A false result stops deletion before the open-file check
     * runs.
     */
    public abstract boolean canDelete(File file);

    public abstract long getExpiryMillis(int size);

    public final boolean tryDeleteFile(File fileFullPath) {
        String internalRootPath = CacheFileUtilsKt.internalRootPath;
        String absolutePath = fileFullPath.getAbsolutePath();
        DiskCacheEntry entry = this.entry;
        // The path relative to the entry's cache directory acts as the cache key. It is used for
        // the open-file lookup and in every log line.
        String subPath = CacheFileUtilsKt.getRelativePath(absolutePath, entry.getCacheDirPath());
        if (canDelete(fileFullPath)) {
            // Files still held open by a reader are left in place.
            if (!entry.isFileOpening(subPath)) {
                if (XYUtilsCenter.isDebug) {
                    StringBuilder message = new StringBuilder("deleteFile, 3, 删除文件, ");
                    message.append(fileFullPath.getAbsolutePath());
                    message.append(", cacheKey = ");
                    message.append(subPath);
                    DiskCacheLog.log(message.toString());
                }
                // Deletes recursively so a directory goes with its contents. The return value
                // reports whether that deletion succeeded.
                return CacheFileUtilsKt.deleteRecursively(fileFullPath);
            }
            if (XYUtilsCenter.isDebug) {
                StringBuilder message = new StringBuilder("deleteFile, 2, ");
                message.append(fileFullPath.getAbsolutePath());
                message.append(", cacheKey = ");
                message.append(subPath);
                message.append(", 该文件处于打开状态，不能删除");
                DiskCacheLog.log(message.toString());
                return false;
            }
            return false;
        }
        // Stage 1 log: the subclass policy refused the file.
        if (XYUtilsCenter.isDebug) {
            DiskCacheLog.log("deleteFile, 1, " + fileFullPath.getAbsolutePath() + "文件不能被清理, cacheKey = " + subPath);
        }
        return false;
    }

    public abstract void trimCache();
}
