/*
 * Turns the per-pool, per-task execution-time histories held in taskInfoMap into TaskExeInfo
 * snapshots, which are logged and persisted as JSON. getTaskExeInfoByPool builds a snapshot from
 * each BoundedList history. printTaskExeTimeInfo logs the snapshots. saveTaskInfo prunes empty
 * pools, writes per-pool records and then the snapshot to files, and finally stores the save time
 * under the preference key that isIntervalLongEnough reads. Once saveTaskInfo gets past its early
 * returns, NetworkWarmup.sharedPreferences must be set, since it is dereferenced with !!.
 */
package app.taskmonitor

import android.os.SystemClock
import collection.BoundedList
import collection.StackRecord
import com.google.gson.reflect.TypeToken
import com.lorvodex.utils.core.FileUtils
import config.TaskDefaults
import json.gson.FilePaths
import java.io.File
import java.util.concurrent.ConcurrentHashMap
import logging.log
import threadpool.GsonHolder
import threadpool.PoolRegistry
import warmup.NetworkWarmup

object TaskMonitor {

    /**
     * Gson needs a TypeToken subclass to keep the nested generic type, which erasure would
     * otherwise lose when serializing.
     */
    private class TaskExeInfoMapType : TypeToken<LinkedHashMap<String, ArrayList<TaskExeInfo>>>()

    /**
     * Same technique for the pool-name to NetworkWarmup map written to threadPoolApmFile.
     */
    private class CurrentStackMapType : TypeToken<HashMap<String, NetworkWarmup>>()

    /**
     * 86,400,000 ms, which still fits in an Int.
     */
    private const val ONE_DAY_IN_MS = 1000 * 60 * 60 * 24

    private const val KEY_LAST_SAVE_TASK_EXE_INFO_TIMESTAMP = "key_last_save_task_exe_info_timestamp"

    /**
     * Each path is resolved through FilePaths only on first access.
     */
    private val allTaskInfoPath by lazy { FilePaths.getFilePath("allTaskInfoMap.txt") }

    private val topTaskInfoPath by lazy { FilePaths.getFilePath("topTaskInfoMap.txt") }

    private val currentProcessStackPath by lazy { FilePaths.getFilePath("currentProcessTaskCreateStackMap.txt") }

    private val previousStackPath by lazy { FilePaths.getFilePath("previousTaskCreateStackMap.txt") }

    private val needRecordStackPath by lazy { FilePaths.getFilePath("needRecordCreateStackTaskMap.txt") }

    private val threadPoolApmPath by lazy { FilePaths.getFilePath("threadPoolApmInfo.txt") }

    private val allTaskInfoFile by lazy { File(allTaskInfoPath) }

    private val topTaskInfoFile by lazy { File(topTaskInfoPath) }

    private val currentProcessStackFile by lazy { File(currentProcessStackPath) }

    private val previousStackFile by lazy { File(previousStackPath) }

    private val needRecordStackFile by lazy { File(needRecordStackPath) }

    private val threadPoolApmFile by lazy { File(threadPoolApmPath) }

    /**
     * Lazy, so this is evaluated once per process against the saved wall-clock timestamp. In debug
     * mode the threshold drops to 50 s.
     */
    private val isIntervalLongEnough by lazy {
        // With no saved timestamp the default 0 makes interval the whole epoch time, so the check
        // passes on the first run.
        val now = System.currentTimeMillis()
        val lastSaveTimestamp = NetworkWarmup.sharedPreferences!!.getLong(KEY_LAST_SAVE_TASK_EXE_INFO_TIMESTAMP, 0)
        val interval = now - lastSaveTimestamp
        if (NetworkWarmup.debugMode) {
            log("isIntervalLongEnough, interval = $interval ms")
        }
        // In debug mode, for example, an interval of 30000 ms fails the 50000 ms threshold and
        // 60000 ms passes.
        interval >= if (NetworkWarmup.debugMode) 1000 * 50 else ONE_DAY_IN_MS
    }

    /**
     * Pool name, then task name, then a bounded history of Int durations.
     */
    private val taskInfoMap = ConcurrentHashMap<String, HashMap<String, BoundedList<Int>>>()

    private val taskCreateStackMap = ConcurrentHashMap<String, ConcurrentHashMap<String, String>>()
    private var pendingStackMap = ConcurrentHashMap<String, StackRecord<String>>()

    private val threadPoolNames = setOf("shortIO", "immediate", "newThread")

    private val allPoolNames = threadPoolNames

    private val queueSizeMap = mapOf(
        Pair("default", 5000),
        Pair("longIO", 10000))

    private val maxThreadCountMap = mapOf(
        Pair("default", 100),
        Pair("longIO", 1000))

    private val minThreadCountMap = mapOf(
        Pair("default", 5),
        Pair("longIO", 5))



    /**
     * Synchronized on the object so snapshots are built one at a time; each call returns fresh
     * lists, and a pool with no tasks still gets an empty list.
     */
    @Synchronized
    fun getTaskExeInfoByPool(): LinkedHashMap<String, ArrayList<TaskExeInfo>> {
        val threadPoolInfoMap = LinkedHashMap<String, ArrayList<TaskExeInfo>>()
        for ((poolName, taskInfo) in taskInfoMap) {
            val taskExeInfoList = ArrayList<TaskExeInfo>()
            threadPoolInfoMap[poolName] = taskExeInfoList
            for ((taskName, taskExeTimeHistory) in taskInfo) {
                val taskExeInfo = TaskExeInfo(taskName, poolName)
                if (taskExeTimeHistory != null) {
                    taskExeInfo.totalTime = taskExeTimeHistory.sum
                    val size = taskExeTimeHistory.size()
                    // Guards against dividing by zero; the integer division truncates, e.g. a sum
                    // of 900 over 4 entries gives 225. It divides by size(), while totalNum takes
                    // count.
                    taskExeInfo.avgTime = if (size == 0) 0 else (taskExeTimeHistory.sum / size).toInt()
                    taskExeInfo.maxTime = taskExeTimeHistory.max
                    taskExeInfo.totalNum = taskExeTimeHistory.count
                    taskExeInfo.longRatio = taskExeTimeHistory.ratio().toFloat()
                }
                taskExeInfoList.add(taskExeInfo)
            }
        }
        return threadPoolInfoMap
    }



    /**
     * Each entry is rendered through TaskExeInfo.toString, grouped under its pool name.
     */
    fun printTaskExeTimeInfo() {
        val sb = StringBuilder()
        sb.append("------------------> printAllTaskExeTimeInfo\n")

        val threadPoolInfoMap = getTaskExeInfoByPool()

        for ((poolName, taskExeInfoList) in threadPoolInfoMap) {
            sb.append("threadPoolName = ").append(poolName).append("\n")

            for (taskExeInfo in taskExeInfoList) {
                sb.append("     ").append(taskExeInfo).append("\n")
            }

        }
        sb.append("\n<------------------ printAllTaskExeTimeInfo\n")
        log(sb.toString())
    }


    fun saveTaskInfo() {
        log("TaskMonitor.saveTaskInfo(), 1, currentStage = 100")
        // In debug mode the threshold is 0; otherwise the app use time must reach the configured
        // minimum.
        val appUseTimeLongEnough = PoolRegistry.getAppUseTime() >= if (NetworkWarmup.debugMode) 0 else TaskDefaults.config.taskMonitorConfig.minAppUseTimeInSecForTaskMonitor * 1
        if (NetworkWarmup.debugMode) {
            log("TaskMonitor.saveTaskInfo(), 2, STAGE_MONITOR_TASK, appUseTimeLongEnough = $appUseTimeLongEnough, needMonitorTask = " + true)
        } else {
            log("TaskMonitor.saveTaskInfo(), 2, STAGE_MONITOR_TASK")
        }
        if (!(appUseTimeLongEnough)) {
            return
        }

        // With nothing recorded, no file is written and the timestamp is left unchanged.
        if (taskInfoMap.isEmpty()) {
            return
        }

        // Pools are split first so that empty ones are pruned only when at least one pool is
        // active; if all are empty, the return below leaves taskInfoMap untouched.
        val emptyPoolName = LinkedHashSet<String>()
        val activePool = LinkedHashSet<String>()
        for ((poolName, taskInfo) in taskInfoMap.entries) {
            if (taskInfo.isEmpty()) {
                emptyPoolName.add(poolName)
            } else {
                activePool.add(poolName)
            }
        }

        if (activePool.isEmpty()) {
            return
        }

        // Removing empty pools from the live map keeps them out of the snapshot taken below.
        for (poolName in emptyPoolName) {
            taskInfoMap.remove(poolName)
        }

        val apmInfoMap = HashMap<String, NetworkWarmup>()
        for (poolName in activePool) {
            // Pools that PoolRegistry cannot find yield null and get no record.
            val apmInfo = PoolRegistry.lookupPoolByName(poolName)?.run {
                val info = NetworkWarmup()
                // Pool statistics are read but not stored in the record
                largestPoolSize
                activeTaskCount()
                queueSize()
                completedTaskNum()
                totalTaskNum()
                keepAliveSeconds()
                corePoolSizeConfig()
                info
            }
            if (apmInfo != null) {
                apmInfoMap[poolName] = apmInfo
            }
        }

        // The pool records are written before the task snapshot.
        FileUtils.writeFile(threadPoolApmFile, GsonHolder.getGson().toJson(apmInfoMap, CurrentStackMapType().type), false)

        // The snapshot is taken after pruning, so only pools that still remain are included.
        val threadPoolInfoMap = getTaskExeInfoByPool()
        val json = GsonHolder.getGson().toJson(threadPoolInfoMap, TaskExeInfoMapType().type)
        FileUtils.writeFile(allTaskInfoFile, json, false)

        // Wall-clock time is stored only after both writes, matching the clock that
        // isIntervalLongEnough compares against.
        val now = System.currentTimeMillis()
        val sp = NetworkWarmup.sharedPreferences!!
        sp.edit().putLong(KEY_LAST_SAVE_TASK_EXE_INFO_TIMESTAMP, now).apply()
        // Debug runs also log the same snapshot.
        if (NetworkWarmup.debugMode) {
            printTaskExeTimeInfo()
        }
    }
}
