/*
 * Models each chat-list row as one of a closed set of variants that share a stable id, a kind, a
 * sort key, an optional source message and a reassignable appearance context. The three
 * message-backed variants derive their id, sort key and messageId from the wrapped Message2. Rows
 * cut from one message therefore share a sort key and differ only by id suffix. The other three
 * variants use constants instead.
 */
package app.chat.model

import app.message.Message2
import com.soltarex.somo.feature.history.data.local.SomoCard

/**
 * Sealed, so a when over it can cover all six variants without an else branch.
 */
sealed class MessageItem {
    abstract val stableId: String
    abstract val kind: MessageItemType
    /**
     * TopRemind uses Long.MIN_VALUE and Loading uses Long.MAX_VALUE, so an ascending sort places
     * them before and after every message row.
     */
    abstract val sortKey: Long
    abstract val sourceMessage: Message2?
    abstract val messageId: String?
    abstract var appearanceContext: ChatEventType

    data class TopRemind(
        val messageCount: Int = 0
    ) : MessageItem() {
        override val stableId: String = "top-remind-cell"
        override val kind: MessageItemType = MessageItemType.TOP_REMIND
        override val sortKey: Long = Long.MIN_VALUE
        override val sourceMessage: Message2? = null
        override val messageId: String? = null
        /**
         * This is declared in the body, not the constructor, so for TopRemind, Loading and
         * TimeStamp it is left out of equals, hashCode and copy.
         */
        override var appearanceContext: ChatEventType = ChatEventType.INITIAL_LOAD
    }

    data class Loading(
        val sourceMessageId: String? = null
    ) : MessageItem() {
        override val stableId: String = "loading-global"
        override val kind: MessageItemType = MessageItemType.LOADING
        override val sortKey: Long = Long.MAX_VALUE
        override val sourceMessage: Message2? = null
        /**
         * Refers to a message only by id, while sourceMessage stays null.
         */
        override val messageId: String? get() = sourceMessageId
        override var appearanceContext: ChatEventType = ChatEventType.STATE_UPDATE
    }

    data class TimeStamp(
        val displayTime: Long,
        val afterMessageClientMsgId: String
    ) : MessageItem() {
        override val stableId: String get() = "timestamp-$afterMessageClientMsgId"
        override val kind: MessageItemType = MessageItemType.TIME_STAMP
        /**
         * The sort key is always 0, so only the stable id ties the stamp to the message it
         * follows.
         */
        override val sortKey: Long = 0L
        override val sourceMessage: Message2? = null
        override val messageId: String? = null
        override var appearanceContext: ChatEventType = ChatEventType.STATE_UPDATE
    }

    data class UserInput(
        val message: Message2,
        override var appearanceContext: ChatEventType,
        val isLiveVoiceDraft: Boolean,
        val showsLoadingDots: Boolean
    ) : MessageItem() {
        override val stableId: String get() = "${message.clientMsgId}-user"
        override val kind: MessageItemType = MessageItemType.USER_INPUT
        override val sortKey: Long get() = message.clientSeqId
        override val sourceMessage: Message2 get() = message
        override val messageId: String get() = message.clientMsgId
    }

    data class AIReply(
        val message: Message2,
        val segmentIndex: Int,
        val replyText: String,
        override var appearanceContext: ChatEventType
    ) : MessageItem() {
        /**
         * For message m1 this yields m1-ai-0 and m1-ai-1, which stay distinct from m1-user and
         * m1-image.
         */
        override val stableId: String get() = "${message.clientMsgId}-ai-$segmentIndex"
        override val kind: MessageItemType = MessageItemType.AI_REPLY
        override val sortKey: Long get() = message.clientSeqId
        override val sourceMessage: Message2 get() = message
        override val messageId: String get() = message.clientMsgId
    }

    data class ImageGeneration(
        val message: Message2,
        val cards: List<SomoCard>,
        val isTrying: Boolean,
        override var appearanceContext: ChatEventType
    ) : MessageItem() {
        override val stableId: String get() = "${message.clientMsgId}-image"
        override val kind: MessageItemType = MessageItemType.IMAGE_GENERATION
        override val sortKey: Long get() = message.clientSeqId
        override val sourceMessage: Message2 get() = message
        override val messageId: String get() = message.clientMsgId

        // Prefers the card being tried, then the first card, then the message's own image.
        val coverImageUrl: String?
            get() = when {
                // While a try is in progress there is no cover, even if the cards hold images.
                isTrying -> null
                else -> (cards.firstOrNull { it.isTry } ?: cards.firstOrNull())?.imageUrl
                    ?: message.imageUrl
            }
    }
}
