/*
 * Defines the JSON body for a white-noise control call: session identity, an active token, a
 * client sequence number and played time, plus one action string with optional parameters.
 */
package com.soltarex.somo.feature.whitenoise.data.api

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class WhiteNoiseControlRequest(
    @SerializedName("requestId") val requestId: String,
    @SerializedName("experienceId") val experienceId: String,
    @SerializedName("currentPlaySessionId") val currentPlaySessionId: String,
    @SerializedName("activeToken") val activeToken: String,
    @SerializedName("clientSeq") val clientSeq: Long,
    @SerializedName("clientPlayedMs") val clientPlayedMs: Long,
    @SerializedName("action") val action: String,
    @SerializedName("targetSceneId") val targetSceneId: String? = null,
    @SerializedName("timerSeconds") val timerSeconds: Int? = null,
    @SerializedName("clientEventAtMs") val clientEventAtMs: Long? = null,
    @SerializedName("knownPermissionVersion") val knownPermissionVersion: String? = null,
    @SerializedName("clientClockId") val clientClockId: String,
    @SerializedName("clientMonotonicMs") val clientMonotonicMs: Long
)
