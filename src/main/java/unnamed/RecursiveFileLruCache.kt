/*
 * Trims a cache directory in up to three passes: first by child count, then by file age, then by
 * total size. trimCache runs them in that order, only after the configuration is valid and enough
 * time has passed since the last recorded run. Each pass walks listSortedFiles from the start,
 * deletes through tryDeleteFile, and returns the bytes it removed. The passes share a
 * per-directory timestamp in XhsDiskManager.xhsDiskSp and the isCleaningCache flag, which lets
 * only one size pass run at a time.
 */
package unnamed

import com.lorvodex.utils.XYUtilsCenter
import com.elvatix.disk_manager.XhsDiskManager
import com.elvatix.diskcache.DiskCacheEntry
import app.diskcache.DiskCacheCleaner
import app.diskcache.DiskCacheConstants
import com.elvatix.diskcache.report.CleanMode
import com.elvatix.diskcache.report.DiskCacheApmReporter
import cache.util.DiskCacheLog
import cache.util.countFiles
import cache.util.formatMegabytes
import cache.util.lazyDateTimeFormat
import cache.util.listSortedFiles
import cache.util.matchesWildcard
import cache.util.sizeOf
import cache.util.sizeOfPath
import java.io.File
import java.util.Date

/**
 * All limits come from the DiskCacheEntry passed in. Non-positive values for maxCacheNum,
 * maxCacheDay, maxCacheSizeInM and minCacheDay switch off their rule.
 */
class RecursiveFileLruCache(val diskCacheConfig: DiskCacheEntry) : DiskCacheCleaner(diskCacheConfig) {

    // Guards against a second size-based trim running while one is in progress
    @Volatile
    var isCleaningCache = false
    /**
     * Because this key includes cacheDirPath, each configured directory keeps its own last-clean
     * timestamp in the shared preferences.
     */
    val lastCleanTimeKey = diskCacheConfig.cacheDirPath + "key_last_clean_time_recursive_for_"

    /**
     * Returns false only when nondeletableFileWildcard is non-empty and matches the file's
     * absolute path. A null or empty wildcard makes every file deletable.
     */
    override fun canDelete(file: File): Boolean {
        if (!diskCacheConfig.nondeletableFileWildcard.isNullOrEmpty()
            && matchesWildcard(
                file.absolutePath,
                diskCacheConfig.nondeletableFileWildcard
            )
        ) {
            return false
        }
        return true
    }

    /**
     * An invalid configuration throws in debug builds and is only logged otherwise. Nothing is
     * deleted and no timestamp is stored in either case.
     */
    override fun trimCache() {
        if (!diskCacheConfig.isValid()) {
            DiskCacheLog.log("RecursiveFileLruCache.trimCacheFile, diskCacheEntry不是合法配置")
            if (XYUtilsCenter.isDebug) {
                throw IllegalArgumentException("diskCacheEntry不是合法配置")
            }
            return
        }

        val startTime = System.currentTimeMillis()
        if (XYUtilsCenter.isDebug) {
            DiskCacheLog.log(
                "------>  ${diskCacheConfig.cacheDirPath} 【 递归模式 】清理开始, 大小为: ${
                    formatMegabytes(sizeOfPath(
                        diskCacheConfig.cacheDirPath
                    ))
                }, 子文件数量为${countFiles(diskCacheConfig.cacheDirPath)}"
            )
        }

        val nowTime = System.currentTimeMillis()
        // A missing key reads as 0, so the first run in a directory passes the interval check.
        val lastCleanTime = XhsDiskManager.xhsDiskSp.getLong(lastCleanTimeKey, 0)
        // Skip the whole run if the previous one was too recent
        if (nowTime - lastCleanTime < DiskCacheConstants.MIN_CLEAN_CACHE_INTERVAL_IN_MS) {
            if (XYUtilsCenter.isDebug) {
                DiskCacheLog.log(
                    lazyDateTimeFormat.value.format(Date(lastCleanTime)) + "RecursiveFileLruCache.trimCacheFile, 距离上次清理的间隔时间太短，不清理，lastCleanTimeInMs = "
                )
            }
            return
        }
        var totalDeletedSize = 0L
        // The count pass runs first, so the age pass and size pass only see what it leaves behind.
        totalDeletedSize += trimCacheFileByMaxNum()
        totalDeletedSize += trimCacheFileByMaxCacheDay()
        if (diskCacheConfig.maxCacheSizeInM > 0) {
            // The size pass runs only when maxCacheSizeInM is positive. Its return value is the
            // number of bytes deleted, not a time.
            totalDeletedSize += getExpiryMillis(diskCacheConfig.maxCacheSizeInM)
        }

        val costTime = System.currentTimeMillis() - startTime
        DiskCacheApmReporter.config.minCleanedSizeInMBForApmReport

        // The timestamp is written only after all passes return, and commit writes it
        // synchronously. An exception that escapes a pass skips this line, so the next call is not
        // throttled.
        XhsDiskManager.xhsDiskSp.edit().putLong(lastCleanTimeKey, nowTime).commit()

        if (XYUtilsCenter.isDebug) {
            DiskCacheLog.log(
                "<------  ${diskCacheConfig.cacheDirPath} 【 递归模式 】清理结束, 被清理文件大小: ${formatMegabytes(totalDeletedSize)}, 剩余大小为: ${
                    formatMegabytes(sizeOfPath(
                        diskCacheConfig.cacheDirPath
                    ))
                }, 子文件数量为${countFiles(diskCacheConfig.cacheDirPath)}, threadName = ${Thread.currentThread().name}, 耗时$costTime ms"
            )
            DiskCacheLog.log("")
        }
    }

    /**
     * Compares the number of direct children of cacheDirPath with maxCacheNum and deletes entries
     * in listSortedFiles order until the count is within the limit.
     */
    private fun trimCacheFileByMaxNum(): Long {
        var totalDeletedSize = 0L

        if (diskCacheConfig.maxCacheNum <= 0) {
            return 0
        }

        val files = File(diskCacheConfig.cacheDirPath).listFiles()
        // A null listFiles result, for example when the directory is missing, counts as zero
        // children, so nothing is trimmed.
        var totalChildFileNum = files?.size ?: 0

        if (XYUtilsCenter.isDebug) {
            DiskCacheLog.log(
                "RecursiveFileLruCache.trimCacheFileByMaxNum()开始, 1, maxCacheNum = " + diskCacheConfig.maxCacheNum + ", totalChildFileNum = " + totalChildFileNum
            )
        }

        if (totalChildFileNum > diskCacheConfig.maxCacheNum) {
            val nowTime = System.currentTimeMillis()
            val listSortedFiles = listSortedFiles(diskCacheConfig.cacheDirPath)
            for (f in listSortedFiles) {
                // For example, with maxCacheNum 100 and 105 children, deletion continues until
                // five deletions have succeeded, then the else branch returns.
                if (totalChildFileNum > diskCacheConfig.maxCacheNum) {
                    // With minCacheDay 3, a file changed less than 259,200,000 ms ago ends the
                    // whole pass instead of being skipped. Every later entry in the list is left
                    // alone too.
                    if (diskCacheConfig.minCacheDay > 0 && nowTime - f.lastModified() < diskCacheConfig.minCacheDay * 86400000L) {
                        if (XYUtilsCenter.isDebug) {
                            DiskCacheLog.log(
                                """RecursiveFileLruCache.trimCacheFileByMaxNum, 3, ${f.absolutePath}最近访问时间距离现在小于${diskCacheConfig.minCacheDay}天，不删除，后面的文件也不用遍历
                            """.trimIndent()
                            )
                            DiskCacheLog.log(
                                "RecursiveFileLruCache.trimCacheFileByMaxNum()结束, 4, maxCacheNum = " + diskCacheConfig.maxCacheNum + ", totalChildFileNum = " + totalChildFileNum
                            )
                        }
                        return totalDeletedSize
                    }
                    // The size is read before deletion because it can no longer be measured
                    // afterwards.
                    val deletedFileSize = sizeOf(f)
                    if (tryDeleteFile(f)) {
                        // A failed delete lowers neither the count nor the total, so the loop
                        // moves on to the next file and keeps trying.
                        totalChildFileNum--
                        totalDeletedSize += deletedFileSize
                    }
                } else {
                    if (XYUtilsCenter.isDebug) {
                        DiskCacheLog.log("RecursiveFileLruCache.trimCacheFileByMaxNum()结束, 2, maxCacheNum = " + diskCacheConfig.maxCacheNum + ", totalChildFileNum = " + totalChildFileNum)
                    }
                    return totalDeletedSize
                }
            }
        }
        if (XYUtilsCenter.isDebug) {
            DiskCacheLog.log(
                "RecursiveFileLruCache.trimCacheFileByMaxNum()结束, 5, maxCacheNum = " + diskCacheConfig.maxCacheNum + ", totalChildFileNum = " + totalChildFileNum
            )
        }
        return totalDeletedSize
    }

    /**
     * Deletes entries older than maxCacheDay and stops at the first entry younger than that.
     */
    private fun trimCacheFileByMaxCacheDay(): Long {
        var totalDeletedSize = 0L
        // The pass is skipped unless maxCacheDay exceeds minCacheDay. This keeps it from removing
        // files younger than the minCacheDay floor that the other passes respect.
        if (diskCacheConfig.maxCacheDay <= 0 || diskCacheConfig.maxCacheDay <= diskCacheConfig.minCacheDay) {
            return 0
        }

        if (XYUtilsCenter.isDebug) {
            DiskCacheLog.log("RecursiveFileLruCache.trimCacheFileByMaxCacheDay()开始, 1, maxCacheDay = ${diskCacheConfig.maxCacheDay}, minCacheDay = ${diskCacheConfig.minCacheDay}" + ", TODAY_DIFF = 0")
        }
        val nowTime = System.currentTimeMillis()
        val listSortedFiles = listSortedFiles(diskCacheConfig.cacheDirPath)
        for (f in listSortedFiles) {
            // With maxCacheDay 7, the cutoff is 604,800,000 ms before nowTime.
            if (nowTime - f.lastModified() < (diskCacheConfig.maxCacheDay * 86400000L)) {
                if (XYUtilsCenter.isDebug) {
                    DiskCacheLog.log(
                        """RecursiveFileLruCache.trimCacheFileByMaxCacheDay, 2, ${f.absolutePath}最近访问时间距离现在小于${diskCacheConfig.maxCacheDay}天（注意是maxCacheDay），不删除, 后面的文件也不用遍历
                            """.trimIndent()
                    )
                    DiskCacheLog.log("RecursiveFileLruCache.trimCacheFileByMaxCacheDay()结束, 3")
                }
                return totalDeletedSize
            } else {
                val deletedFileSize = sizeOf(f)
                if (tryDeleteFile(f)) {
                    totalDeletedSize += deletedFileSize
                }
            }
        }
        if (XYUtilsCenter.isDebug) {
            DiskCacheLog.log("RecursiveFileLruCache.trimCacheFileByMaxCacheDay()结束")
        }

        return totalDeletedSize
    }

    /**
     * Once the directory reaches triggerMaxCacheSizeInMB, deletes entries until the size falls to
     * a fraction of that trigger. Returns the bytes removed, or 0 when it skips.
     */
    override fun getExpiryMillis(triggerMaxCacheSizeInMB: Int): Long {
        if (!diskCacheConfig.isCacheFolderPathValid()) {
            DiskCacheLog.log("RecursiveFileLruCache.trimCacheFileByMaxSize, diskCacheEntry.isCacheFolderPathValid()为false")
            return 0
        }
        if (triggerMaxCacheSizeInMB <= 0) {
            return 0
        }
        // Returns 0 while another size pass has the flag set. The check and the set are one step,
        // and the finally block clears the flag on every exit from the try.
        synchronized(this) {
            if (isCleaningCache) {
                return 0
            }
            isCleaningCache = true
        }
        var totalDeletedSize = 0L
        try {
            // Measured once. After that it is lowered by each deleted file's size rather than
            // re-measured on every step.
            var totalFileSize =
                sizeOfPath(diskCacheConfig.cacheDirPath)

            if (XYUtilsCenter.isDebug) {
                DiskCacheLog.log("RecursiveFileLruCache.trimCacheFileByMaxSize开始, 1, trimSizeInM = [${triggerMaxCacheSizeInMB}], 当前目录大小为：${formatMegabytes(totalFileSize)}")
            }
            // For example, a trigger of 200 MB gives 209,715,200 bytes.
            val sizeNeedCleaned = triggerMaxCacheSizeInMB * 1048576L

            // Below the trigger nothing is deleted. The finally block still runs and clears the
            // flag.
            if (totalFileSize < sizeNeedCleaned) {
                if (XYUtilsCenter.isDebug) {
                    DiskCacheLog.log("${formatMegabytes(totalFileSize)}RecursiveFileLruCache.trimCacheFileByMaxSize, 2, 没有达到清理的阈值, 当前目录大小为：totalFileSize = ")
                }
                return totalDeletedSize
            }
            val nowTime = System.currentTimeMillis()
            // The target lies below the trigger by cleanRatio. With a hypothetical ratio of 0.25,
            // the 200 MB trigger gives 157,286,400 bytes, which leaves headroom so the next call
            // does not fire again at once.
            val maxCacheSizeAfterCleanUp: Float =
                (1 - DiskCacheConstants.cleanRatio) * sizeNeedCleaned

            val listSortedFiles = listSortedFiles(diskCacheConfig.cacheDirPath)
            for (f in listSortedFiles) {
                // Same minCacheDay stop as the count pass. Reaching a young file ends the pass
                // even if the directory is still over the target.
                if (diskCacheConfig.minCacheDay > 0 && nowTime - f.lastModified() < diskCacheConfig.minCacheDay * 86400000L) {
                    if (XYUtilsCenter.isDebug) {
                        DiskCacheLog.log(
                            """RecursiveFileLruCache.trimCacheFileByMaxSize, 3, ${f.absolutePath}最近访问时间距离现在小于${diskCacheConfig.minCacheDay}天，不删除, 后面的文件也不用遍历
                            """.trimIndent()
                        )
                        DiskCacheLog.log("RecursiveFileLruCache.trimCacheFileByMaxSize, 4, 方法结束, totalFileSize = ${formatMegabytes(totalFileSize)}, getFileSize = ${formatMegabytes(sizeOfPath(diskCacheConfig.cacheDirPath))}")
                    }
                    return totalDeletedSize
                }


                val deletedFileSize = sizeOf(f)
                if (tryDeleteFile(f)) {
                    if (XYUtilsCenter.isDebug) {
                        DiskCacheLog.log("    RecursiveFileLruCache.trimCacheFileByMaxSize, 5, ${f.absolutePath}文件删除成功, deletedFileSize = ${formatMegabytes(deletedFileSize)}")
                    }

                    totalDeletedSize += deletedFileSize
                    totalFileSize -= deletedFileSize
                    // Checked only after a successful delete, so failed deletes never end the loop
                    // early.
                    if (totalFileSize <= maxCacheSizeAfterCleanUp) {
                        if (XYUtilsCenter.isDebug) {
                            DiskCacheLog.log("RecursiveFileLruCache.trimCacheFileByMaxSize, 6, 清理结束, 当前目录大小totalFileSize = ${formatMegabytes(totalFileSize)}, getFileSize = ${formatMegabytes(sizeOfPath(diskCacheConfig.cacheDirPath))}")
                        }
                        return totalDeletedSize
                    }
                }
            }
            if (XYUtilsCenter.isDebug) {
                DiskCacheLog.log("RecursiveFileLruCache.trimCacheFileByMaxSize, 7, 方法结束, 当前目录大小totalFileSize = ${formatMegabytes(totalFileSize)}, getFileSize = ${formatMegabytes(sizeOfPath(diskCacheConfig.cacheDirPath))}")
            }
        } catch (e: Throwable) {
            e.printStackTrace()
            DiskCacheApmReporter.report(diskCacheConfig.cacheDirPath, CleanMode.recursive_mode, e)
            if (XYUtilsCenter.isDebug) {
                throw e
            }
        } finally {
            // Runs on every exit from the try, including the early returns and a rethrown error in
            // debug builds, so the next size pass is not blocked.
            isCleaningCache = false
            if (XYUtilsCenter.isDebug) {
                DiskCacheLog.log("RecursiveFileLruCache.trimCacheFileByMaxSize, 执行finally代码块，将isCleaningCache置为false")
            }
        }

        return totalDeletedSize
    }
}
