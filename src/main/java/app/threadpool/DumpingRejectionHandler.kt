/*
 * Handles tasks that a pool refuses. It counts each rejection, marks BaseTask instances as
 * interrupted and reports the rejection to the configured sink. At most once per ten minutes per
 * pool, it also hands a snapshot of the pool's tasks to the long-task pool to be dumped. The
 * snapshot is a copy of TaskReporter.taskInfoMap plus two lists built here: running tasks from
 * runningTasks, and waiting tasks from the pool's queue. These copies are built before the dump
 * task is queued, and the dump's callback flushes the sink. The last dump time per pool sits in
 * TaskReporter.poolTimeMap, which is shared and guarded by locking that map.
 */
package app.threadpool

import android.util.Log
import config.TaskDefaults
import dump.DumpTask
import app.threads.LightThreadPoolExecutor
import app.threads.ThreadPoolManager
import priority.Priority
import registry.PoolRegistry
import task.monitor.PoolTaskDumper
import task.monitor.TaskInfo
import report.TaskInfoComparator
import task.monitor.TaskReporter
import task.executor.BaseTask
import tasks.PoolFutureTask
import threadlog.ThreadLogger
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.RejectedExecutionHandler
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.atomic.AtomicInteger

open class DumpingRejectionHandler(val poolName: String): RejectedExecutionHandler, RejectionCounter {
    // 当前线程池被拒绝任务的累计数量
    private val rejectCount = AtomicInteger()

    // 当前线程池被拒绝任务的taskName，在rejectedExecution()里赋值
    private var lastTaskName: String? = ""

    /**
     * Read without locking; the atomic counter makes concurrent rejections on several threads each
     * count once.
     */
    final override fun getRejectCount(): Int {
        return rejectCount.get()
    }

    // 记录被拒绝的任务，并按时间间隔把线程池中的任务信息交给长任务线程池输出
    override fun rejectedExecution(r: Runnable, executor: ThreadPoolExecutor) {
        // Counted before anything that can throw, so a failure below still leaves the count
        // raised.
        rejectCount.incrementAndGet()
        // Rejected tasks that are not BaseTask are recorded as "unknown".
        var lastTaskName: String? = "unknown"
        if (r is BaseTask<*>) {
            lastTaskName = r.taskName
            // If the pool name is registered, the rejected task's id is passed to that pool's
            // setCorePoolSize2.
            r.interrupted = true
            poolName.let {
                    (PoolRegistry.get(it)) ?.setCorePoolSize2(r.taskId)
            }
        }
        this.lastTaskName = lastTaskName
        try {
            // The sink is asserted non-null; any throwable from this block is printed and
            // swallowed, so the dump check below still runs.
            TaskDefaults.sink!!.reportRejection(poolName, lastTaskName)
            ThreadLogger.debug(javaClass.name + ".rejectedExecution, threadPoolName = $poolName, taskName = $lastTaskName, rejectedTaskNum = ${getRejectCount()}, LightExecutor.isEnableReport() = ${TaskDefaults.isReportEnabled()}")
        } catch (e: Throwable) {
            e.printStackTrace()
        }

        ThreadLogger.debug(javaClass.name + ".rejectedExecution, 2")
        // Dumps only for pool names that TaskReporter accepts and only while reporting is enabled.
        if (TaskReporter.isValidPoolName(poolName) && TaskDefaults.isReportEnabled()) {
            // This value feeds only the debug line; the decision below reads the map again under
            // its lock, so two threads rejecting at once cannot both pass the check.
            val lastReportTimeMs = TaskReporter.poolTimeMap[poolName] ?: 0L
            ThreadLogger.debug(javaClass.name + ".rejectedExecution, 3, threadPoolName = $poolName, taskName = $lastTaskName, lastReportTimeMs = $lastReportTimeMs, interval = ${System.currentTimeMillis() - lastReportTimeMs}")
            // 同一线程池最多每十分钟输出一次
            // The time is stored before the dump is built, so later rejections within ten
            // minutes skip it.
            val shouldDump = synchronized(TaskReporter.poolTimeMap) {
                val now = System.currentTimeMillis()
                val storedTimeMs: Long = TaskReporter.poolTimeMap[poolName] ?: 0L
                // The limit is 600,000 ms. With a stored time of 1,000,000, a rejection at
                // 1,400,000 (gap 400,000) is skipped and one at 1,700,000 (gap 700,000) dumps. A
                // pool with no entry uses 0, so its first rejection dumps.
                if (now - storedTimeMs > 1000 * 60 * 10) {
                    TaskReporter.poolTimeMap[poolName] = now
                    true
                } else {
                    false
                }
            }
            if (shouldDump) {

                val threadPoolName = poolName

                // Both arguments are ignored; the sink may be null here, in which case nothing is
                // flushed.
                val callbackOnSuccess: (String, String) -> Unit = { _, _ ->
                    TaskDefaults.sink?.flush()
                }
                // The map is copied while the TaskReporter lock is held, so the dumper gets a
                // fixed snapshot.
                val taskInfoMapBackup = synchronized(TaskReporter) {
                    ConcurrentHashMap(TaskReporter.taskInfoMap)
                }

                val executingTaskInfoList: ArrayList<TaskInfo>
                // Reporting is checked again at this point; when it is off, both lists stay empty.
                if (!TaskDefaults.isReportEnabled()) {
                    executingTaskInfoList = ArrayList()
                } else {
                    val threadPool = PoolRegistry.get(threadPoolName)
                    // An unregistered name gives null, which also fails this check and leads to an
                    // empty list.
                    if (threadPool !is LightThreadPoolExecutor<*>) {
                        Log.w("AppThread", "------------- warn ------------->  " + "getExecutingTaskReportInfoListFromThreadPoolQueue, threadPool is not LightThreadPoolExecutor<*>, threadPool = $threadPool, threadPoolName = $threadPoolName")
                        executingTaskInfoList = ArrayList()
                    } else {
                        executingTaskInfoList = ArrayList()
                        // runningTasks is walked while the pool's own monitor is held.
                        synchronized(threadPool) {
                            for (futureTask in threadPool.runningTasks.values) {
                                // Nanosecond times become milliseconds by dividing by 1,000,000;
                                // for example, 2,500,000,000 ns becomes 2,500 ms.
                                val taskInfo = TaskInfo(
                                    futureTask.taskName,
                                    futureTask.taskId,
                                    futureTask.priority,
                                    futureTask.timing.enqueueTimeNs / 1000000L,
                                    futureTask.timing.startTimeNs / 1000000L,
                                    futureTask.interrupted
                                )
                                taskInfo.createStack = futureTask.createStack
                                ThreadLogger.verbose("getExecutingTaskReportInfoListFromThreadPoolQueue, it.mCreateStack = " + futureTask.createStack)
                                executingTaskInfoList.add(taskInfo)
                            }
                        }
                        // Sorting is skipped for zero or one entry, where the order cannot change.
                        if (executingTaskInfoList.size > 1) {
                            executingTaskInfoList.sortWith(TaskInfoComparator())
                        }
                    }
                }

                val cloneThreadPoolTaskQueue: ArrayList<TaskInfo>
                if (!TaskDefaults.isReportEnabled()) {
                    cloneThreadPoolTaskQueue = ArrayList()
                } else {
                    val threadPool = PoolRegistry.get(threadPoolName)
                    if (threadPool !is LightThreadPoolExecutor<*>) {
                        Log.w("AppThread", "------------- warn ------------->  " + "getWaitingTaskReportInfoListFromThreadPoolQueue, threadPool is not LightThreadPoolExecutor<*>, threadPool = $threadPool, threadPoolName = $threadPoolName")
                        cloneThreadPoolTaskQueue = ArrayList()
                    } else {
                        // A null queue gives an empty waiting list.
                        val taskQueue = threadPool.taskQueue
                        if (taskQueue == null) {
                            Log.w("AppThread", "------------- warn ------------->  " + "cloneThreadPoolTaskQueue, taskQueue is null")
                            cloneThreadPoolTaskQueue = ArrayList()
                        } else {
                            cloneThreadPoolTaskQueue = ArrayList()
                            // The queue is walked without taking the pool's monitor, unlike the
                            // running list above.
                            for (runnable in taskQueue) {
                                if (runnable is PoolFutureTask<*>) {
                                    // Waiting tasks have not started, so their start time is
                                    // stored as -1.
                                    val taskInfo = TaskInfo(
                                        runnable.taskName,
                                        runnable.taskId,
                                        runnable.priority,
                                        runnable.timing.enqueueTimeNs / 1000000L,
                                        -1L,
                                        runnable.interrupted
                                    )
                                    ThreadLogger.verbose("getWaitingTaskReportInfoListFromThreadPoolQueue, it.mCreateStack = " + runnable.createStack)
                                    taskInfo.createStack = runnable.createStack
                                    cloneThreadPoolTaskQueue.add(taskInfo)
                                } else {
                                    // Entries that are not PoolFutureTask are logged and left out
                                    // of the list.
                                    Log.w("AppThread", "------------- warn ------------->  " + "cloneThreadPoolTaskQueue, taskQueue contains non XYFutureTask: " + runnable.javaClass.name)
                                }
                            }
                            ThreadLogger.debug("allTaskInQueue.size = " + cloneThreadPoolTaskQueue.size)
                        }
                    }
                }

                val task = PoolTaskDumper(
                    threadPoolName,
                    taskInfoMapBackup,
                    callbackOnSuccess,
                    executingTaskInfoList,
                    cloneThreadPoolTaskQueue
                )
                // The dumper runs on the long-task pool at NORMAL priority, so the rejecting
                // thread does not build the report itself.
                val dumpTask = DumpTask<Any?>(task, "dumpAllTaskInfo")
                ThreadPoolManager.longTaskPool.execute(dumpTask, Priority.NORMAL, true)
            }
        }
        return
    }
}
