package com.lorvodex.thread_lib.apm.task_info

/**
 * Which run-time statistics of TaskMonitor a lookup reads.
 */
enum class TaskExeTimeInfoType {
    MONITOR_TASK,
    DEBUG_TASK
}
