/*
 * The device-score response. Gson fills each field from the snake_case JSON key named in its
 * annotation, and @Keep stops code shrinking from removing or renaming the class and its members.
 */
package com.lorvodex.cyvefen.model

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

@Keep
data class DeviceScoreResult(
    @SerializedName("device_score")
    val deviceScore: Double,
    @SerializedName("device_level")
    val deviceLevel: Int,
    @SerializedName("cpu_score")
    val cpuScore: Double,
    @SerializedName("general_score")
    val generalScore: Double,
    @SerializedName("memory_score")
    val memoryScore: Double,
    @SerializedName("version")
    val version: Int,
) {
    /**
     * Lists all six fields as label and value pairs on one line.
     */
    override fun toString(): String {
        return "deviceScore : $deviceScore, deviceLevel : $deviceLevel,cpuScore : $cpuScore, generalScore: $generalScore, memoryScore: $memoryScore, version: $version"
    }
}
