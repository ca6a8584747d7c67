/*
 * Collects client settings through chained setters and turns them into an OkHttpClient each time a
 * client is built. The builder's lists and fields are read only at build time, so settings changed
 * afterwards do not reach a client already built. The common-headers interceptor is installed
 * first and the signing interceptor second, so the signer and every added interceptor receive a
 * request that already carries the common headers. Event observers are copied into one list, and a
 * fan-out listener created for each call forwards every standard OkHttp event to them.
 */
package com.lorvodex.skynet.client

import com.lorvodex.skynet.args.ApiCommonParametersProvider
import com.lorvodex.skynet.base.XYOkHttpEventObserver
import java.io.IOException
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.Proxy
import java.net.URLEncoder
import java.util.concurrent.TimeUnit
import okhttp3.Call
import okhttp3.Connection
import okhttp3.EventListener
import okhttp3.Handshake
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Protocol
import okhttp3.Request
import okhttp3.Response

/**
 * Builds the HTTP client of a Skynet registration. Every request gets the `xy-common-params`
 * header (the provider's table, `k=v&...` with URL-encoded values) and the user agent; then run,
 * in order, the signing interceptor and the added interceptors; network interceptors run per
 * network attempt. Every call's events go to the added observers.
 */
class XYOkHttpClientBuilder {

    /**
     * Without a provider no common-params header is written; the user agent is handled separately.
     */
    private var argumentsLoader: ApiCommonParametersProvider? = null
    private var userAgent: String? = null
    /**
     * Holds at most one signing interceptor; calling secureShieldInterceptor again replaces the
     * earlier one.
     */
    private var shieldInterceptor: Interceptor? = null
    private val interceptors = mutableListOf<Interceptor>()
    private val networkInterceptors = mutableListOf<Interceptor>()
    private val observers = mutableListOf<XYOkHttpEventObserver>()
    /**
     * Timeouts are kept in milliseconds, with 15 seconds as the default; the setters convert with
     * TimeUnit.toMillis, so connectTimeout(2, TimeUnit.SECONDS) stores 2000.
     */
    private var connectTimeoutMs = 15_000L
    private var readTimeoutMs = 15_000L
    private var writeTimeoutMs = 15_000L

    fun argumentsLoader(loader: ApiCommonParametersProvider): XYOkHttpClientBuilder = apply { argumentsLoader = loader }

    fun userAgent(userAgent: String): XYOkHttpClientBuilder = apply { this.userAgent = userAgent }

    fun secureShieldInterceptor(interceptor: Interceptor): XYOkHttpClientBuilder = apply { shieldInterceptor = interceptor }

    /**
     * Application interceptors run once per call in the order they were added, after the
     * common-headers and signing interceptors.
     */
    fun addInterceptor(interceptor: Interceptor): XYOkHttpClientBuilder = apply { interceptors.add(interceptor) }

    /**
     * Network interceptors run for each network attempt, so they can run again on redirects and
     * retries inside OkHttp, and they see the request as it goes out.
     */
    fun addNetworkInterceptor(interceptor: Interceptor): XYOkHttpClientBuilder = apply { networkInterceptors.add(interceptor) }

    fun addEventObserver(observer: XYOkHttpEventObserver): XYOkHttpClientBuilder = apply { observers.add(observer) }

    fun connectTimeout(timeout: Long, unit: TimeUnit): XYOkHttpClientBuilder = apply { connectTimeoutMs = unit.toMillis(timeout) }

    fun readTimeout(timeout: Long, unit: TimeUnit): XYOkHttpClientBuilder = apply { readTimeoutMs = unit.toMillis(timeout) }

    fun writeTimeout(timeout: Long, unit: TimeUnit): XYOkHttpClientBuilder = apply { writeTimeoutMs = unit.toMillis(timeout) }

    /**
     * Each call yields a new, separate OkHttpClient built from the current settings.
     */
    fun buildOkHttpClient(): OkHttpClient {
        val builder = OkHttpClient.Builder()
            .connectTimeout(connectTimeoutMs, TimeUnit.MILLISECONDS)
            .readTimeout(readTimeoutMs, TimeUnit.MILLISECONDS)
            .writeTimeout(writeTimeoutMs, TimeUnit.MILLISECONDS)
        // Always installed, even with neither a provider nor a user agent; then it only passes the
        // request on.
        builder.addInterceptor(CommonHeadersInterceptor(argumentsLoader, userAgent))
        shieldInterceptor?.let { builder.addInterceptor(it) }
        interceptors.forEach { builder.addInterceptor(it) }
        networkInterceptors.forEach { builder.addNetworkInterceptor(it) }
        if (observers.isNotEmpty()) {
            // The copy keeps observers added after this build out of this client.
            val snapshot = observers.toList()
            // OkHttp asks the factory once per call, so each call gets its own listener over the
            // shared snapshot.
            builder.eventListenerFactory { FanOutEventListener(snapshot) }
        }
        return builder.build()
    }

    fun build(): XYCall.XYFactory = XYCall.OkHttpFactory(buildOkHttpClient())

    /** Adds the common-params header and the user agent. */
    private class CommonHeadersInterceptor(
        private val provider: ApiCommonParametersProvider?,
        private val userAgent: String?,
    ) : Interceptor {
        override fun intercept(chain: Interceptor.Chain): Response {
            val request = chain.request()
            val builder = request.newBuilder()
            if (provider != null) {
                // The provider is asked for every request and gets the request as it reached this
                // interceptor.
                val params = provider.getParameterTable(request)
                // Values are functions evaluated here, once per request; only values are
                // URL-encoded, and keys go in as they are. A table a -> "x y", b -> "1" gives
                // a=x+y&b=1, in the table's iteration order.
                val header = params.entries.joinToString("&") { (k, v) ->
                    k + "=" + URLEncoder.encode(v(), "UTF-8")
                }
                // An empty table gives an empty string and no header; header() replaces any
                // xy-common-params already on the request.
                if (header.isNotEmpty()) {
                    builder.header("xy-common-params", header)
                }
            }
            // A User-Agent set on the request itself is kept.
            if (!userAgent.isNullOrEmpty() && request.header("User-Agent") == null) {
                builder.header("User-Agent", userAgent)
            }
            return chain.proceed(builder.build())
        }
    }

    /** Hands every event of a call to each observer. */
    private class FanOutEventListener(private val observers: List<XYOkHttpEventObserver>) : EventListener() {
        /**
         * Each event goes to the observers in the order they were added; an observer that throws
         * stops delivery of that event to the ones after it.
         */
        override fun callStart(call: Call) = observers.forEach { it.callStart(call) }
        override fun dnsStart(call: Call, domainName: String) = observers.forEach { it.dnsStart(call, domainName) }
        override fun dnsEnd(call: Call, domainName: String, inetAddressList: List<InetAddress>) =
            observers.forEach { it.dnsEnd(call, domainName, inetAddressList) }
        override fun connectStart(call: Call, inetSocketAddress: InetSocketAddress, proxy: Proxy) =
            observers.forEach { it.connectStart(call, inetSocketAddress, proxy) }
        override fun secureConnectStart(call: Call) = observers.forEach { it.secureConnectStart(call) }
        override fun secureConnectEnd(call: Call, handshake: Handshake?) = observers.forEach { it.secureConnectEnd(call, handshake) }
        override fun connectEnd(call: Call, inetSocketAddress: InetSocketAddress, proxy: Proxy, protocol: Protocol?) =
            observers.forEach { it.connectEnd(call, inetSocketAddress, proxy, protocol) }
        override fun connectFailed(call: Call, inetSocketAddress: InetSocketAddress, proxy: Proxy, protocol: Protocol?, ioe: IOException) =
            observers.forEach { it.connectFailed(call, inetSocketAddress, proxy, protocol, ioe) }
        override fun connectionAcquired(call: Call, connection: Connection) = observers.forEach { it.connectionAcquired(call, connection) }
        override fun connectionReleased(call: Call, connection: Connection) = observers.forEach { it.connectionReleased(call, connection) }
        override fun requestHeadersStart(call: Call) = observers.forEach { it.requestHeadersStart(call) }
        override fun requestHeadersEnd(call: Call, request: Request) = observers.forEach { it.requestHeadersEnd(call, request) }
        override fun requestBodyStart(call: Call) = observers.forEach { it.requestBodyStart(call) }
        override fun requestBodyEnd(call: Call, byteCount: Long) = observers.forEach { it.requestBodyEnd(call, byteCount) }
        override fun requestFailed(call: Call, ioe: IOException) = observers.forEach { it.requestFailed(call, ioe) }
        override fun responseHeadersStart(call: Call) = observers.forEach { it.responseHeadersStart(call) }
        override fun responseHeadersEnd(call: Call, response: Response) = observers.forEach { it.responseHeadersEnd(call, response) }
        override fun responseBodyStart(call: Call) = observers.forEach { it.responseBodyStart(call) }
        override fun responseBodyEnd(call: Call, byteCount: Long) = observers.forEach { it.responseBodyEnd(call, byteCount) }
        override fun responseFailed(call: Call, ioe: IOException) = observers.forEach { it.responseFailed(call, ioe) }
        override fun callEnd(call: Call) = observers.forEach { it.callEnd(call) }
        override fun callFailed(call: Call, ioe: IOException) = observers.forEach { it.callFailed(call, ioe) }
        override fun canceled(call: Call) = observers.forEach { it.canceled(call) }
    }
}
