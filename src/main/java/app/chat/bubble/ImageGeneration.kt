/*
 * Presents a message's generated image or video, backed by its history cards, as an
 * IMAGE_GENERATION bubble. Media is hidden while a try is still running.
 */
package app.chat.bubble

import app.chat.model.ChatMessage
import com.soltarex.somo.feature.history.data.local.SomoCard

data class ImageGenerationItem(
    val message: ChatMessage,
    val cards: List<SomoCard>,
    val isTrying: Boolean,
    override var appearanceContext: ChatUpdateReason
) : Bubble() {

    override val kind: BubbleType = BubbleType.IMAGE_GENERATION
    override val id: String = "${message.clientMsgId}-image"
    override val sourceMessageId: String = message.clientMsgId
    override val expireAt: Long = message.clientSeqId
    override val sourceBubble: ChatMessage = message

    val imageUrl: String?
        get() {
        // While isTrying is set, no media is exposed, even if cards already carry URLs.
        if (isTrying) return null
        // The first card flagged isTry wins, else the first card; with no cards, or a null card
        // URL, the message's own URL is used.
        val selectedCard = cards.firstOrNull { it.isTry } ?: cards.firstOrNull()
        return selectedCard?.imageUrl ?: message.imageUrl
    }

    val videoUrl: String?
        get() {
        if (isTrying) return null
        val selectedCard = cards.firstOrNull { it.isTry } ?: cards.firstOrNull()
        return selectedCard?.videoUrl ?: message.videoUrl
    }
}
