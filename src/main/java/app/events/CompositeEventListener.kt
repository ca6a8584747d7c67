package app.events

import app.cronet.CronetCallFactory.CronetCall
import java.io.IOException
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.Proxy
import network.NetworkEventListener
import okhttp3.Call
import okhttp3.Connection
import okhttp3.Handshake
import okhttp3.Protocol
import okhttp3.Request
import okhttp3.Response
import okhttp3.Route

class CompositeEventListener(
    val listeners: List<NetworkEventListener>
) : EventListenerBase() {

    /**
     * Runs block once per listener, in list order. With an empty list it does nothing. If block
     * throws for one listener, the exception leaves this method and the listeners after it miss
     * that event.
     */
    fun forEachListener(block: (NetworkEventListener) -> Unit) {
        for (listener in listeners) {
            block(listener)
        }
    }

    override fun callEnd(call: Call) {
        forEachListener { it.callEnd(call) }
    }

    /**
     * Every listener gets the same IOException instance, and this method does not rethrow it.
     */
    override fun callFailed(call: Call, ioe: IOException) {
        forEachListener { it.callFailed(call, ioe) }
    }

    override fun callStart(call: Call) {
        if (call is CronetCall) {
            // Calls of this type fail right away, before any listener is told.
            throw NullPointerException()
        } else {
            // Every call that is not a CronetCall reaches the listeners the same way as the other
            // events.
            forEachListener { it.callStart(call) }
        }
    }

    /**
     * The Route list arrives as inetAddressList and is passed on as it is. proxy and protocol may
     * be null here, so every listener must accept null for both.
     */
    override fun compositeConnectEnd(
        call: Call,
        inetSocketAddress: InetSocketAddress,
        inetAddressList: List<Route>,
        proxy: Proxy?,
        protocol: Protocol?
    ) {
        forEachListener { it.compositeConnectEnd(call, inetSocketAddress, inetAddressList, proxy, protocol) }
    }

    /**
     * Unlike in compositeConnectEnd, proxy is non-null here, while protocol may still be null.
     */
    override fun compositeConnectFailed(
        call: Call,
        inetAddressList: List<Route>,
        proxy: Proxy,
        protocol: Protocol?,
        ioe: IOException
    ) {
        forEachListener { it.compositeConnectFailed(call, inetAddressList, proxy, protocol, ioe) }
    }

    override fun compositeConnectStart(
        call: Call, list: List<Route>, proxy: Proxy?
    ) {
        forEachListener { it.compositeConnectStart(call, list, proxy) }
    }

    override fun connectEnd(
        call: Call,
        inetSocketAddress: InetSocketAddress,
        proxy: Proxy?,
        protocol: Protocol?
    ) {
        forEachListener { it.connectEnd(call, inetSocketAddress, proxy, protocol) }
    }

    override fun connectFailed(
        call: Call,
        inetSocketAddress: InetSocketAddress,
        proxy: Proxy,
        protocol: Protocol?,
        ioe: IOException
    ) {
        forEachListener { it.connectFailed(call, inetSocketAddress, proxy, protocol, ioe) }
    }

    /**
     * proxy is non-null at connect start, while connectEnd receives a nullable proxy for the same
     * connection attempt.
     */
    override fun connectStart(call: Call, inetSocketAddress: InetSocketAddress, proxy: Proxy) {
        forEachListener { it.connectStart(call, inetSocketAddress, proxy) }
    }

    override fun connectionAcquired(call: Call, connection: Connection) {
        forEachListener { it.connectionAcquired(call, connection) }
    }

    override fun connectionReleased(call: Call, connection: Connection) {
        forEachListener { it.connectionReleased(call, connection) }
    }

    /**
     * The domainName and the resolved address list reach each listener as the same objects, in
     * list order.
     */
    override fun dnsEnd(call: Call, domainName: String, inetAddressList: List<InetAddress>) {
        forEachListener { it.dnsEnd(call, domainName, inetAddressList) }
    }

    override fun dnsStart(call: Call, domainName: String) {
        forEachListener { it.dnsStart(call, domainName) }
    }

    override fun requestBodyEnd(call: Call, byteCount: Long) {
        forEachListener { it.requestBodyEnd(call, byteCount) }
    }

    override fun requestBodyStart(call: Call) {
        forEachListener { it.requestBodyStart(call) }
    }

    override fun requestFailed(call: Call, ioe: IOException) {
        forEachListener { it.requestFailed(call, ioe) }
    }

    override fun requestHeadersEnd(call: Call, request: Request) {
        forEachListener { it.requestHeadersEnd(call, request) }
    }

    override fun requestHeadersStart(call: Call) {
        forEachListener { it.requestHeadersStart(call) }
    }

    override fun responseBodyEnd(call: Call, byteCount: Long) {
        forEachListener { it.responseBodyEnd(call, byteCount) }
    }

    override fun responseBodyStart(call: Call) {
        forEachListener { it.responseBodyStart(call) }
    }

    /**
     * Request and response failures are forwarded on their own; this class does not also raise
     * callFailed for them.
     */
    override fun responseFailed(call: Call, ioe: IOException) {
        forEachListener { it.responseFailed(call, ioe) }
    }

    override fun responseHeadersEnd(call: Call, response: Response) {
        forEachListener { it.responseHeadersEnd(call, response) }
    }

    override fun responseHeadersStart(call: Call) {
        forEachListener { it.responseHeadersStart(call) }
    }

    /**
     * A null handshake is passed through as null, so each listener handles that case itself.
     */
    override fun secureConnectEnd(call: Call, handshake: Handshake?) {
        forEachListener { it.secureConnectEnd(call, handshake) }
    }

    override fun secureConnectStart(call: Call) {
        forEachListener { it.secureConnectStart(call) }
    }
}
