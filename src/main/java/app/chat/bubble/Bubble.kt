package app.chat.bubble

import app.chat.model.ChatMessage

/**
 * Base for chat list items (source form of Bubble.java). The source accessors return null for
 * bubbles that have no message.
 */
abstract class Bubble {
    abstract var appearanceContext: ChatUpdateReason

    abstract val id: String

    abstract val kind: BubbleType

    abstract val expireAt: Long

    abstract val sourceBubble: ChatMessage?

    abstract val sourceMessageId: String?
}
