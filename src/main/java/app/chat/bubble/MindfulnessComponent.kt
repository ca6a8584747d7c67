/*
 * Binds a mindfulness practice payload to its chat message as a MINDFULNESS_COMPONENT bubble. The
 * id, source id and expiry come from the message.
 */
package app.chat.bubble

import app.chat.model.ChatMessage
import com.soltarex.somo.feature.mindfulness.domain.model.MindfulnessPracticeComponentPayload

data class MindfulnessComponentItem(
    val message: ChatMessage,
    val payload: MindfulnessPracticeComponentPayload,
    override var appearanceContext: ChatUpdateReason
) : Bubble() {

    override val kind: BubbleType = BubbleType.MINDFULNESS_COMPONENT
    /**
     * The "-mindfulness" suffix keeps this id apart from other bubbles built on the same message.
     */
    override val id: String = "${message.clientMsgId}-mindfulness"
    override val sourceMessageId: String = message.clientMsgId
    override val expireAt: Long = message.clientSeqId
    override val sourceBubble: ChatMessage = message
}
