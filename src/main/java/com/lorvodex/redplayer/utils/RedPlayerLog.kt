/*
 * Passes player log lines to android.util.Log under the caller's tag, writing a null message as an
 * empty string.
 */
package com.lorvodex.redplayer.utils

import android.util.Log

/**
 * Player log of the redplayer module, written to android.util.Log.
 */
object RedPlayerLog {

    @JvmStatic
    fun v(tag: String, msg: String?) {
        Log.v(tag, msg.orEmpty())
    }

    @JvmStatic
    fun d(tag: String, msg: String?) {
        Log.d(tag, msg.orEmpty())
    }

    @JvmStatic
    fun i(tag: String, msg: String?) {
        Log.i(tag, msg.orEmpty())
    }

    @JvmStatic
    fun w(tag: String, msg: String?) {
        Log.w(tag, msg.orEmpty())
    }

    @JvmStatic
    @JvmOverloads
    fun e(tag: String, msg: String?, tr: Throwable? = null) {
        Log.e(tag, msg.orEmpty(), tr)
    }

    @JvmStatic
    fun logError(tr: Throwable?) {
        // Tagless errors go under the fixed tag "RenlaDex", with the throwable's message as text
        // and its stack trace attached.
        Log.e("RenlaDex", tr?.message.orEmpty(), tr)
    }
}
