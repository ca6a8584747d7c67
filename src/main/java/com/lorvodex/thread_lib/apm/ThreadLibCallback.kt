/*
 * Declares only abstract methods, so every implementer must supply each report and lifecycle hook.
 * ThreadPoolApmReport reaches the implementation through LightExecutor.threadLibCallback.
 */
package com.lorvodex.thread_lib.apm

import android.app.Activity
import com.lorvodex.thread_lib.apm.task_info.TaskExeTimeInfo
import com.lorvodex.thread_lib.apm.thread_pool_info.ThreadPoolApmInfo

/**
 * The host's hooks into the thread library: reports of rejected, long and failing tasks, APM
 * snapshots, and the app's lifecycle.
 */
interface ThreadLibCallback {
    fun notifyReportSentry(threadPoolName: String, zipFileName: String)

    fun reportCustomExceptionToSentry(exception: Exception)

    fun reportLongTaskExceptionToSentry(exception: Exception)

    fun reportThreadApmInfo(threadApmInfo: ThreadApmInfo)

    /**
     * ThreadPoolApmReport passes true when it reports the live cold-start figures, and false when
     * it reports the snapshot saved on an earlier run.
     */
    fun reportThreadPoolApmInfo(threadPoolApmInfo: ThreadPoolApmInfo, isColdStartApm: Boolean)

    fun reportTaskRejected(threadPoolName: String, taskName: String)

    fun reportLongQueueTask(threadPoolName: String,taskName: String, waitTimeMs: Long)

    fun reportTopTask(taskExeTimeInfo: TaskExeTimeInfo, creatStack: String?)

    fun reportDuplicateThreadPool(threadPoolName: String)

    fun onAppEnter()

    fun onForeground(activity: Activity)

    fun onBackground(activity: Activity)

    fun onAppExit()

    fun onThreadLibVersionUpgrade()

}
