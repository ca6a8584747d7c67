package com.lorvodex.thread_lib.utils

/**
 * A log sink that replaces logcat for the thread library's own lines.
 */
interface CustomLog {
    fun d(info: String)
    fun i(info: String)
    fun w(info: String)
    fun e(info: String)
    fun e(throwable: Throwable)
    fun e(info: String, throwable: Throwable)
}
