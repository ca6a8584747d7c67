package app.chat.mapper

import app.chat.bubble.AiReplyItem
import app.chat.bubble.Bubble
import app.chat.bubble.ChatUpdateReason
import app.chat.bubble.UserInputItem
import app.chat.model.ChatMessage
import app.chat.model.SendStatus
import org.json.JSONArray

/** How a stored message shows in the chat list: its user bubble, then one bubble per reply segment. */
object MessageMapper {
    fun toBubbles(message: ChatMessage, reason: ChatUpdateReason = ChatUpdateReason.INITIAL_LOAD): List<Bubble> {
        val bubbles = ArrayList<Bubble>()
        // A withdrawn message is no longer shown.
        if (message.isWithdraw) return bubbles
        if (message.query.isNotEmpty()) {
            val waiting = message.state == SendStatus.SENDING || message.state == SendStatus.WAITING_REPLY
            bubbles += UserInputItem(message, reason, false, waiting)
        }
        replySegments(message.replies).forEachIndexed { index, text -> bubbles += AiReplyItem(message, index, text, reason) }
        return bubbles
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
