/*
 * Describes one history entry as it arrives in JSON: each field binds to a fixed key, and a key
 * that is absent leaves the declared default in place.
 */
package com.soltarex.somo.feature.history.data.api

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class MotionHistoryItem(
    @SerializedName("replies")
    val replies: String? = null,
    @SerializedName("isTry")
    val isTry: Int = 0,
    @SerializedName("content")
    val content: String = "",
    @SerializedName("imageUrl")
    val imageUrl: String? = null,
    @SerializedName("videoUrl")
    val videoUrl: String? = null,
    @SerializedName("isReplaceImage")
    val isReplaceImage: Boolean? = null,
    @SerializedName("deleted")
    val deleted: Boolean? = null,
    @SerializedName("isAigcSourceImage")
    val isAigcSourceImage: Boolean? = null,
    @SerializedName("sourceImageUrl")
    val sourceImageUrl: String? = null,
    @SerializedName("reviewHidden")
    val reviewHidden: Boolean? = null
)
