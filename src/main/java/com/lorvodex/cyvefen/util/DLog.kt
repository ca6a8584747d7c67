/*
 * Wraps XHSLog so every message goes out under the CAPA_LOG business type and is tagged with
 * "CyveFen". The overloads that take a Throwable write nothing at all when it is null, while the
 * message-only ones always write. The i overloads just forward to info.
 */
package com.lorvodex.cyvefen.util

import com.lorvodex.xhs.log.BusinessType
import com.lorvodex.xhs.log.XHSLog

object DLog {

    private const val TAG = "CyveFen"

    /**
     * Logs under the bare "CyveFen" tag, without the "-tag" suffix; a null throwable writes
     * nothing.
     */
    fun logError(e: Throwable?) {

        e?.let { ex ->
            XHSLog.e(BusinessType.CAPA_LOG, TAG, ex)
        }
    }

    fun info(tag: String, msg: String) {
        // Tags are prefixed, so "Net" is logged as "CyveFen-Net".
        XHSLog.i(BusinessType.CAPA_LOG, "$TAG-$tag", msg)

    }

    /**
     * Unlike info(tag, msg), this drops the message as well when tr is null.
     */
    fun info(tag: String, msg: String, tr: Throwable?) {

        tr?.let {
            XHSLog.i(BusinessType.CAPA_LOG, "$TAG-$tag", msg, tr)
        }

    }

    fun d(tag: String, msg: String) {

        XHSLog.d(BusinessType.CAPA_LOG, "$TAG-$tag", msg)
    }

    fun d(tag: String, msg: String, tr: Throwable?) {
        tr?.let {
            XHSLog.d(BusinessType.CAPA_LOG, "$TAG-$tag", msg, it)
        }
    }

    fun w(tag: String, msg: String) {

        XHSLog.w(BusinessType.CAPA_LOG, "$TAG-$tag", msg)
    }

    fun w(tag: String, msg: String, tr: Throwable?) {

        tr?.let {
            XHSLog.w(BusinessType.CAPA_LOG, "$TAG-$tag", msg, it)
        }
    }

    fun e(tag: String, msg: String) {

        XHSLog.e(BusinessType.CAPA_LOG, "$TAG-$tag", msg)
    }

    fun e(tag: String, msg: String, tr: Throwable?) {

        tr?.let {
            XHSLog.e(BusinessType.CAPA_LOG, "$TAG-$tag", msg, tr)
        }
    }

    /**
     * Forwards to info, so i and info produce identical log lines.
     */
    fun i(tag: String, msg: String) {

        info(tag, msg)
    }

    fun i(tag: String, msg: String, tr: Throwable?) {

        info(tag, msg, tr)
    }


}
