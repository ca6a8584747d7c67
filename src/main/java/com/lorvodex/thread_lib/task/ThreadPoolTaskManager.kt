/*
 * Keeps two queues of app background jobs and a registry of live tasks keyed by id.
 * executeAppBgTaskList runs every job in the once queue, empties it, and then runs the forever
 * queue, which is kept for later calls. addTask registers a task under its mTaskId through a weak
 * reference. nextTaskId hands out ids starting at 1, and getTask returns null once the task has
 * been collected or removed.
 */
package com.lorvodex.thread_lib.task

import com.lorvodex.thread_lib.utils.XhsThreadLog
import com.lorvodex.utils.XYUtilsCenter
import com.lorvodex.utils.async.run.task.XYRunnable

import java.lang.ref.WeakReference
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.ConcurrentLinkedQueue
import java.util.concurrent.atomic.AtomicInteger

object ThreadPoolTaskManager {
    private val taskIdGenerator = AtomicInteger()

    private val onceAppBgTaskList = ConcurrentLinkedQueue<AppBackgroundTask>()
    private val foreverAppBgTaskList = ConcurrentLinkedQueue<AppBackgroundTask>()

    /**
     * Weak references let the map point at tasks without keeping them alive, so a lookup can come
     * back empty.
     */
    val taskMap: MutableMap<Int, WeakReference<XYBaseTask<*>>> = ConcurrentHashMap()

    @Synchronized
    fun addAppBackgroundTaskForever(futureTaskConfig : XYFutureTaskConfig?, lambdaTask : (() -> Unit)?){
        foreverAppBgTaskList.add(AppBackgroundTask(futureTaskConfig, lambdaTask))
    }

    @Synchronized
    fun addAppBackgroundTaskOnce(futureTaskConfig : XYFutureTaskConfig?, lambdaTask : (() -> Unit)?){
        onceAppBgTaskList.add(AppBackgroundTask(futureTaskConfig, lambdaTask))
    }

    @Synchronized
    fun addAppBackgroundTaskForever(runnable : XYRunnable){
        foreverAppBgTaskList.add(AppBackgroundTask(runnable))
    }

    @Synchronized
    fun addAppBackgroundTaskOnce(runnable : XYRunnable){
        onceAppBgTaskList.add(AppBackgroundTask(runnable))
    }

    fun addTask(task : XYBaseTask<*>){
        // A later task with the same id replaces the earlier entry.
        taskMap[task.mTaskId] = WeakReference(task)
    }

    @Synchronized
    fun executeAppBgTaskList(){
        if(XYUtilsCenter.isDebug){
            XhsThreadLog.d("ThreadPoolTaskManager.executeAppBgTaskList, appBgTaskList.size = ${onceAppBgTaskList.size}")
        }
        for(task in onceAppBgTaskList){
            task.execute()
        }
        // The once-adders share this lock, so no job can be added between the loop and the clear.
        // Each once job therefore runs in exactly one call.
        onceAppBgTaskList.clear()

        // Forever jobs are never removed and run again on every call.
        for(task in foreverAppBgTaskList){
            task.execute()
        }
    }

    fun getTask(taskId : Int) : XYBaseTask<*>? {
        return taskMap[taskId]?.get()
    }

    fun nextTaskId() : Int{
        return taskIdGenerator.incrementAndGet()
    }

    fun removeTask(taskId : Int){
        taskMap.remove(taskId)
    }
}
