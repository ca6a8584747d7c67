/*
 * Echo payload mapped by Gson; caption stays null when the JSON omits it.
 */
package com.soltarex.somo.feature.history.mindfulness.widget.content

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

@Keep
data class WidgetEchoDto(
    @SerializedName("caption") val caption: String? = null,
)
