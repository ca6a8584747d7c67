package com.soltarex.somo.feature.whitenoise.data.api

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * 白噪音开箱首包请求。
 *
 * - @SerializedName：显式映射 JSON 字段。
 * - clientTimeZoneId：客户端时区 ID。
 */
@Keep
data class WhiteNoiseBootstrapRequest(
    @SerializedName("source")
    val source: String,
    @SerializedName("clientTimeZoneId")
    val clientTimeZoneId: String,
    @SerializedName("clientUtcOffsetMinutes")
    val clientUtcOffsetMinutes: Int,
    @SerializedName("clientTimeZoneReportedAtMs")
    val clientTimeZoneReportedAtMs: Long,
    @SerializedName("requestId")
    val requestId: String,
)
