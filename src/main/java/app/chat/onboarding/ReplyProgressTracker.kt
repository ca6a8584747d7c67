/*
 * track registers client message ids, and reconcile expands them into the server message ids
 * linked to them. reconcile then holds back new AI replies for those ids and lets one through at a
 * time. pollNextPending releases the remaining held replies in sequence-key order. setConversation
 * clears all of this state whenever the user id changes.
 */
package app.chat.onboarding

import app.chat.bubble.AiReplyItem
import app.chat.bubble.Bubble
import app.chat.bubble.ChatUpdateReason
import com.soltarex.somo.feature.chat.onboarding.OnboardingPayload

/**
 * Holds back AI replies that belong to tracked onboarding messages and releases them one at a time.
 */
internal class ReplyProgressTracker {
    private var conversationId: String? = null
    /**
     * These are the client message ids registered by track, and while the set is empty no
     * expansion of linked ids takes place.
     */
    private val knownMessageIds = linkedSetOf<String>()
    /**
     * These are the server message ids reached from the tracked messages, and only replies to
     * these ids can be held.
     */
    private val seenMessageIds = linkedSetOf<String>()
    /**
     * These are the item ids already released, and they are never held again.
     */
    private val settledIds = linkedSetOf<String>()
    /**
     * These are the replies currently held back, keyed by item id and rebuilt on each reconcile.
     */
    private val pendingEvents = linkedMapOf<String, AiReplyItem>()
    /**
     * This stays true while the queue is being drained through pollNextPending, so reconcile does
     * not release another item by itself.
     */
    private var draining = false

    fun track(userId: String?, aiStageId: String) {
        setConversation(userId)
        knownMessageIds += aiStageId
    }

    fun setConversation(userId: String?): Boolean {
        // For the same user the state is kept, and the Boolean tells callers whether a reset
        // happened.
        if (conversationId == userId) return false
        conversationId = userId
        knownMessageIds.clear()
        seenMessageIds.clear()
        settledIds.clear()
        pendingEvents.clear()
        draining = false
        return true
    }

    fun reconcile(localItems: List<Bubble>, incomingItems: List<Bubble>): List<Bubble> {
        val shouldGate = knownMessageIds.isNotEmpty()
        if (shouldGate) {
            // Collects the message ids reachable from the tracked messages until no new id is found.
            val discovered = localItems
                .mapNotNull { it.sourceBubble }
                .filter { it.userId == conversationId }
                .distinctBy { it.clientMsgId }
            // The loop repeats until a pass adds no id. For example, a reward reply whose
            // sourceMessageId was added in one pass is itself added in the next pass.
            do {
                val before = seenMessageIds.size
                discovered.forEach { message ->
                    val messageId = message.messageId
                    val json = OnboardingPayload.parseJsonObject(message.protocolExtra)
                    val parsedScene = json?.get("messageScene")?.takeIf { it.isJsonPrimitive }?.asString
                    val parsedSourceMessageId = json?.get("sourceMessageId")?.takeIf { it.isJsonPrimitive }?.asString
                    // Reward replies are linked through their source message id rather than their
                    // client id.
                    val isOnboardingRewardReply = parsedScene in setOf(
                        "onboardingReward",
                        "onboardingRewardTransition"
                    ) &&
                        parsedSourceMessageId in seenMessageIds
                    if (message.clientMsgId in knownMessageIds || messageId in seenMessageIds || isOnboardingRewardReply) {
                        messageId?.let(seenMessageIds::add)
                        seenMessageIds += message.onboardingPayload?.replyMessageIds.orEmpty()
                        seenMessageIds += OnboardingPayload.parseEmotionMessageIds(message.protocolExtra)
                    }
                }
            } while (seenMessageIds.size != before)
        }

        val localById = localItems.associateBy(Bubble::id)
        val previousPendingIds = pendingEvents.keys.toSet()
        // Rebuilding the queue drops any held reply that no longer arrives, while
        // previousPendingIds keeps the replies that do arrive held.
        pendingEvents.clear()
        val output = incomingItems.map { item ->
            if (item !is AiReplyItem) {
                item
            } else {
                val message = item.message
                val eventId = item.itemId
                when {
                    // Replies outside the conversation, or not linked to a tracked message, pass
                    // through unchanged.
                    message.userId != conversationId || message.messageId !in seenMessageIds -> item
                    // A reply that is not yet settled is held if it is new to the local list or
                    // was held last time. A reply already shown locally and never held is settled
                    // at once and keeps its local state.
                    eventId !in settledIds && (localById[eventId] == null || eventId in previousPendingIds) -> {
                        AiReplyItem.withAppearanceContext(
                            item,
                            ChatUpdateReason.AI_REPLY_PROGRESSIVE
                        ).also { pendingEvents[it.itemId] = it }
                    }
                    else -> {
                        settledIds += eventId
                        AiReplyItem.withAppearanceContext(
                            item,
                            localById[eventId]?.state ?: ChatUpdateReason.STATE_UPDATE
                        )
                    }
                }
            }
        }
        // Polling here removes the earliest held reply from pendingEvents, so the filter below
        // lets it through with the progressive reason. draining then stays true until a later poll
        // finds nothing.
        if (!draining && pendingEvents.isNotEmpty()) pollNextPending()
        return output.filter { it.id !in pendingEvents }
    }

    fun pollNextPending(): AiReplyItem? {
        // The smallest sort key goes first, compared by primarySeq, then secondarySeq, then
        // clientSeqId.
        val next = pendingEvents.values.minWithOrNull(progressComparator)
        if (next != null) {
            pendingEvents.remove(next.itemId)
            settledIds += next.itemId
            draining = true
        } else {
            // An empty queue clears draining, so the next reconcile can release a reply by itself
            // again.
            draining = false
        }
        return next
    }

    private companion object {
        val progressComparator = Comparator
            .comparingLong<AiReplyItem> { it.sortKey.primarySeq }
            .thenBy { it.sortKey.secondarySeq }
            .thenBy { it.sortKey.clientSeqId }
    }
}
