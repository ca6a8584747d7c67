/*
 * Samples the received-byte counter on a shared scheduler. While the quick-response rule's decay
 * score is below 60, it reports each interval's bytes and rate to NQEManager. The first run of
 * each start only takes a baseline, and later runs diff against the previous reading. stopSampling
 * resets the baseline, so the next start seeds it again.
 */
package com.lorvodex.net.nqev2.helper

import android.os.SystemClock
import com.lorvodex.net.nqev2.NQEManager
import com.lorvodex.net.nqev2.entities.NQEHTTPEntity
import com.lorvodex.net.nqev2.entities.NQEThroughputWatcherConfig
import com.lorvodex.net.utils.ConcurrentUtil
import com.lorvodex.net.utils.XYNTLogger
import com.lorvodex.net.utils.getTotalRxBytesSafety
import java.util.concurrent.Future
import java.util.concurrent.TimeUnit

/**
 * 通过采样算出当前的网络吞吐量并计算出得分
 */
class ThroughputWatcher(val config: NQEThroughputWatcherConfig) {
    private var future: Future<*>? = null
    private var lastTotalBytes: Long = ZERO
    private var lastSamplingTime: Long = SystemClock.elapsedRealtime()

    fun startSampling() {
        // A disabled config or an interval under one second schedules nothing.
        if (!config.enable || config.interval < 1) return

        future = ConcurrentUtil.schedules.scheduleWithFixedDelay(
            {
                // -1 means the counter is unavailable, and the task cancels itself through the
                // stored future.
                if (lastTotalBytes == -1.toLong()) {
                    future?.cancel(true)
                    return@scheduleWithFixedDelay
                }
                // Zero doubles as "no baseline yet", so this run only records the counter and the
                // time.
                if (lastTotalBytes == ZERO) {
                    lastTotalBytes = getTotalRxBytesSafety()
                    lastSamplingTime = SystemClock.elapsedRealtime()
                    if (lastTotalBytes == -1.toLong()) {
                        future?.cancel(true)
                        XYNTLogger.nqeLog("UN SUPPORTED ThroughputWatcher")
                    }
                    return@scheduleWithFixedDelay
                }

                val currentTotalBytes = getTotalRxBytesSafety()
                val currentTime = SystemClock.elapsedRealtime()
                val bytesReceived = currentTotalBytes - lastTotalBytes
                // e.g. 500,000 bytes over 2,000 ms of elapsedRealtime gives 250 bytes per
                // millisecond.
                val throughput = bytesReceived.toDouble() / (currentTime - lastSamplingTime)

                val decayScore = NQEManager.getDecayScore("quick-response-rule")
                // -1.0 is treated as no score; a sample is sent only when the score is known and
                // under 60.
                if (decayScore != -1.0 && decayScore < 60) {
                    NQEManager.calcNQEScoreOnThroughputChange(
                        NQEHTTPEntity(
                            source = "ThroughputWatcher",
                            totalBytes = bytesReceived,
                            throughput = throughput
                        )
                    )
                }

                lastTotalBytes = currentTotalBytes
                lastSamplingTime = currentTime
            },
            ZERO,
            config.interval,
            TimeUnit.SECONDS
        )
    }

    fun stopSampling() {
        future?.cancel(true)
        lastTotalBytes = ZERO
    }

    companion object {
        const val ZERO = 0L
    }
}
