/*
 * Holds the server's reply to starting a white-noise session as read by Gson, including session
 * and token identifiers, heartbeat interval, credited seconds, online count, user state and the
 * accepted sequence and client timing values.
 */
package com.soltarex.somo.feature.whitenoise.data.api

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class WhiteNoiseStartDto(
    @SerializedName("experienceId") val experienceId: String? = null,
    @SerializedName("currentPlaySessionId") val currentPlaySessionId: String? = null,
    @SerializedName("activeToken") val activeToken: String? = null,
    @SerializedName("sceneId") val sceneId: String? = null,
    @SerializedName("status") val status: String? = null,
    @SerializedName("heartbeatIntervalSeconds") val heartbeatIntervalSeconds: Int = 15,
    @SerializedName("timerDeadlineMs") val timerDeadlineMs: Long? = null,
    @SerializedName("sessionCreditedSeconds") val sessionCreditedSeconds: Long = 0,
    @SerializedName("experienceCreditedSeconds") val experienceCreditedSeconds: Long = 0,
    @SerializedName("displayOnlineCount") val displayOnlineCount: Int? = null,
    @SerializedName("onlineCountAsOfMs") val onlineCountAsOfMs: Long = 0,
    @SerializedName("userState") val userState: WhiteNoiseUserStateDto? = null,
    @SerializedName("serverTimeMs") val serverTimeMs: Long = 0,
    @SerializedName("acceptedSeq") val acceptedSeq: Long = 0,
    @SerializedName("permissionVersion") val permissionVersion: String? = null,
    @SerializedName("progressProtocolVersion") val progressProtocolVersion: Int = 2,
    @SerializedName("acceptedClientMonotonicMs") val acceptedClientMonotonicMs: Long = 0,
    @SerializedName("acceptedClientPlayedMs") val acceptedClientPlayedMs: Long = 0,
    @SerializedName("recoverSupported") val recoverSupported: Boolean = false,
    @SerializedName("idempotentReplay") val idempotentReplay: Boolean = false,
)
