/*
 * Routes thread-library logging to an optional CustomLog sink, and falls back to Android Log under
 * the XhsThread tag when none is set. Debug lines are emitted only in debug mode. In debug mode,
 * every error call also throws a RuntimeException after logging, so the failure surfaces at once.
 */
package com.lorvodex.thread_lib.utils

import android.util.Log
import com.lorvodex.utils.adapter.XYUtilsCenter

object XhsThreadLog {

    const val TAG = "XhsThread"

    const val TAG2 = "ThreadLibDebug"

    var customLog: CustomLog? = null

    @JvmStatic
    fun w(info: String) {
        customLog?.w(info) ?: Log.w(TAG, "------------- warn ------------->  $info")
    }

    @JvmStatic
    fun d(info: String) {
        if (XYUtilsCenter.isDebug) {
            customLog?.d(info) ?: Log.d(TAG, info)
        }
    }

    @JvmStatic
    fun d(tag: String, info: String) {
        if (XYUtilsCenter.isDebug) {
            // When a CustomLog is set, the tag argument is not passed on to it.
            customLog?.d(info) ?: Log.d(tag, info)
        }
    }

    @JvmStatic
    fun i(info: String) {
        customLog?.i(info) ?: Log.i(TAG, info)
    }

    @JvmStatic
    fun e(info: String) {
        customLog?.e(info) ?: Log.e(TAG, "------------- error ------------->  info = $info")
        if (XYUtilsCenter.isDebug) {
            throw RuntimeException(info)
        }
    }

    @JvmStatic
    fun e(throwable: Throwable) {
        customLog?.e(throwable) ?: Log.e(TAG, "------------- error ------------->  throwable = ${XYThreadUtils.throwableInfo(throwable)}")
        if (XYUtilsCenter.isDebug) {
            throw RuntimeException(throwable)
        }
    }

    @JvmStatic
    fun e(info: String, throwable: Throwable) {
        customLog?.e(info, throwable) ?: Log.e(TAG, "------------- error ------------->  info = $info, throwable = ${XYThreadUtils.throwableInfo(throwable)}")
        if (XYUtilsCenter.isDebug) {
            throw RuntimeException(info, throwable)
        }
    }

}
