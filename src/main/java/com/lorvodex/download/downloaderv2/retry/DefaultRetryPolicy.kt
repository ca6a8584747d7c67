/*
 * Returns a retry delay that grows by 100 per attempt, so attempts 0, 1 and 2 give 100, 200 and
 * 300.
 */
package com.lorvodex.download.downloaderv2.retry

/**
 * Simple default policy.
 */
class DefaultRetryPolicy : RetryPolicy {

    private val BASE_DELAY_IN_MILLISECONDS = 100

    override fun getRetryTime(currentRetryTimes: Int): Int {
        return (currentRetryTimes + 1) * BASE_DELAY_IN_MILLISECONDS
    }
}
