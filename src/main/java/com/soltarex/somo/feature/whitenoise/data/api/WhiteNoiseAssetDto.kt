/*
 * Gson-mapped holder for a single asset's URL, null when the key is absent.
 */
package com.soltarex.somo.feature.whitenoise.data.api

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class WhiteNoiseAssetDto(
    @SerializedName("url")
    val url: String? = null,
)
