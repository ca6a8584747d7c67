/*
 * Holds one white-noise progress record, with each property bound by Gson to the JSON key of the
 * same name. It groups experience, play-session and scene identifiers, the accepted sequence and
 * clock readings, credited and available seconds, online count, heartbeat interval, state and
 * permission versions, timer deadline, server time and an optional nested report.
 */
package com.soltarex.somo.feature.whitenoise.data.api

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class WhiteNoiseProgressDto(
    @SerializedName("experienceId") val experienceId: String? = null,
    @SerializedName("currentPlaySessionId") val currentPlaySessionId: String? = null,
    @SerializedName("sceneId") val sceneId: String? = null,
    @SerializedName("status") val status: String? = null,
    @SerializedName("acceptedSeq") val acceptedSeq: Long = -1L,
    @SerializedName("acceptedClientPlayedMs") val acceptedClientPlayedMs: Long = -1L,
    @SerializedName("acceptedClientMonotonicMs") val acceptedClientMonotonicMs: Long = -1L,
    @SerializedName("replayed") val replayed: Boolean = false,
    @SerializedName("creditedDeltaSeconds") val creditedDeltaSeconds: Long = 0L,
    @SerializedName("sessionCreditedSeconds") val sessionCreditedSeconds: Long = 0L,
    @SerializedName("experienceCreditedSeconds") val experienceCreditedSeconds: Long = 0L,
    @SerializedName("totalListenSeconds") val totalListenSeconds: Long = 0L,
    @SerializedName("availableSeconds") val availableSeconds: Long = 0L,
    @SerializedName("displayOnlineCount") val displayOnlineCount: Int? = null,
    @SerializedName("onlineCountAsOfMs") val onlineCountAsOfMs: Long = 0L,
    @SerializedName("nextHeartbeatSeconds") val nextHeartbeatSeconds: Int? = null,
    @SerializedName("stateVersion") val stateVersion: Long = 0L,
    @SerializedName("permissionVersion") val permissionVersion: String? = null,
    @SerializedName("permissionChanged") val permissionChanged: Boolean = false,
    @SerializedName("timerDeadlineMs") val timerDeadlineMs: Long? = null,
    @SerializedName("serverTimeMs") val serverTimeMs: Long = 0L,
    @SerializedName("report") val report: WhiteNoiseReportDto? = null,
    @SerializedName("progressProtocolVersion") val progressProtocolVersion: Int = 2,
    @SerializedName("recoverSupported") val recoverSupported: Boolean = false,
)
