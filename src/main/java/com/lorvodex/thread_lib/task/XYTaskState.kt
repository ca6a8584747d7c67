package com.lorvodex.thread_lib.task

/**
 * Life cycle of a pool task.
 */
enum class XYTaskState {
    INIT,
    INQUEUE,
    PERIOD_RUNNING,
    RUNNING,
    REJECTED,
    COMPLETE,
    EXCEPTION,
    CANCELED
}
