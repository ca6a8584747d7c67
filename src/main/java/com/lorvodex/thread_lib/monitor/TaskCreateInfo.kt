/*
 * Holds a Throwable used as a stack, an Int creation time in ms that defaults to 0, and an
 * activity name.
 */
package com.lorvodex.thread_lib.monitor

class TaskCreateInfo(
    val stack: Throwable,
    val createTimeMs: Int = 0,
    val activityName: String = ""
)
