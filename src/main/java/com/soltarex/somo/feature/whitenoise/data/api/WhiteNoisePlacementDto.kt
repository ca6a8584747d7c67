/*
 * Maps one placement entry: a category key and integer position, which are null and zero when
 * absent.
 */
package com.soltarex.somo.feature.whitenoise.data.api

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class WhiteNoisePlacementDto(
    @SerializedName("categoryKey")
    val categoryKey: String? = null,
    @SerializedName("position")
    val position: Int = 0
)
