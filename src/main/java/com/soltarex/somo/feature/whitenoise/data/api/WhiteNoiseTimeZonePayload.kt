/*
 * Reports the client's time zone id, its UTC offset in minutes and the report time in
 * milliseconds, all three required and serialized under matching keys.
 */
package com.soltarex.somo.feature.whitenoise.data.api

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class WhiteNoiseTimeZonePayload(
    @SerializedName("clientTimeZoneId") val clientTimeZoneId: String,
    @SerializedName("clientUtcOffsetMinutes") val clientUtcOffsetMinutes: Int,
    @SerializedName("clientTimeZoneReportedAtMs") val clientTimeZoneReportedAtMs: Long,
)
