package com.lorvodex.utils.async.run.task

import com.lorvodex.thread_lib.task.TaskType

/**
 * A task held back until the first screen has shown (see FirstScreenManager), with the thread type
 * it goes to and its delay.
 */
class PendingTask(val task: XYRunnable, val taskType: TaskType, val delayedTimeInMs: Long = 0)
