package com.lorvodex.thread_lib.task

/**
 * Long-task report: (taskName, thresholdInMs, waitTimeInMs, exeTimeInMs, taskStack).
 */
typealias TimelineCallbacks = (String, Int, Int, Int, String) -> Unit
