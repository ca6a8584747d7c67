/*
 * Records the timing and result data of an OkHttp call into the SkynetXhsNetOkhttpTracker attached
 * as the request's tag. Every callback ignores a call without that tag. Each event writes now() or
 * response data into one tracker field, and callEnd derives throughput from the byte count and the
 * whole call's duration.
 */
package com.lorvodex.net.probe.task.concrete

import com.lorvodex.skynet.tracker.SkynetXhsNetOkhttpTracker
import java.io.IOException
import java.net.InetSocketAddress
import java.net.Proxy
import okhttp3.Call
import okhttp3.EventListener
import okhttp3.Handshake
import okhttp3.Protocol
import okhttp3.Request
import okhttp3.Response

/**
 * Fills the probe request's SkynetXhsNetOkhttpTracker from OkHttp's events: phase times, headers,
 * status, bytes, throughput and the error.
 */
class XhsHttpProbeListener : EventListener() {

    /**
     * Looks up the tag keyed by the tracker class, so the request must be built with a tag of that
     * class for anything to be recorded.
     */
    private fun Call.tracker(): SkynetXhsNetOkhttpTracker? = request().tag(SkynetXhsNetOkhttpTracker::class.java)

    override fun callStart(call: Call) {
        call.tracker()?.apply { callStart = now() }
    }

    override fun connectStart(call: Call, inetSocketAddress: InetSocketAddress, proxy: Proxy) {
        call.tracker()?.apply { connectStart = now() }
    }

    /**
     * Both this and connectEnd write connectEnd; for TLS connections OkHttp fires secureConnectEnd
     * before connectEnd, so the later event's time is kept.
     */
    override fun secureConnectEnd(call: Call, handshake: Handshake?) {
        call.tracker()?.apply { connectEnd = now() }
    }

    override fun connectEnd(call: Call, inetSocketAddress: InetSocketAddress, proxy: Proxy, protocol: Protocol?) {
        call.tracker()?.apply { connectEnd = now() }
    }

    /**
     * A failed connect still closes the connect phase, so connectEnd minus connectStart also
     * covers a failed attempt.
     */
    override fun connectFailed(call: Call, inetSocketAddress: InetSocketAddress, proxy: Proxy, protocol: Protocol?, ioe: IOException) {
        call.tracker()?.apply { connectEnd = now() }
    }

    override fun requestHeadersStart(call: Call) {
        call.tracker()?.apply { requestStart = now() }
    }

    override fun requestHeadersEnd(call: Call, request: Request) {
        call.tracker()?.apply { requestHeaders = request.headers.toString() }
    }

    override fun responseHeadersStart(call: Call) {
        call.tracker()?.apply { responseHeadersStart = now() }
    }

    override fun responseHeadersEnd(call: Call, response: Response) {
        call.tracker()?.apply {
            statusCode = response.code
            responseHeaders = response.headers.toString()
        }
    }

    override fun responseBodyEnd(call: Call, byteCount: Long) {
        call.tracker()?.apply {
            responseEnd = now()
            dataSize = byteCount
        }
    }

    override fun callEnd(call: Call) {
        call.tracker()?.apply {
            callEnd = now()
            val duration = callEnd - callStart
            // Throughput is bytes per unit of now() across the whole call; for example, 50000
            // bytes over a duration of 250 gives 200. A zero duration or a negative dataSize
            // leaves throughput unset.
            if (dataSize >= 0 && duration > 0) throughput = dataSize.toDouble() / duration
        }
    }

    override fun callFailed(call: Call, ioe: IOException) {
        call.tracker()?.apply {
            // A failed call sets callEnd and the error but computes no throughput.
            callEnd = now()
            errorThrowable = ioe
            errorMessage = ioe.message ?: ioe.javaClass.simpleName
        }
    }
}
