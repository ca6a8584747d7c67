/*
 * Rounds a double to one decimal place with half-up rounding, and logs and returns 0.0 when
 * BigDecimal rejects the value, such as NaN or infinity.
 */
package com.lorvodex.net.utils

import java.math.BigDecimal

object NumberFormatUtils {
    fun Double.to1DecimalPlaces(): Double {
        return try {
            // BigDecimal(Double) keeps the exact binary value, so 0.15 becomes 0.1 while 0.25
            // becomes 0.3.
            BigDecimal(this).setScale(1, BigDecimal.ROUND_HALF_UP).toDouble()
        } catch (e: Exception) {
            XYNTLogger.nqeLog("to1DecimalPlaces error:$e")
            0.0
        }
    }

    @JvmName("format1DecimalPlaces")
    fun to1DecimalPlaces(value: Double): Double = value.to1DecimalPlaces()
}
