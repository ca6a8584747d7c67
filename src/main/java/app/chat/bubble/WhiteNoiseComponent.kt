/*
 * Binds a white noise card payload to its chat message as a WHITE_NOISE_COMPONENT bubble. The id,
 * source id and expiry come from the message.
 */
package app.chat.bubble

import app.chat.model.ChatMessage
import com.soltarex.somo.feature.chat.whitenoise.WhiteNoiseChatCardPayload

data class WhiteNoiseComponentItem(
    val message: ChatMessage,
    val payload: WhiteNoiseChatCardPayload,
    override var appearanceContext: ChatUpdateReason
) : Bubble() {

    override val kind: BubbleType = BubbleType.WHITE_NOISE_COMPONENT
    /**
     * The "-white-noise" suffix keeps this id apart from other bubbles on the same message.
     */
    override val id: String = "${message.clientMsgId}-white-noise"
    override val sourceMessageId: String = message.clientMsgId
    override val expireAt: Long = message.clientSeqId
    override val sourceBubble: ChatMessage = message
}
