/*
 * Writes a text report of one thread pool's tasks into the OOM dump directory, zips it under a
 * timestamped name, deletes the text file and passes the zip name to the callback. The directory,
 * the formatting and the line writes all come from the TaskReporter object. The whole report is
 * written while holding TaskReporter's lock, which addTask, removeTask and saveTaskInfo also take.
 * Section 1 splits taskMap by start time and is written only for tracked pools or an empty pool
 * name. Section 2 lists the executingTasks and waitingTasks given to the constructor and is
 * skipped when the pool name is empty.
 */
package task.monitor

import com.lorvodex.utils.core.ZipUtils
import java.io.File
import java.util.Date
import java.util.concurrent.ConcurrentHashMap
import logging.FlowKt
import taskconfig.TaskDefaults
import threadutil.PoolRegistry
import threadutil.ThreadHelper

class PoolTaskDumper(
    private val poolName: String,
    private val taskMap: ConcurrentHashMap<Int, TaskInfo>,
    private val callback: ((poolName: String, dumpZipName: String) -> Unit),
    private val executingTasks: ArrayList<TaskInfo>,
    private val waitingTasks: ArrayList<TaskInfo>
) : () -> Unit {

    /**
     * Fixed label written into the report headers; invoke never changes it.
     */
    private val reason = "rejectedExecution"

    private val m = TaskReporter

    override operator fun invoke() {
        // Nothing is written, zipped or reported while task monitoring is disabled.
        if (!TaskDefaults.isEnabled()) {
            return
        }
        // oomDumpDir is a Kotlin lazy, so a null from its first lookup stays cached and every
        // later dump returns here.
        val dir = m.oomDumpDir.value
        if (dir == null) {
            return;
        }
        if (!dir.exists()) {
            dir.mkdirs()
        }
        // Too many files in the dump directory: clear all earlier dumps
        var dumpFiles = dir.listFiles()
        // The count covers every entry in the directory, not only dumps: with 11 entries of any
        // kind, every name starting with the dump prefix is deleted, earlier zips included, while
        // other files stay.
        if (dumpFiles != null && dumpFiles.size > 10) {
            for (dumpFile in dumpFiles) {
                if (dumpFile.name.startsWith("dump_pool_task_info")) {
                    dumpFile.delete()
                }
            }
        }
        // Holding the TaskReporter lock makes addTask and removeTask wait until the report is
        // finished, and keeps two dumps from writing or using dateFormat at the same time.
        synchronized(m) {
            // The text file is named by pool only; appendLine appends, and the file is deleted
            // after zipping, so each completed run starts the next one from an empty file.
            val file =
                File(dir, "dump_pool_task_info_$poolName.txt")

            m.appendLine(
                file,
                "----------------------------->>>>  dumpAllTaskInfo(),  开始打印所有任务信息, threadPool = $poolName, reason = $reason <<<<-----------------------------"
            )

            m.appendLine(
                file,
                "threadPoolApmInfo = ${PoolRegistry.threadPoolApmInfo(poolName)}\n\n"
            )

            // A task with a negative exeStartTime goes only to the waiting list; these lists feed
            // the counts and stack loops below.
            val allExeTaskInfoList = m.getExecutingTasks(taskMap)

            val allWaitTaskInfoList = m.getWaitingTasks(taskMap)

            // Section 1 is written for pools TaskDefaults tracks and for an empty pool name, whose
            // path ends right after it.
            if (TaskDefaults.isPoolTracked(poolName) || poolName.isEmpty()) {
                m.appendLine(
                    file,
                    m.formatExecutingTasks(poolName, m.getExecutingTasks(taskMap))
                )
                m.appendLine(file, "-----------------------------")
                m.appendLine(
                    file,
                    m.formatWaitingTasks(poolName, m.getWaitingTasks(taskMap))
                )
                m.appendLine(file, "-----------------------------")

                // Each task can produce two entries, one per recorded stack; a task with neither
                // stack shows up only in the count.
                m.appendLine(file, "1, allExeTaskInfoList.size = ${allExeTaskInfoList.size}")
                m.appendLine(file, "1, 正在执行的任务的堆栈如下：")
                for (taskInfo in allExeTaskInfoList) {
                    val createStack = taskInfo.createStack
                    val runStack = taskInfo.runStack
                    if (createStack != null)
                        m.appendLine(
                            file,
                            "1, executingTask" +
                                    ", task_name：${taskInfo.taskName}" +
                                    ", taskId = ${taskInfo.taskId}" +
                                    ", priority = ${taskInfo.priority.name}" +
                                    ", fromReject = ${taskInfo.fromReject}" +
                                    ", 创建堆栈：\n${ThreadHelper.stackTraceString(createStack)}"
                        )
                    if (runStack != null)
                        m.appendLine(
                            file,
                            "1, executingTask" +
                                    ", task_name：${taskInfo.taskName}" +
                                    ", taskId = ${taskInfo.taskId}" +
                                    ", priority = ${taskInfo.priority.name}" +
                                    ", fromReject = ${taskInfo.fromReject}" +
                                    ", 运行堆栈：\n${ThreadHelper.stackTraceString(runStack)}"
                        )
                }

                m.appendLine(file, "1, allWaitTaskInfoList.size = ${allWaitTaskInfoList.size}")
                m.appendLine(file, "1, 正在排队的任务的堆栈如下：")
                for (taskInfo in allWaitTaskInfoList) {
                    val createStack = taskInfo.createStack
                    if (createStack != null)
                        m.appendLine(
                            file,
                            "1, waitingTask" +
                                    ", task_name：${taskInfo.taskName}" +
                                    ", taskId = ${taskInfo.taskId}" +
                                    ", priority = ${taskInfo.priority.name}" +
                                    ", 创建堆栈：\n${ThreadHelper.stackTraceString(createStack)}"
                        )
                }
                m.appendLine(file, "\n\n\n----------------------------------------------------------\n\n\n")

            }

            // With no pool name the report holds section 1 only; this branch zips, reports and
            // returns without reading the constructor's lists.
            if (poolName.isEmpty()) {
                // The empty pool name leaves two underscores before the yyyy_MM_dd_HH_mm_ss_SSS
                // timestamp, so successive zips differ only by time.
                val dumpZipName =
                    "dump_pool_task_info_" + poolName + "_" + m.dateFormat.format(Date()) + ".zip"
                val dumpZip = File(dir, dumpZipName)
                // The archive is made before the closing marker is appended, so that marker
                // reaches only the text file, which is deleted next, and the log.
                ZipUtils.zip(file.absolutePath, dumpZip.absolutePath)

                m.appendLine(
                    file,
                    "----------------------------->>>>  dumpAllTaskInfo(), 结束打印所有任务信息  <<<<-----------------------------"
                )

                file.delete()
                // The callback runs only when a non-empty archive exists; otherwise the dump ends
                // without notice beyond the log.
                if (dumpZip.exists() && dumpZip.length() > 0) {
                    callback.invoke(poolName, dumpZipName)
                }
                // Returning here releases the lock but skips the final finish log line.
                return
            }

            // Section 2 reads the lists handed to the constructor, not taskMap, so it shows the
            // pool's own view of running and queued work.
            m.appendLine(
                file,
                "2, 开始打印线程池自身保存的任务信息, threadPoolName = $poolName, reason = $reason"
            )
            m.appendLine(file, m.formatExecutingTasksSimple(poolName, executingTasks))
            m.appendLine(file, "-----------------------------")
            m.appendLine(file, m.formatWaitingTasksSimple(poolName, waitingTasks))
            m.appendLine(file, "-----------------------------")

            val exeTaskInfoList = executingTasks
            val waitTaskInfoList = waitingTasks

            // The counts printed here come from the pool's own lists, which the stack loops below
            // walk.
            m.appendLine(file, "2, allExeTaskInfoList.size = ${exeTaskInfoList.size}")
            m.appendLine(file, "2, 正在执行的任务的创建堆栈如下：")
            for (taskInfo in executingTasks) {
                val createStack = taskInfo.createStack
                val runStack = taskInfo.runStack
                if (createStack != null)
                    m.appendLine(
                        file,
                        "2, executingTask" +
                                ", task_name：${taskInfo.taskName}" +
                                ", taskId = ${taskInfo.taskId}" +
                                ", priority = ${taskInfo.priority.name}" +
                                ", 创建堆栈：\n${ThreadHelper.stackTraceString(createStack)}"
                    )
                if (runStack != null)
                    m.appendLine(
                        file,
                        "2, executingTask" +
                                ", task_name：${taskInfo.taskName}" +
                                ", taskId = ${taskInfo.taskId}" +
                                ", 运行堆栈：\n${ThreadHelper.stackTraceString(runStack)}"
                    )
            }

            m.appendLine(file, "2, allWaitTaskInfoList.size = ${waitTaskInfoList.size}")
            m.appendLine(file, "2, 正在排队的任务的堆栈如下：")
            for (taskInfo in waitingTasks) {
                val createStack = taskInfo.createStack
                if (createStack != null)
                    m.appendLine(
                        file,
                        "2, waitingTask" +
                                ", task_name：${taskInfo.taskName}" +
                                ", taskId = ${taskInfo.taskId}" +
                                ", 创建堆栈：\n${ThreadHelper.stackTraceString(createStack)}"
                    )
            }

            // For pool "compute" this gives dump_pool_task_info_compute_ plus the
            // yyyy_MM_dd_HH_mm_ss_SSS time plus .zip, so repeated dumps of one pool collide only
            // within the same millisecond.
            val dumpZipName =
                "dump_pool_task_info_" + poolName + "_" + m.dateFormat.format(Date()) + ".zip"
            val dumpZip = File(dir, dumpZipName)
            ZipUtils.zip(file.absolutePath, dumpZip.absolutePath)

            m.appendLine(
                file,
                "----------------------------->>>>  dumpAllTaskInfo(), 结束打印所有任务信息  <<<<-----------------------------"
            )

            file.delete()
            // As in the empty-name branch, the callback sees only a zip that exists and has bytes.
            if (dumpZip.exists() && dumpZip.length() > 0) {
                callback.invoke(poolName, dumpZipName)
            }

        }
        // Logged after the lock is released, and only on the named-pool path.
        FlowKt.log("dumpAllTaskInfo finish")
    }

}
