/*
 * Reconciles the chat bubble list with the stored messages of one account. Component bubbles
 * (image generation, mindfulness, white noise) are held back until the AI replies they follow have
 * arrived and stopped streaming. setMessages fills the message map. Each reconcileComponents pass
 * merges the new bubbles with those held last pass, drops withdrawn and deleted ones, updates the
 * progressive and released id sets, and asks shouldHold about each component. State lasts between
 * passes and is wiped by resetForAccount when the user id changes, so both public calls reset for
 * the current user first.
 */
package app.chat.continuation

import android.util.Log
import app.chat.bubble.AiReplyItem
import app.chat.bubble.ChatUpdateReason
import app.chat.bubble.ImageGenerationItem
import app.chat.model.ChatMessage
import app.chat.model.ContentType
import app.chat.model.MessageMapper
import app.chat.onboarding.isOnboardingActivationRequest
import app.chat.onboarding.isOnboardingMessageCancelled
import com.soltarex.somo.basework.common.utils.DebugLog
import com.soltarex.somo.feature.chat.domain.deletion.BubbleDeletionSnapshot
import com.soltarex.somo.feature.chat.onboarding.OnboardingPayload
import com.soltarex.somo.feature.chat.whitenoise.WhiteNoiseChatCardPayload

internal class MessageListReconciler {
    /**
     * Account that the collections below belong to; it is null until the first call, so the first
     * call with any id counts as a change.
     */
    private var accountId: String? = null
    /**
     * Stored messages keyed by clientMsgId; a later message with the same id replaces the earlier
     * one.
     */
    private val messagesById = linkedMapOf<String, ChatMessage>()
    /**
     * Bubbles kept out of the last returned list, keyed by cell id, or by itemId for transition
     * replies; they are fed back in at the start of the next pass.
     */
    private val heldComponents = linkedMapOf<String, app.chat.bubble.Bubble>()
    /**
     * Reply itemIds seen with the progressive appearance; an id leaves only when its reply drops
     * out of the list, and while it is here it keeps the components that depend on that reply
     * held.
     */
    private val progressiveIds = mutableSetOf<String>()
    private val completedIds = mutableSetOf<String>()
    /**
     * Component cell ids already let through; a released cell is not evaluated again while it
     * stays in the list.
     */
    private val releasedCellIds = mutableSetOf<String>()
    private val snapshotsById = linkedMapOf<String, BubbleDeletionSnapshot>()

    /**
     * Does nothing for the same account, so calling it at the start of every pass keeps state
     * between passes.
     */
    fun resetForAccount(currentUserId: String) {
        if (accountId == currentUserId) return
        accountId = currentUserId
        messagesById.clear()
        heldComponents.clear()
        progressiveIds.clear()
        completedIds.clear()
        releasedCellIds.clear()
        snapshotsById.clear()
    }

    fun setMessages(currentUserId: String, messages: Collection<ChatMessage>) {
        resetForAccount(currentUserId)
        // Replaces the whole message map rather than merging into it; a blank user id keeps
        // messages of every user.
        messagesById.clear()
        messages
            .filter { currentUserId.isBlank() || it.userId == currentUserId }
            .forEach { message -> messagesById[message.clientMsgId] = message }
    }

    fun reconcileComponents(
        currentUserId: String,
        rawBubbleList: ArrayList<app.chat.bubble.Bubble>
    ): List<app.chat.bubble.Bubble> {
        resetForAccount(currentUserId)
        val snapshotsByMessageId = buildSnapshotsByMessageId()

        val previousHeldById = linkedMapOf<String, app.chat.bubble.Bubble>()
        previousHeldById.putAll(heldComponents)

        // 先放入上次暂缓的组件，再用本次气泡覆盖，并沿用上次的展示上下文
        rawBubbleList.forEach { item ->
            val previous = previousHeldById[item.id]
            // The map is seeded with held bubbles, so a held bubble keeps its old position and new
            // ids are appended in raw order. For example, held {A} with raw [B, A, C] gives A, B,
            // C, with A taken from the raw list.
            previousHeldById[item.id] = when {
                // An image card that arrives with no cards for the same cardId keeps the cards of
                // its held version.
                item is app.chat.bubble.ImageGenerationItem &&
                    previous is app.chat.bubble.ImageGenerationItem &&
                    item.message.cardId == previous.message.cardId &&
                    item.cards.isEmpty() &&
                    previous.cards.isNotEmpty() -> item.copy(cards = previous.cards)
                item is app.chat.bubble.AiReplyItem && previous is app.chat.bubble.AiReplyItem -> {
                    item.withAppearanceContext(previous.appearanceContext)
                }
                item is app.chat.bubble.WhiteNoiseComponentItem && previous is app.chat.bubble.WhiteNoiseComponentItem -> {
                    item.copy(appearanceContext = previous.appearanceContext)
                }
                else -> item
            }
        }
        val rawBubbleListWithPreviousAppearance = previousHeldById.values
        val rawBubbleListWithLockedReplyOrder = rawBubbleListWithPreviousAppearance.filter { bubble ->
            val sourceMessage = messagesById[bubble.sourceMessageId]
            // Bubbles whose source is not stored are kept; only a stored withdrawn message removes
            // a bubble.
            sourceMessage == null || !sourceMessage.isWithdraw
        }.filter { bubble ->
            val snapshot = bubble.sourceBubble?.let { resolveSnapshot(it, snapshotsByMessageId) }
            // The bubble's source snapshot is merged with the stored and kept snapshots before the
            // deletion rules decide.
            app.chat.bubble.BubbleDeletionRules.shouldKeep(bubble, snapshot)
        }
        val nextCompletedIds = rawBubbleListWithLockedReplyOrder
            .filterIsInstance<app.chat.bubble.AiReplyItem>()
            .map { it.itemId }
            .toSet()
        // Both sets are trimmed to replies still present, so a reply that leaves and later returns
        // starts with no marks.
        completedIds.retainAll(nextCompletedIds)
        progressiveIds.retainAll(nextCompletedIds)

        val stableCellIds = rawBubbleListWithLockedReplyOrder.map { it.id }.toSet()
        releasedCellIds.retainAll(stableCellIds)

        rawBubbleListWithLockedReplyOrder
            .filterIsInstance<app.chat.bubble.AiReplyItem>()
            .forEach { bubble ->
                when {
                    // An id found in completedIds is not marked progressive.
                    bubble.appearanceContext ==
                        ChatUpdateReason.AI_REPLY_PROGRESSIVE && !completedIds.contains(bubble.itemId) -> {
                        progressiveIds += bubble.itemId
                    }
                }
            }
        val existingReplyById = rawBubbleListWithLockedReplyOrder
            .filterIsInstance<app.chat.bubble.AiReplyItem>()
            .associateBy { it.itemId }
        // Stored messages come after bubble sources, so associateBy lets the stored copy win for
        // the same clientMsgId. Each remaining message gets its merged deletion snapshot for
        // shouldHold.
        val logicalMessages = (
            rawBubbleListWithLockedReplyOrder.mapNotNull { it.sourceBubble } +
                messagesById.values
            )
            .filter { currentUserId.isBlank() || it.userId == currentUserId }
            .associateBy { it.clientMsgId }
            .values
            .filterNot { it.isWithdraw }
            .map { message ->
                message.copy(bubbleDeletion = resolveSnapshot(message, snapshotsByMessageId))
            }
        // Keys are copied before clearing so the logs below fire only when a cell switches between
        // held and released.
        val previousHoldKeys = heldComponents.keys.toSet()
        heldComponents.clear()
        val rawBubbleListWithComponentGate = buildList(rawBubbleListWithLockedReplyOrder.size) {
            rawBubbleListWithLockedReplyOrder.forEach { bubble ->
                val componentBubble =
                    bubble is app.chat.bubble.ImageGenerationItem ||
                        bubble is app.chat.bubble.MindfulnessComponentItem ||
                        bubble is app.chat.bubble.WhiteNoiseComponentItem
                // Non-component bubbles and released cells pass straight through.
                if (!componentBubble || releasedCellIds.contains(bubble.id)) {
                    add(bubble)
                } else {
                    val sourceMessage = bubble.sourceBubble
                    // With no source message there is nothing to wait for, so the component is
                    // shown.
                    if (sourceMessage == null) {
                        add(bubble)
                        return@forEach
                    }
                    val shouldHoldComponent = shouldHold(
                        bubble = bubble,
                        sourceMessage = sourceMessage,
                        messages = logicalMessages,
                        replyById = existingReplyById
                    )
                    if (shouldHoldComponent) {
                        heldComponents[bubble.id] = bubble
                        if (bubble.id !in previousHoldKeys && DebugLog.enabled) {
                            Log.d(
                                "SomoComponentOrder",
                                "hold component=${bubble.kind} cell=${bubble.id.take(18)}"
                            )
                        }
                    } else {
                        // Release is sticky: the id skips shouldHold on later passes while it
                        // stays in the list.
                        releasedCellIds += bubble.id
                        if (bubble.id in previousHoldKeys && DebugLog.enabled) {
                            Log.d(
                                "SomoComponentOrder",
                                "release component=${bubble.kind} cell=${bubble.id.take(18)}"
                            )
                        }
                        add(bubble)
                    }
                }
            }
        }
        // Second pass: onboarding reward transition replies follow the hold state of their source
        // image card.
        return buildList(rawBubbleListWithComponentGate.size) {
            rawBubbleListWithComponentGate.forEach { bubble ->
                if (bubble is AiReplyItem) {
                    val protocolExtra = OnboardingPayload.parseJsonObject(bubble.message.protocolExtra)
                    if (
                        protocolExtra != null &&
                        protocolExtra.get("messageScene")?.takeIf { it.isJsonPrimitive }?.asString ==
                        "onboardingRewardTransition"
                    ) {
                        val sourceMessageId = protocolExtra
                            .get("sourceMessageId")
                            ?.takeIf { it.isJsonPrimitive }
                            ?.asString
                        // The card is searched in the pre-gate list, because a held card is absent
                        // from the gated one.
                        val sourceCard = rawBubbleListWithLockedReplyOrder.firstOrNull {
                            it is ImageGenerationItem && it.message.messageId == sourceMessageId
                        }
                        // 来源卡片仍被暂缓时，过渡回复一并暂缓
                        if (sourceCard != null && heldComponents.containsKey(sourceCard.id)) {
                            // Stored in heldComponents, so the reply is fed back into the next
                            // pass along with the held cards.
                            heldComponents[bubble.itemId] = bubble
                            return@forEach
                        }
                    }
                }
                add(bubble)
            }
        }
    }

    /** 判断组件气泡是否需要暂缓展示。 */
    private fun shouldHold(
        bubble: app.chat.bubble.Bubble,
        sourceMessage: ChatMessage,
        messages: List<ChatMessage>,
        replyById: Map<String, app.chat.bubble.AiReplyItem>
    ): Boolean {
        val whiteNoisePayload = WhiteNoiseChatCardPayload.parsePayload(
            sourceMessage.whiteNoiseComponentPayload
        )
        // An onboarding welcome white-noise card waits on the reply named in its payload; every
        // other component goes through its request message.
        val componentSourceMessageId = if (whiteNoisePayload != null && whiteNoisePayload.isOnboardingWelcome()) {
            whiteNoisePayload.sourceMessageId
        } else {
            val scene = OnboardingPayload.parseJsonObject(sourceMessage.protocolExtra)
                ?.get("messageScene")
                ?.takeIf { it.isJsonPrimitive }
                ?.asString
            // Onboarding follow-up components are never held.
            if (scene == "onboardingFollowup") return false
            val emotionRequestId = whiteNoisePayload?.sourceMessageId?.takeIf { it.isNotBlank() }
            // The request is looked up in this order. First the message named by the payload. Then
            // a message listing this one among its emotion ids. Then the source itself if it has a
            // request query. Last, the latest earlier text message with a query, skipping
            // nickname-scene messages that have a nicknameHistory object.
            val fallbackRequest = if (emotionRequestId != null) {
                messages.firstOrNull { it.messageId == emotionRequestId }
            } else {
                val sourceMessageId = sourceMessage.messageId
                messages.firstOrNull {
                    sourceMessageId != null &&
                        sourceMessageId in OnboardingPayload.parseEmotionMessageIds(it.protocolExtra)
                } ?: sourceMessage.takeIf { !it.requestQuery.isNullOrBlank() }
                    ?: messages
                        .filter { candidate ->
                            candidate.messageType == ContentType.TEXT &&
                                !candidate.query.isNullOrBlank() &&
                                candidate.clientSeqId < sourceMessage.clientSeqId &&
                                OnboardingPayload.parseJsonObject(candidate.protocolExtra).let { extra ->
                                    extra == null ||
                                        extra.get("messageScene")
                                            ?.takeIf { it.isJsonPrimitive && it.asJsonPrimitive.isString }
                                            ?.asString != "onboardingNickname" ||
                                        extra.get("nicknameHistory")?.isJsonObject != true
                                }
                        }
                        .maxByOrNull { it.clientSeqId }
            }
            // If no request is found there is nothing to wait for, so the component is not held.
            val requestMessage = fallbackRequest ?: return false
            val requestState = requestMessage.state
            // An interrupted, failed, timed-out or cancelled request releases the component at
            // once, so a stopped request never keeps it held.
            if (
                requestMessage.interrupt ||
                requestState in terminalStatuses ||
                requestMessage.isOnboardingMessageCancelled() ||
                requestMessage.onboardingPayload?.replyStatus == "INTERRUPTED"
            ) {
                return false
            }
            if (requestMessage.isOnboardingActivationRequest(messages)) return true
            // The request's own bubbles, plus those of the reply messages it lists, are mapped to
            // find the AI replies to wait for.
            val replyMessageIds = requestMessage.onboardingPayload?.replyMessageIds.orEmpty().toSet()
            val requestBubbles = messages
                .filter { it.clientMsgId == requestMessage.clientMsgId || it.messageId in replyMessageIds }
                .flatMap { MessageMapper.mapToBubbles(it) }
            val requestReplyBubbles = requestBubbles.filterIsInstance<app.chat.bubble.AiReplyItem>()
            if (requestReplyBubbles.isEmpty()) {
                // With no reply bubbles yet, the component waits until the request reaches
                // COMPLETED.
                return requestState != app.chat.model.SendStatus.COMPLETED
            }
            // The component is held while any expected reply is missing from the current list or
            // still progressive. For example, replies r1 and r2 with only r1 listed keep it held.
            return requestReplyBubbles.any { it.itemId !in replyById || it.itemId in progressiveIds }
        }
        // A missing source reply holds the component on every state except INITIAL_LOAD.
        val sourceReplyMessage = messages.firstOrNull { it.messageId == componentSourceMessageId }
            ?: return bubble.state != app.chat.bubble.ChatUpdateReason.INITIAL_LOAD
        // Sources that are neither an AI reply nor a text message without a query get the same
        // INITIAL_LOAD rule.
        if (
            sourceReplyMessage.messageType != app.chat.model.ContentType.AI_REPLY &&
            (
                sourceReplyMessage.messageType != app.chat.model.ContentType.TEXT ||
                    !sourceReplyMessage.query.isNullOrBlank()
                )
        ) {
            return bubble.state != app.chat.bubble.ChatUpdateReason.INITIAL_LOAD
        }
        val sourceReplyBubbles = MessageMapper
            .mapToBubbles(sourceReplyMessage)
            .filterIsInstance<app.chat.bubble.AiReplyItem>()
        if (sourceReplyBubbles.isEmpty()) {
            return bubble.state !=
                app.chat.bubble.ChatUpdateReason.INITIAL_LOAD
        }
        // As on the request path, the component waits for every mapped reply to be listed and no
        // longer progressive.
        return sourceReplyBubbles.any { reply ->
            reply.itemId !in replyById || reply.itemId in progressiveIds
        }
    }

    private fun buildSnapshotsByMessageId(): Map<String, BubbleDeletionSnapshot> {
        return buildMap<String, BubbleDeletionSnapshot> {
            // Snapshots of stored messages that share a messageId are merged into one; messages
            // lacking an id or a snapshot are skipped.
            messagesById.values.forEach { message ->
                val messageId = message.messageId ?: return@forEach
                val snapshot = message.bubbleDeletion ?: return@forEach
                put(messageId, get(messageId)?.merge(snapshot) ?: snapshot)
            }
        }
    }

    private fun resolveSnapshot(
        message: ChatMessage,
        mapSnapshots: Map<String, BubbleDeletionSnapshot>
    ): BubbleDeletionSnapshot? {
        // Merges the message's own snapshot, the stored-message snapshot and the kept snapshot, in
        // that order; returns null when none exist.
        return listOfNotNull(
            message.bubbleDeletion,
            message.messageId?.let(mapSnapshots::get),
            message.messageId?.let(snapshotsById::get)
        ).reduceOrNull(BubbleDeletionSnapshot::merge)
    }

    private companion object {
        /**
         * Request states after which shouldHold releases the component at once.
         */
        val terminalStatuses = setOf(
            app.chat.model.SendStatus.FAILED,
            app.chat.model.SendStatus.REPLY_TIMEOUT,
            app.chat.model.SendStatus.INTERRUPTED
        )
    }
}
