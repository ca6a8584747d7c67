/*
 * Gson-read flag accepted; it stays false when the JSON omits it.
 */
package com.soltarex.somo.feature.whitenoise.data.api

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class WhiteNoiseClientLogDto(
    @SerializedName("accepted")
    val accepted: Boolean = false,
)
