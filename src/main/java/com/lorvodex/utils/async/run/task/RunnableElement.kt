/*
 * Data holder for a task's name, priority, timings, start and end flags, and extras.
 */
package com.lorvodex.utils.async.run.task

data class RunnableElement(val name: String?, val priority: String?, val waitTimes: Long, val hasStarted: Boolean, var runningTimes: Long, val hasEnded: Boolean = false, val extra: Map<String, String>?)
