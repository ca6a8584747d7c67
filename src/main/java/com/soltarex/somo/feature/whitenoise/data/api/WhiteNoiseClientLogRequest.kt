package com.soltarex.somo.feature.whitenoise.data.api

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * 客户端日志请求。
 */
@Keep
data class WhiteNoiseClientLogRequest(
    @SerializedName("requestId")
    val requestId: String,
    @SerializedName("logLevel")
    val logLevel: String,
    @SerializedName("eventCode")
    val eventCode: String,
    @SerializedName("message")
    val message: String,
    @SerializedName("experienceId")
    val experienceId: String? = null,
    @SerializedName("sceneId")
    val sceneId: String? = null,
    @SerializedName("clientClockId")
    val clientClockId: String? = null,
    @SerializedName("extra")
    val extra: Map<String, String>? = null,
)
