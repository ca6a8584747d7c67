/*
 * Wraps XHSLog so that every entry is logged under BusinessType.COMMON_LOG with a tag that starts
 * with "ABLog >>> ". The overloads without a tag use that bare prefix as the tag. The Throwable
 * overloads pass the exception object itself rather than a message string.
 */
package com.lorvodex.abtest.util

import com.lorvodex.xhs.log.BusinessType
import com.lorvodex.xhs.log.XHSLog

object ABLog {

    private const val PREFIX = "ABLog >>> "

    @JvmStatic
    fun d(tag: String, msg: String) {
        XHSLog.d(BusinessType.COMMON_LOG, "$PREFIX$tag", msg)
    }

    @JvmStatic
    fun d(msg: String) {
        XHSLog.d(BusinessType.COMMON_LOG, "$PREFIX", msg)
    }

    @JvmStatic
    fun i(tag: String, msg: String) {
        XHSLog.i(BusinessType.COMMON_LOG, "$PREFIX$tag", msg)
    }

    @JvmStatic
    fun i(msg: String) {
        XHSLog.i(BusinessType.COMMON_LOG, "$PREFIX", msg)
    }

    @JvmStatic
    fun e(tag: String, msg: String) {
        XHSLog.e(BusinessType.COMMON_LOG, "$PREFIX$tag", msg)
    }

    @JvmStatic
    fun e(msg: String) {
        XHSLog.e(BusinessType.COMMON_LOG, "$PREFIX", msg)
    }

    @JvmStatic
    fun e(throwable: Throwable) {
        XHSLog.e(BusinessType.COMMON_LOG, "$PREFIX", throwable)
    }

    /**
     * Makes the same call as e(throwable); it is a second name for the same logging.
     */
    @JvmStatic
    fun logError(tr: Throwable) {
        XHSLog.e(BusinessType.COMMON_LOG, "$PREFIX", tr)
    }
}
