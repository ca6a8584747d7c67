/*
 * Tracks the activity lifecycle to work out app-level states and the time spent in each. The count
 * of started minus stopped activities decides foreground versus background. The count of created
 * minus destroyed activities decides app enter and exit. Each change goes through notifyStatus,
 * which updates the uptime-based timers, calls the registered listeners and then calls
 * LightExecutor.threadLibCallback. Configuration changes are filtered out, so a recreated activity
 * raises no background or exit event. The timing fields are shared state: the callbacks write
 * them, and appRunTimeInSec and appBgTimeInSec read them.
 */
package com.lorvodex.thread_lib.callback

import android.app.Activity
import android.app.Application
import android.os.Bundle
import android.os.SystemClock
import com.lorvodex.thread_lib.apm.ThreadApmReport
import com.lorvodex.thread_lib.apm.report_task.TaskReporter
import com.lorvodex.thread_lib.apm.task_info.TaskMonitor
import com.lorvodex.thread_lib.apm.thread_pool_info.ThreadPoolApmReport
import com.lorvodex.thread_lib.task.ThreadPoolTaskManager
import com.lorvodex.thread_lib.utils.XYThreadHelper
import com.lorvodex.thread_lib.utils.XhsThreadLog
import com.lorvodex.utils.adapter.XYUtilsCenter
import com.lorvodex.utils.async.LightExecutor
import com.lorvodex.utils.async.run.task.XYRunnable
import java.util.concurrent.ConcurrentLinkedQueue

object AppLifecycle : Application.ActivityLifecycleCallbacks {
    var mCurrentActivityName: String = NO_ACTIVITY
    var mCurrentActivitySimpleName: String = NO_ACTIVITY
    var mLastActivitySimpleName: String = NO_ACTIVITY
    var mMainActivityFullName: String = NO_ACTIVITY

    /**
     * Initial value of the activity name fields until an activity is created.
     */
    const val NO_ACTIVITY: String = "NULL"
    /**
     * Started minus stopped activities; when it reaches zero after a stop that is not a
     * configuration change, the app counts as being in the background.
     */
    private var mForegroundActivityCount: Int = 0
    /**
     * Taken from the last stopped activity; while it is true, stops report no FG_TO_BG, starts
     * report no BG_TO_FG and a first creation reports no APP_ENTER.
     */
    private var mIsActivityChangingConfigurations: Boolean = false
    private var mIsBackground: Boolean = false

    private val mAppStatusChangedListenerList: ConcurrentLinkedQueue<AppStatusChangedListener> = ConcurrentLinkedQueue()

    /**
     * Uptime in ms when the latest background stretch began; 0 means the app has not yet gone to
     * the background.
     */
    var mAppBgStartTime: Long = 0
    // 有一个activity在前台，则需要设为 启动时间（从一刚启动app算起）
    var mAppFgStartTime = LightExecutor.appStartTime
    // 非重置 前台总时长（不含后台）， 从一刚启动app开始计算
    var mPreviousAppTotalFgTime: Long = 0
    // 非重置 后台总时长（不含前台）， 从一刚启动app开始计算
    var mPreviousAppTotalBgTime: Long = 0

    // app退出时，累计的使用时长
    var mAppUsedTimeToLastBg: Long = 0

    /**
     * Refreshes thread APM data, and thread pool APM data when that is enabled; it does nothing
     * while in the background and prints any exception instead of throwing it.
     */
    val mUpdateThreadApmInfoRunnable =
        object : XYRunnable("mThreadApmInfoRunnable") {
            override fun execute() {
                if (mIsBackground) {
                    return
                }
                try {
                    ThreadApmReport.tryUpdateAndSaveThreadApmInfo()
                    if (LightExecutor.getReportThreadPoolApm()) {
                        ThreadPoolApmReport.updateThreadPoolApmInfo()
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }

    /**
     * Created minus destroyed activities, used only for APP_ENTER and APP_EXIT.
     */
    private var mActiveActivityCount = 0

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        // The first created activity marks APP_ENTER, and the last destroyed one
        // (onActivityDestroyed) marks APP_EXIT, neither during a configuration change.
        if (++mActiveActivityCount == 1 && !mIsActivityChangingConfigurations) {
            notifyStatus(activity, AppStatus.APP_ENTER)
        }
        mLastActivitySimpleName = mCurrentActivitySimpleName
        mCurrentActivitySimpleName = activity.javaClass.simpleName
    }

    /**
     * A start while in the background brings the app to the foreground, unless the last stop was
     * part of a configuration change.
     */
    override fun onActivityStarted(activity: Activity) {
        mForegroundActivityCount++

        if (!mIsActivityChangingConfigurations && mIsBackground) {
            mIsBackground = false
            notifyStatus(activity, AppStatus.BG_TO_FG)
        }
    }

    /**
     * When XYUtilsCenter.isDebug is set, every resume dumps thread pool, queue wait and task time
     * info to the log.
     */
    override fun onActivityResumed(activity: Activity) {
        if (XYUtilsCenter.isDebug) {
            XYThreadHelper.printAllThreadPoolInfo()
            XhsThreadLog.d("----------------------------------------------------------------------------")
            XYThreadHelper.printAllThreadPoolWaitInfo()
            XhsThreadLog.d("----------------------------------------------------------------------------")
            TaskMonitor.printAllTaskExeTimeInfo()
        }
        mLastActivitySimpleName = mCurrentActivitySimpleName
        mCurrentActivitySimpleName = activity.javaClass.simpleName
    }

    override fun onActivityPaused(activity: Activity) {

    }

    /**
     * The flag is read from the stopping activity before the count is checked, so a stop caused by
     * a configuration change neither sends FG_TO_BG nor schedules the APM save.
     */
    override fun onActivityStopped(activity: Activity) {
        mForegroundActivityCount--
        mIsActivityChangingConfigurations = activity.isChangingConfigurations

        if (!mIsActivityChangingConfigurations) {
            if (mForegroundActivityCount <= 0 && !mIsBackground) {
                mIsBackground = true
                notifyStatus(activity, AppStatus.FG_TO_BG)
            }

            // This runs on every non-configuration stop while in the background, not only on the
            // stop that caused FG_TO_BG, once the app use time is at least 600; the update and
            // save happen in a short IO task, not on the calling thread.
            if (mIsBackground && LightExecutor.getReportThreadApm() && XYThreadHelper.getAppUseTimeInSeconds() >= 600) {
                LightExecutor.executeShortIO("updateThreadApmInfo") {
                    ThreadApmReport.updateThreadApmInfo(ThreadApmReport.getMainProcessThreadApmInfo())
                    ThreadApmReport.saveThreadApmInfo(ThreadApmReport.mThreadApmInfo)
                }
            }
        }
    }

    /**
     * Counts only closed background stretches; the open one since mAppBgStartTime is added only at
     * BG_TO_FG, and integer division drops partial seconds.
     */
    val appBgTimeInSec: Int
        get() {
            return (mPreviousAppTotalBgTime / 1000).toInt()
        }

    val appRunTimeInSec: Int
        get() {
            // Adds the open foreground stretch to the closed ones. E.g. 30000 ms earlier, started
            // at 100000, now 110000: (110000 + 30000 - 100000) / 1000 = 40 s.
            // In the background there is no open foreground stretch, so only the closed ones count.
            if (mIsBackground) {
                return (mPreviousAppTotalFgTime / 1000).toInt()
            }
            return ((SystemClock.uptimeMillis() + mPreviousAppTotalFgTime - mAppFgStartTime) / 1000).toInt()
        }


    /**
     * The queue accepts duplicates, so a listener added twice is notified twice; nothing here
     * removes listeners.
     */
    fun registerAppStatusChangedListener(appStatusChangedListener: AppStatusChangedListener) {
        mAppStatusChangedListenerList.add(appStatusChangedListener)
    }

    /**
     * Each branch updates the timers before notifying, so listeners see totals that already
     * include the stretch that just ended.
     */
    fun notifyStatus(activity: Activity, appStatus: AppStatus) {
        when (appStatus) {
            AppStatus.FG_TO_BG -> {
                // Closes the foreground stretch: with mAppFgStartTime at 100000 and now at 160000,
                // 60000 ms is added; listeners run before threadLibCallback, and isAppBg is set
                // just before the queued background tasks run.
                val curTime = SystemClock.uptimeMillis()
                mAppBgStartTime = curTime
                if (mAppFgStartTime > 0) {
                    mPreviousAppTotalFgTime += (curTime - mAppFgStartTime)
                }
                for (appStatusChangedListener in mAppStatusChangedListenerList) {
                    appStatusChangedListener.onBackground(activity)
                }
                LightExecutor.threadLibCallback.onBackground(activity)

                LightExecutor.isAppBg = true
                ThreadPoolTaskManager.executeAppBgTaskList()
            }

            AppStatus.BG_TO_FG -> {
                // Opens the foreground stretch that appRunTimeInSec measures from and closes the
                // background one: started at 160000, now 175000, so 15000 ms is added to the
                // background total.
                val curTime = SystemClock.uptimeMillis()
                mAppFgStartTime = curTime
                if (mAppBgStartTime > 0) {
                    mPreviousAppTotalBgTime += (curTime - mAppBgStartTime)
                }
                for (appStatusChangedListener in mAppStatusChangedListenerList) {
                    appStatusChangedListener.onForeground(activity)
                }
                LightExecutor.threadLibCallback.onForeground(activity)

                LightExecutor.isAppBg = false
            }

            AppStatus.APP_ENTER -> {
                // Keeps the start time from LightExecutor.appStartTime when one exists.
                if (mAppFgStartTime == 0L) {
                    mAppFgStartTime = SystemClock.uptimeMillis()
                }

                for (appStatusChangedListener in mAppStatusChangedListenerList) {
                    appStatusChangedListener.onAppEnter()
                }
                LightExecutor.threadLibCallback.onAppEnter()
            }

            AppStatus.APP_EXIT -> {
                // Adds the time from the start of the latest foreground stretch to now, whatever
                // the current state; listeners run before task info is saved, and
                // threadLibCallback runs last.
                mAppUsedTimeToLastBg += (SystemClock.uptimeMillis() - mAppFgStartTime)

                for (appStatusChangedListener in mAppStatusChangedListenerList) {
                    appStatusChangedListener.onAppExit()
                }
                TaskMonitor.saveTaskInfo()
                TaskReporter.saveTaskInfo()
                LightExecutor.threadLibCallback.onAppExit()
            }
        }
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {

    }

    override fun onActivityDestroyed(activity: Activity) {
        // Uses the destroyed activity's own isChangingConfigurations, not the flag set in
        // onActivityStopped.
        if (--mActiveActivityCount == 0 && !activity.isChangingConfigurations) {
            notifyStatus(activity, AppStatus.APP_EXIT)
        }
    }
}
