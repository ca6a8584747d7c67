package cache.util

import com.lorvodex.xhs.log.XHSLog

/**
 * Log of the disk cache cleaners (tag "XhsDiskCache").
 */
object DiskCacheLog {
    private const val TAG = "XhsDiskCache"

    @JvmStatic
    fun log(msg: String) {
        XHSLog.d(TAG, msg)
    }
}
