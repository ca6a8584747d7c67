/*
 * Tracks pending chat message ids and polls the server for them in one background loop until each
 * id settles or times out, merging what comes back into the local message rows. track and
 * pollMessage add ids and start the loop. pollLoop takes a batch, captures a ReadOwner snapshot,
 * calls the API and hands the result to poll. poll releases settled ids, expires old ones, reports
 * AIGC info, then updates or inserts rows through the callbacks or the DAO. Nearly every step
 * checks the snapshot against the live session, token, ownerVersion and database lease, and throws
 * once any of them has changed. The mutex guards pendingIds and pollingJob.
 */
package app.chat2

import android.util.Log
import androidx.room.withTransaction
import app.chat.deletion.BubbleDeletionRepository
import app.chat.deletion.DeletionLease
import app.chat.mapper.toChatMessage
import app.chat.model.ChatMessage
import app.chat.model.ContentType
import app.chat.model.SendStatus
import app.chat.pending.PendingIdSet
import chat.dao.proxy.ChatMessageDaoProxy
import app.chat.remote.ChatApi
import coroutine.IdSequence
import app.db.insert.MessageDao
import com.soltarex.somo.basework.common.SessionManager
import com.soltarex.somo.basework.common.utils.SomoLog
import com.soltarex.somo.feature.chat.data.api.dto.BatchUpdateRequest
import com.soltarex.somo.feature.chat.data.api.dto.MessageDto
import com.soltarex.somo.feature.chat.data.local.db.ChatDatabase
import com.soltarex.somo.feature.chat.onboarding.MessageCaches
import com.soltarex.somo.feature.chat.onboarding.OnboardingPayload
import java.util.UUID
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

/**
 * Whether pollingDatabase is null picks the mode. When it is set, each owner carries a database
 * lease and an auth lease, and writes go through the leased callbacks or that database. When it is
 * null, the injected messageDao is used, resolved per user if it is a ChatMessageDaoProxy.
 */
class MessagePollingPool(
    private val store: ChatApi,
    private val messageDao: MessageDao,
    private val session: SessionManager,
    private val onboardingRepository: MessageCaches,
    private val pollingDatabase: BubbleDeletionRepository?,
) {
    /**
     * isLeaseValid compares this with ReadOwner.generation. Changing it makes every captured owner
     * stale, so an in-flight pass fails at its next requireLease.
     */
    @Volatile var ownerVersion = 0L

    /** Callbacks for message-type specific handling */
    var insertCallback: (suspend (ChatMessage) -> Unit)? = null
    /**
     * Used only for owners that hold a database lease. Without a lease, insertCallback is used as
     * the update path instead, and the DAO is written directly when neither applies.
     */
    var updateCallback: (suspend (ChatMessage, DeletionLease) -> Unit)? = null
    /**
     * Called after the row has been written as REPLY_TIMEOUT, with that timed-out copy.
     */
    var timeoutCallback: (suspend (ChatMessage) -> Unit)? = null
    var newMessageCallback: (suspend (ChatMessage) -> Unit)? = null
    /**
     * Required for inserting a new IMAGE_GENERATION message when the owner has a lease. If it is
     * null, requireNotNull throws and the error is logged per message.
     */
    var imageGenerationCallback: (suspend (ChatMessage, DeletionLease) -> Unit)? = null
    /**
     * Called from poll with the card id, false, the AIGC source flag and the source URL.
     */
    var aigcInfoCallback: (suspend (Long, Boolean, Boolean?, String?) -> Unit)? = null

    /**
     * Read and written only under mutex. A null or inactive job means no loop is running, so track
     * starts one.
     */
    private var pollingJob: Job? = null

    private val mutex = Mutex()
    /**
     * Holds the ids still being polled. track adds to it; poll, trackRaw and expireStaleEntries
     * remove from it.
     */
    private val pendingIds = PendingIdSet(5)

    /**
     * SupervisorJob keeps one failed loop from cancelling the scope. IO dispatching suits the
     * network and DB calls.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    /**
     * A bare signal emitted whenever the pending set changes. The buffer of 64 lets emit return
     * without waiting on slow collectors until it fills.
     */
    private val messageFlow = MutableSharedFlow<Unit>(extraBufferCapacity = 64)

    val messageOutput = messageFlow.asSharedFlow()

    /**
     * Carries ids of IMAGE_GENERATION messages that left the pool with an image or video URL (see
     * hasImageGenerationMedia).
     */
    private val idFlow = MutableSharedFlow<String>(extraBufferCapacity = 64)

    val idOutput = idFlow.asSharedFlow()

    /**
     * Snapshots the current session, auth lease and DAO into a read owner.
     */
    fun captureReadOwner(): ReadOwner {
        val userId: String
        val authorization: String
        val generation: Long
        val authLease: SessionManager.AuthLease?
        synchronized(session) {
            userId = session.userId
            authorization = "Bearer ${session.token}"
            generation = ownerVersion
            authLease = if (pollingDatabase == null) null else session.captureAuthLease()
        }
        val lease = pollingDatabase?.currentSession()
        // Inside pollLoop this exception is caught and logged, and the batch is retried after the
        // pause.
        if (pollingDatabase != null && lease == null) {
            throw IllegalStateException("Polling database unavailable")
        }
        // The leased database's DAO wins. Otherwise messageDao is used, and a proxy must yield a
        // DAO for this user or requireNotNull throws.
        val dao = lease?.connection?.database?.messageDao()
            ?: messageDao.let { if (it is ChatMessageDaoProxy) requireNotNull(it.daoForUser(userId)) else it }
        val owner = ReadOwner(userId, authorization, generation, lease, dao, authLease)
        // Fails at once if the session changed while the snapshot was being assembled.
        requireLease(owner)
        return owner
    }

    /**
     * Empty ids are ignored. The signal is emitted only when pendingIds.track reports a change.
     * The job is checked and relaunched in the same lock that pollLoop uses to clear pollingJob,
     * so an id added just as the loop ends still gets a fresh loop.
     */
    suspend fun track(messageId: String, type: ContentType?) {
        if (messageId.isEmpty()) return
        mutex.withLock {
            if (!pendingIds.track(messageId, type)) return@withLock
            messageFlow.emit(Unit)
            val job = pollingJob
            if (job == null || !job.isActive) {
                pollingJob = scope.launch { pollLoop() }
            }
        }
    }

    /**
     * The polling loop: asks the server about the tracked ids (at most one batch per request),
     * passes the answer to [poll], pauses 500 ms and goes on until no id is left. A failed round
     * is logged and retried after the pause; a changed session ends the round early.
     */
    private suspend fun pollLoop() {
        while (true) {
            // Clearing pollingJob in the same locked step that sees an empty batch is what lets a
            // later track start a new loop instead of counting on this one, which is about to
            // return.
            val targetIds = mutex.withLock { pendingIds.nextBatch().also { if (it.isEmpty()) pollingJob = null } }
            if (targetIds.isEmpty()) return
            try {
                val owner = captureReadOwner()
                val response = store.pollMessages(owner.authorization, BatchUpdateRequest(targetIds))
                // A response that arrives after the session changed is dropped without logging.
                // Its ids stay pending for the next round.
                if (isLeaseValid(owner)) {
                    if (!response.isSuccess) {
                        SomoLog.w(TAG, "polling响应非success: code=${response.code} msg=${response.msg} requestIds=$targetIds")
                    } else {
                        poll(response.data?.messages ?: emptyList(), owner)
                    }
                }
            } catch (e: CancellationException) {
                throw e
            } catch (e: kotlinx.coroutines.CancellationException) {
                throw e
            } catch (e: Throwable) {
                SomoLog.e(TAG, "轮询失败: ${e.message}", e)
            }
            kotlinx.coroutines.delay(500L)
            // After the pause the set is checked again and pollingJob is cleared under the same
            // rule as above.
            if (mutex.withLock { pendingIds.ids.isEmpty().also { if (it) pollingJob = null } }) return
        }
    }

    /**
     * Remove an ID from the pending set without emitting to idOutput.
     */
    suspend fun trackRaw(id: String) {
        // Emits on messageOutput only when the id was actually present.
        if (id.isEmpty()) return
        mutex.withLock {
            if (pendingIds.remove(id)) {
                messageFlow.emit(Unit)
            }
        }
    }

    /**
     * Single polling pass over fetched messages: releases settled pending IDs,
     * reports AIGC info and merges the messages into the local DB.
     */
    suspend fun poll(messages: List<MessageDto>, owner: ReadOwner) {
        var changed = false
        val completedImageIds = ArrayList<String>()
        // First phase, under the lock: only settled ids that are still pending are removed. A
        // second copy of the same id in one response finds nothing to remove and counts once. The
        // emits happen after the lock is released.
        mutex.withLock {
            requireLease(owner)
            for (dto in messages) {
                // A message with no server id, and no local row for its client id, is skipped here
                // but is still merged below.
                val messageId = resolveMessageId(dto, owner) ?: continue
                requireLease(owner)
                if (isMessageSettled(dto) && pendingIds.remove(messageId)) {
                    changed = true
                    SomoLog.i(TAG, "消息出池: messageId=$messageId messageType=${dto.messageType} state=${dto.state} imageUrl=${dto.effectiveImageUrl} replies=${dto.replies?.take(20)}")
                    if (hasImageGenerationMedia(dto)) {
                        completedImageIds += messageId
                    }
                }
            }
        }
        if (changed) {
            requireLease(owner)
            messageFlow.emit(Unit)
        }
        for (messageId in completedImageIds) {
            requireLease(owner)
            idFlow.emit(messageId)
        }
        // Runs on every pass, even when the server returned no messages.
        expireStaleEntries(owner)

        val aigcCallback = aigcInfoCallback
        if (aigcCallback != null) {
            for (dto in messages) {
                requireLease(owner)
                val cardId = dto.effectiveCardId ?: continue
                val isAigcSourceImage = dto.effectiveIsAigcSourceImage
                val aigcSourceImageUrl = dto.effectiveAigcSourceImageUrl
                // The callback runs only when the DTO carries the flag or a non-empty URL. Each
                // failure is logged so one card does not stop the rest.
                if (isAigcSourceImage != null || !aigcSourceImageUrl.isNullOrEmpty()) {
                    try {
                        aigcCallback(cardId, false, isAigcSourceImage, aigcSourceImageUrl)
                    } catch (e: CancellationException) {
                        throw e
                    } catch (e: Throwable) {
                        SomoLog.e(TAG, "aigcInfoCallback 失败: cardId=$cardId err=$e")
                    }
                }
            }
        }

        // Both callbacks are read once for the whole pass. insertCallback serves as the no-lease
        // update path, and newMessageCallback as the no-lease insert path.
        val updateWithoutLease = insertCallback
        val insertWithoutLease = newMessageCallback
        for (dto in messages) {
            requireLease(owner)
            val dao = owner.dao
            val clientMsgId = dto.clientMsgId.takeIf { it.isNotEmpty() }
            val messageId = dto.messageId?.takeIf { it.isNotEmpty() }
            // The client id is tried before the server id to find the local row.
            val entity = when {
                clientMsgId != null -> dao.getByClientMsgId(clientMsgId)
                messageId != null -> dao.getByChatId(messageId)
                else -> null
            }
            if (entity != null) {
                // 秒级时间戳统一换算为毫秒
                val updatedTime = dto.updatedTime?.toLong()?.let { ts ->
                    if (ts < 10_000_000_000L) ts * 1000L else ts
                }
                // An interrupt is sticky: once either side reports it, the row stays interrupted.
                val interrupt = dto.effectiveInterrupt || entity.interrupt
                // Precedence runs interrupt first, then keeping a local REPLY_TIMEOUT, then any
                // non-zero server state, else the stored state. For example, stored REPLY_TIMEOUT
                // with server WAITING_REPLY stays REPLY_TIMEOUT, and server state 0 keeps whatever
                // is stored.
                val state = when {
                    interrupt -> SendStatus.INTERRUPTED.code
                    // A reply timed out above stays so while the server still only waits for it.
                    entity.state == SendStatus.REPLY_TIMEOUT.code && dto.state == SendStatus.WAITING_REPLY.code -> entity.state
                    dto.state != 0 -> dto.state
                    else -> entity.state
                }
                // Withdrawal is sticky in the same way as an interrupt.
                val withdraw = entity.isWithdraw || dto.effectiveIsWithdraw == true
                // Most fields take the server value when it is non-null and keep the stored one
                // otherwise. The exceptions are: messageType 0 keeps the stored type, isSafe
                // always comes from the server, progress is taken only when positive, and a
                // locally stored feedback wins over the server's.
                val merged = entity.copy(
                    messageId = dto.messageId ?: entity.messageId,
                    state = state,
                    messageType = dto.messageType.takeIf { it != 0 } ?: entity.messageType,
                    mindfulnessComponentPayload = dto.effectiveMindfulnessComponentPayload ?: entity.mindfulnessComponentPayload,
                    whiteNoiseComponentPayload = dto.effectiveWhiteNoiseComponentPayload ?: entity.whiteNoiseComponentPayload,
                    updatedTime = updatedTime ?: entity.updatedTime,
                    query = dto.query ?: entity.query,
                    interrupt = interrupt,
                    replies = dto.replies ?: entity.replies,
                    cardId = dto.effectiveCardId ?: entity.cardId,
                    eventId = dto.effectiveEventId ?: entity.eventId,
                    imageUrl = dto.effectiveImageUrl ?: entity.imageUrl,
                    videoUrl = dto.effectiveVideoUrl ?: entity.videoUrl,
                    isSafe = dto.isSafe,
                    progress = if (dto.progress > 0.0) dto.progress else entity.progress,
                    feedback = entity.feedback ?: dto.effectiveFeedback,
                    isWithdraw = withdraw,
                    motionTextMaxLength = dto.effectiveMotionTextMaxLength ?: entity.motionTextMaxLength,
                    motionText = dto.effectiveMotionText ?: entity.motionText,
                    templatePreviewUrl = dto.effectiveTemplatePreviewUrl ?: entity.templatePreviewUrl,
                    remoteSourceImageUrl = dto.effectiveRemoteSourceImageUrl ?: entity.remoteSourceImageUrl,
                    isAigcSourceImage = dto.effectiveIsAigcSourceImage ?: entity.isAigcSourceImage,
                    aigcSourceImageUrl = dto.effectiveAigcSourceImageUrl ?: entity.aigcSourceImageUrl,
                    protocolExtra = dto.extra ?: entity.protocolExtra,
                )
                // 仅更新时间不同则无需写库
                if (merged.copy(createdTime = entity.createdTime, updatedTime = entity.updatedTime) != entity) {
                    requireLease(owner)
                    val lease = owner.lease
                    val ownedUpdate = updateCallback
                    // Leased owners use updateCallback. Owners without a lease use insertCallback.
                    // Every other case, including a lease with no updateCallback, updates the DAO
                    // inside runInTransaction.
                    if (lease != null && ownedUpdate != null) {
                        ownedUpdate(merged.toChatMessage(), lease)
                    } else if (lease == null && updateWithoutLease != null) {
                        updateWithoutLease(merged.toChatMessage())
                    } else {
                        runInTransaction(owner) { owner.dao.update(merged) }
                    }
                    requireLease(owner)
                }
                // A row already stored never reaches the insert path below.
                continue
            }

            // Only IMAGE_GENERATION messages with no local row are inserted, and only when some
            // insert callback exists.
            if (dto.messageType != ContentType.IMAGE_GENERATION.code ||
                (insertWithoutLease == null && imageGenerationCallback == null)
            ) continue
            // A positive server clientSeqId is kept; otherwise the next value of the shared
            // counter is used.
            val clientSeqId = dto.clientSeqId.takeIf { it > 0L } ?: IdSequence.counter.incrementAndGet()
            val message = dto.toImageGenerationMessage(owner.account, UUID.randomUUID().toString(), clientSeqId)
            try {
                requireLease(owner)
                val lease = owner.lease
                if (lease != null) {
                    // A requireLease failure inside this try is logged like any other error. The
                    // next message then fails requireLease outside the try and ends the pass.
                    val ownedInsert = requireNotNull(imageGenerationCallback) { "Owned polling callback unavailable" }
                    ownedInsert(message, lease)
                } else if (insertWithoutLease != null) {
                    insertWithoutLease(message)
                }
                requireLease(owner)
            } catch (e: CancellationException) {
                throw e
            } catch (e: Throwable) {
                SomoLog.e(TAG, "PATH_B 新增 IMAGE_GENERATION 消息失败: messageId=${dto.messageId} err=$e")
            }
        }
    }

    /**
     * Throws IllegalStateException when the snapshot is stale. When this happens inside pollLoop,
     * it ends the pass and is logged.
     */
    fun requireLease(owner: ReadOwner) = check(isLeaseValid(owner)) { "Polling read owner changed" }

    /**
     * True only for an uninterrupted IMAGE_GENERATION message, not in FAILED, REPLY_TIMEOUT or
     * INTERRUPTED state, that has a non-empty image or video URL.
     */
    private fun hasImageGenerationMedia(dto: MessageDto): Boolean {
        if (ContentType.fromCode(dto.messageType) != ContentType.IMAGE_GENERATION) return false
        if (dto.effectiveInterrupt) return false
        return when (SendStatus.fromCode(dto.state)) {
            SendStatus.FAILED, SendStatus.REPLY_TIMEOUT, SendStatus.INTERRUPTED -> false
            else -> {
                !dto.effectiveImageUrl.isNullOrEmpty() || !dto.effectiveVideoUrl.isNullOrEmpty()
            }
        }
    }

    /**
     * Every part of the snapshot must still match the session. The auth lease is checked only when
     * pollingDatabase is set, and a held database lease must still be valid in pollingDatabase.
     */
    fun isLeaseValid(owner: ReadOwner): Boolean {
        if (owner.generation != ownerVersion) return false
        if (owner.account != session.userId) return false
        if (owner.authorization != "Bearer ${session.token}") return false
        if (pollingDatabase != null) {
            val lease = owner.auth ?: return false
            if (!session.isCurrentAuthLease(lease)) return false
        }
        val database = owner.lease
        if (database != null && pollingDatabase?.isSessionValid(database) != true) return false
        return true
    }

    /**
     * The server id is preferred. Otherwise the stored row found by the client id supplies it, and
     * an empty result counts as none.
     */
    private suspend fun resolveMessageId(dto: MessageDto, owner: ReadOwner): String? {
        dto.messageId?.takeIf { it.isNotEmpty() }?.let { return it }
        val key = dto.clientMsgId.takeIf { it.isNotEmpty() } ?: return null
        return owner.dao.getByClientMsgId(key)?.messageId?.takeIf { it.isNotEmpty() }
    }

    private suspend fun runInTransaction(owner: ReadOwner, block: suspend () -> Unit) {
        val database: ChatDatabase? = owner.lease?.connection?.database
        if (database == null) {
            runGuarded(owner, block)
        } else {
            // The lease is checked inside the transaction both before and after the block. A
            // failing check after the write throws, and withTransaction then rolls the write back.
            database.withTransaction { runGuarded(owner, block) }
        }
    }

    private suspend fun runGuarded(owner: ReadOwner, block: suspend () -> Unit) {
        requireLease(owner)
        block()
        requireLease(owner)
    }

    /**
     * Starts tracking a message unless the DB already holds a terminal state for it.
     */
    suspend fun pollMessage(messageId: String) {
        // This reads the injected messageDao, not an owner's DAO, so it does no session checks.
        val entity = messageDao.getByChatId(messageId)
        if (entity != null && entity.state in setOf(
                SendStatus.COMPLETED.code,
                SendStatus.FAILED.code,
                SendStatus.INTERRUPTED.code,
                SendStatus.REPLY_TIMEOUT.code,
            )
        ) return  // DB 已有终态，无需轮询

        // Null when there is no stored row or its code matches no ContentType.
        val localType = entity?.let { e ->
            ContentType.entries.firstOrNull { type -> type.code == e.messageType }
        }
        track(messageId, localType)
    }

    private suspend fun expireStaleEntries(owner: ReadOwner) {
        requireLease(owner)
        val now = System.currentTimeMillis()
        val timedOut = ArrayList<String>()
        // The ids are copied under the lock, so the DB reads below run without holding it.
        val pending = mutex.withLock { pendingIds.ids.toList() }
        for (id in pending) {
            val entity = owner.dao.getByChatId(id)
            requireLease(owner)
            if (entity == null) continue
            // 已有引导回复状态的非生图消息不参与超时
            if (entity.messageType != ContentType.IMAGE_GENERATION.code &&
                OnboardingPayload.parseOnboardingPayload(entity.protocolExtra)?.replyStatus != null
            ) continue

            // Timestamps below 10,000,000,000 are read as seconds. For example, 1,700,000,000
            // becomes 1,700,000,000,000 ms, while larger values are taken as milliseconds already.
            val createdMs = (entity.createdTime ?: entity.insertTime).let { ts ->
                if (ts < 10_000_000_000L) ts * 1000 else ts
            }
            // MESSAGE_TIMEOUT_MS is 7,200,000 ms. A message exactly that old is not yet expired.
            if ((now - createdMs) <= MESSAGE_TIMEOUT_MS) continue
            timedOut += id
            // The id leaves the pool before its row is rewritten, so a failure below does not make
            // it pending again.
            mutex.withLock { pendingIds.remove(id) }
        }
        for (id in timedOut) {
            // The row is read again, and an id whose row has vanished since is skipped.
            val entity = owner.dao.getByChatId(id) ?: continue
            runInTransaction(owner) { owner.dao.update(entity.copy(state = SendStatus.REPLY_TIMEOUT.code)) }
            Log.w(TAG, "消息超时: serverMessageId=$id, clientMsgId=${entity.clientMsgId}")
            val message = entity.copy(state = SendStatus.REPLY_TIMEOUT.code).toChatMessage()
            requireLease(owner)
            timeoutCallback?.invoke(message)
        }
        if (timedOut.isNotEmpty()) {
            requireLease(owner)
            messageFlow.emit(Unit)
        }
    }

    private fun isMessageSettled(dto: MessageDto): Boolean {
        // An interrupted message settles whatever its type.
        if (dto.effectiveInterrupt) return true
        // The when must cover every ContentType. EMPTY never settles; a component round settles
        // as a text round does, once its reply has ended.
        return when (ContentType.fromCode(dto.messageType)) {
            // These types settle only in COMPLETED, FAILED, REPLY_TIMEOUT or INTERRUPTED state.
            ContentType.TEXT,
            ContentType.AI_REPLY,
            ContentType.MINDFULNESS_COMPONENT,
            ContentType.WHITE_NOISE_COMPONENT,
            -> SendStatus.fromCode(dto.state) in setOf(
                SendStatus.COMPLETED,
                SendStatus.FAILED,
                SendStatus.REPLY_TIMEOUT,
                SendStatus.INTERRUPTED,
            )
            ContentType.IMAGE_GENERATION -> {
                // Any reply, image or video, or an image-pending flag of false, settles the
                // message, as do the failure states. COMPLETED alone, with none of these, does
                // not.
                dto.replies?.isNotEmpty() == true ||
                    dto.effectiveImageUrl?.isNotEmpty() == true ||
                    dto.effectiveVideoUrl?.isNotEmpty() == true ||
                    dto.effectiveImagePending == false ||
                    SendStatus.fromCode(dto.state) in setOf(
                    SendStatus.FAILED,
                    SendStatus.REPLY_TIMEOUT,
                    SendStatus.INTERRUPTED,
                )
            }
            ContentType.EMPTY -> false
        }
    }

    companion object {
        private const val TAG = "MessagePollingPool"
        /** 创建超过 2 小时仍未结束的消息视为超时，不再继续轮询 */
        private const val MESSAGE_TIMEOUT_MS = 2L * 60 * 60 * 1_000
    }
}
