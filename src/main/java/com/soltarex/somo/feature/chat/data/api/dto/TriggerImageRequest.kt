package com.soltarex.somo.feature.chat.data.api.dto

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * 触发生图请求。`city` / `weather` 可选。
 */
@Keep
data class TriggerImageRequest(
    @SerializedName("client_msg_id")
    val clientMsgId: String,
    @SerializedName("client_seq_id")
    val clientSeqId: Long,
    @SerializedName("message_id")
    val contextMessageId: String,
    @SerializedName("content")
    val contextContent: String,
    @SerializedName("city")
    val city: String? = null,
    @SerializedName("weather")
    val weather: String? = null
)
