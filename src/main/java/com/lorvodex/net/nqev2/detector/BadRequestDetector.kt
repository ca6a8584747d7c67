/*
 * Watches HTTP responses and, when recent request failures cross the configured thresholds, starts
 * an active NQE probe in the background. Responses enter a sliding window created on first use,
 * and the window's listener gets this detector. detectAction only reads the three counters and
 * then passes a random gate and a minimum-interval gate before it probes. Nothing runs while the
 * feature is disabled or the app is in the background.
 */
package com.lorvodex.net.nqev2.detector

import android.os.SystemClock
import com.lorvodex.net.nqev2.NQEManager
import com.lorvodex.net.nqev2.entities.NQEHTTPEntity
import com.lorvodex.net.nqev2.window.NQEHttpEntitySlidingWindow
import com.lorvodex.net.utils.ConcurrentUtil
import com.lorvodex.utils.XYUtilsCenter
import java.util.concurrent.TimeUnit
import kotlin.random.Random

class BadRequestDetector : Detector() {
    /**
     * Counters that conditionMatch compares with the config thresholds. All three must reach their
     * limits before a probe is considered.
     */
    var errorCount: Int = 0
    var errorCountIntARow: Int = 0
    var totalSize: Int = 0

    /**
     * Set to the elapsedRealtime of the last probe started. The start value of -1 lets the first
     * match pass the interval check.
     */
    private var lastDetectTimeStamp: Long = -1
    private val random: Random by lazy {
        Random(SystemClock.currentThreadTimeMillis())
    }

    override fun detectAction() {
        val config = NQEManager.configHelper.badRequestDetectorConfig()
        if (!config.badRequestDetectorEnable || !XYUtilsCenter.isAppForeground()) return
        fun conditionMatch(): Boolean {
            return this.errorCountIntARow >= config.errorCountIntARow &&
                    this.totalSize >= config.totalSize &&
                    this.errorCount >= config.errorCount
        }

        fun rateMatch(): Boolean {
            // A draw below config.rate ends detectAction. With rate 0.3, about 70% of matching
            // calls go on to the interval check.
            return random.nextDouble() < config.rate
        }

        fun frequencyLimitMatch(now: Long): Boolean {
            // Uses milliseconds, as it compares elapsedRealtime values. With now 10000, last 4000
            // and interval 5000, 6000 >= 5000 passes.
            return now - lastDetectTimeStamp >= config.interval
        }

        if (!conditionMatch()) return
        if (rateMatch()) return
        val now = SystemClock.elapsedRealtime()
        if (!frequencyLimitMatch(now)) return
        lastDetectTimeStamp = now
        ConcurrentUtil.execute {
            NQEManager.calcNQEScoreByActiveProbe("BAD REQUEST", config.congestion)
        }
    }

    /**
     * Lazy, so capacity comes from the config seen at the first onHttpResponse, and later config
     * changes do not resize it.
     */
    private val httpEntitySlidingWindow by lazy {
        val config = NQEManager.configHelper.badRequestDetectorConfig()
        NQEHttpEntitySlidingWindow(
            capacity = config.windowSize,
            period = 0L,
            timeUnit = TimeUnit.SECONDS,
            callback = HttpEntityWindowListener(this)
        )
    }

    fun onHttpResponse(entity: NQEHTTPEntity) {
        if (!NQEManager.configHelper.badRequestDetectorConfig().badRequestDetectorEnable) return
        httpEntitySlidingWindow.add(entity)
    }
}
