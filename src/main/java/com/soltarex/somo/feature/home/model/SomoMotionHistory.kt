/*
 * Gson-mapped motion history entry whose fields are all nullable and default to null, so a missing
 * key stays null. @Keep stops code shrinking from removing or renaming members Gson fills by
 * reflection.
 */
package com.soltarex.somo.feature.home.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * Here isReplaceImage, isAigcSourceImage and sourceImageUrl come as plain JSON fields, unlike
 * SomoPollingResponse, which reads them from its replyJson string.
 */
@Keep
data class SomoMotionHistory(
    @SerializedName("content")          val content: String? = null,
    @SerializedName("replies")           val replies: String? = null,
    @SerializedName("imageUrl")          val imageUrl: String? = null,
    @SerializedName("videoUrl")          val videoUrl: String? = null,
    @SerializedName("status")            val status: Int? = null,
    @SerializedName("safe")              val safe: Int? = null,
    @SerializedName("isTry")             val isTry: Int? = null,
    @SerializedName("isReplaceImage")    val isReplaceImage: Boolean? = null,
    @SerializedName("isAigcSourceImage") val isAigcSourceImage: Boolean? = null,
    @SerializedName("sourceImageUrl")    val sourceImageUrl: String? = null,
)
