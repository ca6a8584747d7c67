/*
 * Forwards network-library log lines at four levels to XHSLog, all under the common-log business
 * type. @JvmStatic gives Java callers plain static methods, and one error overload also passes a
 * throwable.
 */
package com.lorvodex.skynet.logger

import com.lorvodex.xhs.log.BusinessType
import com.lorvodex.xhs.log.XHSLog

/**
 * Log of the network library.
 */
object SkynetLogger {
    @JvmStatic
    fun d(tag: String, msg: String?) = XHSLog.d(BusinessType.COMMON_LOG, tag, msg)

    @JvmStatic
    fun i(tag: String, msg: String?) = XHSLog.i(BusinessType.COMMON_LOG, tag, msg)

    @JvmStatic
    fun w(tag: String, msg: String?) = XHSLog.w(BusinessType.COMMON_LOG, tag, msg)

    @JvmStatic
    fun e(tag: String, msg: String?) = XHSLog.e(BusinessType.COMMON_LOG, tag, msg)

    @JvmStatic
    fun e(tag: String, msg: String?, t: Throwable) = XHSLog.e(BusinessType.COMMON_LOG, tag, msg, t)
}
