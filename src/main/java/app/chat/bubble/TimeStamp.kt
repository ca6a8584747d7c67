/*
 * Marks a display time shown after a given message as a TIME_STAMP bubble. It has no source
 * message, and its expiry is zero.
 */
package app.chat.bubble

import app.chat.model.ChatMessage

data class TimeStampItem(
    val displayTime: Long,
    val afterMessageClientMsgId: String
) : Bubble() {

    override val kind: BubbleType = BubbleType.TIME_STAMP
    /**
     * Keying on the preceding message's id gives that message at most one timestamp id.
     */
    override val id: String = "timestamp-$afterMessageClientMsgId"
    override val sourceMessageId: String? = null
    override val expireAt: Long = 0L
    override val sourceBubble: ChatMessage? = null

    /**
     * The context defaults to STATE_UPDATE, and the field stays mutable for callers.
     */
    override var appearanceContext: ChatUpdateReason = ChatUpdateReason.STATE_UPDATE
}
