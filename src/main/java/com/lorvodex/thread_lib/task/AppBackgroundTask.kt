/*
 * Wraps one background job in one of two shapes, a config paired with a lambda or a bare
 * XYRunnable, and execute runs whichever shape the constructor received.
 */
package com.lorvodex.thread_lib.task

import com.lorvodex.utils.async.LightExecutor
import com.lorvodex.utils.async.run.task.XYRunnable

class AppBackgroundTask{
    val futureTaskConfig : XYFutureTaskConfig?
    val lambdaTask : (() -> Unit)?
    val runnable : XYRunnable?

    constructor(futureTaskConfig : XYFutureTaskConfig?, lambdaTask : (() -> Unit)?){
        this.futureTaskConfig = futureTaskConfig
        this.lambdaTask = lambdaTask
        this.runnable = null
    }

    constructor(futureTask : XYRunnable){
        this.futureTaskConfig = null
        this.lambdaTask = null
        this.runnable = futureTask
    }

    fun execute(){
        // The config path needs both config and lambda to be non-null. If either is null and no
        // runnable was given, execute does nothing.
        if(futureTaskConfig != null && lambdaTask != null){
            futureTaskConfig.execute(lambdaTask)
        }else if(runnable != null){
            LightExecutor.executeBackground(runnable)
        }
    }
}
