/*
 * Gson model of a paged chat-history response: page counters and a total, plus conversations that
 * each hold an id and its MessageDto list.
 */
package com.soltarex.somo.feature.chat.data.api.dto

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * The total is a Long while the page counters are Int. Each is null when the key is absent.
 */
@Keep
data class ChatHistoryResponse(
    @SerializedName("conversationList")
    val conversationList: List<Conversation>? = null,

    @SerializedName("currentPage")
    val currentPage: Int? = null,

    @SerializedName("pageSize")
    val pageSize: Int? = null,

    @SerializedName("totalPage")
    val totalPage: Int? = null,

    @SerializedName("total")
    val total: Long? = null,
) {
    @Keep
    data class Conversation(
        @SerializedName("conversationId")
        val conversationId: Long? = null,

        @SerializedName("chatHistory")
        val chatHistory: List<MessageDto>? = null,
    )
}
