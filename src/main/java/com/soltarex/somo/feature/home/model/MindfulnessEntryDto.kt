/*
 * Holds one mindfulness entry read by Gson, with its material package details nested in a
 * MindfulnessMaterialDto.
 */
package com.soltarex.somo.feature.home.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * Every field defaults to null, so absent keys stay null.
 */
@Keep
data class MindfulnessEntryDto(
    @SerializedName("targetDate")
    val targetDate: String? = null,
    @SerializedName("status")
    val status: String? = null,
    @SerializedName("sessionId")
    val sessionId: String? = null,
    @SerializedName("mindfulnessMaterial")
    val mindfulnessMaterial: MindfulnessMaterialDto? = null,
    @SerializedName("focusedDays")
    val focusedDays: Int? = null
)
