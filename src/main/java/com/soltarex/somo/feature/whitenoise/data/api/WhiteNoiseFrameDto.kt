/*
 * Holds a rectangle's top, left, width and height as floats, each 0 when absent.
 */
package com.soltarex.somo.feature.whitenoise.data.api

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class WhiteNoiseFrameDto(
    @SerializedName("top") val top: Float = 0f,
    @SerializedName("left") val left: Float = 0f,
    @SerializedName("width") val width: Float = 0f,
    @SerializedName("height") val height: Float = 0f,
)
