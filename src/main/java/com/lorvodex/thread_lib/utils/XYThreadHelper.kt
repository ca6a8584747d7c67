/*
 * Gathers statistics from the thread pools registered in XYThreadPools and turns them into APM
 * records, wait records, log lines and a text dump, and also offers a few helpers for delayed
 * work, toasts, stack capture and choosing a pool. Each collector reads one of four lists: normal
 * or scheduled pools, in the business or the common group. It passes each pool to an overloaded
 * converter, and overload resolution follows the list's element type. Lookups by name go through
 * XYThreadPools.mThreadPoolMap, then split on LightThreadPoolExecutor or
 * LightScheduledThreadPoolExecutor. Three methods are @Synchronized and so share one lock on this
 * object; the other collectors run without it.
 */
package com.lorvodex.thread_lib.utils

import android.os.SystemClock
import android.widget.Toast
import com.lorvodex.thread_lib.apm.task_info.TaskCreateStackThrowable
import com.lorvodex.thread_lib.apm.thread_pool_info.ThreadPoolApmInfo
import com.lorvodex.thread_lib.callback.AppLifecycle
import com.lorvodex.thread_lib.config.ThreadPoolConfigManager
import com.lorvodex.thread_lib.config.ThreadPoolConst
import com.lorvodex.thread_lib.debug.ThreadPoolWaitInfo
import com.lorvodex.thread_lib.monitor.TaskCreateInfo
import com.lorvodex.thread_lib.thread_pool.IThreadPool
import com.lorvodex.thread_lib.thread_pool.LightScheduledThreadPoolExecutor
import com.lorvodex.thread_lib.thread_pool.LightThreadPoolExecutor
import com.lorvodex.thread_lib.thread_pool.LocalThreadPoolInfo
import com.lorvodex.thread_lib.thread_pool.XYThreadPools
import com.lorvodex.utils.adapter.XYUtilsCenter
import com.lorvodex.utils.async.LightExecutor
import com.lorvodex.utils.async.conts.RunType
import java.util.concurrent.BlockingQueue
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledThreadPoolExecutor
import java.util.concurrent.TimeUnit

/**
 * 线程池工具类
 */
object XYThreadHelper {

    /**
     * 获取延时任务分发的线程池
     */
    internal val scheduledThreadPool: ScheduledThreadPoolExecutor by lazy {
        (Executors.newScheduledThreadPool(1) as ScheduledThreadPoolExecutor).apply {
            // The keep-alive must be set to a positive value before allowCoreThreadTimeOut(true),
            // because the executor throws IllegalArgumentException if core timeout is enabled
            // while keep-alive is zero. With both set, the single thread exits after 3 seconds
            // idle and is started again by the next schedule call.
            setKeepAliveTime(3L, TimeUnit.SECONDS)
            allowCoreThreadTimeOut(true)
        }
    }

    //需要过滤掉不需要计算长任务的线程池集合
    val excludedThreadPoolNameSet = setOf(
        ThreadPoolConfigManager.NETWORK_THREADPOOL_NAME,
        ThreadPoolConfigManager.FRESCO_THREADPOOL_NAME,
        ThreadPoolConfigManager.CONNECTION_THREADPOOL_NAME,
        ThreadPoolConfigManager.SKYNET_THREADPOOL_NAME
    )

    // 上报长任务堆栈时的线程池黑名单
    val printStackThreadPoolNameBlackSet = hashSetOf(
        ThreadPoolConfigManager.CONNECTION_THREADPOOL_NAME,
        ThreadPoolConfigManager.SKYNET_THREADPOOL_NAME,
        ThreadPoolConfigManager.FRESCO_THREADPOOL_NAME,
        ThreadPoolConfigManager.NEW_THREAD_THREADPOOL_NAME,
        ThreadPoolConfigManager.IP_DIAL_THREADPOOL_NAME,
        ThreadPoolConfigManager.SOCKET_CONN_THREADPOOL_NAME
    )

    /**
     * A thread-safe map from a String key to a Boolean flag, shared through this object; no method
     * here reads or writes it.
     */
    val reportStackSwitchMap = ConcurrentHashMap<String, Boolean>()

    @JvmStatic
    fun getThreadPool(threadPoolName: String): IThreadPool? {
        // Plain map lookup, so an unregistered name gives null rather than an exception.
        return XYThreadPools.mThreadPoolMap[threadPoolName]
    }

    @JvmStatic
    fun getWorkQueue(threadPoolName: String): BlockingQueue<*>? {
        // A name with no registered pool returns null before any type check.
        val threadPool: IThreadPool = getThreadPool(threadPoolName) ?: return null
        // The two executor types expose their queue differently: the normal pool through its
        // mWorkQueue field, the scheduled pool through getQueue(). Any other IThreadPool
        // implementation also yields null.
        return if (threadPool is LightThreadPoolExecutor<*>) {
            (threadPool as LightThreadPoolExecutor<*>).mWorkQueue
        } else if (threadPool is LightScheduledThreadPoolExecutor) {
            (threadPool as LightScheduledThreadPoolExecutor).getQueue()
        } else null
    }

    /**
     * 内部使用的执行延时任务
     *
     * @param delayedTimeInMs 毫秒
     */
    internal fun executeDelayedInternal(delayedTimeInMs: Long, runnable: Runnable) {
        // Every delayed internal task shares one scheduler thread, so a slow runnable here delays
        // all later ones until it returns.
        scheduledThreadPool.schedule(runnable, delayedTimeInMs, TimeUnit.MILLISECONDS)
    }

    /**
     * 获取所有线程池的信息
     */
    @Synchronized
    fun getAllThreadPoolApmInfoList(): List<ThreadPoolApmInfo> {
        // The result order is business normal, business scheduled, common normal, then common
        // scheduled; consumers that rely on position get that order.
        val apmInfoList: MutableList<ThreadPoolApmInfo> = ArrayList()
        // If a conversion throws an Exception, it is logged and the records built so far are
        // returned, so the list can be partial but is never null.
        try {
            for (lightThreadPoolExecutor in XYThreadPools.mNormalBusinessThreadPoolList) {
                apmInfoList.add(getThreadPoolApmInfo(lightThreadPoolExecutor))
            }
            for (lightScheduledThreadPoolExecutor in XYThreadPools.mScheduledBusinessThreadPoolList) {
                apmInfoList.add(getThreadPoolApmInfo(lightScheduledThreadPoolExecutor))
            }
            for (lightThreadPoolExecutor in XYThreadPools.mNormalCommonThreadPoolList) {
                apmInfoList.add(getThreadPoolApmInfo(lightThreadPoolExecutor))
            }
            for (lightScheduledThreadPoolExecutor in XYThreadPools.mScheduledCommonThreadPoolList) {
                apmInfoList.add(getThreadPoolApmInfo(lightScheduledThreadPoolExecutor))
            }
        } catch (e: Exception) {
            XhsThreadLog.e(e)
        }
        return apmInfoList
    }

    /**
     * 获得所有线程池相关的信息
     */
    fun getAllThreadPoolInfoStr(): String {
        val sb: StringBuilder = StringBuilder()
        // The header is written first, then each common pool's completeInfo() on its own line,
        // then each business pool's. The common list is taken under this object's lock; the
        // business list is not.
        sb.append("------------------------------------------------------------- LocalThreadPoolInfo ")
            .append("-------------------------------------------------------------\n")
        val commonList = getCommonThreadPoolInfoList()
        for (threadPoolInfo in commonList) {
            sb.append(threadPoolInfo.completeInfo())
            sb.append("\n")
        }

        val businessList = getBusinessThreadPoolInfoList()
        for (threadPoolInfo in businessList) {
            sb.append(threadPoolInfo.completeInfo())
            sb.append("\n")
        }
        return sb.toString()
    }

    /**
     * 获取当前App的使用总时长，单位：秒
     */
    fun getAppUseTimeInSeconds(): Long {
        // Milliseconds used before the last background event plus the current foreground stretch,
        // divided by 1000 in integer arithmetic so fractions are dropped. Example: 120000 ms
        // earlier, foreground started at uptime 500000, now 530500 gives 120000 + 30500 = 150500
        // ms, which returns 150. uptimeMillis does not advance during deep sleep.
        return (AppLifecycle.mAppUsedTimeToLastBg + SystemClock.uptimeMillis() - AppLifecycle.mAppFgStartTime) / 1000
    }

    /**
     * 获取所有业务线程池的信息
     */
    fun getBusinessThreadPoolApmInfoList(): List<ThreadPoolApmInfo> {
        // Same business lists and order as getAllThreadPoolApmInfoList, but without the object
        // lock.
        val apmInfoList: MutableList<ThreadPoolApmInfo> = java.util.ArrayList()
        try {
            for (lightThreadPoolExecutor in XYThreadPools.mNormalBusinessThreadPoolList) {
                apmInfoList.add(getThreadPoolApmInfo(lightThreadPoolExecutor))
            }
            for (lightScheduledThreadPoolExecutor in XYThreadPools.mScheduledBusinessThreadPoolList) {
                apmInfoList.add(getThreadPoolApmInfo(lightScheduledThreadPoolExecutor))
            }
        } catch (e: java.lang.Exception) {
            XhsThreadLog.e(e)
        }
        return apmInfoList
    }

    /**
     * 获得所有业务线程池的信息
     */
    fun getBusinessThreadPoolInfoList(): List<LocalThreadPoolInfo> {
        // Normal business pools come first, then scheduled ones, each labelled with its own
        // mThreadPoolName.
        val threadPoolInfoList: MutableList<LocalThreadPoolInfo> = java.util.ArrayList()
        // This catch takes Throwable, so Errors thrown while building records are also logged and
        // the partial list is returned.
        try {
            for (threadPoolExecutor in XYThreadPools.mNormalBusinessThreadPoolList) {
                threadPoolInfoList.add(
                    getLocalThreadPoolInfo(
                        threadPoolExecutor,
                        threadPoolExecutor.mThreadPoolName
                    )
                )
            }
            for (lightScheduledThreadPoolExecutor in XYThreadPools.mScheduledBusinessThreadPoolList) {
                threadPoolInfoList.add(
                    getLocalThreadPoolInfo(
                        lightScheduledThreadPoolExecutor,
                        lightScheduledThreadPoolExecutor.mThreadPoolName
                    )
                )
            }
        } catch (e: Throwable) {
            XhsThreadLog.e(e)
        }
        return threadPoolInfoList
    }

    /**
     * 获得所有业务线程池的等待信息
     */
    fun getBusinessThreadPoolWaitInfoList(): List<ThreadPoolWaitInfo> {
        // Only normal business pools are read; scheduled business pools are not part of the wait
        // report.
        val list: MutableList<ThreadPoolWaitInfo> = java.util.ArrayList()
        try {
            for (lightThreadPoolExecutor in XYThreadPools.mNormalBusinessThreadPoolList) {
                list.add(getThreadPoolWaitInfo(lightThreadPoolExecutor))
            }
        } catch (e: Throwable) {
            XhsThreadLog.e(e)
        }
        return list
    }

    /**
     * 获取所有通用线程池的信息
     */
    @Synchronized
    fun getCommonThreadPoolApmInfoList(): List<ThreadPoolApmInfo> {
        // Holds the same object lock as getAllThreadPoolApmInfoList and
        // getCommonThreadPoolInfoList, so these three never run at the same time.
        val apmInfoList: MutableList<ThreadPoolApmInfo> = ArrayList()
        try {
            for (lightThreadPoolExecutor in XYThreadPools.mNormalCommonThreadPoolList) {
                apmInfoList.add(getThreadPoolApmInfo(lightThreadPoolExecutor))
            }
            for (lightScheduledThreadPoolExecutor in XYThreadPools.mScheduledCommonThreadPoolList) {
                apmInfoList.add(getThreadPoolApmInfo(lightScheduledThreadPoolExecutor))
            }
        } catch (e: Exception) {
            XhsThreadLog.e(e)
        }
        return apmInfoList
    }

    /**
     * 获得所有通用线程池的信息
     */
    @Synchronized
    fun getCommonThreadPoolInfoList(): List<LocalThreadPoolInfo> {
        // Synchronized, and called from getAllThreadPoolInfoStr and printAllThreadPoolInfo. The
        // lock is reentrant, so a call from inside another synchronized method of this object does
        // not deadlock.
        val threadPoolInfoList: MutableList<LocalThreadPoolInfo> = ArrayList()
        try {
            for (threadPoolExecutor in XYThreadPools.mNormalCommonThreadPoolList) {
                threadPoolInfoList.add(
                    getLocalThreadPoolInfo(
                        threadPoolExecutor,
                        threadPoolExecutor.mThreadPoolName
                    )
                )
            }
            for (lightScheduledThreadPoolExecutor in XYThreadPools.mScheduledCommonThreadPoolList) {
                threadPoolInfoList.add(
                    getLocalThreadPoolInfo(
                        lightScheduledThreadPoolExecutor,
                        lightScheduledThreadPoolExecutor.mThreadPoolName
                    )
                )
            }
        } catch (e: Exception) {
            XhsThreadLog.e(e)
        }
        return threadPoolInfoList
    }

    /**
     * 获得所有通用线程池的等待信息
     */
    fun getCommonThreadPoolWaitInfoList(): List<ThreadPoolWaitInfo> {
        // As with the business version, scheduled common pools are left out.
        val list: MutableList<ThreadPoolWaitInfo> = java.util.ArrayList()
        try {
            for (lightThreadPoolExecutor in XYThreadPools.mNormalCommonThreadPoolList) {
                list.add(getThreadPoolWaitInfo(lightThreadPoolExecutor))
            }
        } catch (e: Throwable) {
            XhsThreadLog.e(e)
        }
        return list
    }

    /**
     * 根据maxCoreThreadCount，算出来核心线程数应该是多少合适
     */
    fun getCoreThreadCount(maxCoreThreadCount: Int): Int {
        // A non-positive limit throws in debug builds, so misuse shows up at once, but returns 0
        // in release builds.
        if (maxCoreThreadCount <= 0) {
            if (XYUtilsCenter.isDebug) {
                throw IllegalArgumentException("maxCoreThreadCount must greater than 0")
            } else {
                return 0
            }
        }
        // Integer math: three quarters of the limit, rounded down, is the floor. For 16 that is
        // 12, and for 1 it is 0.
        val min = maxCoreThreadCount * 3 / 4
        // Scales the limit by CPU_COUNT / 8. Example with a limit of 16: 8 CPUs give 16, and 4
        // CPUs give 8. With a limit of 1 and 4 CPUs it is 4 / 8 = 0, so the method can return 0
        // for small limits.
        val cpuCount = ThreadPoolConst.CPU_COUNT * maxCoreThreadCount / 8
        // The larger value is taken. For limit 16 on 4 CPUs this is max(8, 12) = 12.
        val max = Math.max(cpuCount, min)
        // The result is capped at the limit, so it always lies between floor(limit * 3 / 4) and
        // the limit.
        return Math.min(max, maxCoreThreadCount)
    }

    /**
     * 获得个性化的线程池信息
     */
    fun <T : Runnable> getLocalThreadPoolInfo(
        threadPool: LightThreadPoolExecutor<T>,
        threadPoolName: String
    ): LocalThreadPoolInfo {
        // A null queue is reported as size -1, so readers can tell "no queue" from an empty queue.
        val queue = threadPool.getQueue()
        val queueSize = queue?.size ?: -1
        // The constructor is positional, so moving an argument silently shifts meaning. Core and
        // maximum sizes are capped at 999 so very large configured maximums show as 999.
        return LocalThreadPoolInfo(
            threadPoolName,
            if (threadPool.getCorePoolSize() > 999) 999 else threadPool.getCorePoolSize(),
            if (threadPool.getMaximumPoolSize() > 999) 999 else threadPool.maximumPoolSize,
            threadPool.getPoolSize(),
            threadPool.getLargestPoolSize(),
            threadPool.getKeepAliveTime(TimeUnit.SECONDS),
            threadPool.getAverageInQueueDuration(),
            threadPool.getLastestAverageInQueueDuration(),
            threadPool.getLargestInQueueDuration(),
            threadPool.getLongQueuedRatio(),
            threadPool.getTotalTaskNum(),
            threadPool.getLargestQueueSize(),
            threadPool.getLongQueuedTaskNum(),
            threadPool.getLatelyLongQueuedTaskNum(),
            threadPool.getAbortTaskNum(),
            threadPool.getAverageExeTime(),
            threadPool.getLastestAverageExeTime(),
            threadPool.mLargestExeTimeInMs,
            queueSize,
            threadPool.getExecutingTaskNum(),
            threadPool.mTotalFinishedTaskCount,
            threadPool.getCanceledTaskNum(),
            threadPool.mLongExeTaskCount,
            threadPool.mMiddleExeTaskCount,
            threadPool.mShortExeTaskCount,
            threadPool.getLongTaskRatio()
        )
    }


    /**
     * 获取异常信息
     **/
    fun getLongTaskExceptionMessage(exeTime: Int, threadPoolName: String, throwable: Throwable): String {
        // The first line holds the execution time and pool name, followed by the shortened stack
        // trace of the throwable passed in.
        return "exeTime = $exeTime, threadPoolName = $threadPoolName\n" +
            XYThreadUtils.throwable2StrWithShrink(throwable)
    }

    /**
     * 获取堆栈信息
     **/
    fun getStackStr(threadPoolName: String, taskName: String): String {
        // Creating the throwable here records the caller's stack at this moment. The message
        // attaches the pool, the task and the current and previous activity names, and the trace
        // is shortened before it is returned.
        val throwable = TaskCreateStackThrowable("--------------> threadPoolName = $threadPoolName, taskName = $taskName, activity = ${AppLifecycle.mCurrentActivitySimpleName}, lastActivity = ${AppLifecycle.mLastActivitySimpleName}")
        val stackStr = XYThreadUtils.throwable2StrWithShrink(throwable)
        return stackStr
    }

    /**
     * Fills a ThreadPoolApmInfo from a normal pool. Core and maximum sizes are capped at 999 as in
     * getLocalThreadPoolInfo; the other values are copied as the pool reports them.
     */
    fun <T : Runnable> getThreadPoolApmInfo(threadPool: LightThreadPoolExecutor<T>): ThreadPoolApmInfo {
        val info = ThreadPoolApmInfo()
        info.setThreadPoolName(threadPool.mThreadPoolName)
        info.setCoreThreadNum(if (threadPool.getCorePoolSize() > 999) 999 else threadPool.getCorePoolSize())
        info.setMaxThreadNum(if (threadPool.getMaximumPoolSize() > 999) 999 else threadPool.getMaximumPoolSize())
        info.setLargestThreadNum(threadPool.getLargestPoolSize())
        info.setKeepAliveTime(threadPool.getKeepAliveTime(TimeUnit.SECONDS))
        info.setMaxQueueSize(threadPool.getMaxQueueSize())
        info.setQueueSize(threadPool.getQueueSize())
        info.setCurPoolSize(threadPool.getPoolSize())
        info.setAvgWaitTime(threadPool.getAverageInQueueDuration())
        info.setAvgWaitTimeForAllTask(threadPool.getAverageInQueueDurationForAllTask())
        info.setLongestWaitTime(threadPool.getLargestInQueueDuration())
        info.setAllWaitRatio(threadPool.getQueuedRatio())
        info.setLongWaitRatio(threadPool.getLongQueuedRatio())
        info.setVeryLongWaitRatio(threadPool.getVeryLongQueuedRatio())
        info.setTotalTaskNum(threadPool.getTotalTaskNum())
        // The foreground total comes from the finished-foreground-task counter field rather than a
        // getter.
        info.setTotalFgTaskNum(threadPool.mTotalFinishedForegroundTaskCount)
        info.setLargestTaskNumInQueue(threadPool.getLargestQueueSize())
        info.setAllWaitTaskNum(threadPool.getQueuedTaskNum())
        info.setLongWaitTaskNum(threadPool.getLongQueuedTaskNum())
        info.setVeryLongWaitTaskNum(threadPool.getVeryLongQueuedTaskNum())
        info.setAbortedTaskNum(threadPool.getAbortTaskNum())
        info.setAvgExeTime(threadPool.getAverageExeTime())
        info.setLongestExeTime(threadPool.mLargestExeTimeInMs)
        info.setLongExeTimeTaskNum(threadPool.mLongExeTaskCount)
        info.setMiddleExeTimeTaskNum(threadPool.mMiddleExeTaskCount)
        info.setShortExeTimeTaskNum(threadPool.mShortExeTaskCount)
        info.setLongTaskRatio(threadPool.getLongTaskRatio())
        info.setQueueSize(threadPool.getQueueSize())
        return info
    }

    /**
     * Positional record of queue-wait statistics. Unlike the APM and local info builders, the core
     * size is not capped here.
     */
    fun getThreadPoolWaitInfo(threadPool: LightThreadPoolExecutor<*>): ThreadPoolWaitInfo {
        return ThreadPoolWaitInfo(
            threadPool.mThreadPoolName,
            threadPool.getTotalTaskNum(),
            threadPool.getQueuedTaskNum(),
            threadPool.getLongQueuedTaskNum(),
            threadPool.getVeryLongQueuedTaskNum(),
            threadPool.getLargestQueueSize(),
            threadPool.getAverageInQueueDuration(),
            threadPool.getAverageInQueueDurationForAllTask(),
            threadPool.getLargestInQueueDuration(),
            threadPool.getQueuedRatio(),
            threadPool.getLongQueuedRatio(),
            threadPool.getVeryLongQueuedRatio(),
            threadPool.getCorePoolSize(),
            threadPool.getLargestPoolSize()
        )
    }

    /**
     * Sums the live thread count of every pool in the name map. Each pool is read at a different
     * moment, so the total is an approximation while threads are starting or stopping.
     */
    fun getTotalThreadCountInThreadPool(): Int {
        var total = 0
        for (lightExecutor in XYThreadPools.mThreadPoolMap.values) {
            total += lightExecutor.getPoolSize()
        }
        return total
    }

    /**
     * 堆栈中是否有类名以白名单中的某一项开头
     */
    fun isStackInWhiteList(throwable: Throwable): Boolean {
        // Each frame's class name is checked against every prefix in
        // LightThreadPoolExecutor.mReportStackWhiteSet, with case-sensitive matching. The first
        // hit returns true; an empty stack or no match returns false.
        val stack = throwable.stackTrace
        if (stack.size > 0) {
            for (item in stack) {
                val className: String = item.className
                for (whiteClassesName in LightThreadPoolExecutor.mReportStackWhiteSet) {
                    if (className.startsWith(whiteClassesName, false)) {
                        XhsThreadLog.d("isStackInWhiteList, 2, return true");
                        return true
                    }
                }
            }
        }
        return false
    }

    /**
     * Returns null for pools in printStackThreadPoolNameBlackSet. Otherwise the throwable is built
     * in this call, so its stack trace shows where the task was created. taskId defaults to -1
     * when the caller has none.
     */
    fun makeTaskCreateInfo(threadPoolName: String, taskId: Int = -1): TaskCreateInfo? {
        val stackThrowable: Throwable
        if (!needReportVeryLongTaskToSentry(threadPoolName)) {
            return null
        }
        // The message uses the full current activity name but the simple name of the previous
        // activity.
        stackThrowable =
            Throwable("SampleThread, taskId = " + taskId + ", activity = " + AppLifecycle.mCurrentActivityName
                + ", , lastActivity = " + AppLifecycle.mLastActivitySimpleName
                + ", threadPoolName = " + threadPoolName)
        return TaskCreateInfo(stackThrowable)
    }

    /**
     * True for every pool name not in printStackThreadPoolNameBlackSet, including names never
     * registered.
     */
    internal fun needReportVeryLongTaskToSentry(threadPoolName: String) =
        !printStackThreadPoolNameBlackSet.contains(threadPoolName)

    /**
     * 打印所有线程池的信息
     */
    fun printAllThreadPoolInfo() {
        // Measured from LightExecutor.appStartTime, not from the AppLifecycle fields used by
        // getAppUseTimeInSeconds. The two values can differ.
        val appUsedTimeInSecond = (SystemClock.uptimeMillis() - LightExecutor.appStartTime) / 1000
        // Java threads are counted in the VM. The total comes from the process id, and the native
        // count is the difference. Example: 180 total and 120 Java gives 60 native.
        val javaThreadCount = XYThreadUtils.getJavaThreadCount()
        val threadCount1 = XYThreadUtils.getThreadCount1(XYThreadUtils.getCurrentPid())
        val nativeThreadCount = threadCount1 - javaThreadCount
        // First pass: a header and each pool's completeInfo() under the "Sample_Thread" tag,
        // common pools before business pools.
        XhsThreadLog.d(
            "Sample_Thread",
            "-------------------------------------------- 使用时长：" + appUsedTimeInSecond + "秒"
                    + ", javaThread: " + javaThreadCount + ", nativeThread: " + nativeThreadCount
                    + ", totalThread = " + threadCount1 + ", threadInPool: " + getTotalThreadCountInThreadPool()
                    + "--------------------------------------------"
        )
        // The common list is taken under the object lock, so this blocks while another
        // synchronized collector is running.
        val commonList = getCommonThreadPoolInfoList()
        for (threadPoolInfo in commonList) {
            XhsThreadLog.d("Sample_Thread", threadPoolInfo.completeInfo())
        }
        XhsThreadLog.d("Sample_Thread", "------------------------------------------------------")
        val businessList = getBusinessThreadPoolInfoList()
        for (threadPoolInfo in businessList) {
            XhsThreadLog.d("Sample_Thread", threadPoolInfo.completeInfo())
        }
        XhsThreadLog.d(
            "Sample_Thread",
            "-----------------------------------------------------------------------------------------------------------------------------------------------------------------------"
        )
        // Second pass: the same header with the default tag, then summaryInfo() for each pool. The
        // lists and the in-pool thread count are read again, so the two passes can differ slightly
        // if pools change between them.
        XhsThreadLog.d("-------------------------------------------- 使用时长：" + appUsedTimeInSecond + "秒"
                    + ", javaThread: " + javaThreadCount + ", nativeThread: " + nativeThreadCount
                    + ", totalThread = " + threadCount1 + ", threadInPool: " + getTotalThreadCountInThreadPool()
                    + "--------------------------------------------");
        for (threadPoolInfo in getCommonThreadPoolInfoList()) {
            XhsThreadLog.d(threadPoolInfo.summaryInfo());
        }

        XhsThreadLog.d("------------------------------------------------------")

        for (threadPoolInfo in getBusinessThreadPoolInfoList()) {
            XhsThreadLog.d(threadPoolInfo.summaryInfo());
        }

        XhsThreadLog.d("-----------------------------------------------------------------------------------------------------------------------------------------------------------------------")
    }

    /**
     * 打印所有线程池的等待信息
     */
    fun printAllThreadPoolWaitInfo() {
        // Same timing and thread-count header as printAllThreadPoolInfo. Here the in-pool count is
        // read once and reused.
        val appUsedTimeInSecond = (SystemClock.uptimeMillis() - LightExecutor.appStartTime) / 1000
        val javaThreadCount = XYThreadUtils.getJavaThreadCount()
        val threadCount1 = XYThreadUtils.getThreadCount1(XYThreadUtils.getCurrentPid())
        val nativeThreadCount = threadCount1 - javaThreadCount
        val totalThreadInPool = getTotalThreadCountInThreadPool()
        XhsThreadLog.d(
            "ThreadPoolkWaitApm",
            "-------------------------------------------- 使用时长：" + appUsedTimeInSecond + "秒"
                    + ", javaThread: " + javaThreadCount + ", nativeThread: " + nativeThreadCount
                    + ", totalThread = " + threadCount1 + ", threadInPool: " + totalThreadInPool
                    + "--------------------------------------------"
        )
        // Only normal pools are listed, because both wait-info collectors skip scheduled pools.
        // Each entry is printed with its toString().
        val commonList = getCommonThreadPoolWaitInfoList()
        for (threadPoolInfo in commonList) {
            XhsThreadLog.d("ThreadPoolkWaitApm", threadPoolInfo.toString())
        }
        XhsThreadLog.d("ThreadPoolkWaitApm", "------------------------------------------------------")
        val businessList: List<ThreadPoolWaitInfo?> = getBusinessThreadPoolWaitInfoList()
        for (threadPoolInfo in businessList) {
            XhsThreadLog.d("ThreadPoolkWaitApm", threadPoolInfo.toString())
        }
        XhsThreadLog.d(
            "ThreadPoolkWaitApm",
            "-----------------------------------------------------------------------------------------------------------------------------------------------------------------------"
        )
    }

    fun printThreadPoolInfo(threadPoolName: String) {
        // An unknown name returns silently without logging anything.
        val threadPool: IThreadPool = XYThreadPools.mThreadPoolMap[threadPoolName] ?: return
        var threadPoolInfo: LocalThreadPoolInfo? = null
        // Chooses the getLocalThreadPoolInfo overload for the pool's concrete type. Any other
        // IThreadPool throws in debug builds; in release builds threadPoolInfo stays null and
        // nothing is logged.
        if (threadPool is LightThreadPoolExecutor<*>) {
            threadPoolInfo = getLocalThreadPoolInfo((threadPool as LightThreadPoolExecutor<*>), threadPoolName)
        } else if (threadPool is LightScheduledThreadPoolExecutor) {
            threadPoolInfo = getLocalThreadPoolInfo((threadPool as LightScheduledThreadPoolExecutor), threadPoolName)
        } else {
            if (XYUtilsCenter.isDebug) {
                throw RuntimeException("in printThreadPoolInfo(), threadPool is null or other type")
            }
        }
        threadPoolInfo?.let { XhsThreadLog.d("Sample_Thread", it.completeInfo()) }
    }

    fun showToast(text: String) {
        // Without an application context there is nothing to build a Toast from, so the call is
        // dropped.
        if (XYUtilsCenter.getApplication() == null) {
            return
        }
        // The Toast is created and shown inside the block posted to the main thread, so this
        // method can be called from any thread.
        LightExecutor.runOnMainThread { Toast.makeText(XYUtilsCenter.getApplication(), text, Toast.LENGTH_LONG).show() }
    }

    // 根据RunType得到对应的线程池
    @JvmStatic
    fun getThreadPool(runType: RunType): LightThreadPoolExecutor<*> {
        // IO and SHORT_IO both map to the short-IO pool. The when has no else branch, so a new
        // RunType value must be mapped here before the code compiles.
        return when (runType) {
            RunType.SERIAL -> XYThreadPools.THREAD_POOL_EXECUTOR_FOR_SERIAL
            RunType.BG -> XYThreadPools.THREAD_POOL_EXECUTOR_FOR_BG
            RunType.IO -> XYThreadPools.THREAD_POOL_EXECUTOR_FOR_SHORT_IO
            RunType.SHORT_IO -> XYThreadPools.THREAD_POOL_EXECUTOR_FOR_SHORT_IO
            RunType.LONG_IO -> XYThreadPools.THREAD_POOL_EXECUTOR_FOR_LONG_IO
            RunType.COMPUTATION -> XYThreadPools.THREAD_POOL_EXECUTOR_FOR_COMPUTE
            RunType.IMMEDIATE -> XYThreadPools.THREAD_POOL_EXECUTOR_FOR_IMMEDIATE
            RunType.NEW_THREAD -> XYThreadPools.THREAD_POOL_EXECUTOR_FOR_NEW_THREAD_TASK
        }
    }

    /**
     * The Kotlin lambda form wraps the function in a Runnable and uses the same single scheduler
     * thread as the Runnable overload.
     */
    internal fun executeDelayedInternal(delayedTimeInMs: Long, task: () -> Unit) {
        scheduledThreadPool.schedule(Runnable { task() }, delayedTimeInMs, TimeUnit.MILLISECONDS)
    }

    /**
     * The scheduled-pool version of getLocalThreadPoolInfo, used when the pool's static type is
     * LightScheduledThreadPoolExecutor.
     */
    fun getLocalThreadPoolInfo(
        threadPool: LightScheduledThreadPoolExecutor,
        threadPoolName: String
    ): LocalThreadPoolInfo {
        // A null queue is reported as -1, as in the normal-pool version.
        val queue = threadPool.getQueue()
        val queueSize = queue?.size ?: -1
        // The core size fills both the core and the maximum slot, without the 999 cap. The total
        // task count and largest queue size are read straight from fields, and the abort count
        // slot gets a literal 0.
        return LocalThreadPoolInfo(
            threadPoolName.substring(0),
            threadPool.getCorePoolSize(),
            threadPool.getCorePoolSize(),
            threadPool.getPoolSize(),
            threadPool.getLargestPoolSize(),
            threadPool.getKeepAliveTime(TimeUnit.SECONDS),
            threadPool.getAverageInQueueDuration(),
            threadPool.getLastestAverageInQueueDuration(),
            threadPool.getLargestInQueueDuration(),
            threadPool.getLongQueuedRatio(),
            threadPool.mTotalTaskNum.get(),
            threadPool.mLargestQueueSize,
            threadPool.getLongQueuedTaskNum(),
            threadPool.getLatelyLongQueuedTaskNum(),
            0,
            threadPool.getAverageExeTime(),
            threadPool.getLastestAverageExeTime(),
            threadPool.mLargestExeTimeInMs,
            queueSize,
            threadPool.getExecutingTaskNum(),
            threadPool.mTotalFinishedTaskCount,
            threadPool.getCanceledTaskNum(),
            threadPool.mLongExeTaskCount,
            threadPool.mMiddleExeTaskCount,
            threadPool.mShortExeTaskCount,
            threadPool.getLongTaskRatio()
        )
    }

    /**
     * Returns null when the name is not registered or the pool is neither executor type. Otherwise
     * it delegates to the overload that matches the concrete type.
     */
    fun getThreadPoolApmInfo(threadPoolName: String): ThreadPoolApmInfo? {
        val threadPool: IThreadPool? = getThreadPool(threadPoolName)
        if (threadPool != null) {
            var threadPoolInfo: ThreadPoolApmInfo? = null
            if (threadPool is LightThreadPoolExecutor<*>) {
                threadPoolInfo = getThreadPoolApmInfo((threadPool as LightThreadPoolExecutor<*>))
            } else if (threadPool is LightScheduledThreadPoolExecutor) {
                threadPoolInfo = getThreadPoolApmInfo((threadPool as LightScheduledThreadPoolExecutor))
            }
            if (threadPoolInfo != null) {
                return threadPoolInfo
            }
        }
        return null
    }

    /**
     * Fills a ThreadPoolApmInfo from a scheduled pool. Only the maximum size is capped at 999; the
     * core size is copied as is, unlike the normal-pool version.
     */
    fun getThreadPoolApmInfo(threadPool: LightScheduledThreadPoolExecutor): ThreadPoolApmInfo {
        val info = ThreadPoolApmInfo()
        info.setThreadPoolName(threadPool.mThreadPoolName)
        info.setCoreThreadNum(threadPool.getCorePoolSize())
        info.setCurPoolSize(threadPool.getPoolSize())
        info.setMaxThreadNum(if (threadPool.getMaximumPoolSize() > 999) 999 else threadPool.getMaximumPoolSize())
        info.setLargestThreadNum(threadPool.getLargestPoolSize())
        info.setKeepAliveTime(threadPool.getKeepAliveTime(TimeUnit.SECONDS))
        info.setMaxQueueSize(threadPool.getMaxQueueSize())
        info.setQueueSize(threadPool.getQueueSize())
        info.setAvgWaitTime(threadPool.getAverageInQueueDuration())
        info.setAvgWaitTimeForAllTask(threadPool.getAverageInQueueDurationForAllTask())
        info.setLongestWaitTime(threadPool.getLargestInQueueDuration())
        info.setAllWaitRatio(threadPool.getQueuedRatio())
        info.setLongWaitRatio(threadPool.getLongQueuedRatio())
        info.setVeryLongWaitRatio(threadPool.getVeryLongQueuedRatio())
        info.setTotalTaskNum(threadPool.getTotalTaskNum())
        // As with normal pools, the foreground total is read from the finished-foreground-task
        // counter field.
        info.setTotalFgTaskNum(threadPool.mTotalFinishedForegroundTaskCount)
        info.setLargestTaskNumInQueue(threadPool.getLargestQueueSize())
        info.setAllWaitTaskNum(threadPool.getQueuedTaskNum())
        info.setLongWaitTaskNum(threadPool.getLongQueuedTaskNum())
        info.setVeryLongWaitTaskNum(threadPool.getVeryLongQueuedTaskNum())
        info.setAbortedTaskNum(threadPool.getAbortTaskNum())
        info.setAvgExeTime(threadPool.getAverageExeTime())
        info.setLongestExeTime(threadPool.mLargestExeTimeInMs)
        info.setLongExeTimeTaskNum(threadPool.mLongExeTaskCount)
        info.setMiddleExeTimeTaskNum(threadPool.mMiddleExeTaskCount)
        info.setShortExeTimeTaskNum(threadPool.mShortExeTaskCount)
        info.setLongTaskRatio(threadPool.getLongTaskRatio())
        info.setQueueSize(threadPool.getQueueSize())
        return info
    }

}
