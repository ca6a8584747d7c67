/*
 * Holds the bracelet's beads, today's entry and the focused-day count, which Gson fills from any
 * of its three accepted JSON keys.
 */
package com.soltarex.somo.feature.history.data.api

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

@Keep
data class BraceletData(
    @SerializedName("beads")        val beads: List<BraceletBead>? = null,
    @SerializedName("today")        val today: BraceletToday? = null,
    @SerializedName(value = "focusedDays", alternate = ["completedDayCount", "totalCompletedDays"])
    val focusedDays: Int? = null,
)
