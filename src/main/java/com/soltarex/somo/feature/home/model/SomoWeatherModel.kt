/*
 * Weather snapshot with temperature, description and code all kept as strings, each named for Gson
 * and defaulting to empty.
 */
package com.soltarex.somo.feature.home.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class SomoWeatherModel(
    @SerializedName("temperature") val temperature: String = "",
    @SerializedName("description") val description: String = "",
    @SerializedName("code") val code: String = ""
)
