/*
 * Sends debug and info messages to Android Log under the caller's tag, but only while
 * XYUtilsCenter.isDebug is true; otherwise each call does nothing.
 */
package com.lorvodex.thread_lib.utils

import android.util.Log
import com.lorvodex.utils.adapter.XYUtilsCenter

internal object SystemLog {
    @JvmStatic
    fun d(tag: String, info: String) {
        if (XYUtilsCenter.isDebug) {
            Log.d(tag, info)
        }
    }

    @JvmStatic
    fun i(tag: String, info: String) {
        if (XYUtilsCenter.isDebug) {
            Log.i(tag, info)
        }
    }
}
