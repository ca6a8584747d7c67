package com.soltarex.somo.feature.home.model

import androidx.annotation.Keep
import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName

/**
 * Greeting 消息实体。
 */
@Keep
data class GreetingMessageDto(
    @SerializedName(value = "clientMsgId", alternate = ["client_msg_id"]) val clientMsgId: String? = null,
    @SerializedName(value = "messageId", alternate = ["message_id"]) val messageId: String? = null,
    @SerializedName(value = "clientSeqId", alternate = ["client_seq_id"]) val clientSeqId: Long = 0L,
    @SerializedName(value = "messageType", alternate = ["message_type"]) val messageType: Int = 1,
    @SerializedName("state") val state: Int = 0,
    @SerializedName("query") val query: String? = null,
    @SerializedName("replies") val replies: String? = null,
    @SerializedName(value = "createdTime", alternate = ["createTime", "created_time", "create_time"]) val createdTime: Long? = null,
    @SerializedName(value = "updatedTime", alternate = ["updateTime", "updated_time", "update_time"]) val updatedTime: Long? = null,
    @SerializedName(value = "isInterrupt", alternate = ["is_interrupt"]) val isInterrupt: Int? = null,
    @SerializedName("extra")
    @JsonAdapter(GreetingExtraDeserializer::class)
    val extra: String? = null,
    @SerializedName("messageScene") val messageScene: String? = null,
)
