/*
 * Turns emissions from the conversation view model's flows into view-model state changes; the
 * constructor's kind fixes which branch of emit handles every value this instance receives. Each
 * branch casts the value to the type its flow carries, so pairing a kind with the wrong flow
 * throws a ClassCastException. Chat messages go through enqueueMessage, which queues them into
 * per-type pending maps and flushes when the list is free, or hands them to handleMessageUpdate.
 * onUserChanged and dispatch handle account reloads, follow-up entry checks and retention
 * restoration, and most branches end by reapplying messages or asking the view model to refresh.
 */
package app.chat.continuation

import app.util3.MessageScenes
import android.util.Log
import androidx.lifecycle.viewModelScope
import app.cards.CardEvent
import app.cards.CardsDidUpdate
import app.greeting.RemainingCountRefresher
import app.chat.message.MessageSendFinishedEvent
import app.chat.model.ChatMessage
import app.chat.model.ContentType
import app.chat.onboarding.OnboardingJsonParser
import app.chat.onboarding.Snapshot2
import app.util3.AppUtils2
import com.soltarex.somo.basework.common.utils.DebugLog
import com.soltarex.somo.feature.chat.onboarding.OnboardingPayload
import com.soltarex.somo.feature.chat.repository.ChatRepositoryImpl
import com.soltarex.somo.feature.chat.retention.RetentionGreetingAcknowledgement
import com.soltarex.somo.feature.chat.viewmodel.ConversationViewModel
import com.soltarex.somo.feature.home.model.SomoWorkflowStateIdentifier
import com.soltarex.somo.feature.mindfulness.h5.H5PackageCoroutine
import com.soltarex.somo.feature.mindfulness.h5.H5PreloadCoroutine
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Collects one of the conversation view model's flows; [kind] selects which flow this instance handles.
 */
class ConversationEventCollector(private val viewModel: ConversationViewModel, private val kind: Int) : FlowCollector<Any?> {

    /**
     * The kind never changes, so the same branch runs on every emission; several branches ignore
     * the value and only forward a call.
     */
    override suspend fun emit(value: Any?) {
        when (this.kind) {
            // The user id string reloads the conversation only if it still names the active
            // session user, which onUserChanged checks.
            0 -> onUserChanged(value as String)
            1 -> {
                // The emitted value is ignored; send availability is recomputed from view-model
                // state.
                this.viewModel.updateSendEnabled()
                return
            }
            // Kinds 2 and 13 share dispatch, which branches on kind again to pick its behaviour.
            2 -> dispatch(value as Unit)
            3 -> {
                val snapshot = value as Snapshot2
                val eventId = snapshot.accountId
                val snapshotNeedsRecovery = snapshot.needsRecovery
                val repository = this.viewModel.chatRepository as ChatRepositoryImpl
                // Snapshots for any account other than the session user are dropped entirely, and
                // nothing is reapplied.
                if (eventId == repository.sessionManager.userId) {
                    // The active event is cleared only by a healthy snapshot whose authoritative
                    // revision is newer than recordingStartTime; with a start time of 10, revision
                    // 12 clears it and revision 10 does not.
                    if (this.viewModel.activeEventId == eventId && !snapshotNeedsRecovery && snapshot.authoritativeSnapshotRevision > this.viewModel.recordingStartTime) {
                        this.viewModel.activeEventId = null
                    }
                    if (snapshotNeedsRecovery) {
                        this.viewModel.lastMessageId = null
                    }
                    val retryEntry = this.viewModel.peldeZaStore
                    val userId = repository.sessionManager.userId
                    // The label records which user the retry flag belongs to, so switching users
                    // resets the flag and an earlier account's state cannot suppress a reload.
                    if (retryEntry.label != userId) {
                        retryEntry.label = userId
                        retryEntry.enabled = false
                    }
                    if (eventId == userId) {
                        val generation = snapshot.submissionGeneration
                        // A new submission generation also resets the flag, so each generation
                        // gets its own recovery load.
                        if (retryEntry.timestamp != generation) {
                            retryEntry.timestamp = generation
                            retryEntry.enabled = false
                        }
                        // The enabled flag latches once per user and generation. The first
                        // snapshot needing recovery sets it and loads the conversation, later
                        // recovery snapshots skip the load, and a healthy snapshot clears it. For
                        // generation 3 with needsRecovery true, true, false, exactly one load
                        // happens and the latch ends cleared.
                        if (!snapshotNeedsRecovery) {
                            retryEntry.enabled = false
                        } else if (!retryEntry.enabled) {
                            retryEntry.enabled = true
                            this.viewModel.loadAccountConversation(false)
                        }
                    }
                    // Messages are reapplied for every snapshot of the session user, so the state
                    // changes above reach the list.
                    this.viewModel.applyMessages(this.viewModel.messagesFlow.value)
                    if (snapshot.status in OnboardingPayload.TERMINAL_STATUSES) {
                        this.viewModel.refreshInBackground()
                    }
                }
                return
            }
            4 -> {
                val retentionGreetingAcknowledgement = value as RetentionGreetingAcknowledgement
                val retentionManager = this.viewModel.retentionManager
                val accountId = retentionGreetingAcknowledgement.accountId
                val touchId = retentionGreetingAcknowledgement.touchId
                val greetingMessage = retentionGreetingAcknowledgement.greetingMessage
                // Candidates come from the single cached greeting (if present), the cached
                // greetings list and the reply-context map. distinct drops any context that
                // appears in more than one of them.
                val knownContexts = listOfNotNull(retentionManager.cachedGreeting) + retentionManager.cachedGreetings
                val allContexts = (retentionManager.replyContexts.values + knownContexts).distinct()
                // A context matches when its request is for the same account and its content
                // equals the touch id.
                val matchingContexts = allContexts.filter {
                    it.request.accountId == accountId && it.request.content == touchId
                }
                for (retentionReplyContext in matchingContexts) {
                    // A null greeting message leaves the context's existing message unchanged.
                    if (greetingMessage != null) {
                        retentionReplyContext.message = greetingMessage
                    }
                    val cachedGreetings = retentionManager.cachedGreetings
                    retentionReplyContext.acknowledged = true
                    retentionReplyContext.queriesConsumed = true
                    // Acknowledged contexts join cachedGreetings unless they are the single cached
                    // greeting (compared by identity) or already in the list, so repeated
                    // acknowledgements add no duplicates.
                    if (retentionReplyContext !== retentionManager.cachedGreeting && !cachedGreetings.contains(retentionReplyContext)) {
                        cachedGreetings.add(retentionReplyContext)
                    }
                }
                this.viewModel.applyMessages(this.viewModel.messagesFlow.value)
                return
            }
            5 -> {
                val cardEvent = value as CardEvent
                // Only CardsDidUpdate events change state; other card events are ignored.
                if (cardEvent is CardsDidUpdate) {
                    this.viewModel.applyCardsUpdate(cardEvent.cardId, cardEvent.cards)
                    return
                }
                return
            }
            6 -> {
                this.viewModel.refreshPeldeZa()
                return
            }
            7 -> {
                // The previous count is read before it is overwritten so the two can be compared
                // below.
                val newCount = (value as Number).toInt()
                val remainingCount = this.viewModel.remainingCount
                this.viewModel.remainingCount = newCount
                // The first count only marks the initial snapshot and is never compared with the
                // old value. It defers a refresh while a flush is pending, runs update mode 3 once
                // the initial load is done, and otherwise does nothing.
                if (!this.viewModel.hasInitialSnapshot) {
                    this.viewModel.hasInitialSnapshot = true
                    if (this.viewModel.pendingFlush) {
                        this.viewModel.pendingRefresh = true
                        return
                    } else if (this.viewModel.initialLoadDone) {
                        this.viewModel.handleMessageUpdate(null, 3)
                        return
                    } else {
                        return
                    }
                }
                // For later counts, a pending flush defers the work; a rise such as 4 to 6
                // processes new messages; a drop such as 6 to 4 runs update mode 2; an equal count
                // does nothing.
                if (this.viewModel.pendingFlush) {
                    this.viewModel.pendingRefresh = true
                    return
                } else if (newCount > remainingCount) {
                    this.viewModel.processNewMessages()
                    return
                } else {
                    if (newCount < remainingCount) {
                        this.viewModel.handleMessageUpdate(null, 2)
                        return
                    }
                    return
                }
            }
            8 -> enqueueMessage(value as ChatMessage)
            9 -> {
                val messageSendFinishedEvent = value as MessageSendFinishedEvent
                val isSuccess = messageSendFinishedEvent.isSuccess
                val clientMsgId = messageSendFinishedEvent.clientMsgId
                // Cleanup runs only after a successful send while retentionStore is null. The
                // context keyed by this client id leaves the map and joins cachedGreetings with
                // the same duplicate rules as kind 4, and cacheRetentionGreeting runs even when no
                // context was removed.
                if (isSuccess && this.viewModel.retentionStore == null) {
                    val retentionManager = this.viewModel.retentionManager
                    val removedContext = retentionManager.replyContexts.remove(clientMsgId)
                    if (removedContext != null) {
                        val cachedGreetings = retentionManager.cachedGreetings
                        removedContext.acknowledged = true
                        removedContext.queriesConsumed = true
                        if (removedContext !== retentionManager.cachedGreeting && !cachedGreetings.contains(removedContext)) {
                            cachedGreetings.add(removedContext)
                        }
                    }
                    this.viewModel.cacheRetentionGreeting()
                }
                val activeIds = this.viewModel.activeIds
                val cacheStore = this.viewModel.cacheStore
                // The removal reports whether the id was still active, so a finish event for an id
                // that is no longer active changes nothing below.
                val wasActive = activeIds.remove(clientMsgId)
                if (wasActive && isSuccess && messageSendFinishedEvent.createdImageGeneration) {
                    // After a successful image generation, the pending count is decremented under
                    // the store's lock, only while a task exists and never below zero; 1 becomes 0
                    // and 0 stays 0.
                    val reentrantLock = cacheStore.lock
                    reentrantLock.lock()
                    try {
                        if (cacheStore.hasTask) {
                            val pendingCount = cacheStore.pendingCount
                            if (pendingCount > 0) {
                                cacheStore.pendingCount = pendingCount - 1
                            }
                        }
                    } finally {
                        reentrantLock.unlock()
                    }
                } else if (wasActive && !isSuccess) {
                    // A failed send of an active id starts a refresher in the store's own scope;
                    // emit does not wait for it.
                    cacheStore.scope.launch(block = RemainingCountRefresher(cacheStore, null, 1))
                }
                return
            }
            10 -> {
                this.viewModel.handleUpdate(value as String)
                return
            }
            11 -> {
                this.viewModel.refreshInBackground()
                return
            }
            12 -> {
                this.viewModel.clearPendingState()
                return
            }
            13 -> {
                dispatch(value as Unit)
                return
            }
            14 -> {
                this.viewModel.clearPendingState()
                return
            }
            15 -> {
                val somoWorkflowStateIdentifier = value as SomoWorkflowStateIdentifier
                // The branch uses the enum's ordinal rather than its constants. Ordinal 4 applies
                // the selection, ordinals 3 and 5 withdraw it and clear chat history, and every
                // other ordinal is ignored.
                when (somoWorkflowStateIdentifier.ordinal) {
                    4 -> this.viewModel.applySelectionToCurrentTask(true)
                    5, 3 -> {
                        this.viewModel.applySelectionToCurrentTask(false)
                        this.viewModel.chatHistoryState.value = null
                    }
                    else -> {}
                }
                return
            }
            16 -> {
                val pair = value as Pair<*, *>
                // Only the pair's second element is read; any state other than TRYING is ignored.
                if ((pair.second as SomoWorkflowStateIdentifier) == SomoWorkflowStateIdentifier.TRYING) {
                    this.viewModel.applySelectionToCurrentTask(true)
                    return
                }
                return
            }
            else -> {
                // Every kind outside 0 to 16 lands here and must emit a Boolean.
                val inSmoking = value as Boolean
                this.viewModel.cacheStore.inSmoking.value = inSmoking
                return
            }
        }
    }

    /**
     * A message is accepted when no session user is known or its user matches; any other message
     * is dropped silently. Accepted messages go through applyMessageList first, before any
     * queueing or deduplication.
     */
    private suspend fun enqueueMessage(chatMessage: ChatMessage) {
        val repository = this.viewModel.chatRepository as ChatRepositoryImpl
        if (repository.sessionManager.userId.isNullOrEmpty() || chatMessage.userId == repository.sessionManager.userId) {
            this.viewModel.applyMessageList(listOf(chatMessage))
            // While a flush is pending the message is parked by client id and a refresh is
            // flagged, and none of the queueing below runs.
            if (this.viewModel.pendingFlush) {
                this.viewModel.deferredMessages[chatMessage.clientMsgId] = chatMessage
                this.viewModel.pendingRefresh = true
                return
            }
            val onboardingPayload = chatMessage.extractOnboardingPayload()
            val clientSeqId = chatMessage.clientSeqId
            val messageType = chatMessage.messageType
            val clientMsgId = chatMessage.clientMsgId
            // Only messages without an onboarding payload that are neither AI replies nor
            // personalized pushes can take the queueing path; all others reach handleMessageUpdate
            // with mode 1 at the end.
            if (onboardingPayload == null && messageType != ContentType.AI_REPLY && !MessageScenes.isPersonalizedPush(chatMessage)) {
                val jsonObject = OnboardingJsonParser.parseJsonObject(chatMessage.protocolExtra)
                // Onboarding nickname messages carrying a nickname history are handled by the regular update path
                val isNicknameHistory = jsonObject != null &&
                    com.facebook.imagepipeline.nativecode.b.N(jsonObject, "messageScene") == "onboardingNickname" &&
                    jsonObject.get("nicknameHistory")?.isJsonObject == true
                if (!isNicknameHistory) {
                    // knownMsgIds deduplicates, so a client id seen before returns without being
                    // queued or counted again.
                    if (this.viewModel.knownMsgIds.contains(clientMsgId)) {
                        return
                    }
                    // Image messages are marked known, queued and counted, and the first pending
                    // one becomes the candidate only while no candidate is set. They are flushed
                    // unless a gradual insert is running, in which case they stay queued.
                    if (messageType == ContentType.IMAGE_GENERATION) {
                        this.viewModel.knownMsgIds.add(clientMsgId)
                        this.viewModel.pendingImages[clientMsgId] = chatMessage
                        this.viewModel.remainingCount++
                        if (this.viewModel.firstImageCandidateId == null && ConversationViewModel.isMessagePending(chatMessage)) {
                            this.viewModel.firstImageCandidateId = clientMsgId
                            if (DebugLog.enabled) {
                                Log.d("SomoPush", "[firstImg\u5feb\u8def\u5f84\u767b\u8bb0\u5019\u9009] clientMsgId=" + clientMsgId)
                            }
                        }
                        if (DebugLog.enabled) {
                            val pendingSize = this.viewModel.pendingImages.size
                            val gradualInserting = this.viewModel.isGradualInserting()
                            Log.d("SomoImgFlowDebug", "[\u5165\u961f] IMG msgId=" + clientMsgId + " seqId=" + clientSeqId + " pendingSize=" + pendingSize + " isGradualInserting=" + gradualInserting)
                        }
                        val isGradualInserting = this.viewModel.isGradualInserting()
                        val canFlush = !isGradualInserting
                        if (DebugLog.enabled) {
                            Log.d("SomoImgFlowDebug", "[flush-\u2464\u521b\u5efa\u540e\u515c\u5e95] msgId=" + clientMsgId + " isGradualInserting=" + this.viewModel.isGradualInserting() + " canFlush=" + canFlush)
                        }
                        if (!isGradualInserting) {
                            this.viewModel.flushPendingImages()
                        }
                    } else if (messageType == ContentType.MINDFULNESS_COMPONENT) {
                        // Mindfulness session messages are marked known and counted but never
                        // queued, so they never reach the mindfulness flush.
                        if (this.viewModel.isMindfulnessSessionMessage(chatMessage)) {
                            this.viewModel.knownMsgIds.add(clientMsgId)
                            this.viewModel.remainingCount++
                            return
                        }
                        this.viewModel.knownMsgIds.add(clientMsgId)
                        this.viewModel.pendingMindfulness[clientMsgId] = chatMessage
                        this.viewModel.remainingCount++
                        val canFlush = !this.viewModel.isGradualInserting() && !this.viewModel.isInAnimationProtection
                        if (DebugLog.enabled) {
                            val pendingSize = this.viewModel.pendingMindfulness.size
                            val inAnimationProtection = this.viewModel.isInAnimationProtection
                            val gradualInserting = this.viewModel.isGradualInserting()
                            Log.d("SomoImgFlowDebug", "[\u5165\u961f] MDF msgId=" + clientMsgId + " seqId=" + clientSeqId + " pendingSize=" + pendingSize + " isInAnimationProtection=" + inAnimationProtection + " isGradualInserting=" + gradualInserting + " canFlush=" + canFlush)
                        }
                        if (canFlush) {
                            this.viewModel.flushPendingMindfulness()
                        }
                    } else if (messageType == ContentType.WHITE_NOISE_COMPONENT) {
                        // White-noise components follow the mindfulness rules: marked known,
                        // queued, counted, and flushed only when no gradual insert or animation
                        // protection is running.
                        this.viewModel.knownMsgIds.add(clientMsgId)
                        this.viewModel.pendingWhiteNoise[clientMsgId] = chatMessage
                        this.viewModel.remainingCount++
                        if (!this.viewModel.isGradualInserting() && !this.viewModel.isInAnimationProtection) {
                            this.viewModel.flushPendingWhiteNoise()
                        }
                    } else if (!this.viewModel.isGradualInserting()) {
                        this.viewModel.knownMsgIds.add(clientMsgId)
                        // Pending AI replies are flushed before this message is inserted.
                        this.viewModel.flushAiReplies()
                        this.viewModel.insertMessage(chatMessage)
                        this.viewModel.remainingCount++
                    }
                    return
                }
            }
            // Reached by filtered messages and by nickname-history onboarding messages.
            this.viewModel.handleMessageUpdate(chatMessage, 1)
        }
    }

    /**
     * The method returns early unless the id is the session user and the account is active. A poll
     * job is awaited only when it is running for this same user. Both conditions are checked again
     * after the join, because the session can change while the coroutine is suspended.
     */
    private suspend fun onUserChanged(str: String) {
        val chatRepositoryImpl = this.viewModel.chatRepository as ChatRepositoryImpl
        if (str != chatRepositoryImpl.sessionManager.userId || !chatRepositoryImpl.isActiveAccount()) {
            return
        }
        var job = this.viewModel.pollJob
        if (job != null) {
            if (this.viewModel.currentQuery != str) {
                job = null
            }
            if (job != null) {
                job.join()
            }
        }
        if (str == chatRepositoryImpl.sessionManager.userId && chatRepositoryImpl.isActiveAccount()) {
            this.viewModel.loadAccountConversation(true)
        }
    }

    private suspend fun dispatch(unit: Unit) {
        if (this.kind == 2) {
            val value = this.viewModel.messagesFlow.value
            // When any message has a source bubble and the follow-up entry is off, the flag is
            // fetched on the IO dispatcher for the current cursor; without a cursor nothing is
            // fetched.
            if (value.any { it.sourceBubble != null }) {
                if (!this.viewModel.followupEntryEnabled) {
                    val userId = (this.viewModel.chatRepository as ChatRepositoryImpl).sessionManager.userId
                    val cursorTimestamp = this.viewModel.cursorTimestamp
                    if (cursorTimestamp != null) {
                        val entryEnabled = withContext(Dispatchers.IO, H5PreloadCoroutine(this.viewModel, cursorTimestamp, null)) as Boolean?
                        // Only apply the result if the account and cursor are still the ones it was fetched for
                        if (entryEnabled != null && userId == (this.viewModel.chatRepository as ChatRepositoryImpl).sessionManager.userId) {
                            val currentCursor = this.viewModel.cursorTimestamp
                            // The result is also dropped if the cursor changed during the fetch or
                            // the entry has been overridden.
                            if (currentCursor != null && cursorTimestamp == currentCursor && !this.viewModel.followupEntryOverridden) {
                                this.viewModel.followupEntryEnabled = entryEnabled
                            }
                        }
                    }
                }
                return
            }
            // Without any source bubble, the list gets update mode 3 instead.
            this.viewModel.handleMessageUpdate(null, 3)
        } else {
            // This path runs for kind 13. An active request clears retentionState2 and replays its
            // account, generation and mode; with no request, the stored retention state is
            // restored.
            val retentionQueryRequest = this.viewModel.activeRequest2
            if (retentionQueryRequest == null) {
                this.viewModel.restoreRetentionState()
            } else {
                this.viewModel.retentionState2 = null
                this.viewModel.onRetentionUpdate(retentionQueryRequest.accountId, retentionQueryRequest.submissionGeneration, retentionQueryRequest.queryMode)
            }
            this.viewModel.handleMessageUpdate(null, 3)
            // The package coroutine runs in viewModelScope on the IO dispatcher, and dispatch
            // returns without waiting for it.
            this.viewModel.viewModelScope.launch(Dispatchers.IO, block = H5PackageCoroutine(this.viewModel, null))
        }
    }
}
