package com.lorvodex.net.nqev2.window

import com.lorvodex.net.nqev2.entities.NQEScore
import java.util.concurrent.TimeUnit

/**
 * This is a time-sorted sliding window of scores (insertions in ascending order of timestamp)
 */
class NQEScoreTimeSlidingWindow(capacity: Int = Integer.MAX_VALUE - 1,
                                period: Long = IGNORE, timeUnit: TimeUnit = TimeUnit.SECONDS)
    : NQESlidingWindow<NQEScore>(capacity, period, timeUnit) {

    private var countOfHttpProbeScore = 0

    /**
     * Running total of queued scores, so the average costs O(1); both hooks must change it
     * symmetrically.
     */
    private var sum = 0.0

    /**
     * @param defaultWhenEmpty Default value when the queue is empty
     */
    @Synchronized
    fun calcAVGScore(defaultWhenEmpty: Double = -1.0): Double {
        if (count == 0) {
            return defaultWhenEmpty
        }
        // E.g. scores 80 and 90 give 85.0.
        return sum / count
    }

    fun dataStatisticsInfo(): Pair<Int, Int> {
        // First is the count of HTTP_PROBE-sourced scores, second the count of all scores.
        return Pair<Int, Int>(countOfHttpProbeScore, count);
    }

    override fun addHook(t: NQEScore) {
        sum += t.nqeScore
        if (t.source == "HTTP_PROBE") {
            countOfHttpProbeScore++
        }
    }

    override fun removeHook(t: NQEScore) {
        sum -= t.nqeScore
        if (t.source == "HTTP_PROBE") {
            countOfHttpProbeScore--
        }
    }

}
