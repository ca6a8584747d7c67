/*
 * Gson record pairing a scene id with the milliseconds it was played.
 */
package com.soltarex.somo.feature.whitenoise.data.api

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

/**
 * Neither field has a default, so every instance needs both values.
 */
@Keep
data class WhiteNoiseSceneDurationDto(
    @SerializedName("sceneId") val sceneId: String,
    @SerializedName("playedMs") val playedMs: Long,
)
