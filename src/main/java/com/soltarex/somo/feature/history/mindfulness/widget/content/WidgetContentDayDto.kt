package com.soltarex.somo.feature.history.mindfulness.widget.content

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

/**
 * 单日文案 DTO。
 */
@Keep
data class WidgetContentDayDto(
    @SerializedName("targetDate") val targetDate: String? = null,
    @SerializedName("title") val title: String? = null,
    @SerializedName("backgroundImageUrl") val backgroundImageUrl: String? = null,
    @SerializedName("widgetMaterial") val widgetMaterial: WidgetMaterialDto? = null,
)
