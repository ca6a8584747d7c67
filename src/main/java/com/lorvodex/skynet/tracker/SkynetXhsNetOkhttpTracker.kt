package com.lorvodex.skynet.tracker

import android.os.SystemClock
import com.lorvodex.skynet.metrics.SkynetXYHttpTrace
import com.lorvodex.xhs.net.trace.XhsNetOkhttpTracker

/**
 * The trace record of one Skynet call, carried as the request's tag: when each phase started and
 * ended (elapsed realtime, ms, -1 = not reached), what went over the wire, and how it ended. The
 * "OrNull" values are derived from the phase times and are null while a phase is incomplete.
 */
open class SkynetXhsNetOkhttpTracker : XhsNetOkhttpTracker() {

    /** Where the request came from (a business tag; "" when unknown). */
    @Volatile
    var requestFrom: String = ""

    @Volatile
    var callStart: Long = -1L

    @Volatile
    var callEnd: Long = -1L

    @Volatile
    var connectStart: Long = -1L

    @Volatile
    var connectEnd: Long = -1L

    @Volatile
    var requestStart: Long = -1L

    @Volatile
    var responseHeadersStart: Long = -1L

    @Volatile
    var responseEnd: Long = -1L

    /** Device-wide received bytes when the call started (TrafficStats; -1 unsupported). */
    @Volatile
    var startRxBytes: Long = -1L

    @Volatile
    var dataSize: Long = -1L

    /** Bytes per ms over the call, -1 when not measured. */
    @Volatile
    var throughput: Double = -1.0

    @Volatile
    var statusCode: Int = -1

    @Volatile
    var requestHeaders: String? = null

    @Volatile
    var responseHeaders: String? = null

    @Volatile
    var errorMessage: String? = null

    @Volatile
    var errorThrowable: Throwable? = null

    /** The transport's record of the last HTTP attempt, when it keeps one (null: none). */
    @Volatile
    var lastHttpTrace: SkynetXYHttpTrace? = null

    /** The user-network awareness has examined this call. */
    @Volatile
    var userAwareDone: Boolean = false
        private set

    /** The awareness found the call over its time limit before it ended. */
    @Volatile
    var userAwareTimeout: Boolean = false
        private set

    fun now(): Long = SystemClock.elapsedRealtime()

    fun setUserAwareDone() {
        userAwareDone = true
    }

    fun setUserAwareTimeout() {
        userAwareTimeout = true
    }

    /** Whole call in ms, 0 while it is running. */
    val callDuration: Long
        get() = callDurationOrNull ?: 0L

    val callDurationOrNull: Long?
        get() = span(callStart, callEnd)

    /** TCP (and TLS) connect in ms; 0 when the call reused a connection. */
    val tcpHandshakeDurationOrNull: Long?
        get() = if (connectStart < 0 && requestStart >= 0) 0L else span(connectStart, connectEnd)

    /** From sending the request to the first response byte. */
    val ttfbDurationOrNull: Long?
        get() = span(requestStart, responseHeadersStart)

    val dataSizeOrNull: Long?
        get() = dataSize.takeIf { it >= 0 }

    val throughputOrNull: Double?
        get() = throughput.takeIf { it >= 0 }

    private fun span(start: Long, end: Long): Long? = if (start >= 0 && end >= start) end - start else null

    override fun toString(): String {
        return "SkynetXhsNetOkhttpTracker(requestFrom=$requestFrom, statusCode=$statusCode, " +
            "callDuration=$callDurationOrNull, tcpHandshake=$tcpHandshakeDurationOrNull, " +
            "ttfb=$ttfbDurationOrNull, dataSize=$dataSizeOrNull, throughput=$throughputOrNull, " +
            "errorMessage=$errorMessage)"
    }
}
