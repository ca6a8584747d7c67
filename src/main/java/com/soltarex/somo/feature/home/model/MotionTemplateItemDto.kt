/*
 * One MotionTemplateConfigDto.templates element, pairing a variant id with a preview URL; either
 * may be null.
 */
package com.soltarex.somo.feature.home.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class MotionTemplateItemDto(
    @SerializedName("variantId")
    val variantId: String? = null,
    @SerializedName("previewUrl")
    val previewUrl: String? = null
)
