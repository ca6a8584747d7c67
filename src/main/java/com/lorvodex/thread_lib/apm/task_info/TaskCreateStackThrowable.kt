package com.lorvodex.thread_lib.apm.task_info

/**
 * Carries the stack where a task was created, for the thread library's reports.
 */
class TaskCreateStackThrowable(message: String) : Throwable(message)
