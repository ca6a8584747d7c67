/*
 * Holds a versioned motion template list parsed by Gson; templates is null, not empty, when the
 * key is absent.
 */
package com.soltarex.somo.feature.home.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class MotionTemplateConfigDto(
    @SerializedName("version")
    val version: String? = null,
    @SerializedName("templates")
    val templates: List<MotionTemplateItemDto>? = null
)
