/*
 * Holds an unfinished task that links a card and an event to user text, with fields named for
 * Gson; the timestamp defaults to the creation time in milliseconds.
 */
package com.soltarex.somo.feature.home.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class SomoUnfinishedTask(
    @SerializedName("cardId") val cardId: Long = 0L,
    @SerializedName("eventId") val eventId: Long = 0L,
    @SerializedName("userContent") val userContent: String = "",
    @SerializedName("timestamp") val timestamp: Long = System.currentTimeMillis(),
    @SerializedName("isTry") val isTry: Boolean = false
)
