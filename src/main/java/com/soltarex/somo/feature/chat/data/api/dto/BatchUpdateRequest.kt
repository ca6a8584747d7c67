/*
 * Gson request body carrying a list of message ids under messageIds.
 */
package com.soltarex.somo.feature.chat.data.api.dto

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class BatchUpdateRequest(
    @SerializedName("messageIds")
    val messageIds: List<String>,
)
