/*
 * Holds one task's aggregated execution statistics within a named pool, filled in by
 * TaskMonitor.getTaskExeInfoByPool and then serialized or logged through toString. Equality and
 * hashing use only taskName and poolName. Ordering puts larger totalTime first, with larger
 * totalNum breaking ties. appTime and backTime are captured once, in seconds, when the object is
 * constructed.
 */
package app.taskmonitor

import android.os.SystemClock
import lifecycle.AppLifecycleMonitor
import model.BaseModel

class TaskExeInfo(val taskName: String = "", val poolName: String = ""): BaseModel(), Comparable<TaskExeInfo> {

    /**
     * In background only foregroundTotal counts; in foreground the span since appStartTime is
     * added, e.g. foregroundTotal 4000, uptime 20000, appStartTime 15000 gives
     * (20000+4000-15000)/1000 = 9.
     */
    private val appTime: Int = if (AppLifecycleMonitor.isInBackground) (AppLifecycleMonitor.foregroundTotal / 1000).toInt()
        else ((SystemClock.uptimeMillis() + AppLifecycleMonitor.foregroundTotal - AppLifecycleMonitor.appStartTime) / 1000).toInt()
    private val backTime = AppLifecycleMonitor.backgroundTotal / 1000

    var totalTime: Long = 0
    var avgTime: Int = 0
    var maxTime: Int = 0
    var totalNum: Int = 0
    var longRatio: Float = 0f


    /**
     * A result of -1 means this sorts before other, so sorted lists run from heaviest to lightest.
     */
    override fun compareTo(other: TaskExeInfo): Int {
        var res = if (other.totalTime < totalTime) -1 else if (other.totalTime == totalTime) 0 else 1
        if (res == 0) {
            res = other.totalNum.compareTo(totalNum)
        }
        return res
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TaskExeInfo) return false
        if (taskName != other.taskName) return false
        if (poolName != other.poolName) return false
        return true
    }

    override fun hashCode(): Int {
        var result = 31 + taskName.hashCode()
        result = 31 * result + poolName.hashCode()
        return result
    }

    override fun toString(): String {
        val sb = String.format("[ %-25s  totalTime: %-8s totalNum: %-7s avgTime: %-7s maxTime: %-8s longRatio: %-7s appTime: %-8s ]", taskName, totalTime, totalNum, avgTime, maxTime, longRatio, appTime)
        return "$sb"
    }

}
