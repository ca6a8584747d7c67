/*
 * Gives a sticker's top and left coordinates as floats, each with 0 as its constructor default.
 */
package com.soltarex.somo.feature.whitenoise.data.api

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class WhiteNoiseStickerPositionDto(
    @SerializedName("top") val top: Float = 0f,
    @SerializedName("left") val left: Float = 0f,
)
