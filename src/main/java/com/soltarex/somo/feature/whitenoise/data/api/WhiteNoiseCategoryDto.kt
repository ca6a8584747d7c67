/*
 * Category entry read from JSON by Gson; missing fields leave key and title null, position 0.
 */
package com.soltarex.somo.feature.whitenoise.data.api

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class WhiteNoiseCategoryDto(
    @SerializedName("key")
    val key: String? = null,
    @SerializedName("title")
    val title: String? = null,
    @SerializedName("position")
    val position: Int = 0,
)
