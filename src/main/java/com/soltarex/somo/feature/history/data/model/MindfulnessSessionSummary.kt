/*
 * Gson-mapped mindfulness session: id, target date and status stay raw strings, material nests as
 * MindfulnessMaterialSummary, and any missing key leaves its field null.
 */
package com.soltarex.somo.feature.history.data.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class MindfulnessSessionSummary(
    @SerializedName("sessionId")
    val sessionId: String? = null,
    @SerializedName("targetDate")
    val targetDate: String? = null,
    @SerializedName("status")
    val status: String? = null,
    @SerializedName("mindfulnessMaterial")
    val mindfulnessMaterial: MindfulnessMaterialSummary? = null
)
