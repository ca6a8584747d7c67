/*
 * Holds back tasks and callbacks until the first screen is reported, then dispatches them all in
 * one pass. Before notifyFirstScreenCallback, addPendingTask and addFirstScreenCallback put work
 * into one of five queues, split by main or worker thread and by delay. After it, they run or post
 * the work at once. The flag is set under the same lock the add methods hold, so no add can queue
 * work once draining has begun, and nothing queued is lost.
 */
package com.lorvodex.thread_lib.callback

import com.lorvodex.thread_lib.task.TaskType
import com.lorvodex.thread_lib.utils.XhsThreadLog
import com.lorvodex.utils.async.LightExecutor
import com.lorvodex.utils.async.run.task.PendingTask
import com.lorvodex.utils.async.run.task.XYRunnable
import java.util.concurrent.ConcurrentLinkedQueue

object FirstScreenManager {
    /**
     * Volatile so any thread can read it without the lock; only notifyFirstScreenCallback sets it.
     */
    @Volatile
    var hasFirstScreenShown = false
        private set

    private val mPendingTaskListForMainThread = ConcurrentLinkedQueue<PendingTask>()
    private val mDelayedPendingTaskListForMainThread = ConcurrentLinkedQueue<PendingTask>()
    private val mPendingTaskList = ConcurrentLinkedQueue<PendingTask>()
    private val mDelayedPendingTaskList = ConcurrentLinkedQueue<PendingTask>()
    private val firstScreenCallbackList = ConcurrentLinkedQueue<() -> Unit>()

    @Synchronized
    fun addFirstScreenCallback(callback: () -> Unit) {
        // Once the first screen is shown, the callback runs at once on the calling thread, still
        // holding the lock.
        if (hasFirstScreenShown) {
            callback()
            return
        }
        firstScreenCallbackList.add(callback)
    }

    /**
     * 添加第一帧有绘制信号后，要运行的任务（切到target thread执行）
     *
     * @param task 要运行的task
     * @param taskType 目标thread的类型
     * @param delayedInMs 延时执行时间
     */
    @Synchronized
    fun addPendingTask(
            task: XYRunnable,
            taskType: TaskType,
            delayedInMs: Long = 0
    ) {
        // A delay of zero or less means no delay; queued delays count from the notify call, not
        // from this call, so a task added 2000 ms earlier with a 500 ms delay runs 500 ms after
        // the first screen.
        if (hasFirstScreenShown) {
            if (taskType == TaskType.MAIN_THREAD) {
                // 主线程任务
                if (delayedInMs <= 0) {
                    // 运行主线程
                    LightExecutor.postOnMainThread(task)
                } else {
                    // 运行主线程, 延迟执行
                    LightExecutor.postDelayedOnMainThread(task, delayedInMs)
                }
            } else {
                // 异步线程
                if (delayedInMs <= 0) {
                    LightExecutor.execute(task, taskType)
                } else {
                    LightExecutor.executeDelay(task, taskType, delayedInMs)
                }
            }
        } else {
            if (taskType == TaskType.MAIN_THREAD) {
                // 主线程任务
                if (delayedInMs <= 0) {
                    mPendingTaskListForMainThread.add(PendingTask(task, taskType))
                } else {
                    mDelayedPendingTaskListForMainThread.add(PendingTask(task, taskType, delayedInMs))
                }
            } else {
                // 异步线程任务
                if (delayedInMs <= 0) {
                    mPendingTaskList.add(PendingTask(task, taskType))
                } else {
                    mDelayedPendingTaskList.add(PendingTask(task, taskType, delayedInMs))
                }
            }
        }
    }


    /**
     * Callbacks run on the thread that calls this; a second call finds every queue empty and only
     * logs.
     */
    fun notifyFirstScreenCallback() {
        XhsThreadLog.d("FirstScreenManager.notifyFirstScreenCallback()")
        synchronized(this) { hasFirstScreenShown = true }
        // Draining outside the lock holds up because no add method reaches a queue after the flag
        // is set.
        mPendingTaskListForMainThread.forEach {
            it?.let {
                LightExecutor.postOnMainThread(it.task)
            }
        }
        mPendingTaskListForMainThread.clear()


        mDelayedPendingTaskListForMainThread.forEach {
            it?.let {
                if (it.delayedTimeInMs > 0) {
                    LightExecutor.postDelayedOnMainThread(it.task, it.delayedTimeInMs)
                } else {
                    LightExecutor.postOnMainThread(it.task)
                }
            }
        }
        mDelayedPendingTaskListForMainThread.clear()

        // Callbacks run after main-thread tasks are posted and before worker-thread tasks are
        // submitted.
        firstScreenCallbackList.forEach {
            it?.let {
                it()
            }
        }
        firstScreenCallbackList.clear()


        mPendingTaskList.forEach {
            it?.let {
                LightExecutor.execute(it.task, it.taskType)
            }
        }
        mPendingTaskList.clear()


        mDelayedPendingTaskList.forEach {
            it?.let {
                LightExecutor.executeDelay(it.task, it.taskType, it.delayedTimeInMs)
            }
        }
        mDelayedPendingTaskList.clear()

    }
}
