package com.lorvodex.thread_lib.task

/**
 * Result of a pool task: [onSuccess] with its value, or [onError] with what it threw.
 */
interface XYTaskCallback<V> {
    fun onSuccess(result: V)

    fun onError(throwable: Throwable) {}
}
