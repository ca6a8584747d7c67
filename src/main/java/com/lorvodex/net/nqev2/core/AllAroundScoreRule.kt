package com.lorvodex.net.nqev2.core

/**
 * A named rule that turns the scores in its window into one score. sdev and countOfScore2CalcSdv
 * describe the last computation (spread of the scores and how many there were).
 */
abstract class AllAroundScoreRule {
    abstract var ruleID: String?

    @Volatile
    var sdev: Double = 0.0

    @Volatile
    var countOfScore2CalcSdv: Int = 0
}
