/*
 * Carries one heartbeat for a play session: identifiers, a token, the client's sequence number,
 * played time, play state and clock readings, serialized by Gson under the listed keys.
 */
package com.soltarex.somo.feature.whitenoise.data.api

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * Only clientEventAtMs and knownPermissionVersion may be null; every other field must be supplied
 * at construction.
 */
@Keep
data class WhiteNoiseHeartbeatRequest(
    @SerializedName("experienceId") val experienceId: String,
    @SerializedName("currentPlaySessionId") val currentPlaySessionId: String,
    @SerializedName("activeToken") val activeToken: String,
    @SerializedName("clientSeq") val clientSeq: Long,
    @SerializedName("clientPlayedMs") val clientPlayedMs: Long,
    @SerializedName("playState") val playState: String,
    @SerializedName("clientEventAtMs") val clientEventAtMs: Long? = null,
    @SerializedName("knownPermissionVersion") val knownPermissionVersion: String? = null,
    @SerializedName("requestId") val requestId: String,
    @SerializedName("clientClockId") val clientClockId: String,
    @SerializedName("clientMonotonicMs") val clientMonotonicMs: Long,
)
