/*
 * Measures reachability of a host in two ways: by running the system ping command and parsing its
 * summary for the average round-trip time, and by timing a TCP connect to an address and port.
 * Both return a Result whose status is one of the companion codes and whose time holds
 * milliseconds only on success.
 */
package com.lorvodex.skynet.utils

import android.os.Build
import android.os.SystemClock
import com.lorvodex.utils.annotation.TryCatchReviewed
import java.io.BufferedReader
import java.io.IOException
import java.io.InputStreamReader
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.Socket
import java.net.SocketTimeoutException
import java.util.concurrent.TimeUnit

object NetDetector {
    /**
     * Reports success only when the summary shows 0% packet loss; any loss, or output lacking that
     * phrase, yields PACKET_LOST.
     */
    private fun parseResultFromPingStringEcho(str: StringBuffer): Result {
        //no error: 203.0.113.61 ping statistics --- 10 packets transmitted, 10 received, 0% packet loss, time 9014ms rtt min/avg/max/mdev = 0.147/0.261/0.365/0.062 ms
        return if (str.contains("received, 0% packet loss")) {
            // 23 is the length of "rtt min/avg/max/mdev = ", so the substring starts at the first
            // statistic; for "12.5/18.9/25.0/4.1 ms" the split puts the average, "18.9", at index
            // 1.
            val subStr = str.substring(str.indexOf("rtt min/avg/max/mdev = ") + 23, str.length)
            //0.147/0.261/0.365/0.062 ms
            val tempString = subStr.split("/")
            val averageRTT = tempString[1]
            var time: Float? = null
            time = try {
                if (averageRTT.isNotEmpty()) {
                    averageRTT.toFloat()
                } else {
                    null
                }
            } catch (e: NumberFormatException) {
                null
            }
            if (time != null) {
               Result().apply {
                   // toLong truncates, so 18.9 becomes 18 and an average below one millisecond
                   // becomes 0.
                   this.time = time.toLong()
                   this.status = Result.SUCCESS
               }
            } else {
              Result().apply {
                  this.status = Result.INNER_ERROR
              }
            }
        } else {
           Result().apply{
                this.status = Result.PACKET_LOST
            }
        }
    }

    /**
     * 三次握手测试，粗略得连接到ip的耗时
     * @param socketAddress host与port
     * @param timeOut 超时时间n毫秒
     * @return ms
     */
    @TryCatchReviewed
    private fun tcpHandleShake(socketAddress: InetSocketAddress, timeOut: Int): Result {
        // The time covers only connect(), roughly one TCP handshake; the socket is closed in
        // finally on every path.
        val socket = Socket()
        try {
            val startTime = SystemClock.elapsedRealtime()
            socket.connect(socketAddress, timeOut)
            val endTime = SystemClock.elapsedRealtime()
            return Result().apply {
                this.time = endTime - startTime
                this.status = Result.SUCCESS
            }
        } catch (e: SocketTimeoutException) {
            // A connect exceeding timeOut maps to TIMEOUT, while other IO failures such as a
            // refused connection map to INNER_ERROR; both keep the exception in ex.
            return Result().apply{
                this.status = Result.TIMEOUT
                this.ex = e
            }
        } catch (e: IOException) {
            return Result().apply{
                this.status = Result.INNER_ERROR
                this.ex =e
            }
        } finally {
            try {
                socket.close()
            } catch (ignored: IOException) {
            }

        }
    }

    /**
     * Test round trip time time using ping
     * @param host 域名或ipv4或ipv6
     * @param count 次数
     * @return ms
     */
    @TryCatchReviewed
    fun pingMeasurement(host: String, count: Int = 4) : Result {
        val pingCommend: String
        // A colon is taken to mean an IPv6 literal, which goes to ping6; -c sets the packet count
        // and -w caps the whole run at 10 seconds.
        pingCommend = if (host.contains(":")) {
            "ping6 -w 10 -c $count"
        } else {
            "ping -w 10 -c $count"
        }
        val process: Process
        var bufferedReader: BufferedReader? = null
        try {
            process = Runtime.getRuntime().exec("$pingCommend $host")
            bufferedReader = BufferedReader(InputStreamReader(process.inputStream))
        } catch (e: IOException) {
            // Failures in this method set only status and leave ex null.
            return Result().apply{
                status = Result.INNER_ERROR
            }
        }

        val text = StringBuffer()
        try {
            var line: String?
            line = bufferedReader!!.readLine()
            while (line != null) {
                // Lines are joined without separators; the parser uses substring search, so line
                // breaks are not needed.
                text.append(line)
                line = bufferedReader.readLine()
            }
            bufferedReader.close()
            // The timed waitFor exists only from API 26; earlier versions wait until the process
            // exits.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                process.waitFor(10L, TimeUnit.SECONDS)
            } else {
                process.waitFor()
            }
        } catch (e: IOException) {
            return Result().apply{
                status = Result.INNER_ERROR
            }
        } catch (e: InterruptedException) {
            return Result().apply{
                status = Result.INNER_ERROR
            }
        } finally {
            try {
                bufferedReader?.close()
            } catch (ignored: Exception) {
            }
            // destroy runs on every path after reading, ending a ping that is still alive.
            process.destroy()

        }
        return parseResultFromPingStringEcho(text)
    }


    /**
     *
     * Performs a TCP handshake measurement against a specified IP address and port.
     *
     * @param inet    The IP address to measure against.
     * @param port    The TCP port number to test.
     * @param timeOut The timeout duration (in milliseconds) for the measurement.
     * Defaults to `6000`.
     * @return The result of the TCP handshake measurement.
     */
    @Throws(IllegalArgumentException::class)
    fun tcpHandShakeMeasurement(
        inet: InetAddress,
        port: Int,
        timeOut: Int = 6000
    ): Result {
        // InetSocketAddress throws IllegalArgumentException for a port outside 0 to 65535, which
        // the Throws declaration passes on to the caller.
        return tcpHandleShake(InetSocketAddress(inet, port), timeOut)
    }


    class Result{
        /**
         * The defaults describe success with time 0, so time is meaningful only when status is
         * SUCCESS.
         */
        var status:Int = SUCCESS
        var time: Long = 0L
        var ex: Throwable? = null

        companion object{
            //没有异常
            const val SUCCESS = 0
            //超时
            const val TIMEOUT = -1
            //内部错误
            const val INNER_ERROR = -2
            //丢包
            const val PACKET_LOST = -4
        }
    }
}
