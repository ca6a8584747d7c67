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
import com.soltarex.somo.feature.chat.data.api.dto.TriggerImageResponseParser
import com.soltarex.somo.feature.chat.onboarding.MessageCaches
import com.soltarex.somo.feature.chat.retention.RetentionGreetingStore
import com.lorvodex.xhs.xhsstorage.XhsKV
import com.soltarex.somo.feature.chat.data.api.dto.WithdrawSyncRequest
import coroutine.IdSequence
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import org.json.JSONObject
import com.soltarex.somo.feature.chat.retention.RetentionReplyContext
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import java.util.concurrent.ConcurrentHashMap
import java.io.IOException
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
        // The pool hands the merged or new rows over: these callbacks write them (the pool itself
        // writes only when no callback is set); the timeout row the pool has written already.
        pollingPool.insertCallback = { dao.updateMessage(it.toMessageEntity()); emitUpdate(it) }
        pollingPool.updateCallback = { message, _ -> dao.updateMessage(message.toMessageEntity()); emitUpdate(message) }
        pollingPool.timeoutCallback = { emitUpdate(it) }
        pollingPool.newMessageCallback = { dao.insertMessage(it.toMessageEntity()); messageCreated.emit(it) }
        pollingPool.imageGenerationCallback = { message, _ -> dao.insertMessage(message.toMessageEntity()); emitUpdate(message) }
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
        if (!requestDeduper.tryStart(clientMsgId)) return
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

    /** One lock per conversation: the retention saves of one conversation run one after another. */
    private val conversationLocks = ConcurrentHashMap<String, Mutex>()

    suspend fun withConversationLock(key: String, block: suspend () -> Unit) {
        conversationLocks.getOrPut(key) { Mutex() }.withLock { block() }
    }

    /**
     * The send of app.util2.saveRetentionState (a retention landing's or a push quick reply's
     * text): [text] of [userId] goes out as a new round with client sequence id [clientSeqId].
     * [payload] and the extras that are JSON objects make the round's extra fields, and
     * [replyContext] adds the message it answers (visibleMessageId) and its touchId.
     */
    suspend fun persistMessage(
        text: String,
        userId: String,
        payload: String?,
        clientSeqId: Long,
        extra1: String?,
        extra2: String?,
        extra3: String?,
        extra4: String?,
        replyContext: RetentionReplyContext?,
        extra5: String?,
        extra6: String?,
    ) {
        val fields = JSONObject()
        for (part in listOf(payload, extra1, extra2, extra3, extra4, extra5, extra6)) {
            val json = part?.let { runCatching { JSONObject(it) }.getOrNull() } ?: continue
            for (name in json.keys()) fields.put(name, json.get(name))
        }
        replyContext?.visibleMessageId?.let { fields.put("visibleMessageId", it) }
        replyContext?.touchId?.let { fields.put("touchId", it) }
        IdSequence.update(clientSeqId)
        send(text, userId.ifEmpty { sessionManager.userId }, UUID.randomUUID().toString(), clientSeqId,
            if (fields.length() == 0) null else fields.toString(), System.currentTimeMillis())
    }

    /**
     * Asks for an AI image to the message [messageId] (/api/emotion/v2/dialogue with its reply as
     * the content): an IMAGE_GENERATION row is stored pending, then waits for its image in the
     * polling pool, or is marked failed and "image_generation_failed" goes out on [clientIdFlow].
     */
    override suspend fun generateImage(messageId: String) {
        val source = getMessage(messageId) ?: return
        IdSequence.update(dao.lastId() ?: 0L)
        val pending = ChatMessage(
            clientMsgId = UUID.randomUUID().toString(), clientSeqId = IdSequence.next(), userId = sessionManager.userId,
            state = SendStatus.SENDING, messageType = ContentType.IMAGE_GENERATION,
            insertTime = System.currentTimeMillis(), query = "",
        )
        dao.insertMessage(pending.toMessageEntity())
        messageCreated.emit(pending)
        val city = locationService.getCityName().orEmpty()
        val weather = locationService.getOrFetchWeatherDescription(3000L).orEmpty()
        val sent = runCatching {
            chatApi.sendDialogue(
                authorization, pending.clientMsgId, pending.clientSeqId, messageId,
                source.replies ?: source.query, city, weather,
            )
        }
        val response = sent.getOrNull()
        val newId = response?.takeIf { it.isSuccess }?.data
            ?.let { runCatching { TriggerImageResponseParser.parseDataPayload(it).aiConversation.get("messageId")?.asString }.getOrNull() }
        val updated = if (newId != null) {
            pending.copy(messageId = newId, state = SendStatus.WAITING_REPLY, city = city, weather = weather)
        } else {
            SomoLog.e(logTag, "generateImage failed: " + (sent.exceptionOrNull() ?: response?.msg))
            pending.copy(state = SendStatus.FAILED, city = city, weather = weather)
        }
        dao.updateMessage(updated.toMessageEntity())
        emitUpdate(updated)
        if (newId != null) {
            pollingPool.track(newId, ContentType.IMAGE_GENERATION)
        } else {
            clientIdFlow.emit("image_generation_failed")
        }
    }

    /**
     * Stores a message the chat changed itself (an edited mindfulness component) and tells the
     * screen through [messageUpdates].
     */
    suspend fun tryAcquireOwnership(message: ChatMessage) {
        dao.updateMessage(message.toMessageEntity())
        emitUpdate(message)
    }

    /**
     * Page [pageNo] of /api/multi/chat-history: each record is stored for the signed-in user (a row
     * of the same clientMsgId keeps its sequence id and insert time); a record still waiting for
     * its reply is handed to the polling pool.
     */
    override suspend fun syncHistoryPage(pageNo: Int, pageSize: Int): Pair<List<ChatMessage>, Boolean> {
        val response = chatApi.fetchChatHistory(authorization, pageNo, pageSize)
        if (!response.isSuccess) throw IOException("chat-history failed: " + response.msg)
        val data = response.data
        val userId = sessionManager.userId
        val stored = data?.conversationList.orEmpty().flatMap { it.chatHistory.orEmpty() }.map { dto ->
            val remote = dto.toDomainMessage(userId)
            val existing = dao.getByClientMsgId(remote.clientMsgId)
            val message = if (existing == null) {
                remote.also { dao.insertMessage(it.toMessageEntity()) }
            } else if (existing.state == SendStatus.REPLY_TIMEOUT.code && remote.state == SendStatus.WAITING_REPLY) {
                // The pool gave up on this reply; the server still waiting changes nothing here.
                existing.toChatMessage()
            } else {
                remote.copy(clientSeqId = existing.clientSeqId, insertTime = existing.insertTime)
                    .also { dao.updateMessage(it.toMessageEntity()) }
            }
            val messageId = message.messageId
            if (message.state == SendStatus.WAITING_REPLY && messageId != null) {
                pollingPool.track(messageId, message.messageType)
            }
            message
        }
        IdSequence.update(stored.maxOfOrNull { it.clientSeqId } ?: 0L)
        return stored to (pageNo < (data?.totalPage ?: 0))
    }

    override suspend fun syncWithdrawn(): List<String> {
        val userId = sessionManager.userId
        val key = KEY_WITHDRAW_VERSION + userId
        val kv = XhsKV.f(KV_NAME)
        val response = chatApi.withdrawSync(authorization, WithdrawSyncRequest(kv.getLong(key, 0L)))
        if (!response.success && response.code != 0) throw IOException("withdraw sync failed: " + response.msg)
        val ids = response.messageIds.orEmpty()
        for (id in ids) {
            val row = dao.getByChatId(id) ?: continue
            if (row.isWithdraw || row.userId != userId) continue
            val withdrawn = row.copy(isWithdraw = true)
            dao.updateMessage(withdrawn)
            emitUpdate(withdrawn.toChatMessage())
        }
        // The version moves on only after every withdrawal of this answer is stored.
        if (sessionManager.userId == userId) kv.putLong(key, response.latestVersion)
        return ids
    }

    override fun resetChatState() {
        // Read owners captured before are stale from now on, so the pool stops writing for them.
        pollingPool.ownerVersion += 1
        canGenerate.value = false
    }

    override fun observeMessageCount(): Flow<Int> = dao.observeMessages()

    override fun observeCanGenerate(): Flow<Boolean> = canGenerate

    override fun messageUpdatesFlow(): Flow<String> = messageUpdates

    override fun messageCreatedFlow(): Flow<ChatMessage> = messageCreated

    override fun pollingPoolFlow(): Flow<Unit> = pollingPool.messageOutput

    override fun textReplyActivityFlow(): Flow<Unit> = textReplyActivity

    companion object {
        private const val KV_NAME = "somo_chat_sync"
        private const val KEY_WITHDRAW_VERSION = "withdraw_version_"
    }
}
