/*
 * Tracks tasks of the short-IO thread pool from enqueue through execution to finish in mTaskMap,
 * keyed by pool name and task id, so running and waiting tasks can be listed and dumped with their
 * creation and run stacks. Separately, addTaskExeTime accumulates per-task execution times for
 * target pools in monitorTaskExeTimeMap. When the app goes to the background, saveTaskInfo writes
 * a JSON summary of those times to a file. After the first screen of a later launch,
 * loadSavedThreadPoolApmInfo reads and deletes that file, keeps up to 50 tasks per pool that ran
 * at least 5 times, and hands them to the reporting callback. The enqueue, start and finish hooks
 * must arrive in that order for a task id, and the accumulator and the file writes and deletes
 * share the object's monitor.
 */
package com.lorvodex.thread_lib.apm.report_task

import android.os.SystemClock

import com.google.gson.reflect.TypeToken

import com.lorvodex.test.FilePathManager
import com.lorvodex.thread_lib.apm.task_info.TaskExeTimeInfo
import com.lorvodex.thread_lib.config.ThreadPoolConfigManager
import com.lorvodex.thread_lib.data_structure.StatMaxSizeList
import com.lorvodex.thread_lib.model.XYTaskPriority
import com.lorvodex.thread_lib.task.TaskType
import com.lorvodex.thread_lib.utils.GsonUtils
import com.lorvodex.thread_lib.utils.XYThreadHelper
import com.lorvodex.thread_lib.utils.XYThreadUtils
import com.lorvodex.thread_lib.utils.XhsThreadLog
import com.lorvodex.utils.adapter.XYUtilsCenter
import com.lorvodex.utils.async.LightExecutor
import com.lorvodex.utils.core.FileIOUtils

import java.io.File
import java.util.ArrayList
import java.util.Collections
import java.util.HashMap
import java.util.HashSet
import java.util.LinkedHashMap
import java.util.concurrent.ConcurrentHashMap

import kotlin.math.min

/**
 * 记录每个任务的创建栈、调度栈
 */
object TaskReporter2 {

    /**
     * Outer key is the thread pool name and inner key the task id. An entry lives from
     * whenTaskEnqueue until whenTaskFinish, and only the short-IO pool name is ever inserted.
     */
    val mTaskMap: ConcurrentHashMap<String, ConcurrentHashMap<Int, TaskReportInfo>> = ConcurrentHashMap()

    /**
     * A one-element set that isTargetThreadPool consults, so addTaskExeTime only records times for
     * the short-IO pool.
     */
    val targetThreadPoolNameSet: Set<String> = Collections.singleton(ThreadPoolConfigManager.SHORT_IO_THREADPOOL_NAME)

    /**
     * Resolved lazily, so FilePathManager is first asked for the path on first access.
     */
    val currentTaskInfoFilePath: String by lazy {
        FilePathManager.getThreadLibFilePath("current_task_info.txt")
    }
    /**
     * The same File object is shared by the save path and the load-and-delete path.
     */
    val currentTaskInfoFile: File by lazy {
        File(currentTaskInfoFilePath)
    }

    // 记录 monitor 任务的执行耗时信息
    var monitorTaskExeTimeMap = ConcurrentHashMap<String/*threadPoolName*/, HashMap<String/*taskName*/, StatMaxSizeList<Int/*taskExeTime*/>>>()

    var lastReportTimeMs: Long = 0

    // 最小上报间隔（秒）
    const val MIN_REPORT_INTERVAL_SECOND = 600

    /**
     * Registers the two halves of the save-then-report cycle, which complete on different
     * launches: save on going to the background, load and report after a later first screen.
     */
    fun init() {
        // 首屏后延迟3秒上传上次保存的任务数据
        LightExecutor.executeDelayedAfterFirstScreen(
            "reportSavedThreadPoolApmInfo",
            TaskType.SHORT_IO,
            3000L
        ) {
            // Runs 3000 ms after the first screen on a SHORT_IO task, so reading and parsing the
            // file stays off the startup path.
            loadSavedThreadPoolApmInfo()
        }

        // app进入后台时保存任务耗时信息
        LightExecutor.executeWhenAppBgForever("saveTaskExeTimeInfo", TaskType.IMMEDIATE) {
            // Registered forever, so every move to the background triggers another save.
            saveTaskInfo()
        }
    }

    /**
     * Records a queued task. Calls for other pools, or while reporting is disabled, leave no
     * entry, and the later start and finish hooks then find nothing to update.
     */
    fun whenTaskEnqueue(threadPoolName: String, taskName: String, taskId: Int, taskPriority: XYTaskPriority) {
        if (threadPoolName != ThreadPoolConfigManager.SHORT_IO_THREADPOOL_NAME) {
            return
        }
        if (!LightExecutor.isEnableReport()) return
        // An empty name is stored as "NOT_SET" so dumps never show a blank task_name.
        val safeTaskName = taskName.ifEmpty {
            "NOT_SET"
        }
        // getAllWaitTaskInfo counts entries whose startExeTimeMs is negative as waiting, and
        // getAllExeTaskInfo counts positive ones as executing. An entry stays in the waiting group
        // until whenTaskStartExecute sets startExeTimeMs.
        val taskReportInfo = TaskReportInfo(
            threadPoolName,
            safeTaskName,
            taskId,
            taskPriority,
            SystemClock.uptimeMillis(),
            -1L
        )
        if (LightExecutor.needRecordTaskCreateStack()) {
            // A Throwable that is created but never thrown captures the stack of the thread that
            // enqueued the task. dumpAllTaskInfo prints it later.
            taskReportInfo.taskCreateStack = Throwable()
        }
        // The ConcurrentMap overload of getOrPut uses putIfAbsent, so concurrent first enqueues
        // end up sharing one inner map.
        val taskInfoMap = mTaskMap.getOrPut(threadPoolName) { ConcurrentHashMap() }
        // A repeated task id replaces the earlier entry, so only the latest enqueue of that id is
        // tracked.
        taskInfoMap[taskId] = taskReportInfo
    }

    fun whenTaskStartExecute(threadPoolName: String, taskId: Int) {
        if (threadPoolName != ThreadPoolConfigManager.SHORT_IO_THREADPOOL_NAME) {
            return
        }
        if (!LightExecutor.isEnableReport()) return
        // taskInfo stays null when the pool has no map or no entry for this id, and the let block
        // then does nothing.
        var taskInfo: TaskReportInfo? = null

        val taskInfoMap = mTaskMap[threadPoolName]
        if (!taskInfoMap.isNullOrEmpty()) {
            taskInfo = taskInfoMap[taskId]
        }
        taskInfo?.let {
            it.whenTaskExecute()
            // uptimeMillis is always positive, so setting it moves the entry from the waiting list
            // to the executing list.
            it.startExeTimeMs = SystemClock.uptimeMillis()
            it.exeThreadName = Thread.currentThread().name
            it.exeThreadId = Thread.currentThread().id
            if (LightExecutor.needRecordTaskCreateStack()) {
                // Captured on the worker thread at start, so it shows the executor frames that ran
                // the task. It complements the creation stack taken at enqueue.
                it.taskRunStack = Throwable()
            }
        }
    }

    fun whenTaskFinish(threadPoolName: String, taskId: Int) {
        if (threadPoolName != ThreadPoolConfigManager.SHORT_IO_THREADPOOL_NAME) {
            return
        }
        if (!LightExecutor.isEnableReport()) return
        val taskInfoMap = mTaskMap[threadPoolName] ?: return
        // Removing the entry ends tracking. An id that is unknown or already removed is a no-op.
        taskInfoMap.remove(taskId)
    }

    /**
     * A task qualifies for reporting once it has run at least 5 times. For example, totalTaskNum 4
     * gives false and 5 gives true.
     */
    fun isTargetTaskExeTimeInfo(taskExeTimeInfo: TaskExeTimeInfo): Boolean {
        if (taskExeTimeInfo.totalTaskNum >= 5) {
            if (XYUtilsCenter.isDebug) {
                XhsThreadLog.d("isTargetTaskExeTimeInfo, 1, totalTaskNum = ${taskExeTimeInfo.totalTaskNum}, taskName = ${taskExeTimeInfo.taskName} 是目标任务")
            }
            return true
        } else {
            if (XYUtilsCenter.isDebug) {
                XhsThreadLog.d("isTargetTaskExeTimeInfo, 2, totalTaskNum = ${taskExeTimeInfo.totalTaskNum}, taskName = ${taskExeTimeInfo.taskName} 不是目标任务")
            }
            return false
        }
    }

    /**
     * Synchronized on the object, the same lock as getAllTaskExeTimeMapForMonitorTask, so the
     * inner non-concurrent HashMaps and lists are only mutated or read under it.
     */
    @Synchronized
    fun addTaskExeTime(threadPoolName: String, taskName: String, exeTimeMillis: Int) {
        if (!LightExecutor.isEnableReport()) return
        if (!isTargetThreadPool(threadPoolName)) {
            return
        }
        val taskExeTimeMap = monitorTaskExeTimeMap.getOrPut(threadPoolName) { HashMap() }
        if (XYUtilsCenter.isDebug) {
            XhsThreadLog.i("addTaskExeTime, monitorTaskExeTimeMap.size = ${monitorTaskExeTimeMap.size}, taskExeTimeMap.size = ${taskExeTimeMap.size}, threadPoolName = $threadPoolName, taskName = $taskName, exeTimeMillis = $exeTimeMillis")
        }
        // One list is created per task name on first sight and reused, so every execution of that
        // name feeds the same statistics.
        var taskExeTimeList = taskExeTimeMap[taskName]
        if (taskExeTimeList == null) {
            taskExeTimeList = StatMaxSizeList<Int>(Int.MAX_VALUE, 300)
            taskExeTimeMap[taskName] = taskExeTimeList
        }
        taskExeTimeList.add(exeTimeMillis)
    }

    /**
     * Logs counts and per-task lines for executing and waiting tasks, then their stacks. Stacks
     * exist only for tasks enqueued while needRecordTaskCreateStack was true.
     */
    fun dumpAllTaskInfo(reason: String) {
        if (!LightExecutor.isEnableReport()) {
            return
        }
        XhsThreadLog.i("----------------------------->>>>  dumpAllTaskInfo(), 开始打印所有任务信息, reason = $reason  <<<<-----------------------------")

        // 正在执行的任务总数
        XhsThreadLog.i(getAllExeTaskInfoStr())
        XhsThreadLog.i("-----------------------------")

        // 排队等待的任务总数
        XhsThreadLog.i(getAllWaitTaskInfoStr())
        XhsThreadLog.i("-----------------------------")


        // 打印正在执行的任务的创建栈和运行栈
        val allExeTaskInfoList: ArrayList<TaskReportInfo> = getAllExeTaskInfo(ThreadPoolConfigManager.SHORT_IO_THREADPOOL_NAME)
        XhsThreadLog.i("allExeTaskInfoList.size = ${allExeTaskInfoList.size}")
        XhsThreadLog.i("正在执行的任务的创建堆栈如下：")
        // Executing tasks print both stacks, creation and run. Each null stack is skipped on its
        // own.
        for (taskInfo in allExeTaskInfoList) {
            val taskCreateStack = taskInfo.taskCreateStack
            val taskRunStack = taskInfo.taskRunStack
            if (taskCreateStack != null) {
                XhsThreadLog.i("task_name：${taskInfo.taskName}, taskId = ${taskInfo.taskId}, 创建堆栈：\n${XYThreadUtils.throwable2StrForKotlin(taskCreateStack)}")
            }
            if (taskRunStack != null) {
                XhsThreadLog.i("task_name：${taskInfo.taskName}, taskId = ${taskInfo.taskId}, 运行堆栈：\n${XYThreadUtils.throwable2StrForKotlin(taskRunStack)}")
            }
        }

        // 打印所有正在排队的任务的创建栈
        val allWaitTaskInfoList: ArrayList<TaskReportInfo> = getAllWaitTaskInfo(ThreadPoolConfigManager.SHORT_IO_THREADPOOL_NAME)
        XhsThreadLog.i("allWaitTaskInfoList.size = ${allWaitTaskInfoList.size}")
        XhsThreadLog.i("正在排队的任务的运行堆栈如下：")
        // Waiting tasks have no run stack yet, so only the creation stack is printed.
        for (taskInfo in allWaitTaskInfoList) {
            val taskCreateStack = taskInfo.taskCreateStack
            if (taskCreateStack != null) {
                XhsThreadLog.i("task_name：${taskInfo.taskName}, taskId = ${taskInfo.taskId}, 创建堆栈：\n${XYThreadUtils.throwable2StrForKotlin(taskCreateStack)}")
            }
        }
        XhsThreadLog.i("----------------------------->>>>  dumpAllTaskInfo(), 结束打印所有任务信息  <<<<-----------------------------")
    }

    /**
     * Builds a fresh list from the live map. ConcurrentHashMap iteration is weakly consistent, so
     * tasks starting or finishing during the scan may or may not appear, and nothing is thrown.
     */
    fun getAllExeTaskInfo(threadPoolName: String): ArrayList<TaskReportInfo> {
        val exeTaskInfoList: ArrayList<TaskReportInfo> = arrayListOf()
        val taskInfoMap = mTaskMap[threadPoolName]
        if (!taskInfoMap.isNullOrEmpty()) {
            val iterator = taskInfoMap.entries.iterator()
            while (iterator.hasNext()) {
                val entry = iterator.next()
                val taskInfo = entry.value
                // Selects tasks whose start time has been set.
                if (taskInfo.startExeTimeMs > 0) {
                    exeTaskInfoList.add(taskInfo)
                }
            }
        }
        // Ascending start time puts the longest-running task first.
        if (exeTaskInfoList.size > 1) {
            exeTaskInfoList.sortWith { o1, o2 ->
                o1.startExeTimeMs.compareTo(o2.startExeTimeMs)
            }
        }
        return exeTaskInfoList
    }

    fun getAllWaitTaskInfo(threadPoolName: String): ArrayList<TaskReportInfo> {
        val waitTaskInfoList: ArrayList<TaskReportInfo> = arrayListOf()
        val taskInfoMap = mTaskMap[threadPoolName]
        if (!taskInfoMap.isNullOrEmpty()) {
            val iterator = taskInfoMap.entries.iterator()
            while (iterator.hasNext()) {
                val entry = iterator.next()
                val taskInfo = entry.value
                // Selects tasks still carrying a negative start time, meaning no start has been
                // recorded.
                if (taskInfo.startExeTimeMs < 0) {
                    waitTaskInfoList.add(taskInfo)
                }
            }
        }
        // Ascending enqueue time puts the task that has waited longest first.
        if (waitTaskInfoList.size > 1) {
            waitTaskInfoList.sortWith { o1, o2 ->
                o1.enqueueTimeMs.compareTo(o2.enqueueTimeMs)
            }
        }
        return waitTaskInfoList
    }

    /**
     * Both string builders always report on the short-IO pool, whatever pools the map holds.
     */
    fun getAllExeTaskInfoStr(): String {
        val allExeTaskInfo = getAllExeTaskInfo(ThreadPoolConfigManager.SHORT_IO_THREADPOOL_NAME)
        val infoBuilder = StringBuilder()
        infoBuilder.append("shortIO线程池执行的任务信息：totalNum = ${allExeTaskInfo.size}\n")
        for (taskInfo in allExeTaskInfo) {
            infoBuilder.append("task_name：${taskInfo.taskName}, taskId = ${taskInfo.taskId}, wait_time：${taskInfo.waitTimeMs}ms, exe_time：${taskInfo.exeTimeMs}ms, exeThreadName = ${taskInfo.exeThreadName}, exeThreadId = ${taskInfo.exeThreadId}\n")
        }
        return infoBuilder.toString()
    }

    fun getAllWaitTaskInfoStr(): String {
        val allWaitTaskInfo = getAllWaitTaskInfo(ThreadPoolConfigManager.SHORT_IO_THREADPOOL_NAME)
        val infoBuilder = StringBuilder()
        infoBuilder.append("shortIO线程池等待的任务信息：totalNum = ${allWaitTaskInfo.size}\n")
        for (taskInfo in allWaitTaskInfo) {
            infoBuilder.append("task_name：${taskInfo.taskName}, taskId = ${taskInfo.taskId}, wait_time：${taskInfo.waitTimeMs}ms\n")
        }
        return infoBuilder.toString()
    }


    /**
     * Takes the same lock as addTaskExeTime, so each list's sum, max and count come from one
     * consistent moment. The result holds new TaskExeTimeInfo objects, detached from the live
     * lists.
     */
    @Synchronized
    fun getAllTaskExeTimeMapForMonitorTask(): LinkedHashMap<String, ArrayList<TaskExeTimeInfo>> {
        val allTaskInfoMap = LinkedHashMap<String, ArrayList<TaskExeTimeInfo>>()
        for ((threadPoolName, taskExeTimeMap) in monitorTaskExeTimeMap) {
            val taskExeTimeInfoList = ArrayList<TaskExeTimeInfo>()
            allTaskInfoMap[threadPoolName] = taskExeTimeInfoList
            for ((taskName: String, taskExeTimeList: StatMaxSizeList<Int>?) in taskExeTimeMap) {
                val taskExeTimeInfo = TaskExeTimeInfo(taskName, threadPoolName, 2)
                // Values in these HashMaps are never null, because addTaskExeTime always stores a
                // list, so this block runs for every entry.
                taskExeTimeList?.run {
                    taskExeTimeInfo.totalExeTimeMillis = sum.toLong()
                    taskExeTimeInfo.avgExeTimeMillis = this.averageValue()
                    taskExeTimeInfo.maxExeTimeMillis = maxValue
                    taskExeTimeInfo.totalTaskNum = totalCount
                    taskExeTimeInfo.longTaskRatio = greaterThanThresholdRatio.toFloat()
                }
                taskExeTimeInfoList.add(taskExeTimeInfo)
            }
        }
        return allTaskInfoMap
    }

    /**
     * 获取每个线程池的top50的任务, 按照 totalTaskNum 排序
     */
    fun getTopTaskExeTimeMapForMonitorTask(allTaskInfoMap: LinkedHashMap<String, ArrayList<TaskExeTimeInfo>>): ConcurrentHashMap<String, HashSet<TaskExeTimeInfo>> {
        // A pool with no entries, or with no task at 5 or more runs, gets no key in the result.
        val topTaskExeTimeMap = ConcurrentHashMap<String, HashSet<TaskExeTimeInfo>>()
        for ((threadPoolName, taskExeTimeInfoList) in allTaskInfoMap) {
            if (taskExeTimeInfoList.size == 0) {
                continue
            }
            val targetList: ArrayList<TaskExeTimeInfo> = arrayListOf()
            for (taskExeTimeInfo in taskExeTimeInfoList) {
                if (isTargetTaskExeTimeInfo(taskExeTimeInfo)) {
                    targetList.add(taskExeTimeInfo)
                }
            }
            if (XYUtilsCenter.isDebug) {
                XhsThreadLog.i("getTopTaskExeTimeMapForMonitorTask, threadPoolName = $threadPoolName, targetList.size = ${targetList.size}")
            }
            if (targetList.size == 0) {
                continue
            }

            // 按照任务数量降序排序
            val sortedTargetList = targetList.sortedByDescending {
                // Sorts by descending run count. For example, if 60 of a pool's tasks pass
                // isTargetTaskExeTimeInfo, the 50 with the most runs are kept and 10 are dropped.
                it.totalTaskNum
            }

            // 只取 top 50 任务
            val topTaskList = sortedTargetList.subList(0, min(50, sortedTargetList.size))

            // A HashSet keeps which tasks were selected, but not the order from the sort.
            val topTaskSet = HashSet<TaskExeTimeInfo>()
            for (taskExeTimeInfo in topTaskList) {
                // Marks each kept entry as selected by run count before it is serialized and
                // reported.
                taskExeTimeInfo.sortByTotalNum = true
            }
            topTaskSet.addAll(topTaskList)
            topTaskExeTimeMap[threadPoolName] = topTaskSet
        }
        return topTaskExeTimeMap
    }

    /**
     * Only the main process reads and reports, so secondary processes never consume the file.
     */
    fun loadSavedThreadPoolApmInfo() {
        if (!LightExecutor.isMainProcess) {
            return
        }
        if (XYUtilsCenter.isDebug) {
            XhsThreadLog.i("TaskReporter.loadSavedThreadPoolApmInfo(), 1")
        }
        if (!currentTaskInfoFile.exists()) {
            return
        }


        // 读取上次记录的任务数量信息
        val taskTimeInfoStr = FileIOUtils.readFile2String(currentTaskInfoFile)

        // 读取完删除让下次再创建新的统计信息
        synchronized(this) {
            // The file is deleted right after reading, so its contents are reported at most once,
            // even if parsing below fails. The lock is shared with the write in saveTaskInfo.
            currentTaskInfoFile.delete()
        }

        if (XYUtilsCenter.isDebug) {
            XhsThreadLog.i("TaskReporter.loadSavedThreadPoolApmInfo(), 2, taskTimeInfoStr = ${taskTimeInfoStr}")
        }
        if (taskTimeInfoStr.isNullOrEmpty()) {
            return
        }

        try {
            // The TypeToken gives Gson the full generic type, so lists come back as
            // TaskExeTimeInfo objects rather than untyped maps.
            val allTaskInfoMap: LinkedHashMap<String, ArrayList<TaskExeTimeInfo>> = GsonUtils.gson.fromJson(taskTimeInfoStr, object : TypeToken<LinkedHashMap<String, ArrayList<TaskExeTimeInfo>>>() {}.type)
            if (XYUtilsCenter.isDebug) {
                XhsThreadLog.i("TaskReporter.loadSavedThreadPoolApmInfo(), 3, allTaskInfoMap.size = ${allTaskInfoMap.size}")
            }
            if (allTaskInfoMap.size > 0) {
                // 获取每个线程池的top任务,然后上传
                val topTaskExeTimeMap: ConcurrentHashMap<String, HashSet<TaskExeTimeInfo>> = getTopTaskExeTimeMapForMonitorTask(allTaskInfoMap)
                val topTaskExeTimeMapJonStr: String = if (topTaskExeTimeMap == null) "null" else GsonUtils.gson.toJson(topTaskExeTimeMap, object : TypeToken<ConcurrentHashMap<String, HashSet<TaskExeTimeInfo>>>() {}.type)
                if (XYUtilsCenter.isDebug) {
                    XhsThreadLog.i("TaskReporter.loadSavedThreadPoolApmInfo(), 4, topTaskExeTimeMapJonStr = $topTaskExeTimeMapJonStr")
                }

                if (topTaskExeTimeMap.size > 0) {
                    // Reporting happens only when at least one pool had a qualifying task.
                    reportTaskApm(topTaskExeTimeMap)
                }
            }
            allTaskInfoMap.clear()
        } catch (e: Throwable) {
            e.printStackTrace()
            XhsThreadLog.e(e)
        }
    }

    /**
     * Each selected task is sent separately through threadLibCallback.reportTopTask, with null as
     * the second argument.
     */
    fun reportTaskApm(allTaskMap: ConcurrentHashMap<String/*threadPoolName*/, HashSet<TaskExeTimeInfo>>) {
        for (taskExeTimeInfoSet in allTaskMap.values) {
            for (taskExeTimeInfo in taskExeTimeInfoSet) {
                LightExecutor.threadLibCallback.reportTopTask(taskExeTimeInfo, null)
                if (XYUtilsCenter.isDebug) {
                    val taskExeTimeInfoJsonStr = GsonUtils.gsonPretty.toJson(taskExeTimeInfo, object : TypeToken<TaskExeTimeInfo>() {}.type)
                    XhsThreadLog.i("TaskReporter.reportTaskApm(), taskExeTimeInfo = $taskExeTimeInfoJsonStr")
                }
            }
        }
    }

    /**
     * A null name is not in the set, so it returns false.
     */
    fun isTargetThreadPool(threadPoolName: String?): Boolean {
        return targetThreadPoolNameSet.contains(threadPoolName)
    }

    fun saveTaskInfo() {
        // Release builds save only after at least 200 seconds of app use, and debug builds save at
        // any time. For example, a 150-second release session saves nothing.
        val appUseTimeLongEnough =
            XYThreadHelper.getAppUseTimeInSeconds() >= (if (XYUtilsCenter.isDebug) 0 else 200)
        if (XYUtilsCenter.isDebug) {
            XhsThreadLog.i("TaskReporter.saveTaskInfo(), 1, monitorTaskExeTimeMap.size = ${monitorTaskExeTimeMap.size}, appUseTimeLongEnough = ${appUseTimeLongEnough}, XYThreadHelper.getAppUseTimeInSeconds() = ${XYThreadHelper.getAppUseTimeInSeconds()}")
        }
        if (!appUseTimeLongEnough) {
            return
        }
        // Nothing is written when no execution time has been recorded.
        if (monitorTaskExeTimeMap.size == 0) {
            return
        }

        if (XYUtilsCenter.isDebug) {
            XhsThreadLog.i("TaskReporter.saveTaskInfo(), 2")
        }

        // 保存文件
        val allTaskInfoMap = getAllTaskExeTimeMapForMonitorTask()
        // monitorTaskExeTimeMap is not cleared here, so each save carries totals accumulated since
        // the process started.
        val allTaskExeTimeJsonStr = if (allTaskInfoMap == null) "null" else GsonUtils.gson.toJson(allTaskInfoMap, object : TypeToken<LinkedHashMap<String, ArrayList<TaskExeTimeInfo>>>() {}.type)
        synchronized(this) {
            // Written under the object lock, so it cannot interleave with the delete in
            // loadSavedThreadPoolApmInfo.
            FileIOUtils.writeFileFromString(
                currentTaskInfoFile,
                allTaskExeTimeJsonStr
            )
        }
    }

}
