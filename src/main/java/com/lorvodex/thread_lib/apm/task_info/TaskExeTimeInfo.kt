/*
 * Aggregates execution-time statistics for one task name within one thread pool, as a BaseItem
 * that can also be ranked. Identity in getKey, equals and hashCode rests only on the pool and task
 * names, so two equal items may hold different counters. Natural ordering puts the larger total
 * execution time first, then the larger task count.
 */
package com.lorvodex.thread_lib.apm.task_info

import com.lorvodex.thread_lib.apm.thread_pool_info.ThreadPoolCoreApmInfo
import com.lorvodex.thread_lib.callback.AppLifecycle
import com.lorvodex.thread_lib.monitor.BaseItem

/**
 * TaskInfo 的执行时长相关信息
 */
class TaskExeTimeInfo(
    var taskName: String = "",
    var threadPoolName: String = "",
    val reportMode: Int = REPORT_MODE_TOP_TASK
) : BaseItem<TaskExeTimeInfo>(), Comparable<TaskExeTimeInfo> {

    companion object {
        const val REPORT_MODE_TOP_TASK = 1
        const val REPORT_MODE_ALL_TASK = 2
    }

    var totalExeTimeMillis: Long = 0

    var totalTaskNum: Int = 0

    var avgExeTimeMillis: Int = 0

    var maxExeTimeMillis: Int = 0

    var longTaskRatio: Float = 0.0f

    var threadPoolCoreApmInfo: ThreadPoolCoreApmInfo? = null

    var sortByTotalTime = false
    var sortByTotalNum = false
    var sortByMaxTime = false

    override fun getKey(): String {
        return threadPoolName + taskName
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TaskExeTimeInfo) return false

        if (taskName != other.taskName) return false
        if (threadPoolName != other.threadPoolName) return false

        return true
    }

    override fun hashCode(): Int {
        // 961 is 31 * 31, seeding the usual 31-multiplier hash, and only the two names feed it,
        // matching equals.
        var result = 961 + taskName.hashCode()
        result = 31 * result + threadPoolName.hashCode()
        return result
    }

    /**
     * Read from AppLifecycle once, when the item is constructed, and not refreshed afterwards.
     */
    val appRunTimeInSec = AppLifecycle.appRunTimeInSec
    val appBgTimeInSec = AppLifecycle.appBgTimeInSec

    override fun toString(): String {
        return String.format(
            "[ %-25s  totalTime: %-8s totalNum: %-7s avgTime: %-7s maxTime: %-8s longRatio: %-7s appTime: %-8s ]",
            taskName,
            totalExeTimeMillis.toString(),
            totalTaskNum.toString(),
            avgExeTimeMillis.toString(),
            maxExeTimeMillis.toString(),
            longTaskRatio.toString(),
            appRunTimeInSec.toString()
        )
    }

    fun getThreadPoolTotalTaskNum(): Int {
        // Returns Int.MAX_VALUE when no pool info is attached.
        return threadPoolCoreApmInfo?.totalTaskNum ?: Int.MAX_VALUE
    }

    override fun compareTo(other: TaskExeTimeInfo): Int {
        // The comparison is reversed to sort in descending order: with totals 500 for this and 300
        // for other, it gives -1, so this sorts first.
        val firstComparison = when {
            other.totalExeTimeMillis < totalExeTimeMillis -> -1
            other.totalExeTimeMillis == totalExeTimeMillis -> 0
            else -> 1
        }
        if (firstComparison == 0) {
            // A tie falls back to descending task count: this=10 and other=4 gives
            // 4.compareTo(10), which is -1.
            return other.totalTaskNum.compareTo(totalTaskNum)
        }
        return firstComparison
    }
}
