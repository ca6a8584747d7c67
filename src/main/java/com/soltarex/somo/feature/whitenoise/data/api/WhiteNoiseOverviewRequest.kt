/*
 * Forms the JSON body of an overview request, giving the client's time zone, UTC offset and report
 * time with a source and request ID.
 */
package com.soltarex.somo.feature.whitenoise.data.api

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * Only the two known-version fields are optional; every other field has no default and must be
 * supplied.
 */
@Keep
data class WhiteNoiseOverviewRequest(
    @SerializedName("source")
    val source: String,
    @SerializedName("clientTimeZoneId")
    val clientTimeZoneId: String,
    @SerializedName("clientUtcOffsetMinutes")
    val clientUtcOffsetMinutes: Int,
    @SerializedName("clientTimeZoneReportedAtMs")
    val clientTimeZoneReportedAtMs: Long,
    @SerializedName("knownStateVersion")
    val knownStateVersion: Long? = null,
    @SerializedName("knownPermissionVersion")
    val knownPermissionVersion: String? = null,
    @SerializedName("requestId")
    val requestId: String
)
