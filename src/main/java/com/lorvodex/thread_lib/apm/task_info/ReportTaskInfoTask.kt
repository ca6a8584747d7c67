package com.lorvodex.thread_lib.apm.task_info

import com.lorvodex.thread_lib.utils.GsonUtils
import com.lorvodex.thread_lib.utils.XhsThreadLog
import com.lorvodex.utils.async.run.task.XYRunnable
import com.lorvodex.utils.core.FileIOUtils
import java.util.concurrent.ConcurrentHashMap

/**
 * Last stage of the task monitor: reports the top tasks with the creation stacks recorded by the
 * earlier processes, then clears the monitor files so the next round starts over.
 */
class ReportTaskInfoTask : XYRunnable("ReportTaskInfoTask") {
    override fun execute() {
        TaskMonitor.tryMergeTaskCreateStackMap()
        val stackMapStr = FileIOUtils.readFile2String(TaskMonitor.previousTaskCreateStackMapFile)
        val taskCreateStackMap: ConcurrentHashMap<String, ConcurrentHashMap<String, String>> =
            if (stackMapStr.isNullOrEmpty()) ConcurrentHashMap() else GsonUtils.fromJson(stackMapStr)
        XhsThreadLog.d("ReportTaskInfoTask.execute(), taskCreateStackMap.size = ${taskCreateStackMap.size}")
        TaskMonitor.reportTaskInfo(taskCreateStackMap)
        TaskMonitor.deleteAllFile()
    }
}
