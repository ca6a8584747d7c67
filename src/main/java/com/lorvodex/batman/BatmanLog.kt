package com.lorvodex.batman

import android.util.Log

/**
 * Log of the Batman push SDK, written to android.util.Log under one tag.
 */
object BatmanLog {

    private const val TAG = "Batman"

    @JvmStatic
    fun d(msg: String) {
        Log.d(TAG, msg)
    }

    @JvmStatic
    fun d(tag: String, msg: String) {
        Log.d(TAG, "$tag: $msg")
    }

    @JvmStatic
    fun e(msg: String) {
        Log.e(TAG, msg)
    }

    @JvmStatic
    fun logError(t: Throwable) {
        Log.e(TAG, t.message ?: t.javaClass.name, t)
    }
}
