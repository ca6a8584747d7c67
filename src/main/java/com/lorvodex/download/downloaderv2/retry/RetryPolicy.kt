package com.lorvodex.download.downloaderv2.retry

/**
 * How long a download waits (ms) before its next retry, given how many retries ran already.
 */
interface RetryPolicy {
    fun getRetryTime(currentRetryTimes: Int): Int
}
