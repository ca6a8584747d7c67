/*
 * Exposes a reassignable RxJava scheduler that runs upload work on
 * TaskExecutors.NORMAL_PRIORITY_EXECUTOR.
 */
package com.lorvodex.robuster.core.task

import io.reactivex.Scheduler
import io.reactivex.schedulers.Schedulers

object UploaderExecutors {

    var uploaderScheduler: Scheduler = Schedulers.from(TaskExecutors.NORMAL_PRIORITY_EXECUTOR)

}
