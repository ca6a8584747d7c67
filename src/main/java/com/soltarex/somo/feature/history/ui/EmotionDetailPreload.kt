package com.soltarex.somo.feature.history.ui

import com.soltarex.somo.feature.history.data.model.ChatHistoryItem
import com.soltarex.somo.feature.history.data.model.EmotionCardDetail

/**
 * Hands the tapped grid entry's card details and chat history to the detail screen, so it can draw
 * them before /api/emotion/detail answers. Both fields are written together under [lock].
 */
object EmotionDetailPreload {
    @JvmField
    val lock = Any()

    @JvmField
    var cardDetail: List<EmotionCardDetail>? = null

    @JvmField
    var chatHistory: List<ChatHistoryItem>? = null

    /** Returns the held pair and clears it, so a later detail screen does not show stale data. */
    fun take(): Pair<List<EmotionCardDetail>?, List<ChatHistoryItem>?> = synchronized(lock) {
        val result = cardDetail to chatHistory
        cardDetail = null
        chatHistory = null
        result
    }
}
