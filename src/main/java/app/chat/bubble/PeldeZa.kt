/*
 * Holds a list of quick-query items as a QUICK_QUERY bubble. The item carries its own id, insert
 * time and sequence value rather than deriving them from a message. A secondary constructor fills
 * in a fixed cell id and a non-fading state.
 */
package app.chat.bubble

import app.chat.model.ChatMessage
import com.soltarex.somo.basework.common.PeldeZaItem

data class PeldeZaItem2(
    val cellId: String,
    override val sourceMessageId: String?,
    val insertTime: Long,
    val clientSeqId: Long,
    val items: List<PeldeZaItem>,
    val anchorClientMsgId: String?,
    val isFadingOut: Boolean,
    override var appearanceContext: ChatUpdateReason
) : Bubble() {

    override val kind: BubbleType = BubbleType.QUICK_QUERY
    /**
     * The id is whatever cellId the caller supplied, not something derived from a message.
     */
    override val id: String get() = cellId
    override val expireAt: Long get() = clientSeqId
    /**
     * No ChatMessage backs this bubble, even when sourceMessageId is set.
     */
    override val sourceBubble: ChatMessage? get() = null

    /**
     * Every item built here gets cellId "greeting-quick-query" and isFadingOut false, so such
     * items share one id.
     */
    constructor(
        sourceMessageId: String? = null,
        insertTime: Long = 0L,
        clientSeqId: Long = 0L,
        items: List<PeldeZaItem>,
        anchorClientMsgId: String?,
        appearanceContext: ChatUpdateReason
    ) : this(
        cellId = "greeting-quick-query",
        sourceMessageId = sourceMessageId,
        insertTime = insertTime,
        clientSeqId = clientSeqId,
        items = items,
        anchorClientMsgId = anchorClientMsgId,
        isFadingOut = false,
        appearanceContext = appearanceContext
    )
}
