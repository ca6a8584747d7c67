/*
 * Scores a throughput value by linear interpolation in ascending direction, so larger values score
 * higher. The ranges are read from NQEJuryParamConfig on every call. Values at or above the
 * configured throughput maximum return 100.0 at once, and values outside every origin range score
 * 0.0.
 */
package com.lorvodex.net.nqev2.jury

import com.lorvodex.net.nqev2.NQEJuryParamConfig
import com.lorvodex.net.nqev2.NQEManager
import com.lorvodex.net.nqev2.entities.LongValueRange
import com.lorvodex.net.utils.XYNTLogger
import java.math.BigDecimal

class ThroughputJury: IJury<Any?, Any?> {

    override fun mark(t: Any?): Any {
        return mark((t as Number).toLong())
    }

    fun mark(t: Long): Double {
        if (t >= NQEManager.configHelper.throughputConfig().max) {
            return 100.0
        }
        for ((targetRange, originRange) in NQEJuryParamConfig.getMarkMapThroughputJury()) {
            if (originRange.contains(t)) {
                var score = 0.0
                val originStep = originRange.max - originRange.min
                // For origin 0..1000, target 40..60 and t=250, divide is 0.25 and the score is
                // 45.0, rounded half up to one decimal.
                val divide = (t - originRange.min) * 1.0 / originStep
                val targetStep = targetRange.max - targetRange.min
                score = targetRange.min + targetStep * divide
                return try {
                    BigDecimal(score).setScale(1, BigDecimal.ROUND_HALF_UP).toDouble()
                } catch (e: Exception) {
                    XYNTLogger.nqeLog("ThroughputJury.mark error:$e")
                    0.0
                }
            }
        }
        return 0.0
    }
}
