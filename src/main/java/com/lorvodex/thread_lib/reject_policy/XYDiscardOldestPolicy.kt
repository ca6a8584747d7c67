/*
 * Evicts the head of the pool's queue and resubmits the rejected task; after shutdown, the
 * rejected task is simply dropped.
 */
package com.lorvodex.thread_lib.reject_policy

import com.lorvodex.thread_lib.task.ThreadPoolTaskManager
import com.lorvodex.thread_lib.task.XYBaseTask
import com.lorvodex.thread_lib.task.XYFutureTask
import com.lorvodex.thread_lib.task.XYTaskState
import java.util.concurrent.ThreadPoolExecutor

internal class XYDiscardOldestPolicy(threadPoolName: String) :
    BaseRejectHandler(threadPoolName) {

    override fun rejectedExecution(r: Runnable?, e: ThreadPoolExecutor?) {
        if (e == null || r == null) {
            return
        }
        super.rejectedExecution(r, e)
        if (!e.isShutdown) {
            // poll returns null on an empty queue; in that case nothing is evicted, but r is still
            // resubmitted.
            val neglect = e.queue.poll()
            if (neglect is XYBaseTask<*>) {
                neglect.taskState = XYTaskState.REJECTED
                ThreadPoolTaskManager.removeTask(neglect.mTaskId)
            }
            if (neglect is XYFutureTask<*>) {
                neglect.notifyRejectListener()
            }
            e.execute(r)
        }
    }
}
