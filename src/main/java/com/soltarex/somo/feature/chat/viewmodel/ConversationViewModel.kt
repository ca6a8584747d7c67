package com.soltarex.somo.feature.chat.viewmodel

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.cards.SomoCardManager
import app.chat.bubble.AiReplyItem
import app.chat.bubble.Bubble
import app.chat.bubble.ChatUpdateReason
import app.chat.bubble.UserInputItem
import app.chat.deletion.BubbleDeletionRepository
import app.chat.model.ChatMessage
import app.chat.model.SendStatus
import app.chat.remote.ChatApi
import app.chat2.MessagePollingPool
import app.greeting.GreetingQuickQueriesStore
import app.greeting.SomoGreetingService
import app.chat.sync.MessageSyncManager
import com.soltarex.somo.basework.common.DailyGreetingTracker
import com.soltarex.somo.basework.common.DailyMindfulnessComponentTracker
import com.soltarex.somo.feature.chat.onboarding.OnboardingFollowupAppearanceTracker
import com.soltarex.somo.feature.chat.repository.ChatRepository
import com.soltarex.somo.feature.chat.retention.RetentionGreetingStore
import home.repository.HomeRepository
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
            chatRepository.markAllRead()
        }.onFailure { replaceErrorFlow.emit("加载消息失败") }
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
     * On launch and on resume: withdrawn messages leave the list, and the newest page of the
     * server's history brings what arrived meanwhile.
     */
    fun syncOnResume() {
        viewModelScope.launch {
            runCatching { chatRepository.syncWithdrawn() }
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
        _chatItems.value = messagesById.values.sortedBy { it.clientSeqId }.flatMap { toBubbles(it, reason) }
    }

    private fun toBubbles(message: ChatMessage, reason: ChatUpdateReason): List<Bubble> {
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
    private fun replySegments(replies: String?): List<String> {
        if (replies.isNullOrBlank()) return emptyList()
        if (replies.trimStart().startsWith("[")) {
            runCatching { JSONArray(replies) }.getOrNull()?.let { array ->
                return (0 until array.length()).map { array.optString(it) }.filter { it.isNotEmpty() }
            }
        }
        return listOf(replies)
    }

    companion object {
        const val PAGE_SIZE = 30
    }
}
