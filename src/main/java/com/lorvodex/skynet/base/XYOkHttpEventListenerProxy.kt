/*
 * Forwards every OkHttp call lifecycle event it receives to a fixed list of XYOkHttpEventListener
 * observers. Each override hands the same arguments to notifyAll, which runs the matching callback
 * on each observer in list order. The only extra work is in callStart: for Cronet-backed calls, it
 * tags the request's tracker with "CRONET" before forwarding. The observer list is the only state,
 * and it is set once in the constructor.
 */
package com.lorvodex.skynet.base

import com.lorvodex.cronet_transport_for_okhttp.CronetCallFactory
import com.lorvodex.skynet.client.XYOkHttpEventListener
import com.lorvodex.skynet.tracker.SkynetXhsNetOkhttpTracker
import com.lorvodex.xhs.net.trace.XhsNetOkhttpTracker
import java.io.IOException
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.Proxy
import okhttp3.Call
import okhttp3.Connection
import okhttp3.Handshake
import okhttp3.Protocol
import okhttp3.Request
import okhttp3.Response
import okhttp3.Route

/**
 * XY OkHttp 事件监听的代理，把所有的事件转发给订阅的“观察者”
 */
class XYOkHttpEventListenerProxy(private val observers: List<XYOkHttpEventListener>) :
    XYOkHttpEventObserver() {

    /**
     * Runs block with each observer as its receiver, in list order. With an empty list, every
     * event does nothing. If one observer throws, forEach stops and the remaining observers miss
     * that event.
     */
    private fun notifyAll(block: XYOkHttpEventListener.() -> Unit) {
        observers.forEach { block.invoke(it) }
    }

    /**
     * Expression-bodied overrides return whatever notifyAll returns, which is Unit, so callers see
     * no result.
     */
    override fun callEnd(call: Call) =
        notifyAll { callEnd(call) }

    override fun callFailed(call: Call, ioe: IOException) =
        notifyAll { callFailed(call, ioe) }

    /**
     * Whether a call is Cronet-backed can only be checked here. callStart is the first event of a
     * call, so later events already see the marked tracker.
     */
    override fun callStart(call: Call) {
        if (call is CronetCallFactory.CronetCall) {
            // The tracker is looked up with the XhsNetOkhttpTracker class as the key. If the
            // request carries no such tag, the result is null and nothing is marked.
            val tracker: SkynetXhsNetOkhttpTracker? = call.request()
                .tag(XhsNetOkhttpTracker::class.java)

            // This is set before notifyAll so that observers reading the tracker inside their own
            // callStart already see "CRONET".
            tracker?.client = "CRONET"
        }
        notifyAll { callStart(call) }
    }

    /**
     * These are composite connect events. The routes, proxy and protocol arguments are passed
     * unchanged to each observer.
     */
    override fun compositeConnectEnd(
        call: Call,
        inetSocketAddress: InetSocketAddress,
        routes: List<Route>,
        proxy: Proxy,
        protocol: Protocol
    ) = notifyAll { compositeConnectEnd(call, inetSocketAddress, routes, proxy, protocol) }

    override fun compositeConnectFailed(
        call: Call,
        routes: List<Route>,
        proxy: Proxy,
        protocol: Protocol,
        ioe: IOException
    ) = notifyAll { compositeConnectFailed(call, routes, proxy, protocol, ioe) }

    override fun compositeConnectStart(call: Call, routes: List<Route>, proxy: Proxy) =
        notifyAll { compositeConnectStart(call, routes, proxy) }

    override fun connectEnd(
        call: Call,
        inetSocketAddress: InetSocketAddress,
        proxy: Proxy,
        protocol: Protocol
    ) = notifyAll { connectEnd(call, inetSocketAddress, proxy, protocol) }

    override fun connectFailed(
        call: Call,
        inetSocketAddress: InetSocketAddress,
        proxy: Proxy,
        protocol: Protocol,
        ioe: IOException
    ) = notifyAll { connectFailed(call, inetSocketAddress, proxy, protocol, ioe) }

    override fun connectStart(call: Call, inetSocketAddress: InetSocketAddress, proxy: Proxy) =
        notifyAll { connectStart(call, inetSocketAddress, proxy) }

    override fun connectionAcquired(call: Call, connection: Connection) =
        notifyAll { connectionAcquired(call, connection) }

    override fun connectionReleased(call: Call, connection: Connection) =
        notifyAll { connectionReleased(call, connection) }

    override fun dnsEnd(call: Call, domainName: String, inetAddressList: List<InetAddress>) =
        notifyAll { dnsEnd(call, domainName, inetAddressList) }

    override fun dnsStart(call: Call, domainName: String) =
        notifyAll { dnsStart(call, domainName) }

    override fun requestBodyEnd(call: Call, byteCount: Long) =
        notifyAll { requestBodyEnd(call, byteCount) }

    override fun requestBodyStart(call: Call) =
        notifyAll { requestBodyStart(call) }

    override fun requestFailed(call: Call, ioe: IOException) =
        notifyAll { requestFailed(call, ioe) }

    override fun requestHeadersEnd(call: Call, request: Request) =
        notifyAll { requestHeadersEnd(call, request) }

    override fun requestHeadersStart(call: Call) =
        notifyAll { requestHeadersStart(call) }

    override fun responseBodyEnd(call: Call, byteCount: Long) =
        notifyAll { responseBodyEnd(call, byteCount) }

    override fun responseBodyStart(call: Call) =
        notifyAll { responseBodyStart(call) }

    override fun responseFailed(call: Call, ioe: IOException) =
        notifyAll { responseFailed(call, ioe) }

    override fun responseHeadersEnd(call: Call, response: Response) =
        notifyAll { responseHeadersEnd(call, response) }

    override fun responseHeadersStart(call: Call) =
        notifyAll { responseHeadersStart(call) }

    /**
     * The handshake may be null. It is forwarded as is, so each observer must handle the null case
     * itself.
     */
    override fun secureConnectEnd(call: Call, handshake: Handshake?) =
        notifyAll { secureConnectEnd(call, handshake) }

    override fun secureConnectStart(call: Call) =
        notifyAll { secureConnectStart(call) }
}
