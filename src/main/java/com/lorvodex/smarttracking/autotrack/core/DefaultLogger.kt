/*
 * Writes auto-tracking log lines at Android info level through Log.i.
 */
package com.lorvodex.smarttracking.autotrack.core

import android.util.Log

/**
 * 功能描述: 默认使用Log打印自动埋点的日志
 */
internal class DefaultLogger : IAutoTrackerLogger {

    override fun log(tag: String, message: String) {
        Log.i(tag, message)
    }
}
