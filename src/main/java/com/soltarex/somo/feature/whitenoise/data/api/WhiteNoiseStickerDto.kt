/*
 * Holds one sticker as read from JSON; its type string and its position may each be null.
 */
package com.soltarex.somo.feature.whitenoise.data.api

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class WhiteNoiseStickerDto(
    @SerializedName("type") val type: String? = null,
    @SerializedName("position") val position: WhiteNoiseStickerPositionDto? = null,
)
