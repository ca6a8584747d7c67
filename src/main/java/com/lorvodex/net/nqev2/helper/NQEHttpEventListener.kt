/*
 * Observes OkHttp call events and turns each finished call into a quality sample for NQEManager.
 * callStart stores the received-byte counter on the call's tracker. callEnd and callFailed both go
 * to callCompleted, which reads the counter again and divides the difference by elapsed time. The
 * tracker's start snapshot links the two phases, so callStart must run first.
 */
package com.lorvodex.net.nqev2.helper

import com.lorvodex.net.nqev2.NQEManager
import com.lorvodex.net.nqev2.detector.StreamingHttpDetector
import com.lorvodex.net.nqev2.entities.NQEHTTPEntity
import com.lorvodex.net.utils.XYNTLogger
import com.lorvodex.net.utils.getTotalRxBytesSafety
import com.lorvodex.net.utils.getTracker
import com.lorvodex.skynet.base.XYOkHttpEventObserver
import java.io.IOException
import okhttp3.Call

object NQEHttpEventListener : XYOkHttpEventObserver() {

    /**
     * Compared with counter readings to detect that the byte counter is unavailable, and used as
     * the fallback for durations the tracker lacks.
     */
    private const val UNSUPPORTED: Long = -1

    override fun callStart(call: Call) {
        call.getTracker()?.apply {
            startRxBytes = getTotalRxBytesSafety()
        }
    }

    override fun callEnd(call: Call) {
        callCompleted(call)
    }

    override fun callFailed(call: Call, ioe: IOException) {
        callCompleted(call)
    }

    private fun callCompleted(call: Call) {
        call.getTracker()?.apply {
            val callEnd = now()
            val lastTotalBytes: Long = startRxBytes
            val totalBytes: Long = getTotalRxBytesSafety()
            var throughput: Double = throughputOrNull ?: 0.0
            var dataSize: Long = dataSizeOrNull ?: 0
            val lastThroughput = throughput
            val lastdataSize = dataSize
            // The tracker's own values are replaced only when both readings are usable; e.g.
            // readings 1,000 and 51,000 with a gap of 200 in now() units give 50,000 bytes and 250
            // per unit.
            if (lastTotalBytes != UNSUPPORTED && totalBytes != UNSUPPORTED) {
                dataSize = totalBytes - lastTotalBytes
                throughput = dataSize / (callEnd-callStart).toDouble()
            }
            val reqSource: String = requestFrom

            // Requests carrying the streaming probe's tag are reported as HTTP_PROBE, which keeps
            // their samples apart from ordinary traffic.
            val nqeSource = if (call.request()
                    .tag(StreamingHttpDetector.StreamHttpDetectorTag::class.java) != null
            ) {
                "HTTP_PROBE"
            } else {
                reqSource
            }
            XYNTLogger.nqeDebugLog {"NQEHttpEventListener callCompleted ${lastThroughput}:${throughput},${lastdataSize}:${dataSize}"}
            NQEManager.calcNQEScoreOnHttpResponse(
                NQEHTTPEntity(
                    source = nqeSource,
                    request = call.request(),
                    httpRTT = ttfbDurationOrNull ?: UNSUPPORTED,
                    tcpRTT = tcpHandshakeDurationOrNull ?: UNSUPPORTED,
                    totalBytes = dataSize,
                    totalTime = callDurationOrNull ?: UNSUPPORTED,
                    throughput = throughput,
                    exception = errorThrowable
                )
            )
        }
    }
}
