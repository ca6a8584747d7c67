/*
 * Gson-mapped white-noise report with experience and scene ids, scene title, credited play time,
 * displayed peak online count, companion text, scope and end reason.
 */
package com.soltarex.somo.feature.whitenoise.data.api

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * Play time is read from creditedSeconds or totalPlaySeconds and written as creditedSeconds. Every
 * parameter has a default, so a missing number stays 0.
 */
@Keep
data class WhiteNoiseReportDto(
    @SerializedName("experienceId") val experienceId: String? = null,
    @SerializedName("sceneId") val sceneId: String? = null,
    @SerializedName("sceneTitle") val sceneTitle: String? = null,
    @SerializedName(value = "creditedSeconds", alternate = ["totalPlaySeconds"]) val totalPlaySeconds: Long = 0,
    @SerializedName("displayPeakOnline") val displayPeakOnline: Int = 0,
    @SerializedName("companionCopy") val companionCopy: String? = null,
    @SerializedName("reportScope") val reportScope: String? = null,
    @SerializedName("endReason") val endReason: String? = null,
)
