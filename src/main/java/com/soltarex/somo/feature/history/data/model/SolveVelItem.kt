package com.soltarex.somo.feature.history.data.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * 情绪云记 - 情绪跟踪事件记录
 */
@Keep
data class SolveVelItem(
    @SerializedName("cardId")
    val cardId: Long = 0L,

    @SerializedName("imageUrl")
    val imageUrl: String? = null,

    @SerializedName("eventId")
    val eventId: Long = 0L,

    @SerializedName("cardDetail")
    val cardDetail: List<EmotionCardDetail> = emptyList(),

    @SerializedName("chatHistory")
    val chatHistory: List<ChatHistoryItem>? = null,

    @SerializedName("trackType")
    val trackType: String? = null,

    @SerializedName("sessionId")
    val sessionId: String? = null,

    @SerializedName("backgroundImageUrl")
    val backgroundImageUrl: String? = null,

    @SerializedName("stoneImageUrl")
    val stoneImageUrl: String? = null,

    @SerializedName("selectedWishText")
    val selectedWishText: String? = null,

    @SerializedName("mindfulnessSession")
    val mindfulnessSession: MindfulnessSessionSummary? = null
)
