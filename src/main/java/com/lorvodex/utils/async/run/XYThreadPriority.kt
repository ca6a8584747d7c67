package com.lorvodex.utils.async.run

/**
 * Thread priority of a task, as android.os.Process priorities.
 */
enum class XYThreadPriority(val priority: Int) {
    LOW(android.os.Process.THREAD_PRIORITY_BACKGROUND),
    NORMAL(android.os.Process.THREAD_PRIORITY_DEFAULT),
    HIGH(android.os.Process.THREAD_PRIORITY_FOREGROUND)
}
