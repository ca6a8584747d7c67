package com.soltarex.somo.feature.history.mindfulness.widget.content

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * Breathing material of one day: index 0 is the introduction quote, index 1 the reflection.
 */
@Keep
data class WidgetBreathingDto(
    @SerializedName("quotes") val quotes: List<WidgetQuoteDto>? = null,
)
