package com.soltarex.somo.feature.chat.data.api.dto

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * 拉消息列表：键为 `messages`（数组），也接受 `conversations`。
 */
@Keep
data class MessagesListResponse(
    @SerializedName(value = "messages", alternate = ["conversations"])
    val messages: List<MessageDto>? = null
)
