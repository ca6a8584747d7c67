/*
 * Times a single HTTP or HTTPS GET to a fixed IP by driving a raw socket directly, so each phase
 * can be marked on its own. Both send methods fill an HttpMetric and mark phase boundaries in
 * order: racing, fetch, connect, TLS handshake for https, request, then response. Each sends a
 * minimal HTTP/1.1 GET and reads only the status line. Any exception is caught and recorded with
 * an error code rather than thrown. racingEnd and the closing of streams and socket always run in
 * finally, so once past the argument checks a metric is always returned.
 */
package com.lorvodex.net.measurement

import com.lorvodex.skynet.utils.XhsNetExceptionUtil
import java.io.BufferedReader
import java.io.Closeable
import java.io.InputStreamReader
import java.io.PrintStream
import java.io.PrintWriter
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.Socket
import javax.net.SocketFactory
import javax.net.ssl.SSLSocket
import javax.net.ssl.SSLSocketFactory

class HttpSpeedMeasurement {

    companion object {
        private const val GET = "GET"
        private const val HOST = "Host"
        private const val HTTP1_1 = "HTTP/1.1"
        private const val USER_AGENT = "User-Agent: android/xhs/speedtest"
        private const val USER_AGENT_HTTPS = "User-Agent: android/xhs/speedtest/https"
    }

    /**
     * Close failures are swallowed so that cleanup in finally cannot replace the recorded result
     * with a new exception.
     */
    private fun Closeable?.closeSilently() {
        try {
            this?.close()
        } catch (t: Exception) {
            /* no-op */
        }
    }

    /**
     * Takes the first "HTTP/x.y" followed by a three-digit code. For "HTTP/1.1 204 No Content"
     * this yields 204, and a line with no match yields null.
     */
    private fun extractStatusCode(response: String): Int? {
        return Regex("HTTP/\\d+\\.\\d+\\s+(\\d{3})")
                .findAll(response)
                .map { it.groups[1]?.value?.toIntOrNull() }
                .firstOrNull()
    }

    internal fun sendHttp(
        inetAddress: InetAddress,
        host: String,
        path: String,
        source: String,
        port: Int = 80,
        readTimeOut: Int,
        connTimeOut: Int): HttpMetric {
        // Host must be non-empty and the path absolute, because both go straight into the request
        // line and Host header. A violation throws IllegalArgumentException before the try, so no
        // metric is returned.
        require(host.isNotEmpty())
        require(path.startsWith("/"))
        val metric = HttpMetric()
        metric.host = host
        metric.path = path
        metric.scheme = "http"
        metric.method = GET
        metric.remoteIp = inetAddress.hostAddress
        metric.protocolName = "http/1.1"


        // A non-empty source is appended as one more segment, e.g. source "dns" gives USER_AGENT
        // followed by "/dns".
        val sourceStr = if (source.isEmpty()) {
            USER_AGENT
        } else {
            "${USER_AGENT}/$source"
        }
        val socketFactory = SocketFactory.getDefault()
        var reader: BufferedReader? = null
        var writer: PrintWriter? = null
        var socket: Socket? = null
        try {
            metric.racingStart()
            socket = socketFactory.createSocket().apply {
                // The read timeout is set before connecting so that it bounds the status-line
                // read; connTimeOut separately bounds the connect.
                soTimeout = readTimeOut
            }
            metric.inetSocketAddress = InetSocketAddress(inetAddress, port)
            metric.fetchStart()
            metric.connectStart()
            socket.connect(
                InetSocketAddress(inetAddress, port), connTimeOut
            )
            metric.connectEnd()
            metric.requestStart()
            writer = PrintWriter(PrintStream(socket.getOutputStream()))
            writer.write("$GET $path $HTTP1_1\r\n")
            writer.write("$HOST: $host\r\n")
            writer.write("$sourceStr\r\n")
            // The blank line ends the headers and no body is sent. Only the first response line is
            // read, so the rest of the response is never consumed.
            writer.write("\r\n")
            writer.flush()
            metric.requestEnd()
            metric.responseStart()
            reader = BufferedReader(InputStreamReader(socket.getInputStream()))
            val response = reader.readLine()
            metric.responseEnd()
            // A status line without a recognisable code records -1. An empty line is then turned
            // into an error, which the catch below records.
            metric.statusCode = extractStatusCode(response) ?: -1
            response.ifEmpty {
                error("Empty response.")
            }

        } catch (t: Exception) {
            metric.occurredException(t)
            // The exception is kept on the metric and mapped to an error code. statusCode keeps
            // whatever value it held before the failure.
            metric.errorCode = XhsNetExceptionUtil.exceptionToErrorCode(t)
        } finally {
            // racingEnd runs on failure too, so the overall span is always closed.
            metric.racingEnd()
            reader?.closeSilently()
            writer.closeSilently()
            socket.closeSilently()
        }
        return metric
    }

    internal fun sendHttps(
        inetAddress: InetAddress,
        sslFactory: SSLSocketFactory,
        host: String,
        path: String,
        source: String,
        port: Int = 443,
        readTimeOut: Int = 1000,
        connTimeOut: Int = 1000
    ): HttpMetric {
        val metric = HttpMetric()
        metric.host = host
        metric.path = path
        metric.scheme = "https"
        metric.method = GET
        metric.protocolName = "http/1.1"
        metric.https = true
        metric.remoteIp = inetAddress.hostAddress

        val sourceStr = if (source.isEmpty()) {
            USER_AGENT_HTTPS
        } else {
            "${USER_AGENT_HTTPS}/$source"
        }
        val socketFactory = SocketFactory.getDefault()
        var writer: PrintWriter? = null
        var reader: BufferedReader? = null
        var socket: Socket? = null
        try {
            metric.racingStart()
            val address = InetSocketAddress(inetAddress, port)
            // Plain TCP connects first, so connect time and TLS handshake time land in separate
            // phases.
            socket = socketFactory.createSocket()
            metric.inetSocketAddress = InetSocketAddress(inetAddress, port)
            metric.fetchStart()
            metric.connectStart()
            socket.connect(address, connTimeOut)
            metric.connectEnd()
            // TLS is layered over the already connected socket, with host passed for SNI.
            // autoClose true makes closing the TLS socket also close the underlying one. The read
            // timeout set here bounds both the handshake and the status-line read.
            val sslSocket = (sslFactory.createSocket(socket, host, port, true) as SSLSocket).apply {
                soTimeout = readTimeOut
            }
            metric.secureConnectionStart()
            // The handshake is started explicitly, so its cost falls between secureConnectionStart
            // and secureConnectionEnd rather than inside the first write.
            sslSocket.startHandshake()
            metric.secureConnectionEnd()

            metric.requestStart()
            writer = PrintWriter(PrintStream(sslSocket.getOutputStream()))
            writer.write("$GET $path $HTTP1_1\r\n")
            writer.write("$HOST: $host\r\n")
            writer.write("$sourceStr\r\n")
            writer.write("\r\n")
            writer.flush()
            metric.requestEnd()

            metric.responseStart()
            reader = BufferedReader(InputStreamReader(sslSocket.getInputStream()))
            val response = reader.readLine()
            metric.responseEnd()
            metric.statusCode = extractStatusCode(response) ?: -1
            response.ifEmpty {
                error("Empty response.")
            }

        } catch (t: Exception) {
            metric.occurredException(t)
            metric.errorCode = XhsNetExceptionUtil.exceptionToErrorCode(t)

        } finally {

            metric.racingEnd()
            reader?.closeSilently()
            writer.closeSilently()
            socket.closeSilently()

        }

        return metric
    }

}
