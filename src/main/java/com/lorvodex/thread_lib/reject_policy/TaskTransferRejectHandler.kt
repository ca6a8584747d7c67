/*
 * After the base bookkeeping, this moves a rejected task into another idle pool, chosen by the
 * handler's fixed priority rather than the task's own. When no idle pool is found, an
 * XYFutureTask's reject listener is told and the task is dropped.
 */
package com.lorvodex.thread_lib.reject_policy

import com.lorvodex.thread_lib.model.XYTaskPriority
import com.lorvodex.thread_lib.task.XYFutureTask
import com.lorvodex.thread_lib.task.XYTaskState
import com.lorvodex.thread_lib.thread_pool.LightThreadPoolExecutor
import com.lorvodex.thread_lib.thread_pool.XYThreadPools
import com.lorvodex.thread_lib.utils.XhsThreadLog
import java.util.concurrent.ThreadPoolExecutor

/**
 * 被拒绝的任务，只能尝试转到另外一个空闲线程池中
 */
internal class TaskTransferRejectHandler(
    val srcThreadPoolName: String,
    val taskPriority: XYTaskPriority
) : BaseRejectHandler(srcThreadPoolName) {

    override fun rejectedExecution(discardedRunnable: Runnable?, executor: ThreadPoolExecutor?) {
        if (executor == null || discardedRunnable == null) {
            return
        }
        super.rejectedExecution(discardedRunnable, executor)
        val targetThreadPool: LightThreadPoolExecutor<*>?
        if (taskPriority.ordinal >= XYTaskPriority.HIGH.ordinal) {
            targetThreadPool = XYThreadPools.findIdleThreadPoolForImportantTask()
        } else {
            targetThreadPool = XYThreadPools.findIdleThreadPoolForNormalTask()
        }
        XhsThreadLog.i("TaskTransferRejectHandler.rejectedExecution()" +
                ", srcThreadPoolName = $srcThreadPoolName" +
                ", targetThreadPoolName = ${targetThreadPool?.mThreadPoolName}")
        if (targetThreadPool == null) {
            val futureTask: XYFutureTask<*>? = discardedRunnable as? XYFutureTask<*>
            futureTask?.notifyRejectListener()
            return
        }
        (discardedRunnable as? XYFutureTask<*>)?.let { task ->
            task.setPriority(taskPriority)
            // The task goes back to INIT and takes this handler's priority and the target pool's
            // name before it enters that pool.
            task.taskState = XYTaskState.INIT
            task.updateThreadPoolNameWhenExe(targetThreadPool.mThreadPoolName)
        }
        // Plain Runnables skip the block above and are passed on unchanged.
        targetThreadPool?.executeFromRejectHandler(discardedRunnable)
    }
}
