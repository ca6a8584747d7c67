/*
 * Holds loading text lines from the server; lines stays null when absent.
 */
package com.soltarex.somo.feature.whitenoise.data.api

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class WhiteNoiseLoadingCopyDto(
    @SerializedName("lines") val lines: List<String>? = null,
)
