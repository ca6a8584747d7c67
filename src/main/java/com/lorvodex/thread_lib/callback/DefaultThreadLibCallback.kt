/*
 * Implements every ThreadLibCallback hook as a no-op except reportTaskRejected, which logs the
 * pool and task names. It holds no state, so a call has no effect beyond that one log line.
 */
package com.lorvodex.thread_lib.callback

import android.app.Activity
import com.lorvodex.thread_lib.apm.ThreadApmInfo
import com.lorvodex.thread_lib.apm.ThreadLibCallback
import com.lorvodex.thread_lib.apm.task_info.TaskExeTimeInfo
import com.lorvodex.thread_lib.apm.thread_pool_info.ThreadPoolApmInfo
import com.lorvodex.thread_lib.utils.XhsThreadLog

/**
 * Declared as an object, so every user shares this single stateless instance.
 */
object DefaultThreadLibCallback : ThreadLibCallback {

    override fun notifyReportSentry(threadPoolName: String, zipFileName: String) {

    }

    override fun reportCustomExceptionToSentry(exception: Exception) {
    }

    override fun reportLongTaskExceptionToSentry(exception: Exception) {
    }

    override fun reportThreadApmInfo(threadApmInfo: ThreadApmInfo) {

    }

    override fun reportThreadPoolApmInfo(threadPoolApmInfo: ThreadPoolApmInfo, isColdStartApm: Boolean) {

    }

    /**
     * The only hook with a visible effect; it logs at info level and neither throws nor retries.
     */
    override fun reportTaskRejected(threadPoolName: String, taskName: String) {
        XhsThreadLog.i("jdoe, DefaultThreadLibCallback.reportTaskRejected, taskName = [${taskName}], threadPoolName = [${threadPoolName}]")
    }

    override fun reportLongQueueTask(threadPoolName: String,taskName: String, waitTimeMs: Long) {

    }

    override fun reportTopTask(taskExeTimeInfo: TaskExeTimeInfo, creatStack: String?) {

    }

    override fun reportDuplicateThreadPool(threadPoolName: String) {

    }

    override fun onAppEnter() {

    }

    override fun onForeground(activity: Activity) {

    }

    override fun onBackground(activity: Activity) {

    }

    override fun onAppExit() {

    }

    override fun onThreadLibVersionUpgrade() {

    }

}
