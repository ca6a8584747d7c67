/*
 * Base class for awareness tasks. doTask wraps one call of the subclass's action, logs when it
 * starts and how long it took, and stores the outcome in the shared TaskResult. action receives
 * the strategy result already held by that TaskResult.
 */
package com.lorvodex.net.awareness.task

import android.os.SystemClock
import com.lorvodex.net.awareness.entities.StrategyResult
import com.lorvodex.net.awareness.entities.SubTaskResult
import com.lorvodex.net.awareness.entities.TaskResult
import com.lorvodex.net.utils.XYNTLogger
import com.lorvodex.skynet.tracker.SkynetXhsNetOkhttpTracker

abstract class IAwarenessTask {

    abstract fun taskID(): String

    fun doTask(tracker: SkynetXhsNetOkhttpTracker, taskResult: TaskResult) {
        val beginTs = SystemClock.elapsedRealtime()
        var subTaskResult: SubTaskResult<out Any>? = null
        try {
            XYNTLogger.awarenessDebugLog {
                "${taskID()}@${Integer.toHexString(taskResult.hashCode())} ready at $beginTs"
            }
            subTaskResult = action(tracker, taskResult.strategyResult)
        } catch (e: Throwable) {
            // Catching Throwable turns even errors into a stored result instead of letting them
            // escape doTask.
            subTaskResult = SubTaskResult<Any>(e)
        } finally {
            XYNTLogger.awarenessDebugLog {
                "${taskID()}@${Integer.toHexString(taskResult.hashCode())} finish cost ${SystemClock.elapsedRealtime() - beginTs}"
            }
            // Runs in finally, so every run stores an entry. Adding wall-clock milliseconds to the
            // key keeps repeated runs of one task apart unless they land in the same millisecond.
            taskResult.result["${taskID()}[${System.currentTimeMillis()}]"] = subTaskResult
        }
    }

    abstract fun action(
        tracker: SkynetXhsNetOkhttpTracker,
        strategyResult: StrategyResult?
    ): SubTaskResult<out Any>
}
