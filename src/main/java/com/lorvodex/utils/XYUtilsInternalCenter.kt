package com.lorvodex.utils

/**
 * Internal switches of the utils library. InternalXyLog reads [isXYUtilsUseXylog] once: with it
 * set, the library's own log lines go to XHSLog instead of android.util.Log.
 */
object XYUtilsInternalCenter {
    @Volatile
    private var useXylog = false

    @JvmStatic
    fun setXYUtilsUseXylog(use: Boolean) {
        useXylog = use
    }

    @JvmStatic
    fun isXYUtilsUseXylog(): Boolean = useXylog
}
