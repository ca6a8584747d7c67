/*
 * Describes one bead in the bracelet payload as Gson maps it; every field is an optional string,
 * so a bead missing any key still parses with that field null.
 */
package com.soltarex.somo.feature.history.data.api

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

@Keep
data class BraceletBead(
    @SerializedName("sessionId")         val sessionId: String? = null,
    @SerializedName("targetDate")        val targetDate: String? = null,
    @SerializedName("selectedWishText")  val selectedWishText: String? = null,
    @SerializedName("stoneImageUrl")     val stoneImageUrl: String? = null,
    @SerializedName("stoneImageJson")    val stoneImageJson: String? = null,
    @SerializedName("stonePayloadJson")  val stonePayloadJson: String? = null,
)
