package com.lorvodex.xhs.net.trace

/**
 * The per-request trace record carried as an OkHttp request tag
 * (request.tag(XhsNetOkhttpTracker::class.java)): what the skynet stack learned about one call.
 */
open class XhsNetOkhttpTracker {
    /**
     * Priority the call was scheduled with (ThreadContext's scheduler metric), -1 when unknown.
     */
    @Volatile
    var requestTaskPriority: Int = -1

    /**
     * Extra threads of the skynet pool that were busy when the call was queued, -1 when unknown.
     */
    @Volatile
    var extralThreadPoolTaskNums: Int = -1

    /**
     * Set when the priority watchdog cancelled the call after RequestPriorityConfig.max_wait_time.
     */
    @Volatile
    var requestHasTimeout: Boolean = false
}
