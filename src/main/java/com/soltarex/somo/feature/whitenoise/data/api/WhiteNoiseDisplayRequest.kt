/*
 * Defines the body of a display request, built from a scene id, a source and a request id.
 */
package com.soltarex.somo.feature.whitenoise.data.api

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * displayToken is the only optional field and defaults to null.
 */
@Keep
data class WhiteNoiseDisplayRequest(
    @SerializedName("sceneId") val sceneId: String,
    @SerializedName("source") val source: String,
    @SerializedName("displayToken") val displayToken: String? = null,
    @SerializedName("requestId") val requestId: String
)
