/*
 * Times a minimal HTTP/1.1 GET sent over a plain Socket, from just before the TCP connect until
 * the first response line arrives, and returns the timing and any failure in an HttpMetric rather
 * than throwing.
 */
package com.lorvodex.skynet.utils

import com.lorvodex.utils.annotation.TryCatchReviewed
import java.io.BufferedReader
import java.io.Closeable
import java.io.InputStreamReader
import java.io.PrintStream
import java.io.PrintWriter
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.Socket
import javax.net.SocketFactory
import androidx.annotation.Keep

/**
 * HTTP网络测速方法，使用原始的Socket代码写，不依赖任何外部库。
 */
@Keep
object HttpSpeedMeasureHelper {
    private const val GET = "GET"

    private const val HTTP1_1 = "HTTP/1.1"

    private const val HOST = "Host"

    private const val USER_AGENT = "User-Agent: xhs/speedtest"

    /**
     * Swallows close failures so that one failing stream cannot stop the others from closing or
     * replace the recorded result.
     */
    @TryCatchReviewed
    private fun closeSilently(closeAble: Closeable?) {
        try {
            closeAble?.close()
        } catch (e: Exception) {
            //ignore
        }

    }

    /**
     * @param path 注意此path必须要以“/”开头。
     */
    @TryCatchReviewed
    fun sendHttp(
        inetAddress: InetAddress,
        host: String,//域名
        path: String,//路径
        port: Int,//端口
        readTimeOut: Int,//ms
        connTimeOut: Int//毫秒
    ): HttpMetric {
        // These checks run before the try block, so a blank host or a path without a leading slash
        // throws IllegalArgumentException to the caller instead of being recorded in the metric.
        require(host.isNotEmpty())
        require(path.startsWith("/"))
        val metric = HttpMetric().apply {
            this.host = host
            this.path = path
        }
        var sock: Socket? = null
        var input: BufferedReader? = null
        var output: PrintWriter? = null
        try {
            sock = SocketFactory.getDefault().createSocket()
            sock.soTimeout = readTimeOut
            metric.inetSocketAddress = InetSocketAddress(inetAddress, port)
            val socketAddress = metric.inetSocketAddress
            // Stamping before connect makes cost() include TCP setup as well as the request round
            // trip.
            metric.sendStarted()
            sock.connect(socketAddress!!, connTimeOut)
            val ops = sock.getOutputStream()
            val ips = sock.getInputStream()
            input = BufferedReader(InputStreamReader(ips))
            output = PrintWriter(PrintStream(ops))
            output.write("$GET $path $HTTP1_1\r\n")
            output.write("${HOST}: $host\r\n")
            output.write("$USER_AGENT\r\n")
            output.write("\r\n")
            output.flush()
            // Only the first line is read and its content is not inspected, so any non-empty
            // status line, even an error status, counts as success.
            val line = input.readLine()
            if (line.isNullOrEmpty()) throw IllegalStateException("Empty response.")
        } catch (e: Exception) {
            metric.occurredException(e)
        } finally {
            // The end stamp is taken on failure too, so cost() also shows how long a failed
            // attempt took.
            metric.responseFinished()
            closeSilently(input)
            closeSilently(output)
            closeSilently(sock)
        }
        return metric
    }


}
