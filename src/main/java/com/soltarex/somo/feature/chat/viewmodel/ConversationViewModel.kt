package com.soltarex.somo.feature.chat.viewmodel

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.cards.CardsDidUpdate
import app.cards.SomoCardManager
import app.chat.bubble.AiReplyItem
import app.chat.bubble.Bubble
import app.chat.bubble.ChatUpdateReason
import app.chat.bubble.ImageGenerationItem
import app.chat.bubble.PeldeZaItem2
import app.chat.bubble.UserInputItem
import app.chat.deletion.BubbleDeletionRepository
import app.chat.mapper.MessageMapper
import app.chat.model.ChatMessage
import app.chat.model.SendStatus
import app.chat.remote.ChatApi
import com.soltarex.somo.feature.chat.data.api.dto.FeedbackImageRequest
import app.chat2.MessagePollingPool
import app.greeting.GreetingQuickQueriesStore
import app.greeting.SomoGreetingService
import app.greeting.WorkflowService
import app.home.workflow.ReadyWorkflowState
import app.veldetor.sort.CardComparator
import app.workflow.StartTryContentCoroutine
import com.soltarex.somo.feature.chat.repository.ChatRepositoryImpl
import com.soltarex.somo.feature.history.data.local.SomoCard
import com.soltarex.somo.feature.home.model.SomoWorkflowStateIdentifier
import kotlinx.coroutines.CompletableDeferred
import app.chat.sync.MessageSyncManager
import com.soltarex.somo.basework.common.DailyGreetingTracker
import com.soltarex.somo.basework.common.DailyMindfulnessComponentTracker
import com.soltarex.somo.feature.chat.onboarding.OnboardingFollowupAppearanceTracker
import com.soltarex.somo.feature.chat.repository.ChatRepository
import com.soltarex.somo.feature.chat.retention.RetentionGreetingStore
import home.repository.HomeRepository
import app.chat.model.ChatEventType
import app.chat.deletion.BubbleDeletionType
import app.util2.saveRetentionState
import com.soltarex.somo.basework.common.PeldeZaItem
import com.soltarex.somo.feature.chat.retention.RetentionReplyContext
import coroutine.IdSequence
import app.chat.deletion.Failure
import app.chat.deletion.Pending
import com.soltarex.somo.feature.chat.domain.deletion.BubbleDeleteTarget
import com.soltarex.somo.feature.chat.domain.deletion.BubbleDeleteTargetType
import app.voiceinput.VoiceInputEvent
import app.voiceinput.VoiceInputSession
import app.voiceinput.VoiceInputState
import app.voiceinput.VoiceInputStateMachine
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONArray

/**
 * The conversation screen's view model (ViewModelFactory case 1). It keeps the loaded messages of
 * the signed-in user by client message id and publishes them as bubbles on [chatItems]; the
 * repository's flows bring sends, replies and new rows in.
 */
class ConversationViewModel(
    val chatRepository: ChatRepository,
    val messagePollingPool: MessagePollingPool,
    val messageSyncManager: MessageSyncManager,
    val greetingService: SomoGreetingService,
    val somoCardManager: SomoCardManager,
    val homeRepository: HomeRepository,
    val dailyGreetingTracker: DailyGreetingTracker,
    val dailyMindfulnessComponentTracker: DailyMindfulnessComponentTracker,
    val greetingQuickQueriesStore: GreetingQuickQueriesStore,
    val appContext: Context,
    val retentionManager: RetentionGreetingStore,
    val onboardingTracker: OnboardingFollowupAppearanceTracker,
    val bubbleDeletionStore: BubbleDeletionRepository,
    val chatApi: ChatApi,
) : ViewModel() {
    private val _chatItems = MutableStateFlow<List<Bubble>>(emptyList())

    /** The bubbles of the loaded messages, oldest first. */
    val chatItems: StateFlow<List<Bubble>> = _chatItems

    /** Error texts for the screen's toast. */
    val replaceErrorFlow = MutableSharedFlow<String>(extraBufferCapacity = 8)

    /** The loaded messages by client message id. Touched only on the main thread. */
    val messagesById = LinkedHashMap<String, ChatMessage>()

    var sentMessageIds: Set<String> = emptySet()

    /** Client sequence id of the oldest loaded message: the cursor of the next older page. */
    var historyCursor: Long? = null

    var hasMoreHistory = false

    var loadingHistory = false

    var loadedWindowSize = 0

    /** True while the list shows its end; new rows then keep it scrolled to the bottom. */
    var pinnedToBottom = true

    /** The last page of the server's history that was loaded, and whether older ones exist. */
    var remotePage = 0
    var hasMoreRemote = true

    /** True once the first page is shown; entry mode 2 starts image generation only then. */
    val historyLoaded = MutableStateFlow(false)

    /** The error texts, as the screen's toast collects them. */
    val errors: SharedFlow<String> get() = replaceErrorFlow

    init {
        viewModelScope.launch { chatRepository.messageUpdatesFlow().collect { handleMessageUpdate(it) } }
        viewModelScope.launch {
            chatRepository.messageCreatedFlow().collect { applyMessages(listOf(it), ChatUpdateReason.USER_SENT) }
        }
        viewModelScope.launch { somoCardManager.cardUpdateFlow.collect { if (it is CardsDidUpdate) applyCardsUpdate(it.cardId, it.cards) } }
    }

    /** The newest page from the local database, then the newest page of the server's history. */
    suspend fun loadMessages() {
        runCatching {
            val messages = chatRepository.fetchLatest(PAGE_SIZE)
            withContext(Dispatchers.Main) {
                messagesById.clear()
                sentMessageIds = messages.map { it.clientMsgId }.toSet()
                historyCursor = messages.firstOrNull()?.clientSeqId
                hasMoreHistory = messages.size >= PAGE_SIZE
                applyMessages(messages, ChatUpdateReason.INITIAL_LOAD)
                historyLoaded.value = true
            }
        }.onFailure { if (it is CancellationException) throw it; replaceErrorFlow.emit("加载消息失败") }
        loadRemotePage(1)
    }

    /**
     * Entry mode 2: an AI image to the newest completed reply of [userId]; with none, nothing
     * happens.
     */
    fun triggerImageGeneration(userId: String) {
        val reply = messagesById.values
            .filter { it.userId == userId && it.state == SendStatus.COMPLETED && !it.replies.isNullOrBlank() && it.messageId != null }
            .maxByOrNull { it.clientSeqId } ?: return
        viewModelScope.launch {
            runCatching { chatRepository.generateImage(reply.messageId!!) }
                .onFailure { replaceErrorFlow.emit("生成失败") }
        }
    }

    /** Waits until the first page is shown, then [triggerImageGeneration]. */
    suspend fun triggerImageGenerationWhenReady(userId: String) {
        historyLoaded.first { it }
        withContext(Dispatchers.Main) { triggerImageGeneration(userId) }
    }

    /**
     * On launch and on resume: withdrawn messages leave the list, a kept deletion batch is sent
     * again, and the newest page of the server's history brings what arrived meanwhile.
     */
    fun syncOnResume() {
        viewModelScope.launch {
            runCatching { chatRepository.syncWithdrawn() }
            bubbleDeletionStore.currentSession()?.let { bubbleDeletionStore.syncPendingDeletion(it, false) }
            loadRemotePage(1)
        }
    }

    /** Stores and shows page [pageNo] of the server's history; a failure keeps what is shown. */
    suspend fun loadRemotePage(pageNo: Int) {
        val result = runCatching { chatRepository.syncHistoryPage(pageNo, PAGE_SIZE) }
        val (page, more) = result.getOrNull() ?: return
        withContext(Dispatchers.Main) {
            remotePage = pageNo
            hasMoreRemote = more
            if (more) hasMoreHistory = true
            applyMessages(page, ChatUpdateReason.INITIAL_LOAD)
            historyCursor = messagesById.values.minOfOrNull { it.clientSeqId } ?: historyCursor
        }
    }

    /** The next older page, when the list is scrolled to its top. */
    fun loadOlderMessages() {
        val cursor = historyCursor ?: return
        if (!hasMoreHistory || loadingHistory) return
        loadingHistory = true
        viewModelScope.launch { loadHistoryPage(cursor) }
    }

    /** Loads the page older than [cursor]; [loadingHistory] is cleared when it ends, also on failure. */
    suspend fun loadHistoryPage(cursor: Long) {
        try {
            val page = chatRepository.fetchHistory(cursor, PAGE_SIZE)
            withContext(Dispatchers.Main) {
                if (page.size < PAGE_SIZE) hasMoreHistory = false
                page.firstOrNull()?.let { historyCursor = it.clientSeqId }
                applyMessages(page, ChatUpdateReason.INITIAL_LOAD)
            }
            // The local rows ran out: the next older page comes from the server.
            if (page.size < PAGE_SIZE && hasMoreRemote) loadRemotePage(remotePage + 1)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            replaceErrorFlow.emit("加载消息失败")
        } finally {
            loadingHistory = false
        }
    }

    /** Sends [text]; [extra] is the JSON of the optional send fields (selectedPeldeZaId, ...). */
    fun sendMessage(text: String, extra: String? = null) {
        if (text.isBlank()) return
        viewModelScope.launch {
            runCatching {
                chatRepository.sendMessage(text, chatRepository.sessionManager.userId, extra, System.currentTimeMillis())
            }.onFailure { replaceErrorFlow.emit("发送失败") }
        }
    }

    fun retryMessage(clientMsgId: String) {
        viewModelScope.launch { runCatching { chatRepository.retrySend(clientMsgId) } }
    }

    suspend fun handleMessageUpdate(messageId: String) {
        val message = runCatching { chatRepository.getMessage(messageId) }.getOrNull() ?: return
        val reason = if (message.state == SendStatus.COMPLETED) ChatUpdateReason.AI_REPLY_NEW else ChatUpdateReason.STATE_UPDATE
        applyMessages(listOf(message), reason)
    }

    /** Stores [messages] (a newer row replaces the stored one) and publishes the bubbles again. */
    fun applyMessages(messages: List<ChatMessage>, reason: ChatUpdateReason) {
        val userId = chatRepository.sessionManager.userId
        messages.filter { it.userId == userId || it.userId.isEmpty() }.forEach { messagesById[it.clientMsgId] = it }
        loadedWindowSize = messagesById.size
        // A voice draft shows until its message is stored under the same client id.
        // A generated image arriving asks the screen for the push permission (once per screen).
        if (reason == ChatUpdateReason.AI_REPLY_NEW && messages.any { it.imageUrl != null || it.videoUrl != null }) {
            pushPermission.tryEmit(Unit)
        }
        val drafts = (voiceDrafts.values + greetingCells.values).filter { it.clientMsgId !in messagesById }
        // distinctBy keeps the first bubble for each id: two stored copies of one pushed message show once.
        val bubbles = (messagesById.values + drafts).sortedBy { it.clientSeqId }.flatMap { toBubbles(it, reason) }
            .filter { it.id !in deletedBubbleIds }.distinctBy { it.id }
        _chatItems.value = withQuickQueries(bubbles, reason)
    }

    /**
     * The greeting's quick-query chips (GreetingQuickQueriesStore, filled by the greeting preload)
     * follow the greeting message they came with, until the user says something after it.
     */
    private fun withQuickQueries(bubbles: List<Bubble>, reason: ChatUpdateReason): List<Bubble> {
        // The newest retention greeting's quick replies take the place of the greeting's chips.
        val retention = greetingCells.values.lastOrNull()?.let { cell -> greetingReplies[cell.clientMsgId]?.let { cell to it.first } }
        val items = retention?.second ?: runCatching { greetingQuickQueriesStore.getPeldeZaItems() }.getOrNull().orEmpty()
        val anchor = retention?.first ?: runCatching { greetingQuickQueriesStore.getAnchor() }.getOrNull()?.let { messagesById[it] }
        if (items.isEmpty() || anchor == null) return bubbles
        if (messagesById.values.any { it.clientSeqId > anchor.clientSeqId && it.query.isNotEmpty() }) return bubbles
        val at = bubbles.indexOfLast { it.sourceMessageId == anchor.clientMsgId }
        if (at < 0) return bubbles
        val chips = PeldeZaItem2(anchor.clientMsgId, anchor.insertTime, anchor.clientSeqId, items, anchor.clientMsgId, reason)
        return bubbles.subList(0, at + 1) + chips + bubbles.subList(at + 1, bubbles.size)
    }

    /** Emits when the first generated image of the screen may ask for the push permission. */
    val pushPermission = MutableSharedFlow<Unit>(extraBufferCapacity = 1)

    /** Retention landing greetings shown as AI replies at the end of the list, by cell id. */
    val greetingCells = LinkedHashMap<String, ChatMessage>()

    /** The quick replies of a retention greeting, by its cell id, with the greeting they answer. */
    val greetingReplies = HashMap<String, Pair<List<PeldeZaItem>, RetentionReplyContext>>()

    /** A retention greeting's quick reply was tapped: sent as an answer to it (saveRetentionState); false for other chips. */
    fun sendRetentionReply(item: PeldeZaItem): Boolean {
        val cellId = item.queryId.substringBefore(':')
        val context = greetingReplies[cellId]?.second ?: return false
        IdSequence.update(greetingCells[cellId]?.clientSeqId ?: 0L)
        viewModelScope.launch {
            runCatching { chatRepository.saveRetentionState(item.normalizedText, context.accountId, "", IdSequence.next(), replyContext = context) }
                .onFailure { replaceErrorFlow.emit("发送失败") }
        }
        return true
    }

    fun showGreeting(touchId: String, text: String, quickReplies: List<String> = emptyList(), context: RetentionReplyContext? = null) {
        val id = "retention_$touchId"
        if (context != null) greetingReplies[id] = PeldeZaItem.fromRawTexts(quickReplies).map { it.copy(queryId = "$id:${it.queryId}") } to context
        greetingCells[id] = ChatMessage(
            clientMsgId = id,
            clientSeqId = (messagesById.values.maxOfOrNull { it.clientSeqId } ?: 0L) + 1,
            userId = chatRepository.sessionManager.userId,
            state = SendStatus.COMPLETED,
            insertTime = System.currentTimeMillis(),
            query = "",
            replies = text,
        )
        applyMessages(emptyList(), ChatUpdateReason.AI_REPLY_NEW)
    }

    fun clearGreeting() {
        if (greetingCells.isEmpty()) return
        greetingCells.clear()
        applyMessages(emptyList(), ChatUpdateReason.STATE_UPDATE)
    }

    /** Bubbles the user deleted (accepted or kept pending for a retry); they leave the list at once. */
    val deletedBubbleIds = HashSet<String>()

    /**
     * Deletes the selected bubbles (/api/multi/dialogue/bubble/delete through the deletion store,
     * which keeps a failed batch pending and retries it); returns false when nothing could be sent.
     */
    suspend fun deleteBubbles(ids: Set<Any>): Boolean {
        val selected = _chatItems.value.filter { it.id in ids }
        val targets = selected.mapNotNull { bubble ->
            when (bubble) {
                is UserInputItem -> bubble.message.messageId?.let { BubbleDeleteTarget(it, BubbleDeleteTargetType.QUERY, 0) }
                is AiReplyItem -> bubble.message.messageId?.let { BubbleDeleteTarget(it, BubbleDeleteTargetType.REPLY, bubble.segmentIndex) }
                else -> null
            }
        }
        if (targets.isEmpty()) return false
        val session = bubbleDeletionStore.currentSession() ?: return false
        val result = bubbleDeletionStore.deleteMessages(session, targets)
        // A batch kept for a retry (outcome unknown) leaves the list; a refusal keeps the bubbles and says why.
        if (result is Failure || result is Pending && result.reason != BubbleDeletionType.OUTCOME_UNKNOWN) {
            replaceErrorFlow.emit(if ((result as? Pending)?.reason == BubbleDeletionType.DELETE_DISABLED) "删除功能暂不可用" else "删除失败")
            return false
        }
        withContext(Dispatchers.Main) {
            deletedBubbleIds += selected.map { it.id }
            applyMessages(emptyList(), ChatUpdateReason.STATE_UPDATE)
        }
        return true
    }

    /** The keyboard came up: the newest message stays in view. */
    fun onKeyboardShown() {
        pinnedToBottom = true
    }

    // ---- voice input (hold to talk): one session at a time on the VoiceInputStateMachine ----

    enum class VoiceError { NETWORK_UNAVAILABLE, TOO_SHORT, NO_VOICE, MIC_BUSY }

    enum class VoiceWarning { WARNING, HARD_LIMIT_AUTO_COMMIT }

    val voiceSessionRegistry = VoiceInputStateMachine()

    /** The session being recorded; null when no recording runs. */
    var voiceSessionId: String? = null
    var voiceCancelled = false

    /** Set when the recording ended; later recognition updates are dropped. */
    var voiceFinishing = false

    /** The recording-limit timer of the running session. */
    var recordingJob: Job? = null
    var voicePressTimeoutJob: Job? = null

    /** The one job that sends the finished sessions in order. */
    var voiceFinishJob: Job? = null

    val voiceErrorEvents = MutableSharedFlow<VoiceError>(extraBufferCapacity = 8)
    val voiceWarningEvents = MutableSharedFlow<VoiceWarning>(extraBufferCapacity = 8)
    val voiceErrorFlow: SharedFlow<VoiceError> get() = voiceErrorEvents
    val voiceLimitFlow: SharedFlow<VoiceWarning> get() = voiceWarningEvents

    /** The microphone level, 0..1, one value per ASR amplitude callback. */
    val amplitude = MutableSharedFlow<Float>(extraBufferCapacity = 16)

    /** The user bubbles of voice input not sent yet, by client message id. */
    val voiceDrafts = LinkedHashMap<String, ChatMessage>()

    fun prepareVoiceInput() {
        voiceFinishing = false
        voiceCancelled = false
    }

    fun buildVoiceCell(
        session: VoiceInputSession,
        text: String,
        createdAt: Long,
        uploadStatus: SendStatus,
        eventType: ChatEventType,
    ): ChatMessage = ChatMessage(
        clientMsgId = session.clientMsgId,
        clientSeqId = session.clientSeqId,
        userId = session.userId,
        state = uploadStatus,
        insertTime = createdAt,
        query = text,
    )

    fun upsertCell(cell: ChatMessage) {
        voiceDrafts[cell.clientMsgId] = cell
        applyMessages(emptyList(), ChatUpdateReason.STATE_UPDATE)
    }

    /** Shows the recognized text of [session] as its user bubble. */
    fun appendVoiceCell(session: VoiceInputSession, isFinal: Boolean) {
        val text = if (isFinal) session.resolveFinalText() else session.rawText
        upsertCell(buildVoiceCell(session, text, session.startTime, SendStatus.CREATED, ChatEventType.STATE_UPDATE))
    }

    fun discardDraft(clientMsgId: String) {
        if (voiceDrafts.remove(clientMsgId) != null) applyMessages(emptyList(), ChatUpdateReason.STATE_UPDATE)
    }

    fun polishVoiceInput(session: VoiceInputSession, rawText: String) {
        viewModelScope.launch { polishSessionCoroutine(rawText, session) }
    }

    /**
     * The press was released (or the screen paused): a cancelled or empty recording is dropped,
     * otherwise the text goes to polishing and then is sent.
     */
    fun finishVoiceInput() {
        recordingJob?.cancel()
        recordingJob = null
        val sessionId = voiceSessionId ?: return
        voiceSessionId = null
        voiceFinishing = true
        val session = voiceSessionRegistry.sessions[sessionId] ?: return
        val rawText = session.rawText.trim()
        if (voiceCancelled) {
            voiceCancelled = false
            voiceSessionRegistry.cancelSession(sessionId)
            discardDraft(session.clientMsgId)
            return
        }
        if (rawText.isBlank()) {
            voiceSessionRegistry.cancelSession(sessionId)
            val tooShort = System.currentTimeMillis() - session.startTime < MIN_VOICE_MILLIS
            voiceErrorEvents.post(if (tooShort) VoiceError.TOO_SHORT else VoiceError.NO_VOICE)
            discardDraft(session.clientMsgId)
            return
        }
        runCatching { voiceSessionRegistry.transition(sessionId, VoiceInputEvent.RecognitionFinished(rawText)) }
            .getOrNull()?.let { polishVoiceInput(it, rawText) }
    }

    /**
     * Sends the finished sessions in recording order; it stops at the oldest one still being
     * polished (its own polish starts the next drain).
     */
    suspend fun drainVoiceSendQueue() {
        while (true) {
            val next = voiceSessionRegistry.sessions.values
                .filter { it.state == VoiceInputState.POLISHING || it.state == VoiceInputState.READY_TO_SEND }
                .minByOrNull { it.sequence } ?: return
            if (next.state == VoiceInputState.POLISHING) return
            val reserved = runCatching { voiceSessionRegistry.transition(next.id, VoiceInputEvent.DispatchReserved) }.getOrNull()
            voiceSessionRegistry.sessions.remove(next.id)
            if (reserved == null) continue
            val text = reserved.resolveFinalText()
            if (text.isBlank()) {
                discardDraft(reserved.clientMsgId)
                continue
            }
            runCatching {
                chatRepository.sendVoiceMessage(text, reserved.userId, reserved.clientMsgId, reserved.clientSeqId)
            }.onFailure { replaceErrorFlow.emit("发送失败") }
            discardDraft(reserved.clientMsgId)
        }
    }

    private val _replacingMessageFlow = MutableStateFlow<String?>(null)

    /** The client message id whose image is being tried again, or null. */
    val replacingMessageFlow: StateFlow<String?> = _replacingMessageFlow

    /** Marks [messageId] as the message whose image is being tried again (null: none). */
    fun markTryingSource(messageId: String?) {
        _replacingMessageFlow.value = messageId
    }

    /**
     * Like (1), dislike (2) or neither (0) of the image of a message
     * (/api/emotion/image/feedback, by the server's message id).
     */
    suspend fun submitImageFeedback(messageId: String, feedback: Int): Result<Unit> = runCatching {
        val serverId = messagesById[messageId]?.messageId ?: messageId
        val token = homeRepository.sessionManager.getToken()
        val response = chatApi.sendImageFeedback("Bearer $token", FeedbackImageRequest(serverId, feedback))
        check(response.isSuccess) { response.msg ?: "feedback failed" }
    }

    /** The home workflow (the DI graph hands it to the chat repository); a try again runs through it. */
    val workflowService: WorkflowService get() = (chatRepository as ChatRepositoryImpl).workflow

    /**
     * Tries the image of card [cardId] again with [text] through the workflow: READY starts the try
     * (/api/emotion/v2/try-content, StartTryContentCoroutine), TRYING polls the new event
     * (/api/emotion/polling) and TRYED saves the tried card; then the card's images are reloaded.
     */
    suspend fun submitReplaceImage(messageId: String, text: String, cardId: Long): Result<Unit> = runCatching {
        markTryingSource(messageId)
        try {
            val workflow = workflowService
            val started = CompletableDeferred<Result<Pair<Long, Long>>>()
            withContext(Dispatchers.Main) {
                workflow.transitionTo(SomoWorkflowStateIdentifier.READY)
                val ready = workflow.currentState as? ReadyWorkflowState ?: error("workflow not started")
                StartTryContentCoroutine(ready, text, cardId) { started.complete(it) }()
            }
            val (triedCardId, eventId) = started.await().getOrThrow()
            val end = workflow.workflowState.first {
                it == SomoWorkflowStateIdentifier.TRYED || it == SomoWorkflowStateIdentifier.DONE || it == SomoWorkflowStateIdentifier.DEFAULT
            }
            check(end == SomoWorkflowStateIdentifier.TRYED) { "replace failed" }
            val result = checkNotNull(workflow.pollingResponse) { "replace failed" }
            somoCardManager.fetchCards(triedCardId, true)
            // The message shows the new image at once; the open preview follows its cards.
            withContext(Dispatchers.Main) {
                messagesById[messageId]?.let { message ->
                    val updated = message.copy(
                        imageUrl = result.imageUrl ?: message.imageUrl,
                        videoUrl = result.videoUrl ?: message.videoUrl,
                        eventId = eventId.toString(),
                    )
                    applyMessages(listOf(updated), ChatUpdateReason.STATE_UPDATE)
                }
            }
            Unit
        } finally {
            markTryingSource(null)
        }
    }

    /** The rows of each card (SomoCardManager's updates), by card id, the tried version first. */
    private val cardsById = HashMap<Long, List<SomoCard>>()

    /** The card manager's rows of card [cardId]: the image rounds of that card show them as their versions. */
    fun applyCardsUpdate(cardId: Long, cards: List<SomoCard>) {
        cardsById[cardId] = cards.sortedWith(CardComparator(1))
        applyMessages(emptyList(), ChatUpdateReason.STATE_UPDATE)
    }

    private fun toBubbles(message: ChatMessage, reason: ChatUpdateReason): List<Bubble> =
        MessageMapper.toBubbles(message, reason).map { if (it is ImageGenerationItem) it.copy(cards = cardsById[message.cardId] ?: it.cards) else it }

    companion object {
        const val PAGE_SIZE = 30

        /** A recording shorter than this with no text is "too short". */
        const val MIN_VOICE_MILLIS = 1000L

    }
}

/** Emits without suspending; with the buffer full the event is dropped. */
internal fun <T> MutableSharedFlow<T>.post(value: T) {
    tryEmit(value)
}
