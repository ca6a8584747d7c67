/*
 * Holds one query and its reply as Gson-mapped text, each defaulting to empty.
 */
package com.soltarex.somo.feature.history.data.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class ChatHistoryItem(
    @SerializedName("query") val query: String = "",
    @SerializedName("reply") val reply: String = ""
)
