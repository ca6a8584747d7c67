/*
 * Wraps mindfulness material as an unparsed Gson JsonElement, left null when the materialJson key
 * is absent.
 */
package com.soltarex.somo.feature.history.data.model

import androidx.annotation.Keep
import com.google.gson.JsonElement
import com.google.gson.annotations.SerializedName

@Keep
data class MindfulnessMaterialSummary(
    @SerializedName("materialJson")
    val materialJson: JsonElement? = null
)
