/*
 * Carries one onboarding dialogue message and serializes it to JSON with Gson under its
 * SerializedName keys; message id, sequence id and query are required, the other fields may be
 * null.
 */
package com.soltarex.somo.feature.chat.onboarding

import androidx.annotation.Keep

import com.google.gson.Gson
import com.google.gson.annotations.SerializedName

@Keep
data class OnboardingDialogueRequest(
    @SerializedName("clientMsgId")
    val clientMsgId: String,
    @SerializedName("clientSeqId")
    val clientSeqId: Long,
    @SerializedName("query")
    val query: String,
    @SerializedName("city")
    val city: String?,
    @SerializedName("weather")
    val weather: String?,
    @SerializedName("questionId")
    val questionId: String?,
    @SerializedName("optionId")
    val optionId: String?,
    @SerializedName("selectedPeldeZaId")
    val selectedPeldeZaId: String?,
    @SerializedName("visibleMessageId")
    val visibleMessageId: String?,
    @SerializedName("motionTemplateVariantId")
    val motionTemplateVariantId: String?,
    @SerializedName("sourceImageFileId")
    val sourceImageFileId: String?
) {
    companion object

    /**
     * Builds a fresh default Gson on each call, and default Gson drops null fields from the
     * output.
     */
    fun encode(): String {
        return Gson().toJson(this)
    }
}
