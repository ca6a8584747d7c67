/*
 * Defines the JSON body sent to start a white noise scene; Gson writes each property under the key
 * given in its @SerializedName annotation.
 */
package com.soltarex.somo.feature.whitenoise.data.api

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class WhiteNoiseStartRequest(
    @SerializedName("requestId") val requestId: String,
    @SerializedName("sceneId") val sceneId: String,
    @SerializedName("source") val source: String,
    @SerializedName("displayToken") val displayToken: String? = null,
    @SerializedName("timerSeconds") val timerSeconds: Int? = null,
    @SerializedName("clientTimeZoneId") val clientTimeZoneId: String,
    @SerializedName("clientUtcOffsetMinutes") val clientUtcOffsetMinutes: Int,
    @SerializedName("clientTimeZoneReportedAtMs") val clientTimeZoneReportedAtMs: Long,
    @SerializedName("progressProtocolVersion") val progressProtocolVersion: Int,
    @SerializedName("clientClockId") val clientClockId: String,
    @SerializedName("clientMonotonicMs") val clientMonotonicMs: Long,
)
