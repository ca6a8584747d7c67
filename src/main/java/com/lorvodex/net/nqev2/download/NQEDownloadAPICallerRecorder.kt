package com.lorvodex.net.nqev2.download

import com.lorvodex.net.utils.ConcurrentUtil
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicInteger

/**
 * Counts the open streaming sessions of each business. A close without an open (the count would
 * go below zero) is a caller's error and is reported through the toolkit's reporter.
 */
internal object NQEDownloadAPICallerRecorder {

    private val openCounts = ConcurrentHashMap<String, AtomicInteger>()

    fun setAPPStreaming(business: String) {
        openCounts.getOrPut(business) { AtomicInteger(0) }.incrementAndGet()
    }

    fun closeAPPStreaming(business: String) {
        val left = openCounts.getOrPut(business) { AtomicInteger(0) }.decrementAndGet()
        if (left < 0) {
            openCounts[business]?.set(0)
            ConcurrentUtil.execute(CloseAPPStreamingCallError(business))
        }
    }

    fun openCount(business: String): Int = openCounts[business]?.get() ?: 0
}
