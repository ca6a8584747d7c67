/*
 * Gson model for the widget's optional breathing and echo material; both stay null when the JSON
 * leaves them out.
 */
package com.soltarex.somo.feature.history.mindfulness.widget.content

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class WidgetMaterialDto(
    @SerializedName("breathing") val breathing: WidgetBreathingDto? = null,
    @SerializedName("echo") val echo: WidgetEchoDto? = null,
)
