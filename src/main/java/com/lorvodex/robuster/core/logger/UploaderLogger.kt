/*
 * Maps each log level to the matching XHSLog call under BusinessType.CAPA_LOG, passing the tag and
 * text unchanged.
 */
package com.lorvodex.robuster.core.logger

import com.lorvodex.xhs.log.BusinessType
import com.lorvodex.xhs.log.XHSLog

class UploaderLogger {
    fun d(tag: String?, format: String) {
        XHSLog.d(BusinessType.CAPA_LOG, tag, format)
    }

    fun e(tag: String?, format: String) {
        XHSLog.e(BusinessType.CAPA_LOG, tag, format)
    }

    fun i(tag: String?, format: String) {
        XHSLog.i(BusinessType.CAPA_LOG, tag, format)
    }

    /**
     * Errors with a throwable also go through XHSLog.e, and both the message and the throwable may
     * be null.
     */
    fun logError(tag: String?, msg: String?, throwable: Throwable?) {
        XHSLog.e(BusinessType.CAPA_LOG, tag, msg, throwable)
    }

    fun v(tag: String?, format: String) {
        XHSLog.v(BusinessType.CAPA_LOG, tag, format)
    }

    fun w(tag: String?, format: String) {
        XHSLog.w(BusinessType.CAPA_LOG, tag, format)
    }
}
