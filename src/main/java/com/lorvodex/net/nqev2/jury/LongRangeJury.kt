/*
 * Turns a numeric measurement into a score by linear interpolation between paired ranges that a
 * subclass supplies through markMap, where each key is a target score range and each value is the
 * origin range it covers. The generic mark casts its argument to Number and passes it to the Long
 * overload, which uses the first origin range containing the value and returns 0.0 when no range
 * contains it.
 */
package com.lorvodex.net.nqev2.jury

import com.lorvodex.net.nqev2.entities.LongValueRange
import com.lorvodex.net.utils.XYNTLogger
import java.math.BigDecimal

abstract class LongRangeJury : IJury<Any?, Any?> {

    override fun mark(t: Any?): Any {
        return mark((t as Number).toLong())
    }

    fun mark(t: Long): Double {
        for ((targetRange, originRange) in markMap()) {
            if (originRange.contains(t)) {
                var score = 0.0
                val originStep = originRange.max - originRange.min
                // The ratio is inverted, so a smaller input gives a higher score: for origin
                // 0..100, target 60..80 and t=25, divide is 0.75 and the score is 75.0.
                val divide = (originStep - (t - originRange.min)) * 1.0 / originStep
                val targetStep = targetRange.max - targetRange.min
                score = targetRange.min + targetStep * divide
                // BigDecimal throws on NaN or infinite doubles, such as those from a zero-width
                // origin range, and that exception yields 0.0.
                return try {
                    BigDecimal(score).setScale(1, BigDecimal.ROUND_HALF_UP).toDouble()
                } catch (e: Exception) {
                    XYNTLogger.nqeLog("HTTPRttJury.mark error:$e")
                    0.0
                }
            }
        }
        return 0.0
    }

    abstract fun markMap(): Map<LongValueRange, LongValueRange>
}
