/*
 * Samples task run times per thread pool on a random share of launches, then over later launches
 * narrows them to the slowest or most frequent tasks, collects their creation stacks and reports
 * them through the library callback. Progress between processes is carried by files and a saved
 * timestamp. saveTaskInfo writes the all-task statistics when the app goes to the background for
 * good. On a later launch, loadSavedThreadPoolApmInfo derives the stage from which files exist,
 * then filters the top tasks, merges creation stacks or schedules the report.
 * recordExeTimeInfoForMonitor feeds monitorTaskExeTimeMap only while needMonitorTask is true,
 * which checkNeedMonitorTask decides once applyThreadPoolConfig delivers the config; adding
 * samples and building statistics are synchronized on the object.
 */
package com.lorvodex.thread_lib.apm.task_info

import android.os.SystemClock

import com.lorvodex.test.FilePathManager
import com.lorvodex.thread_lib.apm.thread_pool_info.ThreadPoolCoreApmInfo
import com.lorvodex.thread_lib.apm.thread_pool_info.ThreadPoolInfoManager
import com.lorvodex.thread_lib.config.SingleThreadPoolTaskMonitorConfig
import com.lorvodex.thread_lib.config.ThreadPoolConfig
import com.lorvodex.thread_lib.config.ThreadPoolConfigManager
import com.lorvodex.thread_lib.data_structure.ConcurrentHashSet
import com.lorvodex.thread_lib.data_structure.StatMaxSizeList
import com.lorvodex.thread_lib.model.ThreadLibException
import com.lorvodex.thread_lib.task.TaskType
import com.lorvodex.thread_lib.utils.GsonUtils
import com.lorvodex.thread_lib.utils.ThreadLibSp
import com.lorvodex.thread_lib.utils.XYThreadHelper
import com.lorvodex.thread_lib.utils.XhsThreadLog
import com.lorvodex.utils.adapter.XYUtilsCenter
import com.lorvodex.utils.async.LightExecutor
import com.lorvodex.utils.core.FileIOUtils

import java.io.File
import java.util.ArrayList
import java.util.HashMap
import java.util.HashSet
import java.util.LinkedHashMap
import java.util.LinkedHashSet
import java.util.concurrent.ConcurrentHashMap

import kotlin.math.max
import kotlin.math.min

/**
 * 任务执行的监控工具类
 * 功能：
 *     1、每天收集一定比例样本的耗时任务执行耗时
 *     2、根据收集的耗时进行分析，对于耗时较高的任务，记录其任务创建栈
 *     3、上报耗时的任务创建栈，耗时任务信息
 */
object TaskMonitor {

    /**
     * Key for the fallback thresholds in minTaskNumMap, minMaxTaskRunTimeMap and
     * minAvgTaskRunTimeMap, used by the getMin* lookups when a pool has no entry of its own; the
     * stage constants below are what getCurrentStage returns and what loadSavedThreadPoolApmInfo
     * and saveTaskInfo switch on.
     */
    const val DEFAULT = "default"
    // 不再监控任务
    const val STAGE_DO_NOTHING = 201
    // 异常处理阶段
    const val STAGE_ERROR = 200
    // 查找耗时任务信息阶段
    const val STAGE_FILTER_TOP_TASK = 101
    // 监控任务信息阶段
    const val STAGE_MONITOR_TASK = 100
    // 记录topN耗时任务的创建堆栈的状态
    const val STAGE_RECORD_TASK_CREATE_STACK = 102
    // 上报topN耗时任务创建堆栈以及耗时信息
    const val STAGE_REPORT_TASK_INFO = 103

    // 开启监控的任务的最小运行时间
    internal var monitorTaskMinRunTime = 15
    // 开始记录任务执行时间
    internal var needMonitorTask = true

    // 监控任务平均耗时所需的最小任务数量
    private val minTaskNumMap: MutableMap<String, Int>
    // 当一个任务的峰值耗时超过该阈值，将该任务标识为耗时任务
    private val minMaxTaskRunTimeMap: MutableMap<String, Int>
    // 当一个任务的平均耗时超过该阈值，将该任务标识为耗时任务
    private val minAvgTaskRunTimeMap: MutableMap<String, Int>
    /**
     * Pools monitored until applyThreadPoolConfig replaces monitorTaskThreadPoolSet with the keys
     * of a non-empty per-pool monitor config map.
     */
    @JvmStatic
    val defaultMonitorTaskThreadPoolSet: Set<String> = setOf(
        ThreadPoolConfigManager.SHORT_IO_THREADPOOL_NAME,
        ThreadPoolConfigManager.IMMEDIATE_THREADPOOL_NAME,
        ThreadPoolConfigManager.NEW_THREAD_THREADPOOL_NAME
    )
    // 监控任务的线程池名字
    var monitorTaskThreadPoolSet: Set<String> = defaultMonitorTaskThreadPoolSet
    // 任务执行时间map，key是线程池名字，即记录一个线程池的所有任务的执行时间
    // 记录的时候，如果已经超过最大上限就不记录了，避免占用过多内存，最大上限是maxMonitorTaskNumForOneThreadPool
    var monitorTaskExeTimeMap = ConcurrentHashMap<String, HashMap<String, StatMaxSizeList<Int>>>()
    // 保存耗时比较长的任务，key是线程池名字，value是耗时任务的信息集合
    var topTaskInfoMap: ConcurrentHashMap<String, HashSet<TaskExeTimeInfo>> = ConcurrentHashMap()
    // 记录当前进程任务被创建的堆栈
    // key是线程池名字，value是一个map，key是需要监控创建堆栈的任务名字，value是创建堆栈
    val currentProcessTaskCreateStackMap: ConcurrentHashMap<String, ConcurrentHashMap<String, String>> = ConcurrentHashMap()
    // 当发现一个需要监控执行时间的任务，就要求其记录任务创建堆栈
    var needRecordCreateStackTaskMap: ConcurrentHashMap<String, ConcurrentHashSet<String>> = ConcurrentHashMap()
    // 存放debug产品包的任务情况
    val debugTaskExeTimeMap: LinkedHashMap<String, HashMap<String, StatMaxSizeList<Int>>> = LinkedHashMap()

    /**
     * Set by loadSavedThreadPoolApmInfo at startup and read by saveTaskInfo on a background
     * callback, hence volatile; until loadSavedThreadPoolApmInfo runs, and in processes where it
     * returns early, it stays STAGE_MONITOR_TASK.
     */
    @Volatile
    private var currentStage = STAGE_MONITOR_TASK
    // 记录所有任务执行的信息文件路径
    val allTaskInfoFilePath: String by lazy {
        // Each path is resolved on first access and cached for the process; the files, not memory,
        // carry the stage from one launch to the next.
        FilePathManager.getThreadLibFilePath("allTaskInfoMap.txt")
    }
    // 记录耗时任务执行的信息文件路径
    val topTaskInfoFilePath: String by lazy {
        FilePathManager.getThreadLibFilePath("topTaskInfoMap.txt")
    }
    // 记录当前进程新建的任务及创建堆栈的文件路径
    val currentProcessTaskCreateStackMapFilePath: String by lazy {
        FilePathManager.getThreadLibFilePath("currentProcessTaskCreateStackMap.txt")
    }
    // 记录以前新建的任务及创建堆栈的文件路径
    val previousTaskCreateStackMapFilePath: String by lazy {
        FilePathManager.getThreadLibFilePath("previousTaskCreateStackMap.txt")
    }
    // 记录需要监控堆栈的任务
    val needRecordCreateStackTaskMapFilePath: String by lazy {
        FilePathManager.getThreadLibFilePath("needRecordCreateStackTaskMap.txt")
    }
    // 记录线程池的apm上报信息
    val threadPoolApmInfoFilePath: String by lazy {
        FilePathManager.getThreadLibFilePath("threadPoolApmInfo.txt")
    }
    /**
     * getCurrentStage looks only at whether topTaskInfoFile and allTaskInfoFile exist, so creating
     * or deleting either one changes the stage chosen on the next launch.
     */
    val allTaskInfoFile: File by lazy {
        File(allTaskInfoFilePath)
    }
    val topTaskInfoFile: File by lazy {
        File(topTaskInfoFilePath)
    }
    val currentProcessTaskCreateStackMapFile: File by lazy {
        File(currentProcessTaskCreateStackMapFilePath)
    }
    val previousTaskCreateStackMapFile: File by lazy {
        File(previousTaskCreateStackMapFilePath)
    }
    val needRecordCreateStackTaskMapFile: File by lazy {
        File(needRecordCreateStackTaskMapFilePath)
    }
    val threadPoolApmInfoFile: File by lazy {
        File(threadPoolApmInfoFilePath)
    }
    /**
     * Computed once per process, so a timestamp written later by saveTaskInfo only takes effect on
     * the next launch; release example: last save at T and now T + 23 h gives 82,800,000 ms, below
     * 86,400,000, so false, while debug needs only 50,000 ms.
     */
    val isIntervalLongEnough: Boolean by lazy {
        val minInterval = if (XYUtilsCenter.isDebug) 50000 else 24 * 3600 * 1000
        // With no saved timestamp the default is 0, so the interval equals the current wall-clock time.
        val lastSaveTaskExeInfoTimestamp = ThreadLibSp.getLong(KEY_LAST_SAVE_TASK_EXE_INFO_TIMESTAMP, 0L)
        val interval = System.currentTimeMillis() - lastSaveTaskExeInfoTimestamp
        if (XYUtilsCenter.isDebug) {
            XhsThreadLog.d("isIntervalLongEnough, interval = $interval ms")
        }
        interval >= minInterval
    }
    /**
     * Caps how many distinct task names one pool may track in monitorTaskExeTimeMap; the setter
     * floors it at 100, so a config value of 30 becomes 100 while 800 is kept.
     */
    var maxMonitorTaskNumForOneThreadPool: Int = 500
        set(value) {
            field = max(100, value)
        }

    /**
     * debug产物包将会记录任务的执行耗时
     */
    @Synchronized
    private fun addTaskExeTimeForDebug(threadPoolName: String, taskName: String, exeTimeMillis: Int) {
        XhsThreadLog.d("addTaskExeTimeForDebug, threadPoolName = $threadPoolName, taskName = $taskName, exeTimeMillis = $exeTimeMillis")
        // Debug statistics keep every pool and task with no cap on names, unlike
        // addTaskExeTimeForMonitor; here the plain LinkedHashMap and HashMap are mutated while the
        // object's lock is held.
        var singleThreadPoolTaskExeTimeMap = debugTaskExeTimeMap[threadPoolName]
        if (singleThreadPoolTaskExeTimeMap == null) {
            singleThreadPoolTaskExeTimeMap = HashMap()
            debugTaskExeTimeMap[threadPoolName] = singleThreadPoolTaskExeTimeMap
        }
        var taskExeTimeList = singleThreadPoolTaskExeTimeMap[taskName]
        if (taskExeTimeList == null) {
            // Same StatMaxSizeList arguments as the monitor lists, so debug and monitor statistics
            // are built alike.
            taskExeTimeList = StatMaxSizeList(Int.MAX_VALUE, DEFAULT_MAX_TASK_EXE_SIZE)
            singleThreadPoolTaskExeTimeMap[taskName] = taskExeTimeList
        }
        taskExeTimeList.add(exeTimeMillis)
    }

    /**
     * 对需要监控的任务记录其执行耗时
     */
    @Synchronized
    private fun addTaskExeTimeForMonitor(threadPoolName: String, taskName: String, exeTimeMillis: Int) {
        // The outer map is concurrent but each inner HashMap is not; putIfAbsent keeps whichever
        // inner map was installed first, so a pool's samples all go into one map.
        var singleThreadPoolTaskExeTimeMap = monitorTaskExeTimeMap[threadPoolName]
        if (singleThreadPoolTaskExeTimeMap == null) {
            singleThreadPoolTaskExeTimeMap = HashMap()
            val existingMap = monitorTaskExeTimeMap.putIfAbsent(threadPoolName, singleThreadPoolTaskExeTimeMap)
            if (existingMap != null) {
                singleThreadPoolTaskExeTimeMap = existingMap
            }
        }
        // 为了安全，避免任务太多占用过多内存
        // 这里对任务的数量进行限制
        if (singleThreadPoolTaskExeTimeMap.size > maxMonitorTaskNumForOneThreadPool) {
            // The limit counts distinct task names and uses >, so a pool can reach
            // maxMonitorTaskNumForOneThreadPool + 1 names; after that every sample for that pool
            // is dropped, including samples for names already tracked.
            return
        }
        var taskExeTimeList = singleThreadPoolTaskExeTimeMap[taskName]
        if (taskExeTimeList == null) {
            taskExeTimeList = StatMaxSizeList(Int.MAX_VALUE, DEFAULT_MAX_TASK_EXE_SIZE)
            singleThreadPoolTaskExeTimeMap[taskName] = taskExeTimeList
        }
        taskExeTimeList.add(exeTimeMillis)
    }

    /**
     * 从任务执行时间map中获取一个任务的信息
     */
    @Synchronized
    private fun getTaskExeTimeInfo(
        threadPoolName: String,
        taskName: String,
        infoType: TaskExeTimeInfoType
    ): TaskExeTimeInfo? {
        // Both maps share the pool to task name to sample list shape, so one lookup serves release
        // and debug statistics.
        val taskExeTimeMap = when (infoType) {
            TaskExeTimeInfoType.MONITOR_TASK -> monitorTaskExeTimeMap
            TaskExeTimeInfoType.DEBUG_TASK -> debugTaskExeTimeMap
        }
        var taskExeTimeInfo: TaskExeTimeInfo? = null
        val singleThreadPoolTaskExeTimeMap = taskExeTimeMap[threadPoolName]
        val taskExeTimeList = singleThreadPoolTaskExeTimeMap?.get(taskName)
        // Returns null when either the pool or the task has no recorded samples; otherwise a fresh
        // TaskExeTimeInfo is filled from the list's running statistics, with the sum widened to
        // Long.
        if (taskExeTimeList != null) {
            taskExeTimeInfo = TaskExeTimeInfo(taskName, threadPoolName).apply {
                totalExeTimeMillis = taskExeTimeList.sum.toLong()
                avgExeTimeMillis = taskExeTimeList.averageValue()
                maxExeTimeMillis = taskExeTimeList.maxValue
                totalTaskNum = taskExeTimeList.totalCount
                longTaskRatio = taskExeTimeList.greaterThanThresholdRatio.toFloat()
            }
        }
        return taskExeTimeInfo
    }

    /**
     * 对单线程池的配置进行赋值
     */
    internal fun applySingleThreadPoolConfig(
        threadPoolName: String,
        taskMonitorConfig: SingleThreadPoolTaskMonitorConfig
    ) {
        if (XYUtilsCenter.isDebug) {
            XhsThreadLog.d("applySingleThreadPoolConfig, threadPoolName = $threadPoolName, taskMonitorConfig = ${GsonUtils.toJson(taskMonitorConfig)}")
        }
        // Overwrites only this pool's three thresholds; pools never passed here keep falling back
        // to the DEFAULT entries through the getMin* lookups.
        minMaxTaskRunTimeMap[threadPoolName] = taskMonitorConfig.minMaxTaskRunTime
        minTaskNumMap[threadPoolName] = taskMonitorConfig.minTaskNum
        minAvgTaskRunTimeMap[threadPoolName] = taskMonitorConfig.minAvgTaskRunTime
    }

    /**
     * 对线程池的配置进行赋值
     */
    internal fun applyThreadPoolConfig(threadPoolConfig: ThreadPoolConfig) {
        if (XYUtilsCenter.isDebug) {
            XhsThreadLog.d("TaskMonitor.applyThreadPoolConfig, 1, threadPoolConfig = ${GsonUtils.toJson(threadPoolConfig)}")
        }
        // Goes through the setter, so values below 100 are raised to 100.
        this.maxMonitorTaskNumForOneThreadPool = threadPoolConfig.taskMonitorConfig.maxMonitorTaskNumForOneThreadPool
        // Clamped to at least 1 ms: a config of 0 becomes 1, so recordExeTimeInfoForMonitor still
        // rejects 0 ms runs, while 20 stays 20.
        monitorTaskMinRunTime = max(threadPoolConfig.taskMonitorConfig.monitorTaskMinRunTime, 1)
        // Decides for this process whether samples are kept; since needMonitorTask starts out
        // true, a negative decision also clears everything recorded since startup.
        checkNeedMonitorTask()
        if (!threadPoolConfig.taskMonitorConfig.singleThreadPoolTaskMonitorConfigMap.isEmpty()) {
            // The per-pool config keys replace the current set; with an empty map the previous
            // set, initially defaultMonitorTaskThreadPoolSet, stays.
            this.monitorTaskThreadPoolSet = threadPoolConfig.taskMonitorConfig.singleThreadPoolTaskMonitorConfigMap.keys
            if (XYUtilsCenter.isDebug) {
                XhsThreadLog.d("TaskMonitor.applyThreadPoolConfig, 2, monitorTaskThreadPoolSet = ${if (monitorTaskThreadPoolSet == null) "null" else GsonUtils.toJson(monitorTaskThreadPoolSet)}")
            }
        }
        // Each named pool switches on its own monitoring; names for which getThreadPool returns
        // null are skipped.
        monitorTaskThreadPoolSet.forEach {
            XYThreadHelper.getThreadPool(it)?.enableMonitorTask()
            if (XYUtilsCenter.isDebug) {
                XhsThreadLog.d("TaskMonitor.applyThreadPoolConfig, 3, threadPoolName = $it" + " 开启了TaskMonitor")
            }
        }
    }

    /**
     * 检查是否需要监控任务执行时间
     */
    fun checkNeedMonitorTask() {
        if (XYUtilsCenter.isDebug) {
            XhsThreadLog.d("TaskMonitor.checkNeedMonitorTask(), 1, isIntervalLongEnough = $isIntervalLongEnough, topTaskExeTimeMapFile.exists() = ${topTaskInfoFile.exists()}, monitorTaskExeTimeMapFile.exists() = ${allTaskInfoFile.exists()}")
        }
        // A leftover allTaskInfoFile or topTaskInfoFile means an earlier cycle is still being
        // filtered, recorded or reported, so no new samples are taken; a zero ratio or a save
        // within the minimum interval also stops monitoring.
        val threadPoolConfig = LightExecutor.threadPoolConfig
        if (threadPoolConfig.taskMonitorConfig.monitorTaskRatio == 0 || !isIntervalLongEnough
            || topTaskInfoFile.exists() || allTaskInfoFile.exists()) {
            doNotMonitorTask()
            return
        }
        // 按比例随机决定是否需要监控任务
        val randomValue = (Math.random() * 10000).toInt()
        XhsThreadLog.d("TaskMonitor.checkNeedMonitorTask(), 2, randomValue = $randomValue, monitorTaskRatio = ${threadPoolConfig.taskMonitorConfig.monitorTaskRatio}")
        if (threadPoolConfig.taskMonitorConfig.monitorTaskRatio < randomValue) {
            doNotMonitorTask()
            return
        }
        XhsThreadLog.d("TaskMonitor.checkNeedMonitorTask(), 3, needMonitorTask = true")
        // Each call rolls a new random value, so applying config again can turn monitoring back on
        // after an earlier negative roll.
        needMonitorTask = true
    }

    /**
     * 删除所有任务执行情况记录文件
     */
    fun deleteAllFile() {
        XhsThreadLog.d("TaskMonitor.deleteAllFile()")
        // With every file gone, getCurrentStage falls back to needMonitorTask on the next launch,
        // restarting the cycle from monitoring or idling; accumulated creation stacks are lost
        // too.
        allTaskInfoFile.delete()
        topTaskInfoFile.delete()
        currentProcessTaskCreateStackMapFile.delete()
        previousTaskCreateStackMapFile.delete()
        needRecordCreateStackTaskMapFile.delete()
        threadPoolApmInfoFile.delete()
    }

    /**
     * 不再监控线程池任务执行时间
     */
    @Synchronized
    fun doNotMonitorTask() {
        XhsThreadLog.d("TaskMonitor.doNotMonitorTask(), needMonitorTask = false")
        needMonitorTask = false
        // 这里的needMonitorTask被设置为false，
        // 所以后面recordExeTimeInfoForMonitor里面直接就没了
        // 所以把monitorTaskExeTimeMap清空不伤大雅
        monitorTaskExeTimeMap.clear()
    }

    /**
     * 获取所有任务的执行时间map（单个产品包）
     */
    @Synchronized
    fun getAllTaskExeTimeMapForMonitorTask(): LinkedHashMap<String, ArrayList<TaskExeTimeInfo>> {
        // Converts the raw sample lists into TaskExeTimeInfo snapshots grouped by pool in
        // iteration order; a pool whose inner map is empty still gets an empty list.
        val taskExeTimeInfoMap: LinkedHashMap<String, ArrayList<TaskExeTimeInfo>> = linkedMapOf()
        monitorTaskExeTimeMap.forEach { (threadPoolName, singleThreadPoolTaskExeTimeMap) ->
            val taskExeTimeInfoList = ArrayList<TaskExeTimeInfo>()
            taskExeTimeInfoMap[threadPoolName] = taskExeTimeInfoList
            singleThreadPoolTaskExeTimeMap.forEach { (taskName, taskExeTimeList) ->
                val taskExeTimeInfo = TaskExeTimeInfo(taskName, threadPoolName)
                // A null list leaves that info at its constructor defaults but it is still added.
                taskExeTimeList?.let {
                    taskExeTimeInfo.totalExeTimeMillis = taskExeTimeList.sum.toLong()
                    taskExeTimeInfo.avgExeTimeMillis = taskExeTimeList.averageValue()
                    taskExeTimeInfo.maxExeTimeMillis = taskExeTimeList.maxValue
                    taskExeTimeInfo.totalTaskNum = taskExeTimeList.totalCount
                    taskExeTimeInfo.longTaskRatio = taskExeTimeList.greaterThanThresholdRatio.toFloat()
                }
                taskExeTimeInfoList.add(taskExeTimeInfo)
            }
        }
        return taskExeTimeInfoMap
    }

    /**
     * 获取多个线程池的top（每个线程池top5、top5、top5）任务执行时间map
     */
    fun getTopTaskExeTimeMapForMonitorTask(allTaskInfoMap: LinkedHashMap<String, ArrayList<TaskExeTimeInfo>>): ConcurrentHashMap<String, HashSet<TaskExeTimeInfo>> {
        // For each pool, keeps only tasks passing isTargetTaskExeTimeInfo, then takes the five
        // highest by run count, by total time and by peak time and stores their union; pools with
        // no entries or no target tasks are left out of the result.
        val topTaskInfoMap: ConcurrentHashMap<String, HashSet<TaskExeTimeInfo>> = ConcurrentHashMap()
        allTaskInfoMap.forEach { (threadPoolName, singleThreadPoolTaskExeTimeInfoList) ->
            if (singleThreadPoolTaskExeTimeInfoList.size == 0) {
                return@forEach
            }
            val targetList = ArrayList<TaskExeTimeInfo>()
            singleThreadPoolTaskExeTimeInfoList.forEach {
                if (isTargetTaskExeTimeInfo(it)) {
                    targetList.add(it)
                }
            }
            if (XYUtilsCenter.isDebug) {
                XhsThreadLog.d("getTopTaskExeTimeMapForMonitorTask, threadPoolName = $threadPoolName, targetList.size = ${targetList.size}")
            }
            if (targetList.size == 0) {
                return@forEach
            }
            // sortedByDescending returns a new list, so each ranking is independent; min(5, size)
            // keeps subList in range, e.g. 3 targets give three-element rankings.
            val taskExeTimeInfoListSortedByTotalTaskNum = targetList.sortedByDescending { it.totalTaskNum }.subList(0, min(5, targetList.size))
            // Flags are set on the shared TaskExeTimeInfo objects, so a task found in several
            // rankings carries several flags.
            taskExeTimeInfoListSortedByTotalTaskNum.forEach { it.sortByTotalNum = true }
            val taskExeTimeInfoListSortedByTotalExeTimeMillis = targetList.sortedByDescending { it.totalExeTimeMillis }.subList(0, min(5, targetList.size))
            taskExeTimeInfoListSortedByTotalExeTimeMillis.forEach { it.sortByTotalTime = true }
            val taskExeTimeInfoListSortedByMaxExeTimeMillis = targetList.sortedByDescending { it.maxExeTimeMillis }.subList(0, min(5, targetList.size))
            taskExeTimeInfoListSortedByMaxExeTimeMillis.forEach { it.sortByMaxTime = true }
            // The three rankings hold the same objects, so the set keeps each once: with 8 targets
            // each ranking has 5 entries and the union has between 5 and 8; with 20 targets at
            // most 15.
            val taskExeTimeInfoSet = HashSet<TaskExeTimeInfo>()
            taskExeTimeInfoSet.addAll(taskExeTimeInfoListSortedByTotalTaskNum)
            taskExeTimeInfoSet.addAll(taskExeTimeInfoListSortedByTotalExeTimeMillis)
            taskExeTimeInfoSet.addAll(taskExeTimeInfoListSortedByMaxExeTimeMillis)
            topTaskInfoMap[threadPoolName] = taskExeTimeInfoSet
        }
        return topTaskInfoMap
    }

    /**
     * 获取当前状态
     */
    fun getCurrentStage(): Int {
        // Checked from the furthest-advanced stage back: a top-task file outranks an all-task
        // file, which outranks the in-memory flag; with a top file, reporting starts only once the
        // interval since the last save has passed, and until then creation stacks keep being
        // collected.
        if (topTaskInfoFile.exists()) {
            return if (isIntervalLongEnough) {
                STAGE_REPORT_TASK_INFO
            } else {
                STAGE_RECORD_TASK_CREATE_STACK
            }
        }
        if (allTaskInfoFile.exists()) {
            return STAGE_FILTER_TOP_TASK
        }
        // With neither file present, the result depends on needMonitorTask, which is true until
        // checkNeedMonitorTask or doNotMonitorTask turns it off.
        return if (!needMonitorTask) {
            STAGE_DO_NOTHING
        } else STAGE_MONITOR_TASK
    }

    /**
     * 获取某个线程池任务最小平均耗时的阈值
     */
    fun getMinAvgTaskRuntime(threadPoolName: String): Int {
        // Lookup order is the pool's own value, then the DEFAULT entry, then 0; with the init
        // defaults LONG_IO resolves to 1000 ms and any other pool to 100 ms.
        minAvgTaskRunTimeMap[threadPoolName]?.let { return it }
        return minAvgTaskRunTimeMap[DEFAULT] ?: 0
    }

    /**
     * 获取某个线程池任务的最大耗时的阈值
     */
    fun getMinMaxTaskRuntime(threadPoolName: String): Int {
        // Same lookup order; LONG_IO resolves to 10000 ms and other pools to 5000 ms unless config
        // overrides them.
        minMaxTaskRunTimeMap[threadPoolName]?.let { return it }
        return minMaxTaskRunTimeMap[DEFAULT] ?: 0
    }

    /**
     * 获取某个线程池监控最少的任务数量
     */
    fun getMinTaskNum(threadPoolName: String): Int {
        // Same lookup order; both entries start at 5, so every pool needs 5 recorded runs by
        // default.
        minTaskNumMap[threadPoolName]?.let { return it }
        return minTaskNumMap[DEFAULT] ?: 0
    }

    /**
     * 初始化方法，提供给APP启动初始化使用
     */
    fun init() {
        // 首屏后延迟加载保存的线程池apm信息
        LightExecutor.executeDelayedAfterFirstScreen(
            "reportSavedThreadPoolApmInfo", TaskType.SHORT_IO, 3000
        ) {
            // Scheduled through LightExecutor as a SHORT_IO task with a 3000 delay argument; this
            // is where each launch reads the files and advances the stage.
            loadSavedThreadPoolApmInfo()
        }
        // 记录任务执行的信息，保存到文件中
        LightExecutor.executeWhenAppBgForever(
            "saveTaskExeTimeInfo", TaskType.IMMEDIATE
        ) {
            // saveTaskInfo runs as an IMMEDIATE task through executeWhenAppBgForever and acts on
            // the currentStage chosen by loadSavedThreadPoolApmInfo.
            saveTaskInfo()
        }
    }

    /**
     * 是否是需要关注的任务的判断方法
     */
    fun isTargetTaskExeTimeInfo(taskExeTimeInfo: TaskExeTimeInfo): Boolean {
        // A task qualifies either by being slow, with both peak and average at or above the pool
        // thresholds, or by running often enough; default-pool example: max 6000 ms and avg 50 ms
        // fails the slow test because 50 < 100, so 3 runs reject it and 5 runs accept it.
        val threadPoolName = taskExeTimeInfo.threadPoolName
        val minMaxTaskRuntime = getMinMaxTaskRuntime(threadPoolName)
        val minAvgTaskRuntime = getMinAvgTaskRuntime(threadPoolName)
        if (XYUtilsCenter.isDebug) {
            XhsThreadLog.d("isTargetTaskExeTimeInfo, 1, taskName = ${taskExeTimeInfo.taskName}, threadPoolName = $threadPoolName, minMaxTaskRuntime = $minMaxTaskRuntime, minAvgTaskRuntime = $minAvgTaskRuntime")
        }
        // 峰值耗时和平均耗时都满足条件
        if (taskExeTimeInfo.maxExeTimeMillis >= minMaxTaskRuntime &&
            taskExeTimeInfo.avgExeTimeMillis >= minAvgTaskRuntime
        ) {
            if (XYUtilsCenter.isDebug) {
                XhsThreadLog.d("isTargetTaskExeTimeInfo, 2, taskName = ${taskExeTimeInfo.taskName} 是目标任务")
            }
            return true
        }
        // 否则看任务执行次数是否足够多
        val minTaskNum = getMinTaskNum(threadPoolName)
        // totalTaskNum comes from the sample list, which only received runs that passed
        // recordExeTimeInfoForMonitor's minimum run time, so short runs do not count toward this
        // test.
        val totalTaskNum = taskExeTimeInfo.totalTaskNum
        if (XYUtilsCenter.isDebug) {
            XhsThreadLog.d("isTargetTaskExeTimeInfo, 3, taskName = ${taskExeTimeInfo.taskName}, threadPoolName = $threadPoolName, minTaskNum = $minTaskNum, totalTaskNum = $totalTaskNum")
        }
        if (totalTaskNum >= minTaskNum) {
            if (XYUtilsCenter.isDebug) {
                XhsThreadLog.d("isTargetTaskExeTimeInfo, 4, taskName = ${taskExeTimeInfo.taskName} 是目标任务")
            }
            return true
        }
        if (XYUtilsCenter.isDebug) {
            XhsThreadLog.d("isTargetTaskExeTimeInfo, 5, taskName = ${taskExeTimeInfo.taskName} 不是目标任务")
        }
        return false
    }

    /**
     * 状态机，根据当前阶段处理保存的任务信息
     * STAGE_MONITOR_TASK、STAGE_DO_NOTHING：不做处理
     * STAGE_FILTER_TOP_TASK：查找耗时任务信息，找到topN，然后把状态修改成STAGE_RECORD_TASK_CREATE_STACK
     * STAGE_RECORD_TASK_CREATE_STACK：记录耗时任务的创建堆栈
     * STAGE_REPORT_TASK_INFO：延迟上报topN耗时任务的创建堆栈以及耗时信息
     * 其他：状态异常，修改成STAGE_ERROR
     */
    fun loadSavedThreadPoolApmInfo() {
        // Outside the main process this method returns at once, so only the main process advances
        // the stages through it.
        if (!LightExecutor.isMainProcess) {
            return
        }
        // Recomputed from disk each time this runs; the branches below may change it in memory so
        // that a later saveTaskInfo in the same process acts on the new stage.
        currentStage = getCurrentStage()
        XhsThreadLog.d("TaskMonitor.loadSavedThreadPoolApmInfo(), 1, currentStage = $currentStage")

        when (currentStage) {
            STAGE_MONITOR_TASK, STAGE_DO_NOTHING -> {
                XhsThreadLog.d("TaskMonitor.loadSavedThreadPoolApmInfo(), 2, STAGE_MONITOR_TASK, STAGE_DO_NOTHING")
            }
            STAGE_FILTER_TOP_TASK -> {
                XhsThreadLog.d("TaskMonitor.loadSavedThreadPoolApmInfo(), 3, STAGE_FILTER_TOP_TASK")
                // Parses the statistics saved by an earlier process, picks the top tasks, writes
                // them to topTaskInfoFile and needRecordCreateStackTaskMapFile, and then deletes
                // allTaskInfoFile whatever the outcome, so the next launch no longer sees the
                // all-task file.
                val taskTimeInfoStr = FileIOUtils.readFile2String(allTaskInfoFile)
                if (XYUtilsCenter.isDebug) {
                    XhsThreadLog.d("TaskMonitor.loadSavedThreadPoolApmInfo(), 3.1, taskTimeInfoStr = $taskTimeInfoStr")
                }
                // An empty file is deleted before returning, so the next launch leaves
                // STAGE_FILTER_TOP_TASK.
                if (taskTimeInfoStr.isNullOrEmpty()) {
                    allTaskInfoFile.delete()
                    return
                }
                try {
                    // The JSON has the shape saveTaskInfo writes from
                    // getAllTaskExeTimeMapForMonitorTask: pool name to a list of TaskExeTimeInfo.
                    val allTaskInfoMap: LinkedHashMap<String, ArrayList<TaskExeTimeInfo>> = GsonUtils.fromJson(taskTimeInfoStr)
                    XhsThreadLog.d("TaskMonitor.loadSavedThreadPoolApmInfo(), 3.2, allTaskInfoMap.size = ${allTaskInfoMap.size}")
                    if (allTaskInfoMap.size > 0) {
                        // Replaces topTaskInfoMap entirely; reportTaskInfo later iterates this
                        // same field.
                        topTaskInfoMap = getTopTaskExeTimeMapForMonitorTask(allTaskInfoMap)
                        val topTaskExeTimeMapJonStr = if (topTaskInfoMap == null) "null" else GsonUtils.toJson(topTaskInfoMap)
                        if (XYUtilsCenter.isDebug) {
                            XhsThreadLog.d("TaskMonitor.loadSavedThreadPoolApmInfo(), 3.3, topTaskExeTimeMapJonStr = $topTaskExeTimeMapJonStr")
                        }
                        // If no pool had a target task nothing is written and the stage stays
                        // STAGE_FILTER_TOP_TASK in memory; with allTaskInfoFile deleted below, the
                        // next launch goes back to the needMonitorTask check.
                        if (topTaskInfoMap.size > 0) {
                            // 写入耗时任务信息
                            FileIOUtils.writeFileFromString(topTaskInfoFile, topTaskExeTimeMapJonStr)
                            // 添加需要记录创建栈的任务
                            for ((threadPoolName, taskExeTimeInfoSet) in topTaskInfoMap) {
                                // Same putIfAbsent pattern as addTaskExeTimeForMonitor, adding
                                // task names to any set already present for the pool.
                                var taskExeTimeInfoNameSet = needRecordCreateStackTaskMap[threadPoolName]
                                if (taskExeTimeInfoNameSet == null) {
                                    taskExeTimeInfoNameSet = ConcurrentHashSet()
                                    val existingSet = needRecordCreateStackTaskMap.putIfAbsent(threadPoolName, taskExeTimeInfoNameSet)
                                    if (existingSet != null) {
                                        taskExeTimeInfoNameSet = existingSet
                                    }
                                }
                                taskExeTimeInfoSet.forEach { taskTimeInfo ->
                                    taskExeTimeInfoNameSet.add(taskTimeInfo.taskName)
                                }
                            }
                            val needRecordCreateStackTaskMapJsonStr =
                                if (needRecordCreateStackTaskMap == null) "null" else GsonUtils.toJson(needRecordCreateStackTaskMap)
                            FileIOUtils.writeFileFromString(needRecordCreateStackTaskMapFile, needRecordCreateStackTaskMapJsonStr)
                            // The in-memory switch lets saveTaskInfo persist creation stacks when
                            // this same process goes to the background.
                            currentStage = STAGE_RECORD_TASK_CREATE_STACK
                            if (XYUtilsCenter.isDebug) {
                                XhsThreadLog.d("TaskMonitor.loadSavedThreadPoolApmInfo(), 3.4, needRecordCreateStackTaskMapJsonStr = $needRecordCreateStackTaskMapJsonStr")
                            }
                        }
                    }
                    // 清理数据
                    allTaskInfoMap.clear()
                } catch (e: Throwable) {
                    // Any parse or write error is logged and swallowed; the cleanup after the try
                    // still runs.
                    e.printStackTrace()
                    XhsThreadLog.e(e)
                }
                // Runs after the try, so both this process's samples and the all-task file are
                // gone even when parsing failed.
                monitorTaskExeTimeMap.clear()
                allTaskInfoFile.delete()
            }
            STAGE_RECORD_TASK_CREATE_STACK -> {
                XhsThreadLog.d("TaskMonitor.loadSavedThreadPoolApmInfo(), 4, STAGE_RECORD_TASK_CREATE_STACK")
                // The task-name list is restored from its own file when present, otherwise rebuilt
                // from topTaskInfoFile; with neither file the branch returns before merging
                // stacks.
                if (!needRecordCreateStackTaskMapFile.exists()) {
                    if (!topTaskInfoFile.exists()) {
                        return
                    }
                    // needRecordCreateStackTaskMapFile不存在，从topTaskInfoMap补齐过来
                    val topTaskExeTimeMapStr = FileIOUtils.readFile2String(topTaskInfoFile)
                    if (XYUtilsCenter.isDebug) {
                        XhsThreadLog.d("TaskMonitor.loadSavedThreadPoolApmInfo(), 4.1, topTaskExeTimeMapStr = $topTaskExeTimeMapStr")
                    }
                    if (!topTaskExeTimeMapStr.isNullOrEmpty()) {
                        // An empty top file leaves topTaskInfoMap as it was, which in a fresh
                        // process is the empty initial map, so the loop below writes nothing.
                        topTaskInfoMap = GsonUtils.fromJson(topTaskExeTimeMapStr)
                    }
                    // 添加需要记录创建栈的任务
                    for ((threadPoolName, taskExeTimeInfoSet) in topTaskInfoMap) {
                        var taskExeTimeInfoNameSet = needRecordCreateStackTaskMap[threadPoolName]
                        if (taskExeTimeInfoNameSet == null) {
                            taskExeTimeInfoNameSet = ConcurrentHashSet()
                            val existingSet = needRecordCreateStackTaskMap.putIfAbsent(threadPoolName, taskExeTimeInfoNameSet)
                            if (existingSet != null) {
                                taskExeTimeInfoNameSet = existingSet
                            }
                        }
                        taskExeTimeInfoSet.forEach { taskTimeInfo ->
                            taskExeTimeInfoNameSet.add(taskTimeInfo.taskName)
                        }
                        // The whole map is serialized and written once per pool inside the loop,
                        // so after the last pass the file holds all pools.
                        val needRecordCreateStackTaskMapJsonStr =
                            if (needRecordCreateStackTaskMap == null) "null" else GsonUtils.toJson(needRecordCreateStackTaskMap)
                        if (XYUtilsCenter.isDebug) {
                            XhsThreadLog.d("TaskMonitor.loadSavedThreadPoolApmInfo(), 4.2, needRecordCreateStackTaskMapJsonStr = $needRecordCreateStackTaskMapJsonStr")
                        }
                        FileIOUtils.writeFileFromString(needRecordCreateStackTaskMapFile, needRecordCreateStackTaskMapJsonStr)
                    }
                } else {
                    // needRecordCreateStackTaskMap文件存在
                    val needRecordCreateStackTaskMapJsonStr = FileIOUtils.readFile2String(needRecordCreateStackTaskMapFile)
                    if (XYUtilsCenter.isDebug) {
                        XhsThreadLog.d("TaskMonitor.loadSavedThreadPoolApmInfo(), 4.3, needRecordCreateStackTaskMapJsonStr = $needRecordCreateStackTaskMapJsonStr")
                    }
                    if (!needRecordCreateStackTaskMapJsonStr.isNullOrEmpty()) {
                        // An empty file keeps the current in-memory map unchanged.
                        needRecordCreateStackTaskMap = GsonUtils.fromJson(needRecordCreateStackTaskMapJsonStr)
                    }
                }
                // Folds the stacks saved by earlier processes into previousTaskCreateStackMapFile;
                // tryMergeTaskCreateStackMap decides which file survives.
                tryMergeTaskCreateStackMap()
                allTaskInfoFile.delete()
                monitorTaskExeTimeMap.clear()
            }
            STAGE_REPORT_TASK_INFO -> {
                XhsThreadLog.d("TaskMonitor.loadSavedThreadPoolApmInfo(), 5, STAGE_REPORT_TASK_INFO")
                // This branch is chosen only when topTaskInfoFile exists, so this check matters
                // only if the file disappears between getCurrentStage and here; then every file is
                // removed and the cycle restarts.
                if (!topTaskInfoFile.exists()) {
                    deleteAllFile()
                    return
                }
                // ReportTaskInfoTask is handed to LightExecutor as a SHORT_IO task to run after
                // the first screen, with a 3000 delay argument.
                LightExecutor.executeDelayedAfterFirstScreen(ReportTaskInfoTask(),
                    TaskType.SHORT_IO, 3000
                )
            }
            else -> {
                XhsThreadLog.d("TaskMonitor.loadSavedThreadPoolApmInfo(), 6")
                // getCurrentStage returns only the five values matched above, so this branch runs
                // only if that method gains another result; debug apps then throw
                // ThreadLibException.
                currentStage = STAGE_ERROR
                if (XYUtilsCenter.isDebugApp) {
                    throw ThreadLibException("currentStage的状态错误，currentStage = $currentStage, 不是指定的4种状态中的一种")
                }
            }
        }
    }

    /**
     * 打印全部任务执行统计信息
     */
    fun printAllTaskExeTimeInfo() {
        // The whole dump is built into one string and logged with a single XhsThreadLog.d call.
        val taskExeTimeInfoMap = getAllTaskExeTimeMapForMonitorTask()
        val stringBuilder = StringBuilder()
        stringBuilder.append("------------------> printAllTaskExeTimeInfo").append("\n")
        taskExeTimeInfoMap.forEach { (threadPoolName, singleThreadPoolTaskExeTimeInfoList) ->
            stringBuilder.append("threadPoolName = $threadPoolName").append("\n")
            singleThreadPoolTaskExeTimeInfoList.forEach { taskExeTimeInfo ->
                stringBuilder.append("     $taskExeTimeInfo").append("\n")
            }
        }
        stringBuilder.append("\n<------------------ printAllTaskExeTimeInfo").append("\n")
        XhsThreadLog.d(stringBuilder.toString())
    }

    /**
     * 对debug产物包的任务进行执行时间统计，用于后续对耗时任务进行溯源
     */
    @Synchronized
    fun recordExeTimeInfoForDebug(threadPoolName: String, taskName: String, exeTimeMillis: Int) {
        // Empty names are logged and dropped; otherwise the sample is added and the running
        // statistics for that pool and task are logged after every run.
        if (taskName.isEmpty()) {
            XhsThreadLog.d("taskName为空, exeTimeMillis = $exeTimeMillis, threadPoolName = $threadPoolName")
            return
        }
        addTaskExeTimeForDebug(threadPoolName, taskName, exeTimeMillis)
        // The object's lock is already held and is re-entered by the nested synchronized calls, so
        // the logged statistics include this sample.
        val taskExeTimeInfo = getTaskExeTimeInfo(threadPoolName, taskName, TaskExeTimeInfoType.DEBUG_TASK)
        if (taskExeTimeInfo != null) {
            XhsThreadLog.d("taskName = $taskName, exeTimeMillis = $exeTimeMillis, threadPoolName = $threadPoolName")
            XhsThreadLog.d(taskExeTimeInfo.toString())
        }
    }

    /**
     * 对线上的需要监控的任务进行执行时间统计，用于后续对耗时任务进行溯源
     */
    @Synchronized
    fun recordExeTimeInfoForMonitor(threadPoolName: String, taskName: String, exeTimeMillis: Int) {
        // Runs below monitorTaskMinRunTime are discarded first: with the default 15, a 14 ms run
        // is ignored and a 15 ms run is kept.
        if (exeTimeMillis < monitorTaskMinRunTime) {
            return
        }
        // Empty names and launches where monitoring was turned off also stop here, so
        // addTaskExeTimeForMonitor only sees accepted samples.
        if (taskName.isEmpty() || !needMonitorTask) {
            return
        }
        addTaskExeTimeForMonitor(threadPoolName, taskName, exeTimeMillis)
    }

    /**
     * 上报耗时任务的执行信息
     */
    fun reportTaskInfo(taskCreateStackMap: ConcurrentHashMap<String, ConcurrentHashMap<String, String>>) {
        if (XYUtilsCenter.isDebug) {
            XhsThreadLog.d("TaskMonitor.reportTaskInfo(), 1, topTaskInfoMap.size = ${topTaskInfoMap.size}")
        }
        // The pool snapshots saved with the all-task statistics are attached to each reported
        // task; a missing or empty file leaves the map empty, so threadPoolCoreApmInfo becomes
        // null.
        var threadPoolApmInfoMap: HashMap<String, ThreadPoolCoreApmInfo> = HashMap()
        if (threadPoolApmInfoFile.exists()) {
            val threadPoolApmInfoJsonStr = FileIOUtils.readFile2String(threadPoolApmInfoFile)
            if (!threadPoolApmInfoJsonStr.isNullOrEmpty()) {
                // Same pool name to ThreadPoolCoreApmInfo shape that saveTaskInfo writes.
                threadPoolApmInfoMap = GsonUtils.fromJson(threadPoolApmInfoJsonStr)
            }
        }
        // Each task in topTaskInfoMap is reported once per call, with its creation stack looked up
        // by pool and then task name; a task with no recorded stack is reported with null.
        topTaskInfoMap.forEach { (threadPoolName, taskExeTimeInfoSet) ->
            taskExeTimeInfoSet.forEach { taskExeTimeInfo ->
                var taskCreateStackStr: String? = null
                taskCreateStackMap[threadPoolName]?.let {
                    taskCreateStackStr = it[taskExeTimeInfo.taskName]
                }
                taskExeTimeInfo.threadPoolCoreApmInfo = threadPoolApmInfoMap[threadPoolName]
                LightExecutor.threadLibCallback.reportTopTask(taskExeTimeInfo, taskCreateStackStr)
                if (XYUtilsCenter.isDebug) {
                    XhsThreadLog.d("TaskMonitor.reportTaskInfo(), 2, taskExeTimeInfo = ${GsonUtils.toJsonPretty(taskExeTimeInfo)}, stack = $taskCreateStackStr")
                }
            }
        }
    }

    /**
     * 保存任务的执行信息
     */
    fun saveTaskInfo() {
        XhsThreadLog.d("TaskMonitor.saveTaskInfo(), 1, currentStage = $currentStage")
        when (currentStage) {
            STAGE_MONITOR_TASK -> {
                // 已经进入了任务监控阶段
                val appUseTimeLongEnough = XYThreadHelper.getAppUseTimeInSeconds() >= if (XYUtilsCenter.isDebug) 0 else LightExecutor.threadPoolConfig.taskMonitorConfig.minAppUseTimeInSecForTaskMonitor
                if (XYUtilsCenter.isDebug) {
                    XhsThreadLog.d("TaskMonitor.saveTaskInfo(), 2, STAGE_MONITOR_TASK, appUseTimeLongEnough = $appUseTimeLongEnough, needMonitorTask = $needMonitorTask")
                } else {
                    XhsThreadLog.d("TaskMonitor.saveTaskInfo(), 2, STAGE_MONITOR_TASK")
                }
                if (!appUseTimeLongEnough || !needMonitorTask) {
                    return
                }
                if (monitorTaskExeTimeMap.isNullOrEmpty()) {
                    // map为空，不需要存储
                    return
                }
                // 做一遍数据筛选，留下有价值的map记录
                val needRemoveSet: LinkedHashSet<String> = LinkedHashSet()
                val needReserveSet: LinkedHashSet<String> = LinkedHashSet()
                monitorTaskExeTimeMap.forEach { (threadPoolName, singleThreadPoolTaskExeTimeMap) ->
                    if (singleThreadPoolTaskExeTimeMap.size == 0) {
                        needRemoveSet.add(threadPoolName)
                    } else {
                        needReserveSet.add(threadPoolName)
                    }
                }
                if (needReserveSet.size == 0) {
                    return
                }
                needRemoveSet.forEach {
                    monitorTaskExeTimeMap.remove(it)
                }
                // 保存各个线程池的线程池信息
                val tempThreadPoolApmInfoMap = HashMap<String, ThreadPoolCoreApmInfo>()
                needReserveSet.forEach { threadPoolName ->
                    ThreadPoolInfoManager.getThreadPoolCoreInfoWithNoCache(threadPoolName)?.let {
                        tempThreadPoolApmInfoMap[threadPoolName] = it
                    }
                }
                FileIOUtils.writeFileFromString(threadPoolApmInfoFile, GsonUtils.toJson(tempThreadPoolApmInfoMap))
                val allTaskExeTimeMapForMonitorTask = getAllTaskExeTimeMapForMonitorTask()
                val taskTimeMapJsonStr = if (allTaskExeTimeMapForMonitorTask == null) "null" else GsonUtils.toJson(allTaskExeTimeMapForMonitorTask)
                // Writing allTaskInfoFile makes the next launch choose STAGE_FILTER_TOP_TASK and
                // makes checkNeedMonitorTask stop monitoring.
                FileIOUtils.writeFileFromString(allTaskInfoFile, taskTimeMapJsonStr)
                // The only timestamp isIntervalLongEnough reads: launches within a day of it in
                // release, or 50 s in debug, keep recording creation stacks, and later launches
                // report.
                ThreadLibSp.putLong(KEY_LAST_SAVE_TASK_EXE_INFO_TIMESTAMP, System.currentTimeMillis())
                if (XYUtilsCenter.isDebug) {
                    printAllTaskExeTimeInfo()
                }
            }
            // Persists the task-name list and this process's creation stacks, so the next launch
            // can merge them through tryMergeTaskCreateStackMap.
            STAGE_RECORD_TASK_CREATE_STACK -> {
                XhsThreadLog.d("TaskMonitor.saveTaskInfo(), 4, STAGE_RECORD_TASK_CREATE_STACK")
                if (!needRecordCreateStackTaskMap.isNullOrEmpty()) {
                    val needRecordCreateStackTaskMapJsonStr = if (needRecordCreateStackTaskMap == null) "null" else GsonUtils.toJson(needRecordCreateStackTaskMap)
                    if (XYUtilsCenter.isDebug) {
                        XhsThreadLog.d("TaskMonitor.saveTaskInfo(), 4.1, needRecordCreateStackTaskMap = $needRecordCreateStackTaskMapJsonStr")
                    }
                    FileIOUtils.writeFileFromString(needRecordCreateStackTaskMapFile, needRecordCreateStackTaskMapJsonStr)
                }
                if (!currentProcessTaskCreateStackMap.isNullOrEmpty()) {
                    val currentProcessTaskCreateStackMapJsonStr = if (currentProcessTaskCreateStackMap == null) "null" else GsonUtils.toJson(currentProcessTaskCreateStackMap)
                    if (XYUtilsCenter.isDebug) {
                        XhsThreadLog.d("TaskMonitor.saveTaskInfo(), 4.2, currentProcessTaskCreateStackMap = $currentProcessTaskCreateStackMapJsonStr")
                    }
                    FileIOUtils.writeFileFromString(currentProcessTaskCreateStackMapFile, GsonUtils.toJson(currentProcessTaskCreateStackMap))
                }
            }
            // These stages have nothing to save; STAGE_ERROR matches no branch and is ignored too.
            STAGE_FILTER_TOP_TASK, STAGE_REPORT_TASK_INFO, STAGE_DO_NOTHING -> {
                XhsThreadLog.d("TaskMonitor.saveTaskInfo(), 3, STAGE_FILTER_TOP_TASK, STAGE_REPORT_TASK_INFO, STAGE_DO_NOTHING")
            }
        }
    }

    /**
     * 合并上次和当前进程创建的任务的堆栈map
     */
    fun tryMergeTaskCreateStackMap() {
        // When no accumulated file exists yet, the current-process file becomes it by rename.
        if (!previousTaskCreateStackMapFile.exists()) {
            if (currentProcessTaskCreateStackMapFile.exists()) {
                currentProcessTaskCreateStackMapFile.renameTo(previousTaskCreateStackMapFile)
                if (XYUtilsCenter.isDebug) {
                    XhsThreadLog.d("TaskMonitor.tryMergeTaskCreateStackMap(), 1, currentProcessTaskCreateStackMapFile.renameTo(previousTaskCreateStackMapFile)")
                }
            } else {
                if (XYUtilsCenter.isDebug) {
                    XhsThreadLog.d("TaskMonitor.tryMergeTaskCreateStackMap(), 2, previousTaskCreateStackMapFile和currentProcessTaskCreateStackMapFile都不存在")
                }
            }
            return
        }
        // With an accumulated file but no new one there is nothing to merge.
        if (!currentProcessTaskCreateStackMapFile.exists()) {
            return
        }
        // 两个文件都存在的情况
        val previousTaskCreateStackMapStr = FileIOUtils.readFile2String(previousTaskCreateStackMapFile)
        val currentTaskCreateStackMapStr = FileIOUtils.readFile2String(currentProcessTaskCreateStackMapFile)
        if (XYUtilsCenter.isDebug) {
            XhsThreadLog.d("TaskMonitor.tryMergeTaskCreateStackMap(), 3, previousTaskCreateStackMapStr = $previousTaskCreateStackMapStr")
            XhsThreadLog.d("TaskMonitor.tryMergeTaskCreateStackMap(), 4, currentTaskCreateStackMapStr = $currentTaskCreateStackMapStr")
        }
        val previousNullOrEmpty = previousTaskCreateStackMapStr.isNullOrEmpty()
        val currentNullOrEmpty = currentTaskCreateStackMapStr.isNullOrEmpty()
        // If either file is empty the method returns and both files stay as they are, including
        // the current-process file.
        if (previousNullOrEmpty || currentNullOrEmpty) {
            return
        }
        // Both files hold the pool to task name to stack shape that saveTaskInfo writes from
        // currentProcessTaskCreateStackMap.
        val previousMap: ConcurrentHashMap<String, ConcurrentHashMap<String, String>> = GsonUtils.fromJson(previousTaskCreateStackMapStr)
        val currentMap: ConcurrentHashMap<String, ConcurrentHashMap<String, String>> = GsonUtils.fromJson(currentTaskCreateStackMapStr)
        // Merge example: previous {A: {t1: s1}} and current {A: {t1: s9, t2: s2}, B: {t3: s3}}
        // give {A: {t1: s1, t2: s2}, B: {t3: s3}}, because an existing stack is never replaced.
        currentMap.forEach { (threadPoolName, singleThreadPoolCurrentMap) ->
            var singleThreadPoolPreviousMap = previousMap[threadPoolName]
            if (singleThreadPoolPreviousMap == null) {
                singleThreadPoolPreviousMap = ConcurrentHashMap()
                val existingMap = previousMap.putIfAbsent(threadPoolName, singleThreadPoolPreviousMap)
                if (existingMap != null) {
                    singleThreadPoolPreviousMap = existingMap
                }
            }
            // 同一个任务只保留先记录的创建堆栈
            singleThreadPoolCurrentMap.forEach { (taskName, taskCreateStack) ->
                if (!singleThreadPoolPreviousMap.containsKey(taskName)) {
                    singleThreadPoolPreviousMap[taskName] = taskCreateStack
                }
            }
        }
        val previousMapJsonStr = GsonUtils.toJson(previousMap)
        FileIOUtils.writeFileFromString(previousTaskCreateStackMapFile, previousMapJsonStr)
        // The current-process file is removed only after the merged map has been written back.
        currentProcessTaskCreateStackMapFile.delete()
        if (XYUtilsCenter.isDebug) {
            XhsThreadLog.d("TaskMonitor.tryMergeTaskCreateStackMap(), 5, previousMapJsonStr = $previousMapJsonStr")
        }
    }

    /**
     * Runs after the property initializers above, filling the three threshold maps before any
     * getMin* lookup; applySingleThreadPoolConfig later overwrites entries per pool, including
     * DEFAULT if a pool by that name is configured.
     */
    init {
        // 这些数据配置都是兜底使用，可由线程池配置覆盖
        minMaxTaskRunTimeMap = mutableMapOf(
            Pair(DEFAULT, 5000),
            Pair(ThreadPoolConfigManager.LONG_IO_THREADPOOL_NAME, 10000)
        )
        minAvgTaskRunTimeMap = mutableMapOf(
            Pair(DEFAULT, 100),
            Pair(ThreadPoolConfigManager.LONG_IO_THREADPOOL_NAME, 1000)
        )
        minTaskNumMap = mutableMapOf(
            Pair(DEFAULT, 5),
            Pair(ThreadPoolConfigManager.LONG_IO_THREADPOOL_NAME, 5)
        )
    }
}

/**
 * Passed as the second constructor argument of every StatMaxSizeList created here, for both
 * monitor and debug statistics.
 */
private const val DEFAULT_MAX_TASK_EXE_SIZE = 200
/**
 * ThreadLibSp key that saveTaskInfo writes after each all-task save and isIntervalLongEnough
 * reads.
 */
private const val KEY_LAST_SAVE_TASK_EXE_INFO_TIMESTAMP = "key_last_save_task_exe_info_timestamp"
