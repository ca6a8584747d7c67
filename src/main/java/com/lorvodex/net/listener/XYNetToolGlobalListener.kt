/*
 * Acts as one global OkHttp event observer that fans events out to the network helpers. On start,
 * end and failure it forwards to the user network-awareness hook when that hook is present. It
 * forwards to the throughput estimator and to the diagnosis listener only while their config flags
 * are true. The flags are read on every event, so a flag changed mid-call can deliver a start
 * without its end, or the reverse. The start of response headers reports success to
 * NetStatusManager, and NetRecoverManager only sees calls that end normally.
 */
package com.lorvodex.net.listener

import com.lorvodex.net.XYNetworkToolkit
import com.lorvodex.net.nqev2.helper.NQEHttpEventListener
import com.lorvodex.net.statusv2.NetRecoverManager
import com.lorvodex.net.statusv2.NetStatusManager
import com.lorvodex.skynet.base.XYOkHttpEventObserver
import okhttp3.Call
import java.io.IOException

class XYNetToolGlobalListener : XYOkHttpEventObserver() {

    override fun callStart(call: Call) {
        super.callStart(call)
        XYNetworkToolkit.apply {
            mUserNetworkAwareness?.callStart(call)
            if (config?.nqeThroughputOptimizeEnable == true) {
                NQEHttpEventListener.callStart(call)
            }
            if (config?.requestCollectorEnable == true) {
                NetDiagnoseEventListener.callStart(call)
            }
        }
    }

    override fun responseHeadersStart(call: Call) {
        super.responseHeadersStart(call)
        // Marks the network as working as soon as any response headers begin, whatever the status
        // code turns out to be.
        NetStatusManager.onHttpSuccess()
    }

    override fun callEnd(call: Call) {
        super.callEnd(call)
        XYNetworkToolkit.apply {
            mUserNetworkAwareness?.callEnd(call)
            if (config?.nqeThroughputOptimizeEnable == true) {
                NQEHttpEventListener.callEnd(call)
            }
            if (config?.requestCollectorEnable == true) {
                NetDiagnoseEventListener.callEnd(call)
            }
        }
        // Runs after the other listeners and outside the config checks, so it sees every call end
        // regardless of flags.
        NetRecoverManager.onCallEnd(call)
    }

    override fun callFailed(call: Call, ioe: IOException) {
        super.callFailed(call, ioe)
        XYNetworkToolkit.apply {
            mUserNetworkAwareness?.callFailed(call, ioe)
            if (config?.nqeThroughputOptimizeEnable == true) {
                NQEHttpEventListener.callFailed(call, ioe)
            }
            if (config?.requestCollectorEnable == true) {
                NetDiagnoseEventListener.callFailed(call, ioe)
            }
        }
    }
}
