package com.lorvodex.skynet.executor

import com.lorvodex.skynet.entities.RequestPriorityConfig
import okhttp3.HttpUrl

/**
 * Sends the calls to the URLs named in RequestPriorityConfig.throttleUrls to the executor's
 * throttled lane (priority -1), so they do not hold up the other calls.
 */
class NetworkCallThrottler(private val config: RequestPriorityConfig) {

    fun shouldThrottleUrl(url: HttpUrl): Boolean {
        val urlStr = url.toString()
        return config.throttleUrls.any { it.isNotEmpty() && urlStr.contains(it) }
    }

    /**
     * Returns true when the task was taken over (queued as throttled), false when the caller runs
     * it the normal way.
     */
    fun maybeThrottle(runnable: BooleanRunnable, priority: Int, executor: XhsNetExecutor): Boolean {
        if (priority != -1) {
            return false
        }
        executor.execute(runnable, priority, true)
        return true
    }
}
