/*
 * Deletes files from one cache directory by age alone. trimCache first checks that maxCacheDay is
 * positive and the path is valid. It then skips the run if less than
 * MIN_CLEAN_CACHE_INTERVAL_IN_MS has passed since the time stored under lastCleanTimeKey.
 * Otherwise it calls trimCacheFileByMaxCacheDay and stores the new clean time. That method walks
 * listSortedFiles in order, deletes each file whose lastModified is at least maxCacheDay days old,
 * and stops at the first younger file. Failures are reported to DiskCacheApmReporter under simple
 * mode and rethrown in debug builds.
 */
package app.diskcache

import cache.util.*
import com.lorvodex.utils.XYUtilsCenter
import com.elvatix.diskcache.DiskCacheEntry
import com.elvatix.diskcache.report.CleanMode
import com.elvatix.diskcache.report.DiskCacheApmReporter
import com.elvatix.disk_manager.XhsDiskManager
import java.io.File
import java.util.Date

class DirectChildFileLruCache(diskCacheEntry: DiskCacheEntry) : DiskCacheCleaner(diskCacheEntry) {
    /**
     * Day offset added to the current time in both the age and the interval checks; at 0 the real
     * clock is used, while 1 would make every file and the last clean look one day older.
     */
    private val TODAY_DIFF = 0
    val lastCleanTimeKey: String

    init {
        // The directory path is part of the key, so each directory keeps its own last clean time
        // in the shared store.
        lastCleanTimeKey = "key_last_clean_time_direct_for_" + entry.cacheDirPath
    }

    override fun getExpiryMillis(timestamp: Int): Long {
        return 0L
    }

    override fun canDelete(file: File): Boolean {
        // With a non-empty wildcard, only absolute paths that match it may be deleted; a null or
        // empty wildcard allows every file.
        if (!entry.directChildFileWildcard.isNullOrEmpty() && !matchesWildcard(file.getAbsolutePath(), entry.directChildFileWildcard)) {
            return false
        }
        return true
    }

    /**
     * Returns the bytes freed, which is 0 when maxCacheDay is not positive or the first listed
     * file is still young.
     */
    fun trimCacheFileByMaxCacheDay(): Long {
        var deletedLength = 0L
        if (XYUtilsCenter.isDebug) {
            DiskCacheLog.log("DirectChildFileLruCache.trimCacheFileByMaxCacheDay()\u5f00\u59cb, TODAY_DIFF = $TODAY_DIFF")
        }
        val todayInMs = System.currentTimeMillis() + TODAY_DIFF * 24L * 3600L * 1000L
        if (entry.maxCacheDay > 0) {
            for (file in listSortedFiles(entry.cacheDirPath)) {
                val deltaMs = todayInMs - file.lastModified()
                // For maxCacheDay 3 the limit is 259,200,000 ms, so a file modified exactly three
                // days before now is deleted because the comparison is inclusive.
                if (deltaMs >= entry.maxCacheDay * 24L * 3600L * 1000L) {
                    // Size is read before deletion and is only counted when deleteFile reports
                    // success.
                    val fileSize = sizeOf(file)
                    if (deleteFile(file)) {
                        deletedLength += fileSize
                    }
                } else {
                    if (XYUtilsCenter.isDebug) {
                        DiskCacheLog.log(
                            "${"DirectChildFileLruCache.trimCacheFileByMaxCacheDay, "}${file.getAbsolutePath()}${"\u6700\u8fd1\u8bbf\u95ee\u65f6\u95f4\u8ddd\u79bb\u73b0\u5728\u5c0f\u4e8e"}" +
                                    "${entry.maxCacheDay}${"\u5929\uff08\u6ce8\u610f\u662fmaxCacheDay\uff09\uff0c\u4e0d\u5220\u9664, \u540e\u9762\u7684\u6587\u4ef6\u4e5f\u4e0d\u7528\u904d\u5386"}"
                        )
                        DiskCacheLog.log("DirectChildFileLruCache.trimCacheFileByMaxCacheDay()\u7ed3\u675f")
                    }
                    // Stops at the first file still inside the limit, so files after it in
                    // listSortedFiles order are neither examined nor deleted.
                    return deletedLength
                }
            }
        }
        if (XYUtilsCenter.isDebug) {
            DiskCacheLog.log("DirectChildFileLruCache.trimCacheFileByMaxCacheDay()\u7ed3\u675f")
        }
        return deletedLength
    }

    override fun trimCache() {
        val dir = this.entry
        val isInvalid = this.entry.maxCacheDay <= 0
        // An invalid entry throws in debug builds and is only logged otherwise.
        if (isInvalid || !dir.isCacheFolderPathValid()) {
            DiskCacheLog.log("DirectChildFileLruCache.trimCacheFile, diskCacheEntry\u4e0d\u662f\u5408\u6cd5\u914d\u7f6e")
            if (XYUtilsCenter.isDebug) {
                throw IllegalArgumentException("diskCacheEntry\u4e0d\u662f\u5408\u6cd5\u914d\u7f6e")
            }
            return
        } else {
            try {
                val startTime = System.currentTimeMillis()

                if (XYUtilsCenter.isDebug) {
                    DiskCacheLog.log(
                        "------>  " + this.entry.cacheDirPath + "${" \u3010 \u7b80\u5355\u6a21\u5f0f \u3011\u6e05\u7406\u5f00\u59cb, \u5927\u5c0f\u4e3a: "}${formatMegabytes(sizeOfPath(this.entry.cacheDirPath))}${", \u5b50\u6587\u4ef6\u6570\u91cf\u4e3a"}${countFiles(this.entry.cacheDirPath)}"
                    )
                }
                // A missing key reads as 0, so the first run for a directory is not throttled. In
                // release, a last clean 10 hours ago gives 36,000,000 ms, which is below
                // 86,400,000, so the run is skipped.
                val lastCleanTime = XhsDiskManager.getXhsDiskSp().getLong(lastCleanTimeKey, 0L)
                val currentTimeMillis = System.currentTimeMillis() + TODAY_DIFF * 24L * 3600L * 1000L
                if (currentTimeMillis - lastCleanTime < DiskCacheConstants.MIN_CLEAN_CACHE_INTERVAL_IN_MS) {
                    if (XYUtilsCenter.isDebug) {
                        DiskCacheLog.log(
                            "DirectChildFileLruCache.trimCacheFile, \u8ddd\u79bb\u4e0a\u6b21\u6e05\u7406\u7684\u95f4\u9694\u65f6\u95f4\u592a\u77ed\uff0c\u4e0d\u6e05\u7406\uff0c" +
                                    "lastCleanTimeInMs = ${dateTimeFormat.format(Date(lastCleanTime)).toString()}" +
                                    ", MIN_CLEAN_CACHE_INTERVAL_IN_MS = ${formatDuration(DiskCacheConstants.MIN_CLEAN_CACHE_INTERVAL_IN_MS)}"
                        )
                    }
                    return
                } else {
                    val deletedLength = trimCacheFileByMaxCacheDay()
                    // The stored time is the one taken before trimming, and it is written only
                    // after trimming returns, so a run that throws keeps the old time and the next
                    // call tries again.
                    XhsDiskManager.getXhsDiskSp().edit().putLong(lastCleanTimeKey, currentTimeMillis).commit()
                    val stopTime = System.currentTimeMillis()
                    val duration = stopTime - startTime
                    DiskCacheApmReporter.config.minCleanedSizeInMBForApmReport
                    if (XYUtilsCenter.isDebug) {
                        DiskCacheLog.log(
                            "<------  " + this.entry.cacheDirPath + "${" \u3010 \u7b80\u5355\u6a21\u5f0f \u3011\u6e05\u7406\u7ed3\u675f, \u88ab\u6e05\u7406\u6587\u4ef6\u5927\u5c0f: "}${formatMegabytes(deletedLength)}${", \u5269\u4f59\u5927\u5c0f\u4e3a: "}${formatMegabytes(
                                sizeOfPath(this.entry.cacheDirPath)
                            )}${", \u5b50\u6587\u4ef6\u6570\u91cf\u4e3a"}${countFiles(this.entry.cacheDirPath)}${", threadName = "}${Thread.currentThread().getName()}${", \u8017\u65f6"}${duration}${" ms"}"
                        )
                        DiskCacheLog.log("")
                    }
                    return
                }
            } catch (t: Throwable) {
                // Any failure during the run is reported with the directory path before being
                // printed; only debug builds rethrow it.
                DiskCacheApmReporter.report(this.entry.cacheDirPath, CleanMode.simple_mode, t)
                t.printStackTrace()
                if (XYUtilsCenter.isDebug) {
                    throw t
                }
                return
            }
        }
    }
}
