package com.lorvodex.net.nqev2.core

import com.lorvodex.net.nqev2.window.NQEScoreTimeSlidingWindow

/**
 * How a rule turns its window into a score; defaultWhenEmpty is the score to give when the window
 * is empty.
 */
interface INQEScoreCalcStrategy {
    fun calcScore(rule: AllAroundScoreRule, window: NQEScoreTimeSlidingWindow, defaultWhenEmpty: Double): Score
}
