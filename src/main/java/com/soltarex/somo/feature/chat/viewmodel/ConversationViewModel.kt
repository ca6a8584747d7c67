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
import app.greeting.PendingGreetingStore
import app.greeting.SomoGreetingService
import app.network.NetworkSessionHub
import app.onboarding.followup.MessageSyncManager
import audio.AudioRecorderHelper
import com.soltarex.somo.basework.common.DailyGreetingTracker
import com.soltarex.somo.basework.common.DailyMindfulnessComponentTracker
import com.soltarex.somo.feature.chat.onboarding.OnboardingFollowupAppearanceTracker
import com.soltarex.somo.feature.chat.repository.ChatRepository
import com.soltarex.somo.feature.chat.retention.RetentionGreetingStore
import home.repository.HomeRepository
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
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
    val pendingGreetingStore: PendingGreetingStore,
    val appContext: Context,
    val retentionManager: RetentionGreetingStore,
    val networkSessionHub: NetworkSessionHub,
    val onboardingTracker: OnboardingFollowupAppearanceTracker,
    val bubbleDeletionStore: BubbleDeletionRepository,
    val chatApi: ChatApi,
    val audioRecorderHelper: AudioRecorderHelper,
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
    var oldestSeqId: Long? = null

    var hasMoreHistory = false

    var isPageLoading = false

    var loadedWindowSize = 0

    init {
        viewModelScope.launch { chatRepository.messageUpdatesFlow().collect { handleMessageUpdate(it) } }
        viewModelScope.launch {
            chatRepository.messageCreatedFlow().collect { applyMessages(listOf(it), ChatUpdateReason.USER_SENT) }
        }
        viewModelScope.launch { loadMessages() }
    }

    /** The newest page from the local database. */
    suspend fun loadMessages() {
        runCatching {
            val messages = chatRepository.fetchLatest(PAGE_SIZE)
            messagesById.clear()
            sentMessageIds = messages.map { it.clientMsgId }.toSet()
            oldestSeqId = messages.firstOrNull()?.clientSeqId
            hasMoreHistory = messages.size >= PAGE_SIZE
            applyMessages(messages, ChatUpdateReason.INITIAL_LOAD)
            chatRepository.markAllRead()
        }.onFailure { replaceErrorFlow.emit("加载消息失败") }
    }

    /** The next older page, when the list is scrolled to its top. */
    fun loadOlderMessages() {
        val cursor = oldestSeqId ?: return
        if (!hasMoreHistory || isPageLoading) return
        isPageLoading = true
        viewModelScope.launch {
            runCatching {
                val page = chatRepository.fetchHistory(cursor, PAGE_SIZE)
                if (page.size < PAGE_SIZE) hasMoreHistory = false
                page.firstOrNull()?.let { oldestSeqId = it.clientSeqId }
                applyMessages(page, ChatUpdateReason.INITIAL_LOAD)
            }
            isPageLoading = false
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
