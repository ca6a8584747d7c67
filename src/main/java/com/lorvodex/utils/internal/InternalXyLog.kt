/*
 * Forwards each log call, with its tag, message and optional throwable, either to android.util.Log
 * or to XHSLog, choosing by a flag read from XYUtilsInternalCenter. Unlike the other methods, w
 * lacks @JvmStatic, so Java callers reach it through INSTANCE.
 */
package com.lorvodex.utils.internal

import com.lorvodex.utils.XYUtilsInternalCenter
import com.lorvodex.xhs.log.XHSLog

object InternalXyLog {
    /**
     * Read once when the object is first initialized, so later changes to the center's setting are
     * not picked up.
     */
    private var useXyLog = XYUtilsInternalCenter.isXYUtilsUseXylog()

    @JvmStatic
    fun d(TAG: String, msg: String) {
        if (!useXyLog) {
            android.util.Log.d(TAG, msg)
            return
        }
        XHSLog.d(TAG, msg)
    }

    @JvmStatic
    fun e(TAG: String, msg: String) {
        if (!useXyLog) {
            android.util.Log.e(TAG, msg)
            return
        }
        XHSLog.e(TAG, msg)
    }

    @JvmStatic
    fun i(TAG: String, msg: String) {
        if (!useXyLog) {
            android.util.Log.i(TAG, msg)
            return
        }
        XHSLog.i(TAG, msg)
    }

    fun w(TAG: String, msg: String) {
        if (!useXyLog) {
            android.util.Log.w(TAG, msg)
            return
        }
        XHSLog.w(TAG, msg)
    }

    @JvmStatic
    fun e(TAG: String, msg: String, tr: Throwable) {
        if (!useXyLog) {
            android.util.Log.e(TAG, msg, tr)
            return
        }
        XHSLog.e(TAG, msg, tr)
    }
}
