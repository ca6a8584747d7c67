/*
 * Gson-mapped task identifiers and a remaining count, each zero when its key is absent.
 */
package com.soltarex.somo.feature.home.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class SomoTaskInfo(
    @SerializedName("cardId") val cardId: Long = 0,
    @SerializedName("eventId") val eventId: Long = 0,
    @SerializedName("remain") val remain: Int = 0,
)
