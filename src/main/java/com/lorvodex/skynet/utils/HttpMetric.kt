/*
 * Records one timed HTTP probe: target host and path, socket address, start and end stamps from
 * the monotonic elapsedRealtime clock, and any exception.
 */
package com.lorvodex.skynet.utils

import android.os.SystemClock
import java.net.InetSocketAddress
import androidx.annotation.Keep

@Keep
class HttpMetric {
    var host: String = ""
    var path: String = ""
    var inetSocketAddress: InetSocketAddress? = null
    //时间戳，单位：ms。
    var startTimestamp: Long = 0L
    var endTimestamp: Long = 0L
    //是否有异常，如果想详细查看异常原因，则需查看throwable
    var throwable: Throwable? = null

    //检测耗时
    fun cost(): Long {
        // Milliseconds between sendStarted and responseFinished; both stamps must be set for this
        // to be a duration.
        return endTimestamp - startTimestamp
    }

    val isExceptionOccurred: Boolean
        get() = throwable != null

    fun occurredException(t: Throwable?) {
        this.throwable = t
    }

    fun sendStarted() {
        startTimestamp = SystemClock.elapsedRealtime()
    }

    fun responseFinished() {
        endTimestamp = SystemClock.elapsedRealtime()
    }

}
