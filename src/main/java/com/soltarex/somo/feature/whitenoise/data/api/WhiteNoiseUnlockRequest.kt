package com.soltarex.somo.feature.whitenoise.data.api

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * 单个白噪音场景解锁请求。
 */
@Keep
data class WhiteNoiseUnlockRequest(
    @SerializedName("requestId")
    val requestId: String,
    @SerializedName("sceneId")
    val sceneId: String,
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
    @SerializedName("source")
    val source: String? = null,
)
