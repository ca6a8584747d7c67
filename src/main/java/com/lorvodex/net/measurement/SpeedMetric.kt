/*
 * Each stamp method overwrites its field with the current elapsed-realtime clock, so calling one
 * twice keeps only the later time. cost and connectCost are differences between pairs of stamps.
 * isExceptionOccurred is derived from throwable, which is set through occurredException. copyFrom
 * overwrites the whole record with another metric's.
 */
package com.lorvodex.net.measurement

import android.os.SystemClock
import java.net.InetSocketAddress

/**
 * Timing of one speed probe (HTTP, HTTPS or TCP handshake) against one IP. Each phase is stamped
 * by the method of the same name (elapsed realtime, ms; 0 = not reached); racingStart/racingEnd
 * frame the whole probe (startTimestamp/endTimestamp).
 */
open class SpeedMetric {
    var host: String = ""
    var path: String = ""
    var inetSocketAddress: InetSocketAddress? = null
    var source: String = ""
    var scheme: String = ""
    var protocolName: String = ""
    var method: String = ""
    var remoteIp: String? = null
    /**
     * Stays -1 until a status is set; errorCode starts at 0.
     */
    var statusCode: Int = -1
    var errorCode: Int = 0

    var fetchStart: Long = 0L
    var domainLookupStart: Long = 0L
    var domainLookupEnd: Long = 0L
    var connectStart: Long = 0L
    var connectEnd: Long = 0L
    var secureConnectionStart: Long = 0L
    var secureConnectionEnd: Long = 0L
    var requestStart: Long = 0L
    var requestEnd: Long = 0L
    var responseStart: Long = 0L
    var responseEnd: Long = 0L
    var startTimestamp: Long = 0L
    var endTimestamp: Long = 0L

    var throwable: Throwable? = null

    val isExceptionOccurred: Boolean
        get() = throwable != null

    /**
     * Passing null clears the error, so isExceptionOccurred turns false again.
     */
    fun occurredException(t: Throwable?) {
        throwable = t
    }

    /** Whole probe in ms (0 until it ended). */
    fun cost(): Long = if (endTimestamp >= startTimestamp) endTimestamp - startTimestamp else 0L

    /** TCP connect in ms. */
    fun connectCost(): Long = if (connectEnd >= connectStart) connectEnd - connectStart else 0L

    /**
     * Elapsed realtime keeps counting across wall-clock changes, so differences between stamps
     * stay meaningful.
     */
    private fun now() = SystemClock.elapsedRealtime()

    /**
     * Example: racingStart at 1000 and racingEnd at 1250 give cost() 250. If racingEnd was never
     * called, endTimestamp 0 is below 1000 and cost() returns 0.
     */
    fun racingStart() {
        startTimestamp = now()
    }

    fun racingEnd() {
        endTimestamp = now()
    }

    fun fetchStart() {
        fetchStart = now()
    }

    fun domainLookupStart() {
        domainLookupStart = now()
    }

    fun domainLookupEnd() {
        domainLookupEnd = now()
    }

    fun connectStart() {
        connectStart = now()
    }

    /**
     * connectCost() is 0 when only connectStart was stamped, because connectEnd then stays 0.
     */
    fun connectEnd() {
        connectEnd = now()
    }

    fun secureConnectionStart() {
        secureConnectionStart = now()
    }

    fun secureConnectionEnd() {
        secureConnectionEnd = now()
    }

    fun requestStart() {
        requestStart = now()
    }

    fun requestEnd() {
        requestEnd = now()
    }

    fun responseStart() {
        responseStart = now()
    }

    fun responseEnd() {
        responseEnd = now()
    }

    /**
     * Takes every field of another probe's metric (a raced or earlier result).
     */
    open fun copyFrom(originData: SpeedMetric?) {
        // A null source leaves this metric unchanged.
        val o = originData ?: return
        host = o.host
        path = o.path
        // Object fields such as inetSocketAddress and throwable are assigned, not copied, so both
        // metrics then refer to the same objects.
        inetSocketAddress = o.inetSocketAddress
        source = o.source
        scheme = o.scheme
        protocolName = o.protocolName
        method = o.method
        remoteIp = o.remoteIp
        statusCode = o.statusCode
        errorCode = o.errorCode
        fetchStart = o.fetchStart
        domainLookupStart = o.domainLookupStart
        domainLookupEnd = o.domainLookupEnd
        connectStart = o.connectStart
        connectEnd = o.connectEnd
        secureConnectionStart = o.secureConnectionStart
        secureConnectionEnd = o.secureConnectionEnd
        requestStart = o.requestStart
        requestEnd = o.requestEnd
        responseStart = o.responseStart
        responseEnd = o.responseEnd
        startTimestamp = o.startTimestamp
        endTimestamp = o.endTimestamp
        throwable = o.throwable
    }
}
