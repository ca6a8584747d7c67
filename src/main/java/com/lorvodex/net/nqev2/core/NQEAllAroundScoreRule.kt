/*
 * Keeps a time-sliding window of NQEScore samples and recomputes a score from it on a fixed delay.
 * If enabled, construction schedules a task every interval seconds that runs the decay strategy
 * (or a plain average) and passes the result to NQEManager.scoreManager listeners. addNQEScore
 * feeds the window and returns its rounded plain average. decayScore and decayScoreV2 return the
 * last periodic result.
 */
package com.lorvodex.net.nqev2.core

import android.os.SystemClock
import com.lorvodex.net.nqev2.NQEManager
import com.lorvodex.net.nqev2.entities.NQEScore
import com.lorvodex.net.nqev2.window.NQEScoreTimeSlidingWindow
import com.lorvodex.net.utils.ConcurrentUtil
import com.lorvodex.net.utils.NumberFormatUtils
import java.util.concurrent.TimeUnit

open class NQEAllAroundScoreRule(
    override var ruleID: String? = "",
    var enable: Boolean = true,
    var time: Int = 0,
    var unit: TimeUnit = TimeUnit.SECONDS,
    var size: Int = Int.MAX_VALUE - 1,
    var interval: Long = 5,
    var decayTime: Long = 60,
    var decay: Boolean = true
) : AllAroundScoreRule() {

    /**
     * Built on first access from the size, time and unit values held then; with the default time
     * of 0 the window span is zero.
     */
    private val window: NQEScoreTimeSlidingWindow by lazy {
        NQEScoreTimeSlidingWindow(size, time.toLong(), unit)
    }

    var lastAddDataTime: Long = SystemClock.elapsedRealtime()

    /**
     * Stays -1.0 until the first periodic run; window, lastAddDataTime and score are declared
     * above init, so they are set before the task is scheduled.
     */
    private var score: Score = Score(-1.0)


    init {
        if (enable) {
            // A non-positive interval falls back to 5 s; the first computation runs one interval
            // after construction.
            val newInterval = if (interval <= 0) 5L else interval
            val calcStrategy = createNQEScoreCalcStrategy()
            ConcurrentUtil.schedules
                .scheduleWithFixedDelay({
                    // The previous score is passed as the empty-window default, so an empty window
                    // repeats the last value.
                    score = calcStrategy.calcScore(this, window, score.score)
                    NQEManager.scoreManager.notifyListener(this, score)
                }, newInterval, newInterval, TimeUnit.SECONDS)
        }
    }

    private fun createNQEScoreCalcStrategy(): INQEScoreCalcStrategy {
        // Decay applies only with a positive decayTime; otherwise the plain average is used.
        if (decay && decayTime > 0) {
            return DecayScoreCalcStrategy(decayTime)
        }
        return AVGScoreCalcStrategy()
    }


    fun addNQEScore(score: NQEScore): Double {
        window.add(score)
        lastAddDataTime = SystemClock.elapsedRealtime()
        // Returns the plain window average, not the decayed score.
        return avgScore()
    }

    fun avgScore(defaultWhenEmpty: Double = -1.0): Double {
        return NumberFormatUtils.to1DecimalPlaces(window.calcAVGScore(defaultWhenEmpty))
    }

    fun dataSize(): Int {
        return window.size()
    }

    fun dataStatisticsInfo() = window.dataStatisticsInfo()

    fun decayScore(): Double {
        return score.score
    }

    fun decayScoreV2(): Score {
        return score
    }

    fun getLatestNqeScore(timeWindow: Long): MutableList<NQEScore> {
        return window.getLatestElements(timeWindow)
    }

    fun refreshData() {
        window.refreshData()
    }
}
