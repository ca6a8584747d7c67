package com.lorvodex.xhs.log

import android.util.Log

/**
 * Receives the errors of the native log writer (its error code and a message).
 */
interface ErrorReporter {
    fun report(errorCode: Int, message: String?)

    companion object {
        /** Logs the error to logcat. */
        @JvmField
        val DEFAULT: ErrorReporter = object : ErrorReporter {
            override fun report(errorCode: Int, message: String?) {
                Log.e("XyLog", "log writer error $errorCode: $message")
            }
        }
    }
}
