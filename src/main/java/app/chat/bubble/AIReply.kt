/*
 * Wraps one reply segment of a chat message as an AI_REPLY bubble. The bubble's id, source id,
 * expiry and source come from the message. A companion helper builds an id that stays distinct for
 * each segment, and it takes a separate path for personalized messages.
 */
package app.chat.bubble

import app.chat.model.ChatMessage
import app.chat.model.isPersonalizedMessage

data class AiReplyItem(
    val message: ChatMessage,
    val segmentIndex: Int,
    val replyText: String,
    override var appearanceContext: ChatUpdateReason
) : Bubble() {

    override val kind: BubbleType = BubbleType.AI_REPLY
    override val id: String = messageId(message, segmentIndex)
    override val sourceMessageId: String = message.clientMsgId
    /**
     * Expiry is the message's clientSeqId, so all bubbles built from one message share it.
     */
    override val expireAt: Long = message.clientSeqId
    override val sourceBubble: ChatMessage = message

    companion object {
        // Personalized messages use a length-prefixed key; all others fall back to the client message id.
        private fun messageId(
            message: ChatMessage,
            segmentIndex: Int
        ): String {
            val personalizationSource = message.personalizationSource
            val personalizedKey = message.personalizationKey
                ?.takeIf { isPersonalizedMessage(message) }
                ?.let { "personalized:${personalizationSource.length}:$personalizationSource:$it" }
            if (personalizedKey != null) {
                // Segment 0 keeps the bare key; segment 2 of the example becomes
                // "personalized:2:ab:k-ai-2".
                return if (segmentIndex != 0) "$personalizedKey-ai-$segmentIndex" else personalizedKey
            }
            return "${message.clientMsgId}-ai-$segmentIndex"
        }
    }
}
