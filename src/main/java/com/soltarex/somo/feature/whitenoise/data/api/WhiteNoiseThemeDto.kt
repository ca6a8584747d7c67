/*
 * Carries a theme's disc and text or icon colours as nullable strings, plus a flag for dimming the
 * play button, false by default.
 */
package com.soltarex.somo.feature.whitenoise.data.api

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class WhiteNoiseThemeDto(
    @SerializedName("discColor") val discColor: String? = null,
    @SerializedName("textIconColor") val textIconColor: String? = null,
    @SerializedName("needsPlayButtonDimming") val needsPlayButtonDimming: Boolean = false,
)
