/*
 * Gson-mapped reply with a success flag, code, optional message and card and event ids. Every
 * field has a default, so absent keys read as false, zero or null.
 */
package com.soltarex.somo.feature.home.model

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

@Keep
data class ReplaceImageResponse(
    @SerializedName("success") val success: Boolean = false,
    @SerializedName("code") val code: Int = 0,
    @SerializedName("message") val message: String? = null,
    @SerializedName("cardId") val cardId: Long = 0L,
    @SerializedName("eventId") val eventId: Long = 0L
)
