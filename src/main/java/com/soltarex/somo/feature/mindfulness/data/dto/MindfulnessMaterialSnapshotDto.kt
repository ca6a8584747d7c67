/*
 * Gson snapshot holding optional H5 details and a free-form material map of untyped values.
 */
package com.soltarex.somo.feature.mindfulness.data.dto

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class MindfulnessMaterialSnapshotDto(
    @SerializedName("h5") val h5: MindfulnessSnapshotH5Dto? = null,
    @SerializedName("material") val material: Map<String, Any?>? = null,
)
