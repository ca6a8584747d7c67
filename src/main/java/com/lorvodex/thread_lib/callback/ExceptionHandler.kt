package com.lorvodex.thread_lib.callback

/**
 * Handles what a pool task threw, in place of the default report.
 */
interface ExceptionHandler {
    fun handleException(e: Throwable?)
}
