/*
 * Describes one managed cache directory with its size, age and count limits, and connects it to a
 * file watcher and a cleaner. init picks either a direct-child or a recursive watcher and cleaner
 * pair, hands each this entry, and starts watching, after which trimCacheFile delegates to the
 * cleaner. Callers report opened and closed file keys so that isFileOpening can tell which files
 * are in use. Two entries count as the same when their normalized directory paths match.
 */
package com.elvatix.diskcache

import android.os.FileObserver
import androidx.annotation.Keep
import cache.util.DiskCacheLog
import util.StringUtils2
import collection.FilePathSet
import com.lorvodex.resource_library.download.cache.RecursiveFileObserver
import com.lorvodex.utils.XYUtilsCenter
import app.diskcache.DirectChildFileLruCache
import app.diskcache.DiskCacheCleaner
import app.diskcache.DiskCacheWatcher
import java.io.File
import unnamed.RecursiveFileLruCache

@Keep
class DiskCacheEntry(
    dirPath: String,
    val maxCacheSizeInM: Int = 0,
    val maxCacheDay: Int = 0,
    val minCacheDay: Int = 0,
    val maxCacheNum: Int = 0,
    val onlyManageDirectChildFile: Boolean = false,// 只管理最外部一层的文件
    val directChildFileWildcard: String = "",  // 符合正则的文件才需要管理
    val nondeletableFileWildcard: String = "", // 符合正则的文件不需要删除
) {
    // 去掉末尾的一个 '/'
    val cacheDirPath = if (dirPath.endsWith('/')) {
        // Only one trailing slash is removed, so "/" becomes an empty path, which
        // isCacheFolderPathValid then rejects.
        dirPath.substring(0, dirPath.length - 1)
    } else {
        dirPath
    }
    val cacheDirFile = File(cacheDirPath)

    /**
     * Both stay null until init assigns them, and the trim methods do nothing while the cleaner is
     * null.
     */
    var fileObserver: FileObserver? = null
    var diskLruCache: DiskCacheCleaner? = null

    fun isCacheFolderPathValid(): Boolean {
        return cacheDirPath.isNotEmpty() && cacheDirFile.exists() && cacheDirFile.isDirectory
    }

    /**
     * Size is limited to 0 to 1024 MB, and the other limits only need to be non-negative.
     */
    fun isValid(): Boolean {
        return maxCacheSizeInM in 0..1024
                && maxCacheDay >= 0
                && minCacheDay >= 0
                && maxCacheNum >= 0
                && isCacheFolderPathValid()
    }

    fun isWhiteFile(filePath: String): Boolean {
        return false
    }

    fun getCacheKey(fileFullPath: String): String {
        return StringUtils2.removeAtEnd(fileFullPath, cacheDirPath)
    }

    fun getCachePath(path: String): String {
        // For example, with cacheDirPath "/data/cache", the path "/data/cache/img/a.png" gives
        // "/data/cache/img", while the directory itself or any path outside it throws.
        if (path.startsWith(cacheDirPath + File.separator)) {
            val leftString = path.substring(cacheDirPath.length + 1)
            val cacheKey = if (leftString.contains("/")) {
                leftString.substring(0, leftString.indexOf("/"))
            } else {
                leftString
            }
            return cacheDirPath + File.separator + cacheKey
        } else {
            throw IllegalArgumentException("illegal path: $path")
        }
    }

    fun init() {
        if (XYUtilsCenter.isDebug) {
            DiskCacheLog.log("XhsDiskLruCache, DiskCacheManager.init {} start, cacheDirPath = $cacheDirPath")
        }
        try {
            // The watcher is started only after both fields are assigned, so it never runs without
            // its cleaner.
            if (onlyManageDirectChildFile) {
                fileObserver = DiskCacheWatcher(this)
                diskLruCache = DirectChildFileLruCache(this)
            } else {
                fileObserver = RecursiveFileObserver(this)
                diskLruCache = RecursiveFileLruCache(this)
            }
            fileObserver?.startWatching()
        } catch (e: Throwable) {
            e.message
        }
    }

    // 文件正在被使用时，不能删除
    private val openingFileSet = FilePathSet()

    fun isFileOpening(key: String): Boolean {
        return openingFileSet.map.containsKey(key)
    }

    fun recordFileOpen(key: String) {
        openingFileSet.add(key)
        // Past 2000 keys, the whole set is cleared, which forgets every recorded open file at
        // once.
        if (openingFileSet.map.size > 2000) {
            openingFileSet.clear()
        }
    }

    fun recordFileClose(key: String) {
        openingFileSet.remove(key)
    }

    override fun hashCode(): Int {
        return cacheDirPath.hashCode()
    }

    /**
     * Only cacheDirPath is compared, matching hashCode, so entries with different limits for one
     * directory are equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        if (other !is DiskCacheEntry) return false

        if (cacheDirPath != other.cacheDirPath) return false

        return true
    }

    fun trimCacheFile() {
        diskLruCache?.trimCache()
    }

    fun trimToSize(trimSizeInM: Int) {
        diskLruCache?.getExpiryMillis(trimSizeInM)
    }
}
