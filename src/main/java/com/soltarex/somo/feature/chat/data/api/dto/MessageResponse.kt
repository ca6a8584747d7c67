package com.soltarex.somo.feature.chat.data.api.dto

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

/**
 * 原始消息响应 DTO
 */
@Keep
data class MessageResponse(
    @SerializedName("aiConversation")
    val aiConversation: AiConversationDto? = null,

    // "conversations" 字段，兼容别名 "messages"
    @SerializedName(value = "conversations", alternate = ["messages"])
    val conversations: List<MessageDto>? = null,
    @SerializedName("client_msg_id")
    val clientMsgId: String? = null,
    @SerializedName("message_id")
    val messageId: String? = null,
    @SerializedName("created_time")
    val createdTime: Long? = null,
    @SerializedName("create_time")
    val createTime: Long? = null,
    @SerializedName("event_id")
    val eventId: String? = null,
    @SerializedName("extra")
    val extra: String? = null
)
