package app.chat.mapper

import app.chat.bubble.AiReplyItem
import app.chat.bubble.Bubble
import app.chat.bubble.ChatUpdateReason
import app.chat.bubble.ImageGenerationItem
import app.chat.bubble.MindfulnessComponentItem
import app.chat.bubble.UserInputItem
import app.chat.bubble.WhiteNoiseComponentItem
import app.chat.model.ChatMessage
import app.chat.model.ContentType
import app.chat.model.SendStatus
import com.soltarex.somo.feature.chat.domain.deletion.BubbleDeleteTargetType
import com.soltarex.somo.feature.chat.domain.deletion.BubbleDeletionSnapshot
import com.soltarex.somo.feature.history.data.local.SomoCard
import com.soltarex.somo.feature.mindfulness.domain.model.MindfulnessPracticeComponentPayload
import org.json.JSONArray
import whitenoise.WhiteNoiseCardParser

/** How a stored message shows in the chat list: its user bubble, then one bubble per reply segment. */
object MessageMapper {
    fun toBubbles(message: ChatMessage, reason: ChatUpdateReason = ChatUpdateReason.INITIAL_LOAD): List<Bubble> {
        val bubbles = ArrayList<Bubble>()
        // A withdrawn message is no longer shown.
        if (message.isWithdraw) return bubbles
        // Bubbles the server records as deleted (the snapshot in the message's extra) stay hidden.
        val deleted = message.bubbleDeletion ?: BubbleDeletionSnapshot()
        if (message.query.isNotEmpty() && !deleted.contains(BubbleDeleteTargetType.QUERY, 0)) {
            val waiting = message.state == SendStatus.SENDING || message.state == SendStatus.WAITING_REPLY
            bubbles += UserInputItem(message, reason, false, waiting)
        }
        replySegments(message.replies).forEachIndexed { index, text ->
            if (!deleted.contains(BubbleDeleteTargetType.REPLY, index)) bubbles += AiReplyItem(message, index, text, reason)
        }
        if (deleted.componentDeleted) return bubbles
        // An image round shows its generated card below the replies, pending until the image comes.
        if (message.messageType == ContentType.IMAGE_GENERATION && message.cardId != null) {
            val waiting = message.state == SendStatus.SENDING || message.state == SendStatus.WAITING_REPLY
            bubbles += ImageGenerationItem(message, imageCards(message), waiting, reason)
        }
        // A mindfulness practice or white-noise round shows its card once its payload can be shown.
        if (message.messageType == ContentType.MINDFULNESS_COMPONENT) {
            MindfulnessPracticeComponentPayload.decode(message.mindfulnessComponentPayload)
                ?.takeIf { it.isDisplayReady }?.let { bubbles += MindfulnessComponentItem(message, it, reason) }
        }
        if (message.messageType == ContentType.WHITE_NOISE_COMPONENT) {
            WhiteNoiseCardParser.parsePayload(message.whiteNoiseComponentPayload)
                ?.takeIf { it.isRenderable }?.let { bubbles += WhiteNoiseComponentItem(message, it, reason) }
        }
        return bubbles
    }

    /** The card of an image message, from its own fields; none while it has no image or video. */
    fun imageCards(message: ChatMessage): List<SomoCard> {
        if (message.imageUrl.isNullOrEmpty() && message.videoUrl.isNullOrEmpty()) return emptyList()
        return listOf(
            SomoCard(
                message.cardId ?: 0L,
                message.isTry == 1,
                message.eventId?.toLongOrNull() ?: 0L,
                message.userId,
                message.insertTime,
                message.query,
                message.imageUrl,
                message.videoUrl
            )
        )
    }

    /** The reply texts: a JSON array of strings is one segment per element, other text one segment. */
    fun replySegments(replies: String?): List<String> {
        if (replies.isNullOrBlank()) return emptyList()
        if (replies.trimStart().startsWith("[")) {
            runCatching { JSONArray(replies) }.getOrNull()?.let { array ->
                return (0 until array.length()).map { array.optString(it) }.filter { it.isNotEmpty() }
            }
        }
        return listOf(replies)
    }
}
