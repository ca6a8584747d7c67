package com.lorvodex.net.nqev2.entities

/**
 * A closed range min..max of doubles (score bands).
 */
data class DoubleValueRange(val min: Double, val max: Double) {
    fun contains(value: Double): Boolean = value in min..max
}

/**
 * A range of longs (RTT, throughput and score bands); min is inclusive, max exclusive except for
 * the range's own top when min == max.
 */
data class LongValueRange(val min: Long, val max: Long) {
    fun contains(value: Long): Boolean = value >= min && (value < max || (min == max && value == max))
}
