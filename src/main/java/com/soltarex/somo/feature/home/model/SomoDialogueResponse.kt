/*
 * Gson-mapped pair of card and event ids, each zero when missing from the JSON.
 */
package com.soltarex.somo.feature.home.model

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

@Keep
data class SomoDialogueResponse(
    @SerializedName("cardId") val cardId: Long = 0L,
    @SerializedName("eventId") val eventId: Long = 0L
)
