/*
 * Holds a display response read by Gson: scene, display token, online count with its timestamp,
 * refresh interval, strategy version and expiry.
 */
package com.soltarex.somo.feature.whitenoise.data.api

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * Every field has a default, so a no-argument instance is valid: null ids, zero count and times,
 * and thirty refresh seconds.
 */
@Keep
data class WhiteNoiseDisplayDto(
    @SerializedName("sceneId") val sceneId: String? = null,
    @SerializedName("displayToken") val displayToken: String? = null,
    @SerializedName("displayOnlineCount") val displayOnlineCount: Int = 0,
    @SerializedName("onlineCountAsOfMs") val onlineCountAsOfMs: Long = 0L,
    @SerializedName("nextRefreshSeconds") val nextRefreshSeconds: Int = 30,
    @SerializedName("displayStrategyVersion") val displayStrategyVersion: String? = null,
    @SerializedName("expiresAtMs") val expiresAtMs: Long = 0L
)
