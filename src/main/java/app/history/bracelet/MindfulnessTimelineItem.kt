/*
 * Holds one mindfulness timeline entry as an immutable value, pairing its display data with
 * optional open parameters and live card data.
 */
package app.history.bracelet

import com.soltarex.somo.feature.history.mindfulness.data.MindfulnessTimelineType
import com.soltarex.somo.feature.history.data.model.ChatHistoryItem
import com.soltarex.somo.feature.history.data.model.EmotionCardDetail

/**
 * As a data class, it derives equals, hashCode and copy from all twelve properties. Only id, type,
 * monthKey, completedAtMs and coverImage are required; the rest may be null.
 */
data class MindfulnessTimelineItem(
    /** 唯一 id */
    val id: String,
    val type: MindfulnessTimelineType,
    val monthKey: String,
    val completedAtMs: Long,
    val title: String?,
    val coverImage: MindfulnessImageSource,
    val stoneImage: MindfulnessImageSource?,
    val openParams: MindfulnessTimelineOpenParams?,
    val liveCardId: Long?,
    val liveEventId: Long?,
    /** live 详情直接传递 */
    val liveCardDetail: List<EmotionCardDetail>?,
    /** live 聊天历史直接传递 */
    val liveChatHistory: List<ChatHistoryItem>?,
)
