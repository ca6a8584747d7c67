/*
 * Times one plain TCP connect to an address and port and returns the result as a
 * TcpHandshakeMetric. The socket is closed before the method returns.
 */
package com.lorvodex.skynet.utils

import com.lorvodex.utils.annotation.TryCatchReviewed
import com.lorvodex.utils.annotation.ExperimentKeep
import java.io.IOException
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.Socket
import javax.net.SocketFactory

@ExperimentKeep
object TcpHandshakeSpeedMeasureHelper {
    @TryCatchReviewed
    fun tcpConnect(
        inetAddress: InetAddress,
        readTimeOut: Int,
        connTimeOut: Int,
        port: Int
    ): TcpHandshakeMetric {
        val metric = TcpHandshakeMetric()
        var socket: Socket? = null
        // If socket creation throws, tcpHandshakeStart never runs and startTimestamp stays 0.
        try {
            socket = SocketFactory.getDefault().createSocket()
            socket.setSoTimeout(readTimeOut)
            metric.inetSocketAddress = InetSocketAddress(inetAddress, port)
            metric.tcpHandshakeStart()
            socket.connect(InetSocketAddress(inetAddress, port), connTimeOut)
            metric.tcpHandshakeEnd()
        } catch (ioException: IOException) {
            metric.tcpHandshakeOccurredException(ioException)
        } finally {
            // This runs again after a successful connect and overwrites the end time a moment
            // later. On an IOException, it marks when the failure surfaced.
            metric.tcpHandshakeEnd()
            socket?.close()
        }
        return metric
    }
}
