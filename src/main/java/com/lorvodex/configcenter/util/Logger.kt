/*
 * Routes the config center's log calls to XHSLog under BusinessType.COMMON_LOG and adds "ConfigLog
 * >>> " to the front of every tag. Overloads that take no tag pass the prefix alone. @JvmStatic
 * lets Java callers use these as static methods.
 */
package com.lorvodex.configcenter.util

import com.lorvodex.xhs.log.BusinessType
import com.lorvodex.xhs.log.XHSLog

internal object Logger {
    private const val PREFIX = "ConfigLog >>> "

    @JvmStatic
    fun d(msg: String) {
        XHSLog.d(BusinessType.COMMON_LOG, "$PREFIX", msg)
    }

    @JvmStatic
    fun d(tag: String, msg: String) {
        XHSLog.d(BusinessType.COMMON_LOG, "$PREFIX$tag", msg)
    }

    @JvmStatic
    fun e(msg: String) {
        XHSLog.e(BusinessType.COMMON_LOG, "$PREFIX", msg)
    }

    @JvmStatic
    fun e(tag: String, msg: String) {
        XHSLog.e(BusinessType.COMMON_LOG, "$PREFIX$tag", msg)
    }

    @JvmStatic
    fun i(msg: String) {
        XHSLog.i(BusinessType.COMMON_LOG, "$PREFIX", msg)
    }

    @JvmStatic
    fun i(tag: String, msg: String) {
        XHSLog.i(BusinessType.COMMON_LOG, "$PREFIX$tag", msg)
    }

    /**
     * Hands the Throwable itself to XHSLog rather than a message string.
     */
    @JvmStatic
    fun e(tag: String, e: Throwable) {
        XHSLog.e(BusinessType.COMMON_LOG, "$PREFIX$tag", e)
    }
}
