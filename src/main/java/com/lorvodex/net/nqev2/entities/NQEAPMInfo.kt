/*
 * Holds a rule ID, a score and a size, and only size must be supplied.
 */
package com.lorvodex.net.nqev2.entities

data class NQEAPMInfo(
    val ruleID: String = "",
    val score: Double = -1.0,
    val size: Int
)
