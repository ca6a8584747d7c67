/*
 * Scores a window of samples as an exponentially time-decayed weighted mean, in which a sample's
 * weight falls to 1% once it is decayTime seconds old. The same pass counts HTTP_PROBE samples,
 * and their share becomes the second value of the returned Score. A second pass writes the
 * population standard deviation and sample count onto the rule.
 */
package com.lorvodex.net.nqev2.core

import android.os.SystemClock
import com.lorvodex.net.nqev2.entities.NQEScore
import com.lorvodex.net.nqev2.window.NQEScoreTimeSlidingWindow
import com.lorvodex.net.utils.NumberFormatUtils
import com.lorvodex.net.utils.XYNTLogger
import kotlin.math.exp
import kotlin.math.ln
import kotlin.math.pow
import kotlin.math.sqrt

class DecayScoreCalcStrategy(private var decayTime: Long = 5) : INQEScoreCalcStrategy {
    /**
     * Fixed on first use. Example: decayTime 5 → k ≈ -0.921, so a 1 s old sample weighs about 0.40
     * and a 5 s old one 0.01. A decayTime of 0 gives -1.0, which is e^-1 per second.
     */
    private val k: Double by lazy {
        if (decayTime != 0L) {
            ln(0.01) / decayTime
        } else {
            -1.0
        }
    }

    private fun calcWeight(currentTimeStamp: Long, dataTimeStamp: Long): Double {
        val timeDiff = currentTimeStamp - dataTimeStamp
        // The difference is in milliseconds and is divided by 1000, so k applies per second of
        // age.
        return exp(k * timeDiff / 1000.0)
    }

    override fun calcScore(rule: AllAroundScoreRule, window: NQEScoreTimeSlidingWindow, defaultWhenEmpty: Double): Score {
        val snapShot = window.snapShot()
        // An empty window yields the caller's default with a probe ratio of -1.0.
        if (snapShot.isEmpty()) return Score(defaultWhenEmpty, -1.0)
        var count = 0
        var numerator = 0.0
        var denominator = 0.0
        val currentTime = SystemClock.elapsedRealtime()
        var total = 0.0
        for (dataPoint in snapShot) {
            total += dataPoint.nqeScore
            if (dataPoint.source == "HTTP_PROBE") {
                count++
            }
            val weight = calcWeight(currentTime, dataPoint.timeStamp)
            numerator += dataPoint.nqeScore * weight
            denominator += weight
        }

        val avg = total / snapShot.size
        var powTotal = 0.0
        for (dataPoint in snapShot) {
            powTotal += (dataPoint.nqeScore - avg).pow(2.0)
        }
        // Divides by n, not n-1. Example: scores 80 and 60 → avg 70, sdev 10.
        rule.sdev = sqrt(powTotal / snapShot.size)
        rule.countOfScore2CalcSdv = snapShot.size

        // Example: 2 HTTP_PROBE samples out of 4 → ratio 0.5; the weighted mean is rounded to one
        // decimal place.
        val score = Score(NumberFormatUtils.to1DecimalPlaces(numerator / denominator), count.toDouble() / snapShot.size)
        XYNTLogger.nqeDebugLog { rule.ruleID + " CalcDecayScore:size " + snapShot.size + " score:" + score }
        return score
    }

}
