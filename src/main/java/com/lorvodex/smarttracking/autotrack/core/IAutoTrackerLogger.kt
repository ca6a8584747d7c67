/*
 * Contract for sending auto-tracking log lines to a logger.
 */
package com.lorvodex.smarttracking.autotrack.core

/**
 * 功能描述: 自动埋点打印log的传递接口
 */
interface IAutoTrackerLogger {

    fun log(tag: String, message: String)
}
