/*
 * Observes OkHttp call events to keep a sliding window of per-call trackers and to feed the
 * request-prediction interceptor. callStart appends the call's tracker tag to a shared list
 * guarded by this object's monitor and trims entries older than timeWindow. getLatestTracker
 * returns a copy of that list, trimmed by a window the caller passes in. Connect, header and body
 * events forward the current time to RequestPredictInterceptor while its funEnable flag is set.
 * callEnd and callFailed record the outcome on the request's RequestPredictConfig tracker at most
 * once and report it through the interceptor's dependency.
 */
package com.lorvodex.skynet.client

import com.lorvodex.skynet.base.XYOkHttpEventObserver
import com.lorvodex.skynet.interceptors.RequestPredictConfig
import com.lorvodex.skynet.interceptors.RequestPredictInterceptor
import com.lorvodex.xhs.net.trace.XhsNetOkhttpTracker
import okhttp3.Call
import okhttp3.Protocol
import okhttp3.Request
import okhttp3.Response
import java.io.IOException
import java.net.InetSocketAddress
import java.net.Proxy

object RequestPredictEventListener : XYOkHttpEventObserver() {

    /**
     * Entries are appended in callStart event order, and trimming stops at the first entry inside
     * the window. This relies on entries being ordered by callStart.
     */
    val trackerList = mutableListOf<XhsNetOkhttpTracker>()

    /**
     * The setter ignores values of 15000 or less, so assigning 10000 keeps the previous window,
     * while 20000 is accepted.
     */
    var timeWindow = 30000L //默认看最近的最多30秒内请求的事件
        set(value) {
            if (value > 15000) field = value
        }

    private fun handleNetTracker(call: Call) {
        // Calls without an XhsNetOkhttpTracker tag are not recorded.
        val tracker = call.request().tag(XhsNetOkhttpTracker::class.java) ?: return
        synchronized(this) {
            trackerList.add(tracker)
            //检查一下最前面的，有没有超出时间窗口。超出就删除，长度控制在时间窗口以内
            val endTs = System.currentTimeMillis() - timeWindow
            val it = trackerList.iterator()
            while (it.hasNext()) {
                val curTracker = it.next()
                if (curTracker.callStart < endTs) {
                    it.remove()
                } else {
                    break
                }
            }
        }
    }

    /**
     * Does nothing unless the request carries a RequestPredictConfig and both the interceptor's
     * global switch and the config's own flag are on.
     */
    private fun handleRealResult(call: Call, suc: Boolean, ioe: IOException? = null) {
        val config = call.request().tag(RequestPredictConfig::class.java) ?: return
        val enable = RequestPredictInterceptor.funEnable && config.enable
        if (!enable) return
        config.cancelAllTimer()
        // Only the first caller that flips hasRequestComplete from false to true records the
        // result, so the outcome is written once per tracker.
        if (config.tracker.hasRequestComplete.compareAndSet(false, true)) {
            val tracker = config.tracker
            // realResult is 1 on success. On failure it is 3 when the exception message contains
            // "Canceled", and 2 otherwise, including when the exception or its message is null.
            tracker.realResult = if (suc) 1 else {
                if(ioe?.message?.contains("Canceled") == true){
                    3
                } else{
                    2
                }
            }
            tracker.endTs = System.currentTimeMillis()
            // For example, a startTs of 1000 and an endTs of 1450 give a timeCost of 450.
            tracker.timeCost = tracker.endTs - tracker.startTs

            tracker.onRequestComplete()
            // onTrack receives the result of clone() rather than the tracker itself.
            RequestPredictInterceptor.dependency.onTrack("callEnd", config.tracker.clone())
        }
    }

    override fun callEnd(call: Call) {
        // Unlike the phase hooks below, this notifies the interceptor without checking funEnable,
        // and it does so before the result is recorded.
        RequestPredictInterceptor.onCallEnd(call)
        handleRealResult(call, true)
    }

    /**
     * A failed call records its result but does not call RequestPredictInterceptor.onCallEnd.
     */
    override fun callFailed(call: Call, ioe: IOException) {
        handleRealResult(call, false, ioe)
    }

    override fun callStart(call: Call) {
        handleNetTracker(call)
    }

    override fun connectEnd(
        call: Call,
        inetSocketAddress: InetSocketAddress,
        proxy: Proxy,
        protocol: Protocol?
    ) {
        // Each phase hook returns early when funEnable is off; otherwise it passes this call and
        // the current wall-clock time to the matching interceptor method.
        if (!RequestPredictInterceptor.funEnable) return
        RequestPredictInterceptor.onConnectEnd(call, System.currentTimeMillis())
    }

    override fun connectStart(call: Call, inetSocketAddress: InetSocketAddress, proxy: Proxy) {
        if (!RequestPredictInterceptor.funEnable) return
        RequestPredictInterceptor.onConnectStart(call, System.currentTimeMillis())
    }

    /**
     * 获取最近一段时间耗时的watcher List
     */
    fun getLatestTracker(timeWindow: Long): List<XhsNetOkhttpTracker> {
        // The shared list is copied under the lock and trimmed outside it, so the shared list is
        // left untouched. The argument is independent of the timeWindow property.
        val tracker = mutableListOf<XhsNetOkhttpTracker>()
        synchronized(this) {
            tracker.addAll(trackerList)
        }
        //检查一下最前面的，有没有超出时间窗口。超出就删除
        val it = tracker.iterator()
        val endTs = System.currentTimeMillis() - timeWindow
        while (it.hasNext()) {
            val curTracker = it.next()
            if (curTracker.callStart < endTs) {
                it.remove()
            } else {
                break
            }
        }
        return tracker

    }

    override fun requestHeadersEnd(call: Call, request: Request) {
        if (!RequestPredictInterceptor.funEnable) return
        RequestPredictInterceptor.onSendRequestEnd(call, System.currentTimeMillis())
    }

    override fun requestHeadersStart(call: Call) {
        if (!RequestPredictInterceptor.funEnable) return
        RequestPredictInterceptor.onSendRequestStart(call, System.currentTimeMillis())
    }

    override fun responseBodyEnd(call: Call, byteCount: Long) {
        if (!RequestPredictInterceptor.funEnable) return
        RequestPredictInterceptor.onResponseBodyEnd(call, System.currentTimeMillis())
    }

    override fun responseBodyStart(call: Call) {
        if (!RequestPredictInterceptor.funEnable) return
        RequestPredictInterceptor.onResponseBodyStart(call, System.currentTimeMillis())
    }

    override fun responseHeadersEnd(call: Call, response: Response) {
        if (!RequestPredictInterceptor.funEnable) return
        RequestPredictInterceptor.onResponseHeadersEnd(call, System.currentTimeMillis())
    }

    override fun responseHeadersStart(call: Call) {
        if (!RequestPredictInterceptor.funEnable) return
        RequestPredictInterceptor.onResponseHeadersStart(call, System.currentTimeMillis())
    }
}
