/*
 * Gates logcat output behind one mutable flag. Messages arrive as lambdas, so the string is built
 * only when enabled is true.
 */
package com.soltarex.somo.basework.common.utils

import android.util.Log

// 日志辅助类，只在enabled为true时输出日志
object DebugLog {
    @JvmField
    var enabled: Boolean = false

    fun d(tag: String, message: () -> String) {
        if (enabled) {
            Log.d(tag, message())
        }
    }

    fun e(tag: String, message: () -> String) {
        if (enabled) {
            Log.e(tag, message())
        }
    }

    fun i (tag: String, message: () -> String) {
        if (enabled) {
            Log.i(tag, message())
        }
    }

    fun w (tag: String, message: () -> String) {
        if (enabled) {
            Log.w(tag, message())
        }
    }

    /**
     * Passes the throwable so logcat also prints its stack trace.
     */
    fun e(tag: String, throwable: Throwable, message: () -> String) {
        if (enabled) {
            Log.e(tag, message(), throwable)
        }
    }

    fun w(tag: String, throwable: Throwable, message: () -> String) {
        if (enabled) {
            Log.w(tag, message(), throwable)
        }
    }
}
