/*
 * Gson-mapped location fix with its capture time, plus helpers that test age against a window and
 * treat the 0,0 point as missing.
 */
package com.soltarex.somo.feature.home.model

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

@Keep
data class SomoLocationModel(
    @SerializedName("latitude") val latitude: Double = 0.0,
    @SerializedName("longitude") val longitude: Double = 0.0,
    @SerializedName("city") val city: String? = null,
    @SerializedName("timestamp") val timestamp: Long = System.currentTimeMillis()
) {
    val hasCityInfo: Boolean get() = !city.isNullOrEmpty()

    /**
     * Strictly greater, so a fix exactly expireMs old is not expired. A timestamp absent from the
     * JSON defaults to construction time and reads as fresh.
     */
    fun isExpired(expireMs: Long): Boolean =
        System.currentTimeMillis() - timestamp > expireMs

    /** 超过指定间隔即视为过期 */
    fun isOlderThan(intervalMs: Long): Boolean = isExpired(intervalMs)

    /** 是否比两小时更前 */
    fun isOlderThanTwoHours(): Boolean = isExpired(TWO_HOURS_MS)

    /** 坐标是否有效：lat=0 且 lng=0 视为无效 */
    val isValid: Boolean get() = latitude != 0.0 || longitude != 0.0

    companion object {
        /**
         * 2 × 60 × 60 × 1000 = 7,200,000 ms.
         */
        const val TWO_HOURS_MS = 2 * 60 * 60 * 1000L
    }
}
