package com.soltarex.somo.feature.home.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * 城市定位响应。
 */
@Keep
data class CityLocationResponse(
    @SerializedName("city") val city: String? = null,
)
