/*
 * Request body pairing one required message id with an integer feedback value.
 */
package com.soltarex.somo.feature.chat.data.api.dto

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class FeedbackImageRequest(
    @SerializedName("messageId")
    val messageId: String,
    @SerializedName("feedback")
    val feedback: Int,
)
