/*
 * Gson request body pairing a message id with a file id, both required strings.
 */
package com.soltarex.somo.feature.home.model

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

@Keep
data class ReplaceImageRequest(
    @SerializedName("messageId") val messageId: String,
    @SerializedName("fileId") val fileId: String
)
