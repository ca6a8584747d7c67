/*
 * Records a timing sample for each call so it can be diagnosed. callStart stores a CallSample
 * keyed by the OkHttp Call in a concurrent map. callEnd or callFailed stamps the end time and
 * outcome, queues the sample on the toolkit's request collector if one is set, and removes the
 * entry, so the map only holds calls still in flight.
 */
package com.lorvodex.net.listener

import com.lorvodex.net.XYNetworkToolkit
import com.lorvodex.net.diagnose.CallSample
import com.lorvodex.skynet.base.XYOkHttpEventObserver
import com.lorvodex.xhs.log.XHSLog
import okhttp3.Call
import java.io.IOException
import java.util.concurrent.ConcurrentHashMap

internal object NetDiagnoseEventListener : XYOkHttpEventObserver() {
    val TAG = "NetDiagnoseListener"

    val requestMap = ConcurrentHashMap<Call, CallSample>()

    override fun callStart(call: Call) {
        super.callStart(call)
        XHSLog.d(TAG, "callStart: $call")
        val ts = System.currentTimeMillis()
        val host = call.request().url.host
        val path = call.request().url.encodedPath
        val callEvent = CallSample(host = host, path = path, startTs = ts)
        // The Call object itself is the key, so the end or failure event must carry the same Call
        // to find this sample.
        requestMap[call] = callEvent

    }

    override fun callEnd(call: Call) {
        super.callEnd(call)
        XHSLog.d(TAG, "callEnd: $call")
        // A call with no stored start, for example one that began while collection was off, is
        // skipped, but remove still runs.
        if (requestMap.containsKey(call)) {
            val callEvent = requestMap[call]!!
            callEvent.endTs = System.currentTimeMillis()
            callEvent.isSuccess = true
            XYNetworkToolkit.mNetRequestCollector?.addToQueue(callEvent)
        }

        requestMap.remove(call)
    }

    override fun callFailed(call: Call, ioe: IOException) {
        super.callFailed(call, ioe)
        XHSLog.d(TAG, "callFailed: $call, $ioe")
        if (requestMap.containsKey(call)) {
            val callEvent = requestMap[call]!!
            callEvent.endTs = System.currentTimeMillis()
            callEvent.isSuccess = false
            // The failure cause is kept on the sample next to isSuccess false, so the collector
            // can tell why the call failed.
            callEvent.ioe = ioe
            XYNetworkToolkit.mNetRequestCollector?.addToQueue(callEvent)
        }
        requestMap.remove(call)
    }
}
