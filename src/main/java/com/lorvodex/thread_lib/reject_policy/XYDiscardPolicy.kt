/*
 * Drops the rejected task after the base bookkeeping. An XYBaseTask is marked REJECTED and removed
 * from ThreadPoolTaskManager, and an XYFutureTask's reject listener is notified; nothing runs the
 * task.
 */
package com.lorvodex.thread_lib.reject_policy

import com.lorvodex.thread_lib.task.ThreadPoolTaskManager
import com.lorvodex.thread_lib.task.XYBaseTask
import com.lorvodex.thread_lib.task.XYFutureTask
import com.lorvodex.thread_lib.task.XYTaskState
import java.util.concurrent.ThreadPoolExecutor

/**
 * 放弃掉当前提交的runnable
 */
internal class XYDiscardPolicy(threadPoolName: String) : BaseRejectHandler(threadPoolName) {

    override fun rejectedExecution(discardedRunnable: Runnable?, executor: ThreadPoolExecutor?) {
        if (executor == null || discardedRunnable == null) {
            return
        }
        super.rejectedExecution(discardedRunnable, executor)
        // The two type checks are separate, so a task that matches both gets both sets of steps.
        if (discardedRunnable is XYBaseTask<*>) {
            discardedRunnable.taskState = XYTaskState.REJECTED
            ThreadPoolTaskManager.removeTask(discardedRunnable.mTaskId)
        }
        (discardedRunnable as? XYFutureTask<*>)?.let { futureTask ->
            futureTask.notifyRejectListener()
        }
    }

}
