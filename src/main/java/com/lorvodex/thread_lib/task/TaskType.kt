package com.lorvodex.thread_lib.task

/**
 * The kind of thread a task runs on, which names the pool it is sent to.
 */
enum class TaskType {
    SERIAL,
    BG,
    COMPUTE,
    SHORT_IO,
    LONG_IO,
    IMMEDIATE,
    NEW_THREAD,
    MAIN_THREAD
}
