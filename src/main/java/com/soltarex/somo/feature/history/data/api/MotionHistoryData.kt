/*
 * Wraps the motion history list, which defaults to empty when the key is absent.
 */
package com.soltarex.somo.feature.history.data.api

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

@Keep
data class MotionHistoryData(
    @SerializedName("motionHistorys")
    val motionHistorys: List<MotionHistoryItem> = emptyList()
)
