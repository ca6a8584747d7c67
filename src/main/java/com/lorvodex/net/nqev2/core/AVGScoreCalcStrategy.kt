/*
 * Scores a window by the arithmetic mean of its entries, rounded to one decimal place. It records
 * on the rule the population standard deviation (dividing by n) and the entry count, and reports
 * the share of entries whose source is HTTP_PROBE.
 */
package com.lorvodex.net.nqev2.core

import com.lorvodex.net.nqev2.window.NQEScoreTimeSlidingWindow
import com.lorvodex.net.utils.NumberFormatUtils
import kotlin.math.pow
import kotlin.math.sqrt

/**
 * The plain mean of the window (rules without decay).
 */
class AVGScoreCalcStrategy : INQEScoreCalcStrategy {
    override fun calcScore(rule: AllAroundScoreRule, window: NQEScoreTimeSlidingWindow, defaultWhenEmpty: Double): Score {
        val snapShot = window.snapShot()
        // An empty window returns the caller's default with probe rate -1.0 and leaves sdev and
        // countOfScore2CalcSdv as they were.
        if (snapShot.isEmpty()) return Score(defaultWhenEmpty, -1.0)
        val avg = snapShot.sumOf { it.nqeScore } / snapShot.size
        rule.sdev = sqrt(snapShot.sumOf { (it.nqeScore - avg).pow(2.0) } / snapShot.size)
        rule.countOfScore2CalcSdv = snapShot.size
        val probeCount = snapShot.count { it.source == "HTTP_PROBE" }
        return Score(NumberFormatUtils.to1DecimalPlaces(avg), probeCount.toDouble() / snapShot.size)
    }
}
