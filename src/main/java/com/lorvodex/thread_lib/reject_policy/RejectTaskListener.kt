package com.lorvodex.thread_lib.reject_policy

/**
 * Told when a pool rejects a task; [originTask] is the task as submitted.
 */
interface RejectTaskListener {
    fun onRejectTask(originTask: Any?)
}
