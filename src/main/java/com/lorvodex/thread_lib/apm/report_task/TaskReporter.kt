/*
 * Records the life of each thread-pool task for diagnostic dumps, and gathers per-task run times
 * so they can be reported in the next session. Enqueue, start, reject, finish and cancel hooks
 * keep mTaskMap filled with one TaskReportInfo per task id that is queued or running.
 * dumpAllTaskInfo snapshots that map and the pool's own executing and queued tasks, writes them to
 * a text file, zips it and passes the zip name to a caller callback. addTaskExeTime builds
 * per-pool, per-task timing stats; saveTaskInfo (app going to background) writes them as JSON, and
 * loadSavedThreadPoolApmInfo (after the first screen) reads that file, deletes it and reports the
 * most-run tasks. The object's own monitor guards map changes, the timing stats and the file
 * writes.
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
import com.lorvodex.thread_lib.task.XYFutureTask
import com.lorvodex.thread_lib.task.XYTaskState
import com.lorvodex.thread_lib.thread_pool.LightThreadPoolExecutor
import com.lorvodex.thread_lib.utils.GsonUtils
import com.lorvodex.thread_lib.utils.XYThreadHelper
import com.lorvodex.thread_lib.utils.XYThreadUtils
import com.lorvodex.thread_lib.utils.XhsThreadLog
import com.lorvodex.utils.adapter.XYUtilsCenter
import com.lorvodex.utils.async.LightExecutor
import com.lorvodex.utils.core.FileIOUtils
import com.lorvodex.utils.core.FileUtils
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.HashMap
import java.util.HashSet
import java.util.LinkedHashMap
import java.util.Locale
import java.util.concurrent.ConcurrentHashMap
import kotlin.math.min

object TaskReporter {

    /**
     * Task id to live record. An entry is added on enqueue and removed on reject, finish or
     * cancel, so only queued or running tasks stay here. An id enqueued twice keeps only the newer
     * record. Puts and removes run under the object lock, but whenTaskStartExecute reads and
     * changes records without it.
     */
    val mTaskMap = ConcurrentHashMap<Int, TaskReportInfo>()
    const val DUMP_FILE_PREFIX = "dump_pool_task_info"

    /**
     * monitorTaskExeTimeMap = <threadPoolName, <TaskName, 执行耗时信息>>
     */
    var monitorTaskExeTimeMap =
        ConcurrentHashMap<String, HashMap<String, StatMaxSizeList<Int>>>()

    var lastReportTimeMap = ConcurrentHashMap<String, Long>()

    /**
     * addTaskExeTime records timings only for pools named in this set. Any other pool name is
     * dropped.
     */
    val targetThreadPoolNameSet = setOf(
        ThreadPoolConfigManager.SHORT_IO_THREADPOOL_NAME,
        ThreadPoolConfigManager.LONG_IO_THREADPOOL_NAME,
        ThreadPoolConfigManager.COMPUTE_THREADPOOL_NAME,
        ThreadPoolConfigManager.IMMEDIATE_THREADPOOL_NAME,
        ThreadPoolConfigManager.BG_THREADPOOL_NAME,
        ThreadPoolConfigManager.SERIAL_THREADPOOL_NAME
    )

    /**
     * 目标任务至少要执行多少次, 才能满足上报最长、平均耗时
     */
    private const val MIN_TASK_COUNT_FOR_REPORT = 5

    /**
     * 上报间隔
     */
    const val MIN_REPORT_INTERVAL_SECOND = 10 * 60

    /**
     * Lazy, so FilePathManager is first called when a save or load needs the path. saveTaskInfo
     * writes this file and loadSavedThreadPoolApmInfo reads and then deletes it.
     */
    val currentTaskInfoFilePath: String by lazy {
        FilePathManager.getThreadLibFilePath("current_task_info.txt")
    }

    val currentTaskInfoFile: File by lazy {
        File(currentTaskInfoFilePath)
    }

    /**
     * Wires up the two halves of the timing report. Data saved by an earlier run is loaded and
     * reported on a new thread 3000 after the first screen. saveTaskInfo is registered with
     * LightExecutor's app-background hook. Because load deletes the file, saved data is reported
     * at most once.
     */
    fun init() {
        LightExecutor.executeDelayedAfterFirstScreen(
            "reportSavedThreadPoolApmInfo",
            TaskType.NEW_THREAD,
            3000
        ) {
            loadSavedThreadPoolApmInfo()
        }

        LightExecutor.executeWhenAppBgForever("saveTaskExeTimeInfo", TaskType.NEW_THREAD) {
            saveTaskInfo()
        }
    }

    /**
     * Creates the queued-state record. startExeTimeMs is -1 until the task starts, and
     * getAllWaitTaskInfo relies on that to treat the task as waiting. The record's pool name is
     * always the short IO pool constant, whatever pool the task went to. fromReject marks a task
     * that comes back after a rejection.
     */
    fun whenTaskEnqueue(
        taskName: String,
        taskId: Int,
        taskPriority: XYTaskPriority,
        fromReject: Boolean = false
    ) {
        if (!LightExecutor.isEnableReport()) {
            return
        }
        // An empty name is stored as "NOT_SET", so dump lines never show a blank task name.
        val reportTaskName = if (taskName.isEmpty()) {
            "NOT_SET"
        } else {
            taskName
        }
        val taskReportInfo = TaskReportInfo(
            ThreadPoolConfigManager.SHORT_IO_THREADPOOL_NAME,
            reportTaskName,
            taskId,
            taskPriority,
            SystemClock.uptimeMillis(),
            -1,
            fromReject
        )
        taskReportInfo.taskState = XYTaskState.INQUEUE
        // Creating a Throwable captures the caller's stack at enqueue time. It is done only when
        // the switch is on because capturing a stack on every enqueue costs time.
        if (LightExecutor.needRecordTaskCreateStack()) {
            taskReportInfo.taskCreateStack = Throwable()
        }
        // This put takes the same lock that dumpAllTaskInfo uses when it copies the map, so the
        // copy never sees a half-applied enqueue or removal.
        synchronized(this) {
            mTaskMap[taskId] = taskReportInfo
        }
    }

    /**
     * Drops the record so a rejected task does not show as waiting in a dump. If the task is
     * enqueued again, whenTaskEnqueue can be called with fromReject = true.
     */
    fun whenTaskRejected(taskId: Int) {
        if (!LightExecutor.isEnableReport()) {
            return
        }
        synchronized(this) {
            mTaskMap.remove(taskId)
        }
    }

    /**
     * Changes the existing record in place and takes no lock. An id with no record is ignored, for
     * example one enqueued while reporting was off or already removed. Setting startExeTimeMs to a
     * positive uptime is what moves the task from the waiting list to the executing list in a
     * dump.
     */
    fun whenTaskStartExecute(taskId: Int) {
        if (!LightExecutor.isEnableReport()) {
            return
        }
        val taskReportInfo = mTaskMap[taskId]
        if (taskReportInfo != null) {
            taskReportInfo.whenTaskExecute()
            taskReportInfo.taskState = XYTaskState.RUNNING
            taskReportInfo.startExeTimeMs = SystemClock.uptimeMillis()
            taskReportInfo.exeThreadName = Thread.currentThread().name
            taskReportInfo.exeThreadId = Thread.currentThread().id
            if (LightExecutor.needRecordTaskCreateStack()) {
                // Captures the stack of the thread running the task, next to the creation stack
                // taken at enqueue.
                taskReportInfo.taskRunStack = Throwable()
            }
        }
    }

    /**
     * The state is set before removal. That matters only to holders of the same record object,
     * such as a dump snapshot taken earlier, because the snapshot shares the records.
     */
    fun whenTaskFinish(taskId: Int) {
        if (!LightExecutor.isEnableReport()) {
            return
        }
        synchronized(this) {
            val taskReportInfo = mTaskMap[taskId]
            if (taskReportInfo != null) {
                taskReportInfo.taskState = XYTaskState.COMPLETE
            }
            mTaskMap.remove(taskId)
        }
    }

    /**
     * Same as whenTaskFinish but marks the shared record CANCELED before removing it.
     */
    fun whenTaskCancel(taskId: Int) {
        if (!LightExecutor.isEnableReport()) {
            return
        }
        synchronized(this) {
            val taskReportInfo = mTaskMap[taskId]
            if (taskReportInfo != null) {
                taskReportInfo.taskState = XYTaskState.CANCELED
            }
            mTaskMap.remove(taskId)
        }
    }


    /**
     * The app's external files folder "oom_dump". getExternalFilesDir can return null, for example
     * when storage is unavailable; the dump is then skipped.
     */
    val dumpTaskInfoParentFolder: File? by lazy {
        XYUtilsCenter.getApp()?.getExternalFilesDir("oom_dump")
    }

    /**
     * The snapshots are taken on the calling thread so they reflect the moment of the call. File
     * writing, zipping and the upload callback run later on a new thread. uploadAction gets the
     * pool name and the zip file name (not a path); the zip is in dumpTaskInfoParentFolder.
     */
    fun dumpAllTaskInfo(
        threadPoolName: String,
        reason: String,
        uploadAction: (String, String) -> Unit
    ) {
        // copy mTaskMap
        val taskMap = synchronized(this) {
            // ConcurrentHashMap's copy constructor copies references only. Later state and
            // start-time changes to these records still show in the dump, but added or removed ids
            // do not.
            ConcurrentHashMap(mTaskMap)
        }
        val executingTaskInfoList = getExecutingTaskReportInfoListFromThreadPoolQueue(threadPoolName)
        val waitingTaskInfoList = getWaitingTaskReportInfoListFromThreadPoolQueue(threadPoolName)
        LightExecutor.executeOnNewThread("dumpAllTaskInfo") {
            // Checked again on the worker thread. If reporting was switched off after the call,
            // nothing is written even though the snapshots were already taken.
            if (!LightExecutor.isEnableReport()) {
                return@executeOnNewThread
            }
            val targetParentFolder: File = dumpTaskInfoParentFolder ?: return@executeOnNewThread
            if (!targetParentFolder.exists()) {
                targetParentFolder.mkdirs()
            }

            // The count covers every entry in the folder, not just dump files. Once it goes over
            // 10 (for example 11 entries), every file whose name starts with the dump prefix is
            // deleted, both text files and zips.
            targetParentFolder.listFiles()?.let {
                if (it.size > 10) {
                    it.forEach {
                        if (it.name.startsWith(DUMP_FILE_PREFIX)) {
                            it.delete()
                        }
                    }
                }
            }

            // Serializes dumps, because every dump of the same pool writes to the same text file
            // name. It also keeps calls to the shared outputFormat, which is not thread-safe, one
            // at a time.
            synchronized(TaskReporter) {
                val dumpInfoFile = File(
                    targetParentFolder,
                    "${DUMP_FILE_PREFIX}_${threadPoolName}.txt"
                )
                writeAndPrintLog(
                    dumpInfoFile,
                    "----------------------------->>>>  dumpAllTaskInfo(),  开始打印所有任务信息, threadPool = $threadPoolName, reason = $reason <<<<-----------------------------"
                )


                writeAndPrintLog(
                    dumpInfoFile,
                    "threadPoolApmInfo = ${XYThreadHelper.getThreadPoolApmInfo(threadPoolName)}\n\n"
                )

                val allExeTaskInfoList = getAllExeTaskInfo(taskMap)
                val allWaitTaskInfoList = getAllWaitTaskInfo(taskMap)

                // Every line in this section starts with 1, meaning it comes from the reporter's
                // own map. Section 2 below uses 2 for data read from the pool itself.
                val option = 1
                // The reporter's map is dumped only for the short IO pool (as
                // LightExecutor.isShortIO decides) or an empty name, matching the pool name
                // whenTaskEnqueue stores in every record.
                if (LightExecutor.isShortIO(threadPoolName) || threadPoolName.isNullOrEmpty()) {
                    writeAndPrintLog(
                        dumpInfoFile,
                        getAllExeTaskInfoStr(
                            threadPoolName,
                            getAllExeTaskInfo(taskMap),
                            option
                        )
                    )
                    writeAndPrintLog(dumpInfoFile, "-----------------------------")
                    writeAndPrintLog(
                        dumpInfoFile,
                        getAllWaitTaskInfoStr(
                            threadPoolName,
                            getAllWaitTaskInfo(taskMap),
                            option
                        )
                    )
                    writeAndPrintLog(dumpInfoFile, "-----------------------------")
                    writeAndPrintLog(dumpInfoFile, "${option}, allExeTaskInfoList.size = ${allExeTaskInfoList.size}")
                    writeAndPrintLog(dumpInfoFile, "${option}, 正在执行的任务的堆栈如下：")
                    // Executing tasks are listed oldest start first. Each can have up to two stack
                    // traces, and a stack is written only if it was captured.
                    allExeTaskInfoList.forEach {
                        val taskCreateStack = it.taskCreateStack
                        val taskRunStack = it.taskRunStack

                        if (taskCreateStack != null) {
                            writeAndPrintLog(
                                dumpInfoFile,
                                "$option, executingTask, task_name：${it.taskName}, taskId = ${it.taskId}, priority = ${it.taskPriority.name}, fromReject = ${it.fromReject}, 创建堆栈：\n${XYThreadUtils.throwable2StrForKotlin(taskCreateStack)}"
                            )
                        }

                        if (taskRunStack != null) {
                            writeAndPrintLog(
                                dumpInfoFile,
                                "$option, executingTask, task_name：${it.taskName}, taskId = ${it.taskId}, priority = ${it.taskPriority.name}, fromReject = ${it.fromReject}, 运行堆栈：\n${XYThreadUtils.throwable2StrForKotlin(taskRunStack)}"
                            )
                        }
                    }

                    writeAndPrintLog(dumpInfoFile, "$option, allWaitTaskInfoList.size = ${allWaitTaskInfoList.size}")
                    writeAndPrintLog(dumpInfoFile, "$option, 正在排队的任务的堆栈如下：")
                    allWaitTaskInfoList.forEach {
                        val taskCreateStack = it.taskCreateStack
                        if (taskCreateStack != null) {
                            writeAndPrintLog(
                                dumpInfoFile,
                                "$option, waitingTask, task_name：${it.taskName}, taskId = ${it.taskId}, priority = ${it.taskPriority.name}, 创建堆栈：\n${XYThreadUtils.throwable2StrForKotlin(taskCreateStack)}"
                            )
                        }
                    }
                    writeAndPrintLog(dumpInfoFile, "\n\n\n----------------------------------------------------------\n\n\n")
                }

                // An empty pool name means a reporter-only dump. The file is zipped and uploaded
                // here, and the early return skips section 2, which needs a named pool.
                if (threadPoolName.isNullOrEmpty()) {
                    // The timestamp keeps each zip name unique. With an empty pool name the name
                    // has two underscores in a row before the time.
                    val outputZipFileName = "${DUMP_FILE_PREFIX}_${threadPoolName}_${outputFormat.format(Date())}.zip"
                    val outputZipFile = File(
                        targetParentFolder,
                        outputZipFileName
                    )
                    FileUtils.zip(dumpInfoFile.absolutePath, outputZipFile.absolutePath)

                    writeAndPrintLog(
                        dumpInfoFile,
                        "----------------------------->>>>  dumpAllTaskInfo(), 结束打印所有任务信息  <<<<-----------------------------"
                    )

                    dumpInfoFile.delete()

                    // The callback runs only when the zip exists and is not empty, so a failed zip
                    // is never uploaded.
                    if (outputZipFile.exists() && outputZipFile.length() > 0) {
                        uploadAction(threadPoolName, outputZipFileName)
                    }
                    return@executeOnNewThread
                }

                // Section 2 uses the lists read from the pool's executing map and work queue
                // before the worker thread started. Those records are new objects, so they don't
                // change after the snapshot.
                val optionTmp2 = 2
                writeAndPrintLog(
                    dumpInfoFile,
                    "$optionTmp2, 开始打印线程池自身保存的任务信息, threadPoolName = $threadPoolName, reason = $reason"
                )

                writeAndPrintLog(
                    dumpInfoFile,
                    getAllExeTaskInfoStr2(
                        threadPoolName,
                        executingTaskInfoList,
                        optionTmp2
                    )
                )
                writeAndPrintLog(dumpInfoFile, "-----------------------------")
                writeAndPrintLog(
                    dumpInfoFile,
                    getAllWaitTaskInfoStr2(
                        threadPoolName,
                        waitingTaskInfoList,
                        optionTmp2
                    )
                )
                writeAndPrintLog(dumpInfoFile, "-----------------------------")



                val allExeTaskInfoList2 = executingTaskInfoList
                val allWaitTaskInfoList2 = waitingTaskInfoList



                writeAndPrintLog(dumpInfoFile, "$optionTmp2, allExeTaskInfoList.size = ${allExeTaskInfoList2.size}")
                writeAndPrintLog(dumpInfoFile, "$optionTmp2, 正在执行的任务的创建堆栈如下：")
                // Records built from the pool carry only a creation stack (set in
                // getExecutingTaskReportInfoListFromThreadPoolQueue). The run-stack branch writes
                // only if some other code set one.
                executingTaskInfoList.forEach {
                    val taskCreateStack = it.taskCreateStack
                    val taskRunStack = it.taskRunStack

                    if (taskCreateStack != null) {
                        writeAndPrintLog(
                            dumpInfoFile,
                            "$optionTmp2, executingTask, task_name：${it.taskName}, taskId = ${it.taskId}, priority = ${it.taskPriority.name}, 创建堆栈：\n${XYThreadUtils.throwable2StrForKotlin(taskCreateStack)}"
                        )
                    }

                    if (taskRunStack != null) {
                        writeAndPrintLog(
                            dumpInfoFile,
                            "$optionTmp2, executingTask, task_name：${it.taskName}, taskId = ${it.taskId}, 运行堆栈：\n${XYThreadUtils.throwable2StrForKotlin(taskRunStack)}"
                        )
                    }
                }

                writeAndPrintLog(dumpInfoFile, "$optionTmp2, allWaitTaskInfoList.size = ${allWaitTaskInfoList2.size}")
                writeAndPrintLog(dumpInfoFile, "$optionTmp2, 正在排队的任务的堆栈如下：")
                waitingTaskInfoList.forEach {
                    val taskCreateStack = it.taskCreateStack
                    if (taskCreateStack != null) {
                        writeAndPrintLog(
                            dumpInfoFile,
                            "$optionTmp2, waitingTask, task_name：${it.taskName}, taskId = ${it.taskId}, 创建堆栈：\n${XYThreadUtils.throwable2StrForKotlin(taskCreateStack)}"
                        )
                    }
                }

                // Same zip, delete and upload order as the empty-name path above.
                val outputZipFileName = "${DUMP_FILE_PREFIX}_${threadPoolName}_${outputFormat.format(Date())}.zip"
                val outputZipFile = File(
                    targetParentFolder,
                    outputZipFileName
                )
                FileUtils.zip(dumpInfoFile.absolutePath, outputZipFile.absolutePath)

                writeAndPrintLog(
                    dumpInfoFile,
                    "----------------------------->>>>  dumpAllTaskInfo(), 结束打印所有任务信息  <<<<-----------------------------"
                )

                dumpInfoFile.delete()

                if (outputZipFile.exists() && outputZipFile.length() > 0) {
                    uploadAction(threadPoolName, outputZipFileName)
                }
            }

            // Reached only on the named-pool path or after an empty result under the lock. The
            // empty-name branch returns before this line.
            XhsThreadLog.i("dumpAllTaskInfo finish")
        }
    }

    /**
     * Each call writes the text, then a separate newline, and also prints the text to the thread
     * log, so the file and the log carry the same lines.
     */
    private fun writeAndPrintLog(dumpInfoFile: File, log: String) {
        FileIOUtils.writeFileFromString(dumpInfoFile, log, true)
        FileIOUtils.writeFileFromString(dumpInfoFile, "\n", true)
        XhsThreadLog.i(log)
    }

    /**
     * A shared SimpleDateFormat is not thread-safe. Here it is used only inside dumpAllTaskInfo's
     * synchronized(TaskReporter) block, which keeps calls one at a time.
     */
    val outputFormat = SimpleDateFormat("yyyy_MM_dd_HH_mm_ss_SSS", Locale.getDefault())

    @Synchronized
    fun addTaskExeTime(threadPoolName: String, taskName: String, exeTimeMillis: Int) {
        if (!LightExecutor.isEnableReport()) {
            return
        }
        if (!isTargetThreadPool(threadPoolName)) {
            return
        }
        var threadPoolTaskMap = monitorTaskExeTimeMap[threadPoolName]
        if (threadPoolTaskMap == null) {
            threadPoolTaskMap = HashMap()
            // If another writer already put a map for this pool, that map is used instead, so
            // times are never split across two maps.
            val old = monitorTaskExeTimeMap.putIfAbsent(threadPoolName, threadPoolTaskMap)
            old?.run {
                threadPoolTaskMap = old
            }
        }
        var statMaxSizeList = threadPoolTaskMap.get(taskName)
        if (statMaxSizeList == null) {
            statMaxSizeList = StatMaxSizeList(Integer.MAX_VALUE, 300)
            threadPoolTaskMap.put(taskName, statMaxSizeList)
        }
        statMaxSizeList.add(exeTimeMillis)
    }

    /**
     * Set lookup by name: only the six listed pool names give true.
     */
    fun isTargetThreadPool(threadPoolName: String?): Boolean {
        return threadPoolName in targetThreadPoolNameSet
    }

    /**
     * Builds new records from the pool's executing map while holding the executor's lock.
     * Nanosecond times are divided down to milliseconds, for example 5_000_000_000 ns becomes 5000
     * ms. A pool that is missing or is not a LightThreadPoolExecutor gives an empty list, because
     * a null executor also fails the is-check. The result is sorted by task id.
     */
    fun getExecutingTaskReportInfoListFromThreadPoolQueue(threadPoolName: String): ArrayList<TaskReportInfo> {
        if (!LightExecutor.isEnableReport()) {
            return arrayListOf()
        }
        val executor = XYThreadHelper.getThreadPool(threadPoolName)
        if (executor !is LightThreadPoolExecutor<*>) {
            XhsThreadLog.w(
                "getExecutingTaskReportInfoListFromThreadPoolQueue, threadPool is not LightThreadPoolExecutor<*>, threadPool = $executor, threadPoolName = $threadPoolName"
            )
            return arrayListOf()
        }

        val list = ArrayList<TaskReportInfo>()
        synchronized(executor) {
            executor.mExecutingTaskMap.forEach {
                val taskReportInfo = TaskReportInfo(
                    threadPoolName,
                    it.value.mTaskName,
                    it.value.mTaskId,
                    it.value.mPriority,
                    it.value.mTaskInfo.enqueueTimeInNs / 1_000_000,
                    it.value.mTaskInfo.exeStartTimeInNs / 1_000_000,
                    it.value.isTaskRejected
                )
                taskReportInfo.taskCreateStack = it.value.mCreateStack
                XhsThreadLog.d("getExecutingTaskReportInfoListFromThreadPoolQueue, it.mCreateStack = ${it.value.mCreateStack}")
                list.add(taskReportInfo)
            }
        }

        if (list.size > 1) {
            list.sortBy { it.taskId }
        }
        return list
    }

    /**
     * Same conversion for the pool's work queue, but without any lock and kept in queue iteration
     * order, not sorted. Waiting tasks get start time -1. Queue items that are not XYFutureTask
     * are logged and skipped, so the list can be shorter than the queue.
     */
    fun getWaitingTaskReportInfoListFromThreadPoolQueue(threadPoolName: String): ArrayList<TaskReportInfo> {
        if (!LightExecutor.isEnableReport()) {
            return arrayListOf()
        }
        val executor = XYThreadHelper.getThreadPool(threadPoolName)
        if (executor !is LightThreadPoolExecutor<*>) {
            XhsThreadLog.w(
                "getWaitingTaskReportInfoListFromThreadPoolQueue, threadPool is not LightThreadPoolExecutor<*>, threadPool = $executor, threadPoolName = $threadPoolName"
            )
            return arrayListOf()
        }

        val taskQueue = executor.mWorkQueue
        if (taskQueue == null) {
            XhsThreadLog.w("cloneThreadPoolTaskQueue, taskQueue is null")
            return arrayListOf()
        }
        val allTaskInQueue = ArrayList<TaskReportInfo>()
        for (runnable in taskQueue) {
            if (runnable is XYFutureTask<*>) {
                val taskReportInfo = TaskReportInfo(
                    threadPoolName,
                    runnable.mTaskName,
                    runnable.mTaskId,
                    runnable.mPriority,
                    runnable.mTaskInfo.enqueueTimeInNs / 1_000_000,
                    -1,
                    runnable.isTaskRejected
                )

                XhsThreadLog.d("getWaitingTaskReportInfoListFromThreadPoolQueue, it.mCreateStack = ${runnable.mCreateStack}")
                taskReportInfo.taskCreateStack = runnable.mCreateStack
                allTaskInQueue.add(taskReportInfo)
            } else {
                XhsThreadLog.w("cloneThreadPoolTaskQueue, taskQueue contains non XYFutureTask: ${runnable.javaClass.name}")
            }
        }

        XhsThreadLog.i("allTaskInQueue.size = ${allTaskInQueue.size}")

        return allTaskInQueue
    }

    /**
     * A positive startExeTimeMs means whenTaskStartExecute ran. The list is sorted by start time,
     * so starts of 300 and 100 come out as 100, 300 and the longest-running task comes first.
     */
    fun getAllExeTaskInfo(taskMap: ConcurrentHashMap<Int, TaskReportInfo>): ArrayList<TaskReportInfo> {
        val result: ArrayList<TaskReportInfo> = ArrayList()

        val isNullTaskMap = taskMap.isEmpty()

        if (!isNullTaskMap) {
            taskMap.forEach() {
                val taskReportInfo = it.value
                if (taskReportInfo.startExeTimeMs > 0) {
                    result.add(taskReportInfo)
                }
            }
        }

        if (result.size > 1) {
            result.sortBy {
                it.startExeTimeMs
            }
        }

        return result
    }

    /**
     * Negative start means still queued (-1 from whenTaskEnqueue). A record whose start is exactly
     * 0 falls in neither list. The list is sorted by task id.
     */
    fun getAllWaitTaskInfo(taskMap: ConcurrentHashMap<Int, TaskReportInfo>): ArrayList<TaskReportInfo> {
        val result: ArrayList<TaskReportInfo> = ArrayList()

        val isNullTaskMap = taskMap.isEmpty()

        if (!isNullTaskMap) {
            taskMap.forEach() {
            val taskReportInfo = it.value
            if (taskReportInfo.startExeTimeMs < 0) {
                result.add(taskReportInfo)
            }
        }}

        if (result.size > 1) {
            result.sortBy {
                it.taskId
            }
        }

        return result
    }

    /**
     * @param tag 用于貌似，方便插查看日志的
     */
    fun getAllExeTaskInfoStr(threadPoolName: String?, taskReportInfoList: java.util.ArrayList<TaskReportInfo>, tag: Int): String {
        // One header line with the count, then one line per task. This variant prints state and
        // thread fields, which only the reporter's own records fill in.
        return StringBuilder().also {
            it.append("$tag, ${threadPoolName} 线程池执行的任务信息：" + "totalNum = ${taskReportInfoList.size}" + "\n")
            taskReportInfoList.forEach { taskReportInfo ->
                it.append(
                    "$tag, task_name: ${taskReportInfo.taskName}, taskId = ${taskReportInfo.taskId}, priority = ${taskReportInfo.taskPriority.name}, wait_time：${taskReportInfo.waitTimeMs}ms, exe_time = ${taskReportInfo.exeTimeMs}ms, state = ${taskReportInfo.taskState}, exeThreadName = ${taskReportInfo.exeThreadName}, exeThreadId = ${taskReportInfo.exeThreadId}, fromReject = ${taskReportInfo.fromReject}" + "\n")
            }
        }.toString()
    }

    /**
     * @param tag 用于貌似，方便插查看日志的
     */
    fun getAllExeTaskInfoStr2(
        threadPoolName: String,
        taskReportInfoList: java.util.ArrayList<TaskReportInfo>,
        tag: Int
    ): String {
        // Format for records built from the pool. It leaves out wait time, state and thread,
        // because those records don't fill them.
        return StringBuilder().also {
            it.append("$tag, ${threadPoolName} 线程池执行的任务信息：" + "totalNum = ${taskReportInfoList.size}" + "\n")
            taskReportInfoList.forEach { taskReportInfo ->
                it.append(
                    "$tag, task_name：${taskReportInfo.taskName}, taskId = ${taskReportInfo.taskId}, priority = ${taskReportInfo.taskPriority.name}, exe_time：${taskReportInfo.exeTimeMs}ms,  fromReject = ${taskReportInfo.fromReject}" + "\n"
                )
            }
        }.toString()
    }

    /**
     * @param tag 用于貌似，方便插查看日志的
     */
    fun getAllWaitTaskInfoStr(threadPoolName: String?, taskReportInfoList: java.util.ArrayList<TaskReportInfo>, tag: Int): String {
        // Waiting-task lines for the reporter's records. They include state, which whenTaskEnqueue
        // sets to INQUEUE.
        return StringBuilder().also {
            it.append("$tag, ${threadPoolName} 线程池等待的任务信息：" + "totalNum = ${taskReportInfoList.size}" + "\n")
            taskReportInfoList.forEach { taskReportInfo ->
                it.append(
                    "$tag, task_name：${taskReportInfo.taskName}, taskId = ${taskReportInfo.taskId}, state = ${taskReportInfo.taskState}, priority = ${taskReportInfo.taskPriority.name}, wait_time：${taskReportInfo.waitTimeMs}ms, fromReject = ${taskReportInfo.fromReject}" + "\n"
                )
            }
        }.toString()
    }

    /**
     * @param tag 用于貌似，方便插查看日志的
     */
    fun getAllWaitTaskInfoStr2(
        threadPoolName: String,
        taskReportInfoList: java.util.ArrayList<TaskReportInfo>,
        tag: Int
    ): String {
        // Waiting-task lines for records built from the pool. They have no state column.
        return StringBuilder().also {
            it.append("$tag, ${threadPoolName} 线程池等待的任务信息：" + "totalNum = ${taskReportInfoList.size}" + "\n")
            taskReportInfoList.forEach { taskReportInfo ->
                it.append(
                    "$tag, task_name：${taskReportInfo.taskName}, taskId = ${taskReportInfo.taskId}, priority = ${taskReportInfo.taskPriority.name}, wait_time：${taskReportInfo.waitTimeMs}ms, fromReject = ${taskReportInfo.fromReject}" + "\n"
                )
            }
        }.toString()
    }

    /**
     * 获取所有和线程池有关的任务的上报信息
     */
    @Synchronized
    fun getAllTaskExeTimeMapForMonitorTask(): LinkedHashMap<String, ArrayList<TaskExeTimeInfo>> {
        // Holds the same lock as addTaskExeTime, so no stats list changes while it is read. Each
        // pool gets a key even if it has no tasks. Each task's stats are copied into a
        // TaskExeTimeInfo: sum widened to Long, average, max, count and ratio over the threshold.
        val result = LinkedHashMap<String, ArrayList<TaskExeTimeInfo>>()
        monitorTaskExeTimeMap.forEach { (threadPoolName, taskExeTimeHashMap) ->
            val taskList = ArrayList<TaskExeTimeInfo>()
            result[threadPoolName] = taskList

            taskExeTimeHashMap.forEach { (taskName, statMaxSizeList) ->
                val taskExeTimeInfo = TaskExeTimeInfo(taskName, threadPoolName, 2)

                statMaxSizeList?.let {
                    taskExeTimeInfo.totalExeTimeMillis = statMaxSizeList.sum.toLong()
                    taskExeTimeInfo.avgExeTimeMillis = statMaxSizeList.averageValue()
                    taskExeTimeInfo.maxExeTimeMillis = statMaxSizeList.maxValue
                    taskExeTimeInfo.totalTaskNum = statMaxSizeList.totalCount
                    taskExeTimeInfo.longTaskRatio = statMaxSizeList.greaterThanThresholdRatio.toFloat()
                }

                taskList.add(taskExeTimeInfo)
            }
        }

        return result
    }

    /**
     * 每个线程池只保留执行次数最多的 Top50 个任务
     */
    fun getTopTaskExeTimeMapForMonitorTask(allTaskInfoMap: LinkedHashMap<String, ArrayList<TaskExeTimeInfo>>)
            : ConcurrentHashMap<String, HashSet<TaskExeTimeInfo>> {

        // Pools with an empty list, or with no task run at least 5 times, are left out of the
        // result. Otherwise tasks are sorted by run count, highest first, and the first 50 are
        // kept: 70 eligible tasks keep the top 50, and 3 keep all 3. Putting them into a HashSet
        // loses that order, so each kept item is marked with sortByTotalNum instead.
        val topTaskExeTimeMap = ConcurrentHashMap<String, HashSet<TaskExeTimeInfo>>()

        val maxTaskNumPerPool = 50

        allTaskInfoMap.forEach { (threadPoolName, taskExeTimeList) ->
            if (taskExeTimeList.size == 0) {
                return@forEach
            }

            val taskList = taskExeTimeList.filter { isTargetTaskExeTimeInfo(it) }

            if (XYUtilsCenter.isDebug) {
                XhsThreadLog.i("getTopTaskExeTimeMapForMonitorTask, threadPoolName = $threadPoolName, targetList.size = ${taskList.size}")
            }

            if (taskList.size == 0) {
                return@forEach
            }

            val list = taskList.sortedByDescending { it.totalTaskNum }

            val topTaskList = list.subList(0, min(maxTaskNumPerPool, list.size))
            topTaskList.forEach {
                it.sortByTotalNum = true
            }

            val targetPoolTopTaskSet = HashSet<TaskExeTimeInfo>().also {
                it.addAll(topTaskList)
            }

            topTaskExeTimeMap[threadPoolName] = targetPoolTopTaskSet
        }
        return topTaskExeTimeMap
    }

    /**
     * Counts are compared with MIN_TASK_COUNT_FOR_REPORT: a task run 4 times is skipped and one
     * run 5 times qualifies. The debug log line shows which way each task went.
     */
    fun isTargetTaskExeTimeInfo(taskExeTimeInfo: TaskExeTimeInfo): Boolean {
        val totalTaskNum = taskExeTimeInfo.totalTaskNum

        if (totalTaskNum >= MIN_TASK_COUNT_FOR_REPORT) {
            if (XYUtilsCenter.isDebug) {
                XhsThreadLog.d("isTargetTaskExeTimeInfo, 1, totalTaskNum = ${totalTaskNum}, taskName = ${taskExeTimeInfo.taskName} 是目标任务")
            }

            return true
        }

        if (XYUtilsCenter.isDebug) {
            XhsThreadLog.d("isTargetTaskExeTimeInfo, 2, totalTaskNum = ${totalTaskNum}, taskName = ${taskExeTimeInfo.taskName} 不是目标任务")
        }

        return false
    }

    /**
     * Runs only in the main process with reporting on. The file is deleted right after reading and
     * before parsing, so data from an earlier run is reported at most once, and content that fails
     * to parse is dropped, not retried. Gson errors are caught and logged.
     */
    fun loadSavedThreadPoolApmInfo() {
        if (!LightExecutor.isMainProcess) {
            return
        }

        if (!LightExecutor.isEnableReport()) {
            return
        }

        if (XYUtilsCenter.isDebug) {
            XhsThreadLog.i("TaskReporter.loadSavedThreadPoolApmInfo(), 1")
        }
        if (!currentTaskInfoFile.exists()) {
            return
        }
        // The read is not under the lock. Only the delete is, and that delete shares the lock with
        // saveTaskInfo's write.
        val taskTimeInfoStr = FileIOUtils.readFile2String(currentTaskInfoFile)
        synchronized(this) {
            currentTaskInfoFile.delete()
        }

        if (XYUtilsCenter.isDebug) {
            XhsThreadLog.i("TaskReporter.loadSavedThreadPoolApmInfo(), 2, taskTimeInfoStr = $taskTimeInfoStr")
        }

        if (taskTimeInfoStr.isNullOrEmpty()) {
            return
        }

        try {
            val allTaskInfoMap: LinkedHashMap<String, ArrayList<TaskExeTimeInfo>> =
                GsonUtils.gson.fromJson(
                    taskTimeInfoStr,
                    object : TypeToken<LinkedHashMap<String, ArrayList<TaskExeTimeInfo>>>() {}.type
                )

            if (XYUtilsCenter.isDebug) {
                XhsThreadLog.i("TaskReporter.loadSavedThreadPoolApmInfo(), 3, allTaskInfoMap.size = ${allTaskInfoMap.size}")
            }
            if (allTaskInfoMap.size > 0) {
                val topTaskExeTimeMapForMonitorTask =
                    getTopTaskExeTimeMapForMonitorTask(allTaskInfoMap)

                val topTaskExeTimeMapJonStr = if (topTaskExeTimeMapForMonitorTask == null) {
                    "null"
                } else {
                    GsonUtils.gson.toJson(
                        topTaskExeTimeMapForMonitorTask,
                        object : TypeToken<ConcurrentHashMap<String, HashSet<TaskExeTimeInfo>>>() {}.type
                    )
                }

                if (XYUtilsCenter.isDebug) {
                    XhsThreadLog.i("TaskReporter.loadSavedThreadPoolApmInfo(), 4, topTaskExeTimeMapJonStr = $topTaskExeTimeMapJonStr")
                }

                // Reports only when at least one pool kept a qualifying task.
                if (topTaskExeTimeMapForMonitorTask.size > 0) {
                    reportTaskApm(topTaskExeTimeMapForMonitorTask)
                }
            }
            allTaskInfoMap.clear()
        } catch (e: Throwable) {
            e.printStackTrace()
            XhsThreadLog.e(e)
        }
    }

    /**
     * Passes each TaskExeTimeInfo on its own to threadLibCallback.reportTopTask, with null as the
     * second argument. The pool key is not passed, because each record already holds its pool
     * name.
     */
    fun reportTaskApm(allTaskMap: ConcurrentHashMap<String, HashSet<TaskExeTimeInfo>>) {

        fun reportTaskList(taskList: MutableSet<TaskExeTimeInfo>) {
            taskList.forEach { taskExeTimeInfo ->
                LightExecutor.threadLibCallback.reportTopTask(taskExeTimeInfo, null)

                if (XYUtilsCenter.isDebug) {
                    XhsThreadLog.i(
                        "TaskReporter.reportTaskApm(), taskExeTimeInfo = ${
                            GsonUtils.gsonPretty.toJson(
                                taskExeTimeInfo,
                                object : TypeToken<TaskExeTimeInfo>() {}.type
                            )
                        }"
                    )
                }
            }
        }

        allTaskMap.forEach { (_, taskSet: MutableSet<TaskExeTimeInfo>) ->
            reportTaskList(taskSet)
        }
    }

    /**
     * Saves only when the app has been used for at least 200 s (0 in debug builds) and some
     * timings exist. It doesn't check isEnableReport, but addTaskExeTime fills the map only when
     * reporting is on. Nothing here clears monitorTaskExeTimeMap, so each save writes the totals
     * gathered so far.
     */
    fun saveTaskInfo() {
        val appUseTimeLongEnough =
            XYThreadHelper.getAppUseTimeInSeconds() >= (if (XYUtilsCenter.isDebug) 0 else 200)

        if (XYUtilsCenter.isDebug) {
            XhsThreadLog.i("TaskReporter.saveTaskInfo(), 1, monitorTaskExeTimeMap.size = ${monitorTaskExeTimeMap.size}, appUseTimeLongEnough = $appUseTimeLongEnough, XYThreadHelper.getAppUseTimeInSeconds() = ${XYThreadHelper.getAppUseTimeInSeconds()}")
        }

        if (!appUseTimeLongEnough || monitorTaskExeTimeMap.size == 0) {
            return
        }

        if (XYUtilsCenter.isDebug) {
            XhsThreadLog.i("TaskReporter.saveTaskInfo(), 2")
        }

        // Takes the lock inside the getter, so the JSON is built from a consistent copy of the
        // stats, not the live lists.
        val allTaskInfoMap = getAllTaskExeTimeMapForMonitorTask()
        val allTaskInfoMapJonStr = if (allTaskInfoMap == null) {
            "null"
        } else {
            GsonUtils.gson.toJson(
                allTaskInfoMap,
                object : TypeToken<LinkedHashMap<String, ArrayList<TaskExeTimeInfo>>>() {}.type
            )
        }

        // Uses the same lock as the delete in loadSavedThreadPoolApmInfo, so the write and that
        // delete never overlap.
        synchronized(this) {
            FileIOUtils.writeFileFromString(
                currentTaskInfoFile,
                allTaskInfoMapJonStr
            )
        }
    }


}
