package com.soltarex.somo.feature.chat.repository

import app.cards.SomoCardManager
import app.chat.mapper.toChatMessage
import app.chat.mapper.toChatMessages
import app.chat.model.ChatMessage
import app.chat.model.ContentType
import app.chat.model.SendStatus
import app.chat.remote.ChatApi
import app.chat2.MessagePollingPool
import app.chat2.PendingTagSet
import app.chat2.RequestDeduper
import app.db.insert.MessageDao
import app.greeting.LocationService
import app.greeting.SomoGreetingService
import app.greeting.WorkflowService
import com.soltarex.somo.basework.common.DailyGreetingTracker
import com.soltarex.somo.basework.common.SessionManager
import com.soltarex.somo.basework.common.notification.NotificationGuideStore
import com.soltarex.somo.basework.common.utils.SomoLog
import com.soltarex.somo.feature.chat.data.api.dto.BatchUpdateRequest
import com.soltarex.somo.feature.chat.onboarding.MessageCaches
import com.soltarex.somo.feature.chat.retention.RetentionGreetingStore
import coroutine.IdSequence
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import org.json.JSONObject
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.UUID

/**
 * The chat repository of the DI graph (SwitchingProvider case 13). Messages are stored through the
 * per-user message DAO of [messageCaches]; sends go to /api/multi/round/dialogue and their replies
 * are awaited by [pollingPool], whose callbacks feed [messageUpdates] and [messageCreated].
 */
class ChatRepositoryImpl(
    val chatApi: ChatApi,
    val pollingPool: MessagePollingPool,
    val requestDeduper: RequestDeduper,
    override val sessionManager: SessionManager,
    val workflow: WorkflowService,
    val locationService: LocationService,
    val cardManager: SomoCardManager,
    val pendingTags: PendingTagSet,
    val dailyGreetingTracker: DailyGreetingTracker,
    val notificationGuideStore: NotificationGuideStore,
    val retentionGreetingStore: RetentionGreetingStore,
    val messageCaches: MessageCaches,
    val greetingService: SomoGreetingService,
) : ChatRepository {
    val logTag = "ChatRepository"

    val repositoryScope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    /** The message DAO of the signed-in user (the fragments' messageStore/localStore/chatStore). */
    val dao: MessageDao get() = messageCaches.messageDao

    /** Client message ids of finished sends, and "image_generation_failed" when generation fails. */
    val clientIdFlow = MutableSharedFlow<String>(extraBufferCapacity = 64)

    val messageUpdates = MutableSharedFlow<String>(extraBufferCapacity = 64)

    val messageCreated = MutableSharedFlow<ChatMessage>(extraBufferCapacity = 64)

    val textReplyActivity = MutableSharedFlow<Unit>(extraBufferCapacity = 16)

    val canGenerate = MutableStateFlow(false)

    init {
        pollingPool.insertCallback = { emitUpdate(it) }
        pollingPool.updateCallback = { message, _ -> emitUpdate(message) }
        pollingPool.timeoutCallback = { emitUpdate(it) }
        pollingPool.newMessageCallback = { messageCreated.emit(it) }
        pollingPool.imageGenerationCallback = { message, _ -> emitUpdate(message) }
    }

    private suspend fun emitUpdate(message: ChatMessage) {
        if (message.messageType == ContentType.TEXT || message.messageType == ContentType.AI_REPLY) {
            textReplyActivity.emit(Unit)
        }
        if (message.canGenerate) canGenerate.value = true
        messageUpdates.emit(message.messageId ?: message.clientMsgId)
    }

    private val authorization: String get() = "Bearer ${sessionManager.token}"

    override suspend fun getMessage(messageId: String): ChatMessage? =
        (dao.getByChatId(messageId) ?: dao.getByClientMsgId(messageId))?.toChatMessage()

    override suspend fun fetchMessage(messageId: String): ChatMessage? {
        val response = chatApi.pollMessages(authorization, BatchUpdateRequest(listOf(messageId)))
        val dtos = response.data?.messages.orEmpty()
        if (dtos.isNotEmpty()) pollingPool.poll(dtos, pollingPool.captureReadOwner())
        return getMessage(messageId)
    }

    override suspend fun fetchLatest(limit: Int): List<ChatMessage> =
        dao.getPage(limit).filterNotNull().toChatMessages()

    override suspend fun fetchHistory(cursor: Long, pageSize: Int): List<ChatMessage> =
        dao.updateReadState(cursor, pageSize).filterNotNull().toChatMessages()

    override suspend fun fetchImageGenCardIds(messageType: Int): List<Long> =
        dao.queryMindfulness(messageType).filterNotNull()

    override suspend fun markAllRead() {
        val unread = dao.queryByStatus(SendStatus.COMPLETED.code).filterNotNull().mapNotNull { it.messageId }
        if (unread.isNotEmpty()) dao.updateRead(unread.toMutableList())
    }

    override suspend fun sendMessage(content: String, sessionId: String, extra: String?, timestamp: Long) {
        IdSequence.update(dao.lastId() ?: 0L)
        val clientSeqId = IdSequence.next()
        send(content, sessionId.ifEmpty { sessionManager.userId }, UUID.randomUUID().toString(), clientSeqId, extra, timestamp)
    }

    override suspend fun sendVoiceMessage(text: String, userId: String, clientMsgId: String, clientSeqId: Long) {
        send(text, userId, clientMsgId, clientSeqId, null, System.currentTimeMillis())
    }

    override suspend fun retrySend(messageId: String) {
        val failed = getMessage(messageId) ?: return
        if (failed.state != SendStatus.FAILED) return
        send(failed.query, failed.userId, failed.clientMsgId, failed.clientSeqId, failed.protocolExtra, failed.insertTime)
    }

    /**
     * Stores (or overwrites) the pending row, sends it with the city and weather, then either hands
     * the server message id to the polling pool or marks the row failed. [extra] is a JSON object
     * whose keys name the optional form fields (selectedPeldeZaId, questionId, ...).
     */
    private suspend fun send(content: String, userId: String, clientMsgId: String, clientSeqId: Long, extra: String?, timestamp: Long) {
        requestDeduper.tryStart(clientMsgId)
        try {
            val pending = ChatMessage(
                clientMsgId = clientMsgId, clientSeqId = clientSeqId, userId = userId, state = SendStatus.SENDING,
                insertTime = timestamp, query = content, protocolExtra = extra,
            )
            if (dao.getByClientMsgId(clientMsgId) == null) {
                dao.insertMessage(pending.toMessageEntity())
                messageCreated.emit(pending)
            } else {
                dao.updateMessage(pending.toMessageEntity())
                messageUpdates.emit(clientMsgId)
            }
            val city = locationService.getCityName().orEmpty()
            val weather = locationService.getOrFetchWeatherDescription(3000L).orEmpty()
            val fields = extra?.let { runCatching { JSONObject(it) }.getOrNull() }
            fun field(name: String) = fields?.optString(name).orEmpty()
            val sent = runCatching {
                chatApi.sendRoundDialogue(
                    authorization, clientMsgId, clientSeqId, content, city, weather, 1, field("channel"),
                    field("entryPresentationId"), SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(Date(timestamp)),
                    field("responseType"), field("responseText"), field("selectedPeldeZaId"),
                    field("motionTemplateVariantId"), field("visibleMessageId"), field("sourceImageFileId"),
                    field("questionId"), field("optionId"),
                )
            }
            val response = sent.getOrNull()
            val messageId = response?.takeIf { it.isSuccess }?.data?.let { it.messageId ?: it.aiConversation?.messageId }
            val updated = if (messageId != null) {
                pending.copy(messageId = messageId, state = SendStatus.WAITING_REPLY, city = city, weather = weather)
            } else {
                SomoLog.e(logTag, "send failed: " + (sent.exceptionOrNull() ?: response?.msg))
                pending.copy(state = SendStatus.FAILED, city = city, weather = weather)
            }
            dao.updateMessage(updated.toMessageEntity())
            emitUpdate(updated)
            clientIdFlow.emit(clientMsgId)
            if (messageId != null) pollingPool.track(messageId, ContentType.TEXT)
        } finally {
            requestDeduper.finish(clientMsgId)
        }
    }

    override fun observeMessageCount(): Flow<Int> = dao.observeMessages()

    override fun observeCanGenerate(): Flow<Boolean> = canGenerate

    override fun messageUpdatesFlow(): Flow<String> = messageUpdates

    override fun messageCreatedFlow(): Flow<ChatMessage> = messageCreated

    override fun pollingPoolFlow(): Flow<Unit> = pollingPool.messageOutput

    override fun textReplyActivityFlow(): Flow<Unit> = textReplyActivity
}
