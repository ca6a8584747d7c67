/*
 * Wraps one optional manifest, read by Gson from the JSON key mindfulnessMaterial.
 */
package com.soltarex.somo.feature.mindfulness.data.dto

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

@Keep
data class MindfulnessSnapshotH5Dto(
    @SerializedName("mindfulnessMaterial") val mindfulnessMaterial: MindfulnessH5ManifestDto? = null,
)
