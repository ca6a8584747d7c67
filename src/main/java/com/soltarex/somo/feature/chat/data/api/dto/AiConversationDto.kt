/*
 * Gson model of one conversation record with every field nullable and defaulting to null, so a key
 * absent from the JSON leaves its property null instead of failing the parse. Each property is
 * read from its camelCase name or any listed snake_case or other alternate. Flags such as isSafe
 * and isInterrupt stay raw integers, and replies and extra stay unparsed strings.
 */
package com.soltarex.somo.feature.chat.data.api.dto

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * Keep stops shrinking from renaming the fields that Gson finds by reflection. When several
 * alternate keys appear in one object, Gson uses the one it reads last. Serialization always
 * writes the primary name.
 */
@Keep
data class AiConversationDto(
    @SerializedName(value = "messageId", alternate = ["message_id"])
    val messageId: String? = null,

    @SerializedName(value = "clientMsgId", alternate = ["client_msg_id"])
    val clientMsgId: String? = null,

    @SerializedName(value = "clientSeqId", alternate = ["client_seq_id"])
    val clientSeqId: Long? = null,

    // 创建时间：兼容多种字段名。
    @SerializedName(value = "createTime", alternate = ["created_time", "create_time", "createdTime"])
    val createTime: Long? = null,

    // 更新时间：同样做字段兼容。
    @SerializedName(value = "updateTime", alternate = ["updated_time", "update_time", "updatedTime"])
    val updateTime: Long? = null,

    @SerializedName("extra")
    val extra: String? = null,

    @SerializedName(value = "eventId", alternate = ["event_id"])
    val eventId: String? = null,

    @SerializedName("query")
    val query: String? = null,

    @SerializedName(value = "replies", alternate = ["reply"])
    val replies: String? = null,

    @SerializedName(value = "messageType", alternate = ["message_type"])
    val messageType: Int? = null,

    @SerializedName(value = "isSafe", alternate = ["is_safe"])
    val isSafe: Int? = null,

    @SerializedName(value = "isInterrupt", alternate = ["is_interrupt", "interrupt"])
    val isInterrupt: Int? = null,

    @SerializedName(value = "cardId", alternate = ["card_id"])
    val cardId: Long? = null,
    @SerializedName(value = "conversationId", alternate = ["conversation_id"])
    val conversationId: Long? = null,
)
