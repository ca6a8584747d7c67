/*
 * Forwards debug, info, warning and error logs to XHSLog, tagged either "Somo" alone or "Somo"
 * joined to a caller tag.
 */
package com.soltarex.somo.basework.common.utils

import com.lorvodex.xhs.log.XHSLog

object SomoLog {
    private const val TAG = "Somo"

    fun d(msg: String) = XHSLog.d(TAG, msg)
    /**
     * No separator is added, so tag "Net" becomes "SomoNet".
     */
    fun d(tag: String, msg: String) = XHSLog.d("$TAG$tag", msg)

    fun i(msg: String) = XHSLog.i(TAG, msg)
    fun i(tag: String, msg: String) = XHSLog.i("$TAG$tag", msg)

    fun w(msg: String) = XHSLog.w(TAG, msg)
    fun w(tag: String, msg: String) = XHSLog.w("$TAG$tag", msg)
    fun w(tag: String, msg: String, e: Throwable) = XHSLog.w("$TAG$tag", msg, e)

    fun e(msg: String) = XHSLog.e(TAG, msg)
    fun e(tag: String, msg: String) = XHSLog.e("$TAG$tag", msg)
    fun e(tag: String, msg: String, e: Throwable) = XHSLog.e("$TAG$tag", msg, e)
}
