package com.lorvodex.thread_lib.model

/**
 * Priority of a task in its pool's queue; a higher ordinal runs first.
 */
enum class XYTaskPriority {
    LOW,
    NORMAL,
    HIGH
}
