/*
 * Times a TCP connect to one IP and port by opening a plain socket, connecting and closing it,
 * without sending any bytes.
 */
package com.lorvodex.net.measurement

import com.lorvodex.skynet.utils.XhsNetExceptionUtil
import java.io.Closeable
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.Socket
import javax.net.SocketFactory

internal class TcpHandshakeSpeedMeasurement {

    /**
     * Accepts null and swallows close errors, so cleanup in finally cannot replace the measured
     * result.
     */
    private fun closeSilently(closeAble: Closeable?) {
        closeAble?.let {
            try {
                it.close()
            } catch (_: Exception) {
            }
        }
    }

    fun tcpConnect(
        inetAddress: InetAddress, host: String, readTimeOut: Int, connTimeOut: Int, port: Int
    ): TcpHandshakeMetric {
        val result = TcpHandshakeMetric().apply {
            this.host = host
            scheme = "tcp"
            // 设置远端主机IP
            remoteIp = inetAddress.hostAddress
        }
        var socket: Socket? = null
        try {
            // Started before socket creation, so a failure while creating the socket still falls
            // inside the racing window.
            result.racingStart()
            val socketFactory: SocketFactory = SocketFactory.getDefault()
            socket = socketFactory.createSocket()
            socket.soTimeout = readTimeOut
            // 填充值
            result.inetSocketAddress = InetSocketAddress(inetAddress, port)

            // 标记 fetch 开始
            result.fetchStart()

            // 标记连接开始
            result.connectStart()
            // Connect to the server
            socket.connect(InetSocketAddress(inetAddress, port), connTimeOut)
            // 标记连接结束
            result.connectEnd()

            // No data is exchanged, so the request and response marks are set back to back, and
            // 200 only means the connect succeeded.
            result.requestStart()
            result.requestEnd()

            result.responseStart()
            result.responseEnd()
            result.statusCode = 200
        } catch (e: Exception) {
            // Any failure, a connect timeout included, is recorded with a mapped error code, and
            // statusCode stays unset.
            result.occurredException(e)
            result.errorCode = XhsNetExceptionUtil.exceptionToErrorCode(e)
        } finally {
            // Runs on both paths, so the racing window always closes and the socket is released.
            result.racingEnd()
            closeSilently(socket)
        }
        return result
    }
}
