/*
 * Removes files older than the entry's maxCacheDay from the cache directory itself, leaving
 * subdirectories untouched. It runs at most once per day per directory. cleanExpired checks the
 * entry, doCleanExpired applies a daily gate stored in XhsDiskManager's preferences, and
 * cleanOldFiles deletes files and sums the bytes freed.
 */
package disk.cache

import com.elvatix.disk_manager.XhsDiskManager
import com.elvatix.diskcache.DiskCacheEntry
import java.io.File
import ni.PathUtils

/**
 * 清理本目录下子文件，不清理子目录下面的文件
 */
internal class DirectChildCleaner(entry: DiskCacheEntry) : BaseDiskCleaner(entry) {
    /**
     * Prefixing the cache directory path gives each directory its own last-clean timestamp in the
     * shared preferences.
     */
    private val lastCleanKey = "${entry.cacheDirPath}${"key_last_clean_time_direct_for_"}"

    override fun acceptFile(file: File): Boolean {
        // With no wildcard, every file is accepted.
        return if (entry.directChildFileWildcard.isNullOrEmpty()) {
            true
        } else {
            PathUtils.matchWildcard(file.absolutePath, entry.directChildFileWildcard)
        }
    }

    override fun cleanExpired() {
        if (entry.maxCacheDay <= 0 || !entry.isCacheFolderPathValid()) {
            return
        }
        try {
            doCleanExpired()
        } catch (e: Throwable) {
            e.printStackTrace()
        }

    }

    /**
     * 只清理本dir，不包括子文件夹
     * 清理超过maxCacheDay的文件，距上次清理不足 [DiskCacheConstants.oneDayMillis] 时不触发
     */
    private fun doCleanExpired() {
        val diskManager = XhsDiskManager
        // Defaults to 0, so a directory never cleaned before passes the gate on its first run. If
        // the last clean was 20 hours ago, the gap is under one day and the method returns.
        val lastCleanTime: Long = diskManager.xhsDiskSp.getLong(lastCleanKey, 0L)
        val now = 0 * DiskCacheConstants.oneDayMillis + System.currentTimeMillis()
        if (now - lastCleanTime < DiskCacheConstants.oneDayMillis) {
            return
        }

        cleanOldFiles()

        //更新本目录最近一次清理的时间
        diskManager.xhsDiskSp.edit().putLong(
            lastCleanKey,
            now
        ).commit()
    }

    fun cleanOldFiles(): Long {
        var totalSize = 0L
        if (entry.maxCacheDay > 0) {
            val now = 0 * DiskCacheConstants.oneDayMillis + System.currentTimeMillis()

            // For maxCacheDay 3, a file must be at least 259,200,000 ms old. The walk returns at
            // the first younger file, so files listed after it are not checked.
            PathUtils.listChildFiles(entry.cacheDirPath)?.forEach { file ->
                if (now - file.lastModified() >= entry.maxCacheDay * DiskCacheConstants.oneDayMillis) {
                    // Size is read before deletion and added to the total only when cleanFile
                    // reports success.
                    val fileSize = PathUtils.fileSize(file)
                    if (cleanFile(file)) {
                        totalSize += fileSize
                    }
                } else {
                    return totalSize
                }
            }
        }
        return totalSize
    }


    override fun getMinFreeSize(deviceType: Int): Long {
        return 0L
    }

}
