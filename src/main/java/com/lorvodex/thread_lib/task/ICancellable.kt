package com.lorvodex.thread_lib.task

/**
 * An origin task that wants to know when its wrapper was canceled.
 */
interface ICancellable {
    fun onTaskCanceled()
}
