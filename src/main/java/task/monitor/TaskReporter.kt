/*
 * Keeps a shared record of queued and running tasks, formats it for dump reports, and saves
 * per-task execution statistics as JSON. addTask stores a TaskInfo with start time -1 in
 * taskInfoMap, and removeTask drops it. getExecutingTasks and getWaitingTasks split any such map
 * by start time, and the format methods turn the results into the lines PoolTaskDumper writes
 * through appendLine. saveTaskInfo condenses monitorTaskExeTimeMap into TaskExeInfo records once
 * the app has been used long enough. Map updates, the statistics snapshot and the file write
 * synchronize on this object, the lock PoolTaskDumper also holds while dumping.
 */
package task.monitor

import android.os.SystemClock
import collection.BoundedList
import com.lorvodex.utils.core.FileIOUtils
import java.io.File
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.HashMap
import java.util.LinkedHashMap
import java.util.Locale
import java.util.concurrent.ConcurrentHashMap
import logging.FlowKt
import network.NetworkWarmup
import priority.Priority2
import taskconfig.TaskDefaults
import task.executor.TaskState
import app.taskmonitor.TaskExeInfo
import threadutil.GsonHolder
import threadutil.PoolRegistry

object TaskReporter {

    /**
     * Timestamps dump zip names; PoolTaskDumper formats with it only while holding this object's
     * lock, which matters because SimpleDateFormat keeps mutable state.
     */
    val dateFormat =
        SimpleDateFormat("yyyy_MM_dd_HH_mm_ss_SSS", Locale.getDefault())

    /**
     * Maps task id to TaskInfo; addTask's put replaces any entry with the same id, so a reused id
     * keeps only the newest task.
     */
    val taskInfoMap = ConcurrentHashMap<Int, TaskInfo>()

    val poolNames = setOf(
        "shortIO", "longIO", "compute",
        "immediate", "bg", "serial"
    )

    val taskInfoFileName = lazy(TaskInfoFileNameProvider)

    val taskInfoFile = lazy(TaskInfoFileProvider)

    val monitorTaskExeTimeMap =
        ConcurrentHashMap<String, HashMap<String, BoundedList<Int>>>()

    val poolTimeMap = ConcurrentHashMap<String, Long>()

    /**
     * Kotlin lazy caches a null result like any other, so a dump directory missing at first use
     * stays missing for the life of the process.
     */
    val oomDumpDir = lazy(OomDumpDirProvider)

    /**
     * Makes two appending writes, the text and then a newline, and mirrors the text to the log;
     * text with embedded newlines spans several lines.
     */
    fun appendLine(file: File, text: String) {
        FileIOUtils.write(file, text, true)
        FileIOUtils.write(file, "\n", true)
        FlowKt.log(text)
    }

    // Tasks that have started executing, oldest start first
    fun getExecutingTasks(taskMap: ConcurrentHashMap<Int, TaskInfo>): ArrayList<TaskInfo> {
        val list = ArrayList<TaskInfo>()
        if (taskMap.isNotEmpty()) {
            for (entry in taskMap) {
                // Only a positive start time counts as executing, while waiting needs a negative
                // one, so a task with exeStartTime exactly 0 lands in neither list.
                if (entry.value.exeStartTime > 0) {
                    list.add(entry.value)
                }
            }
        }
        if (list.size > 1) {
            list.sortWith(Comparator { t1, t2 ->
                compareValues(t1.exeStartTime, t2.exeStartTime)
            })
        }
        return list
    }

    fun formatExecutingTasks(
        poolName: String,
        executingTasks: ArrayList<TaskInfo>
    ): String {
        val sb = StringBuilder()
        sb.append("1, $poolName 线程池执行的任务信息：totalNum = ${executingTasks.size}\n")
        for (taskInfo in executingTasks) {
            // exe_time is current uptime minus exeStartTime: a task started at 5000 with the clock
            // at 5300 prints 300ms, and an unstarted task prints -1.
            sb.append(
                "1, task_name: ${taskInfo.taskName}, taskId = ${taskInfo.taskId}, priority = ${taskInfo.priority.name}" +
                        ", wait_time：${taskInfo.waitTime()}ms" +
                        ", exe_time = ${if (taskInfo.exeStartTime > 0) SystemClock.uptimeMillis() - taskInfo.exeStartTime else -1}ms" +
                        ", state = ${taskInfo.state}" +
                        ", exeThreadName = ${taskInfo.exeThreadName}" +
                        ", exeThreadId = ${taskInfo.exeThreadId}" +
                        ", fromReject = ${taskInfo.fromReject}\n"
            )
        }
        return sb.toString()
    }

    fun formatExecutingTasksSimple(
        poolName: String,
        executingTasks: ArrayList<TaskInfo>
    ): String {
        val sb = StringBuilder()
        sb.append("2, $poolName 线程池执行的任务信息：totalNum = ${executingTasks.size}\n")
        for (taskInfo in executingTasks) {
            sb.append(
                "2, task_name：${taskInfo.taskName}, taskId = ${taskInfo.taskId}" +
                        ", priority = ${taskInfo.priority.name}" +
                        ", exe_time：${if (taskInfo.exeStartTime > 0) SystemClock.uptimeMillis() - taskInfo.exeStartTime else -1}ms" +
                        ",  fromReject = ${taskInfo.fromReject}\n"
            )
        }
        return sb.toString()
    }

    // Tasks that have not started executing yet, ordered by task id
    fun getWaitingTasks(taskMap: ConcurrentHashMap<Int, TaskInfo>): ArrayList<TaskInfo> {
        val list = ArrayList<TaskInfo>()
        if (taskMap.isNotEmpty()) {
            for (entry in taskMap) {
                // addTask stores -1 as the start time, so freshly queued tasks match here.
                if (entry.value.exeStartTime < 0) {
                    list.add(entry.value)
                }
            }
        }
        if (list.size > 1) {
            list.sortWith(Comparator { t1, t2 ->
                compareValues(t1.taskId, t2.taskId)
            })
        }
        return list
    }

    fun formatWaitingTasks(
        poolName: String,
        waitingTasks: ArrayList<TaskInfo>
    ): String {
        val sb = StringBuilder()
        sb.append("1, $poolName 线程池等待的任务信息：totalNum = ${waitingTasks.size}\n")
        for (taskInfo in waitingTasks) {
            sb.append("1, task_name：${taskInfo.taskName}, taskId = ${taskInfo.taskId}, state = ${taskInfo.state}" +
                    ", priority = ${taskInfo.priority.name}" +
                    ", wait_time：${taskInfo.waitTime()}ms" +
                    ", fromReject = ${taskInfo.fromReject}\n")
        }
        return sb.toString()
    }

    fun formatWaitingTasksSimple(
        poolName: String,
        waitingTasks: ArrayList<TaskInfo>
    ): String {
        val sb = StringBuilder()
        sb.append("2, $poolName 线程池等待的任务信息：totalNum = ${waitingTasks.size}\n")
        for (taskInfo in waitingTasks) {
            sb.append("2, task_name：${taskInfo.taskName}, taskId = ${taskInfo.taskId}, priority = ${taskInfo.priority.name}" +
                    ", wait_time：${taskInfo.waitTime()}ms" +
                    ", fromReject = ${taskInfo.fromReject}\n")
        }
        return sb.toString()
    }

    fun isValidPoolName(poolName: String): Boolean {
        return poolNames.contains(poolName)
    }

    fun addTask(poolName: String, taskId: Int, priority: Priority2) {
        if (!TaskDefaults.isEnabled()) {
            return
        }
        val actPoolName = if (poolName.isEmpty()) "NOT_SET" else poolName
        val enqueue = SystemClock.uptimeMillis()
        val taskInfo = TaskInfo(actPoolName, taskId, priority, enqueue, -1L, false)
        taskInfo.state = TaskState.INQUEUE
        // 有开关，就保存任务的创建堆栈
        if (TaskDefaults.traceLevel == 99) {
            // The Throwable is created but never thrown; it only captures the caller's stack for
            // the dump report.
            taskInfo.createStack = Throwable()
        }
        // Takes the same lock as PoolTaskDumper, so registering a task waits while a dump is being
        // written.
        synchronized(this) {
            taskInfoMap.put(taskId, taskInfo)
        }
    }

    fun removeTask(taskId: Int) {

        if (!TaskDefaults.isEnabled()) {
            return
        }

        synchronized(this) {
            // The state is set to COMPLETE before removal, so lists already taken from the map see
            // the task as complete; an unknown id changes nothing.
            taskInfoMap.get(taskId)?.let {
                it.state = TaskState.COMPLETE
            }
            taskInfoMap.remove(taskId)
        }
    }

    fun saveTaskInfo() {
        // Minimum app use time in seconds; no minimum when the debug flag is set
        val appUseTimeLongEnough =
            PoolRegistry.getAppUseTimeInSeconds() >= (if (NetworkWarmup.debug) 0 else 200)

        if (NetworkWarmup.debug) {
            FlowKt.log(
                "TaskReporter.saveTaskInfo(), 1, monitorTaskExeTimeMap.size = ${monitorTaskExeTimeMap.size}, " +
                        "appUseTimeLongEnough = $appUseTimeLongEnough, " +
                        "XYThreadHelper.getAppUseTimeInSeconds() = ${PoolRegistry.getAppUseTimeInSeconds()}"
            )
        }
        if (!appUseTimeLongEnough) {
            return
        }
        // With no recorded statistics nothing is written, and any earlier file is left unchanged.
        if (monitorTaskExeTimeMap.size == 0) {
            return
        }
        if (NetworkWarmup.debug) {
            FlowKt.log("TaskReporter.saveTaskInfo(), 2")
        }
        val jsonData: String
        val map = LinkedHashMap<String, ArrayList<TaskExeInfo>>()
        // The snapshot is built under the lock, but JSON encoding runs outside it; only the file
        // write locks again.
        synchronized(this) {
            with(monitorTaskExeTimeMap) {
                for ((poolName, value) in this) {
                    val list = ArrayList<TaskExeInfo>()
                    map[poolName] = list
                    for (entry in value) {
                        val taskName = entry.key
                        val timeList = entry.value
                        val info = TaskExeInfo(taskName, poolName)
                        if (timeList != null) {
                            info.totalTime = timeList.total
                            val size = timeList.size
                            info.avgTime =
                                if (size == 0) 0 else (timeList.total / size).toInt()
                            info.maxTime = timeList.max
                            info.totalNum = timeList.count
                            info.longRatio = timeList.longRatio()
                        }
                        list.add(info)
                    }
                }
            }
        }
        // TaskInfoMapType supplies the full generic type, so Gson encodes the nested map and
        // lists.
        jsonData = GsonHolder.gson().toJson(map, TaskInfoMapType().type)
        synchronized(this) {
            // append=false replaces the previous snapshot instead of adding to it.
            FileIOUtils.write(taskInfoFile.value, jsonData, false)
        }
    }

}
