/*
 * Sends decoder logging either to XHSLog or to android.util.Log, and can switch info and debug
 * output off.
 */
package com.lorvodex.xhs.xyreif.fresco.decoder.utils

import android.util.Log
import com.lorvodex.xhs.log.XHSLog

object InternalLog {

private var useXyLog = true
/**
 * Both flags are fixed private values, so as written errors go to XHSLog and i and d return
 * without logging anything.
 */
private var LOG_LEVEL_ERROR = true

@JvmStatic
fun e(tag: String, msg: String) {
    if (!useXyLog) {
        Log.e(tag, msg)
    } else {
        XHSLog.e(tag, msg)
    }
}

@JvmStatic
fun i(tag: String, msg: String) {
    if (LOG_LEVEL_ERROR) {
        return
    }
    if (!useXyLog) {
        Log.i(tag, msg)
    } else {
        XHSLog.i(tag, msg)
    }
}

@JvmStatic
fun d(tag: String, msg: String) {
    if (LOG_LEVEL_ERROR) {
        return
    }
    if (!useXyLog) {
        Log.d(tag, msg)
    } else {
        XHSLog.d(tag, msg)
    }
}


@JvmStatic
fun e(tag: String, msg: String, th: Throwable) {
    if (!useXyLog) {
        Log.e(tag, msg, th)
    } else {
        XHSLog.e(tag, msg, th)
    }
}
}
