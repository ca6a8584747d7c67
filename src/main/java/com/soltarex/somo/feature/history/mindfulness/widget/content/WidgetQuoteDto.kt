/*
 * Gson model for a quote given as a single text, a list of lines, or both; missing fields stay
 * null.
 */
package com.soltarex.somo.feature.history.mindfulness.widget.content

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class WidgetQuoteDto(
    @SerializedName("text") val text: String? = null,
    @SerializedName("lines") val lines: List<String>? = null,
)
