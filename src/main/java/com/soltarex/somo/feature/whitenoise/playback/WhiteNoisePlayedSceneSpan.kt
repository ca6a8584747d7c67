/*
 * Gson-serialized record of the span of played time, from fromPlayedMs to toPlayedMs, spent in one
 * scene. @Keep and fixed JSON keys keep field names stable.
 */
package com.soltarex.somo.feature.whitenoise.playback

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class WhiteNoisePlayedSceneSpan(
    @SerializedName("sceneId")
    val sceneId: String,
    @SerializedName("fromPlayedMs")
    val fromPlayedMs: Long,
    @SerializedName("toPlayedMs")
    val toPlayedMs: Long,
)
