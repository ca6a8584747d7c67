/*
 * Defines the sink that Logger writes to. Every method has a default body forwarding to XHSLog
 * under the CAPA_LOG business type, so an implementation overrides only the levels it wants to
 * redirect.
 */
package com.lorvodex.uploader.speedtest.log

import com.lorvodex.xhs.log.BusinessType
import com.lorvodex.xhs.log.XHSLog

interface SpeedTestLogger {
    fun d(tag: String, format: String) {
        XHSLog.d(BusinessType.CAPA_LOG, tag, format)
    }

    fun i(tag: String, format: String) {
        XHSLog.i(BusinessType.CAPA_LOG, tag, format)
    }

    fun e(tag: String, format: String) {
        XHSLog.e(BusinessType.CAPA_LOG, tag, format)
    }

    fun w(tag: String, format: String) {
        XHSLog.w(BusinessType.CAPA_LOG, tag, format)
    }

    fun v(tag: String, format: String) {
        XHSLog.v(BusinessType.CAPA_LOG, tag, format)
    }

    fun logError(tag: String, msg: String?, throwable: Throwable) {
        // Error output that carries the optional message and the throwable in a single call.
        XHSLog.e(BusinessType.CAPA_LOG, tag, msg, throwable)
    }


}
