/*
 * Records the start and end times of one TCP connect and any failure, so that cost() and
 * isExceptionOccurred() can be read after the attempt.
 */
package com.lorvodex.skynet.utils

import android.os.SystemClock
import com.lorvodex.utils.annotation.ExperimentKeep
import java.net.InetSocketAddress

@ExperimentKeep
class TcpHandshakeMetric {
    var startTimestamp: Long = 0
    var endTimestamp: Long = 0
    var throwable: Throwable? = null

    fun tcpHandshakeStart() {
        startTimestamp = SystemClock.elapsedRealtime()
    }

    fun tcpHandshakeEnd() {
        endTimestamp = SystemClock.elapsedRealtime()
    }

    fun tcpHandshakeOccurredException(throwable: Throwable?) {
        this.throwable = throwable
    }

    fun isExceptionOccurred(): Boolean {
        return throwable != null
    }

    /**
     * Both timestamps are milliseconds from SystemClock.elapsedRealtime. If tcpHandshakeStart was
     * never called, the start stays 0 and the result is the raw end time.
     */
    fun cost(): Long {
        return endTimestamp - startTimestamp
    }

    var inetSocketAddress: InetSocketAddress? = null
}
