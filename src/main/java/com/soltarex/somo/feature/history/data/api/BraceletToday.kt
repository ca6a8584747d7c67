/*
 * Carries today's target date, status and session id from the bracelet payload; each stays null
 * when its key is absent.
 */
package com.soltarex.somo.feature.history.data.api

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

@Keep
data class BraceletToday(
    @SerializedName("targetDate") val targetDate: String? = null,
    /** 当日状态 */
    @SerializedName("status")     val status: String? = null,
    @SerializedName("sessionId")  val sessionId: String? = null,
)
