package com.lorvodex.robuster.core.task

import io.reactivex.Scheduler
import scheduler.ExecutorWrapperScheduler

object UploaderExecutors {

    /**
     * Mutable so callers can swap it. It starts as a scheduler over
     * TaskExecutors.NORMAL_PRIORITY_EXECUTOR.
     */
    var uploaderScheduler: Scheduler = ExecutorWrapperScheduler(TaskExecutors.NORMAL_PRIORITY_EXECUTOR)

}
