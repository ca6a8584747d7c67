/*
 * Keeps the local message table in step with chat and greeting messages from the server and ties
 * each sync to the signed-in session. Server DTOs enter through mergeMessages or
 * persistGreetingMessages, which share one mutex, look up stored rows by clientMsgId, and turn
 * each DTO into an entity through dtoToEntity before writeEntities inserts or updates it. A
 * SyncLease snapshots user, token and cursor. isLeaseValid and ensureLeaseValid compare that
 * snapshot with the live session before work or writes. stopSync sets the stopped flag and cancels
 * syncJob under lock, so a sync begun for an earlier session ends its lease.
 */
package app.chat.sync

import android.content.Context
import android.util.Log
import app.chat.deletion.BubbleDeletionRepository
import app.chat.model.ContentType as MessageType
import app.chat.model.SendStatus as MessageStatus
import app.chat.remote.ChatApi
import app.chat2.MessagePollingPool
import app.db.insert.MessageDao
import app.greeting.FollowUpDispatcher
import app.greeting.GreetingDataSource
import app.onboarding.followup.OnboardingFollowupStore
import com.soltarex.somo.basework.common.DailyGreetingTracker
import com.soltarex.somo.basework.common.SessionManager
import com.soltarex.somo.feature.chat.data.api.dto.MessageDto
import com.soltarex.somo.feature.chat.data.local.entity.MessageEntity
import com.soltarex.somo.feature.chat.onboarding.MessageCaches
import com.soltarex.somo.feature.home.model.GreetingMessageDto
import com.soltarex.somo.feature.home.service.GreetingReadLeaseExpiredException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

/**
 * 消息同步管理器
 */
class MessageSyncManager(
    val messageStore: ChatApi,
    private val replyWaiter: MessagePollingPool,
    val sessionManager: SessionManager,
    val dailyGreetingTracker: DailyGreetingTracker,
    private val followUpDispatcher: FollowUpDispatcher,
    val context: Context,
    private val messageCaches: MessageCaches,
    private val followupStore: OnboardingFollowupStore,
    private val deletionRepository: BubbleDeletionRepository,
) : GreetingDataSource {
    /**
     * Written by stopSync under lock and read from other threads, hence volatile; stopSync resets
     * it to false when cancelling.
     */
    @Volatile
    var syncing = false

    // 本地消息存储
    val messageRepository: MessageDao get() = messageCaches.messageDao

    /**
     * Monitor that stopSync holds while it flips stopped and clears syncJob, so those steps are
     * not seen half done by others synchronizing on it.
     */
    val lock = Any()
    
    // 协程作用域
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    
    // Flow 相关
    val events = MutableSharedFlow<Unit>(extraBufferCapacity = 1)
    
    private val state = events.asSharedFlow()
    
    /**
     * Nothing is created until the first .value read; syncCursor, resetIfDateChanged and clearAll
     * all read preferences through it.
     */
    val syncPrefs = lazy(SyncPrefsProvider(this))
    
    // 当前同步任务
    var syncJob: Job? = null

    /** Set by [stopSync] (sign-out); a sync started for the old session then writes nothing. */
    @Volatile
    var stopped = false

    /** When the last sync of the signed-in user finished (ms); carried by its lease. */
    val syncCursor: Long
        get() = syncPrefs.value.getLong("somo_last_sync_time_" + sessionManager.userId, 0L)
    
    // 互斥锁，避免并发写入
    private val mutex = Mutex()
    
    /**
     * 合并消息到存储
     */
    suspend fun mergeMessages(messages: List<MessageDto>) {
        // An empty list returns before taking the mutex or reading the store.
        if (messages.isEmpty()) return
        // Held across the read of the max sequence id, the snapshot of stored rows and the writes,
        // shared with persistGreetingMessages; without it two merges could hand out the same
        // fallback clientSeqId or both insert one clientMsgId.
        mutex.withLock {
        
        // 新消息优先使用服务端下发的 clientSeqId，否则从本地最大序号之后依次递增分配
        var localMaxSeqId = (messageRepository.getMaxClientSeqId() ?: 0L) + 1
        // Fallback ids start after the largest stored sequence id.
        val entities = mutableListOf<MessageEntity>()
        
        // 本地已有消息，按 clientMsgId 索引（用于去重）
        val existingMessages = messageRepository.loadAllMessages().filterNotNull().associateBy { it.clientMsgId }
        
        // Each DTO is matched against the snapshot taken above, not against rows written earlier
        // in this loop.
        for (dto in messages) {
            // DTOs with a blank clientMsgId are skipped, since that id is the dedup key.
            val clientMsgId = dto.clientMsgId.takeIf { it.isNotEmpty() } ?: continue
            // A missing updatedTime counts as 0. Values below 10_000_000_000 are taken as seconds,
            // so 1_700_000_000 becomes 1_700_000_000_000 before comparing with the stored
            // millisecond value.
            val newUpdatedTime = dto.updatedTime ?: 0L
            // 统一转为毫秒级别，方便与本地 updatedTime 比较
            val newUpdatedTimeMs = if (newUpdatedTime < 10_000_000_000L) newUpdatedTime * 1000 else newUpdatedTime
            val existing = existingMessages[clientMsgId]
            
            // Sequence example: stored max 41 gives a counter of 42. Two new DTOs with clientSeqId
            // 0 get 42 and 43. One with clientSeqId 7 keeps 7 and leaves the counter unchanged.
            if (existing == null) {
                // 插入新消息
                val insertId = if (dto.clientSeqId > 0) dto.clientSeqId else localMaxSeqId++
                val entity = dtoToEntity(dto, insertId)
                if (entity != null) {
                    entities.add(entity)
                }
            } else {
                val existingUpdatedTime = existing.updatedTime ?: 0L
                // Only a strictly newer server time replaces the row; an equal or older time falls
                // to the backfill branch, which never changes state.
                if (newUpdatedTimeMs > existingUpdatedTime) {
                    val entity = dtoToEntity(dto, existing.clientSeqId)
                    // The row keeps its clientSeqId and first insertTime. Withdrawal is sticky: if
                    // either the stored row or the DTO says withdrawn, the update stays withdrawn.
                    if (entity != null) {
                        // 保持原有的 insertTime，isWithdraw 一旦为 true 不可逆
                        var updatedEntity = entity.copy(insertTime = existing.insertTime, isWithdraw = existing.isWithdraw || dto.effectiveIsWithdraw == true)
                        Log.d("SomoCityWeather", "mergeMessages update: id=$clientMsgId city=${updatedEntity.city} weather=${updatedEntity.weather} isWithdraw=${updatedEntity.isWithdraw}(local=${existing.isWithdraw})")
                        entities.add(updatedEntity)
                    }
                } else {
                    // updatedTime 未变，但如果新 DTO 携带了本地缺失的可选字段，则回填（补丁模式）
                    val newMotionText = dto.effectiveMotionText
                    // Backfill fills only fields that are empty locally. For example, a stored
                    // null motionText and a DTO carrying text yields a patched copy of the stored
                    // row, with state and times untouched.
                    val hasMotionText = !existing.motionText.isNullOrEmpty()
                    // 本地没有 motionText 而新数据有时回填，不修改消息状态
                    val canBackfillText = !hasMotionText && !newMotionText.isNullOrEmpty()
                    val newMaxLen = dto.effectiveMotionTextMaxLength
                    val canBackfill = existing.motionTextMaxLength == null && newMaxLen != null

                    // If neither field can be filled, nothing is written for this DTO.
                    if (canBackfillText || canBackfill) {
                        val patched = existing.copy(
                            motionTextMaxLength = if (canBackfill) newMaxLen else existing.motionTextMaxLength,
                            motionText = if (canBackfillText) newMotionText else existing.motionText
                        )
                        Log.d("MessageSyncManager", "mergeMessages patch backfill: id=$clientMsgId motionText=$canBackfillText motionTextMaxLength=$canBackfill")
                        entities.add(patched)
                    }
                }
            }
        }
        
        // Writes happen only when something changed.
        if (entities.isNotEmpty()) {
            writeEntities(entities, existingMessages.keys)
        }
        }
    }

    /** Inserts the rows that are new and updates the others. */
    private suspend fun writeEntities(entities: List<MessageEntity>, storedIds: Set<String>) {
        // Insert or update is chosen from the ids stored before the loop ran, so a row that was
        // just patched or overwritten goes through updateMessage.
        for (entity in entities) {
            if (entity.clientMsgId in storedIds) messageRepository.updateMessage(entity)
            else messageRepository.insertMessage(entity)
        }
    }
    
    /**
     * 恢复等待回复的消息
     */
    suspend fun resumeWaitingReplies() {
        // 查找状态为 WAITING_REPLY、有 messageId 且未撤回的消息；读取失败时直接返回
        val waitingMessages = runCatching {
            // Any failure while loading returns without tracking anything. Only unwithdrawn
            // WAITING_REPLY rows with a messageId are kept.
            messageRepository.loadAllMessages().filterNotNull().filter { msg ->
                msg.state == MessageStatus.WAITING_REPLY.code &&
                !msg.messageId.isNullOrEmpty() &&
                !msg.isWithdraw
            }
        }.getOrElse { return }
        
        for (msg in waitingMessages) {
            val messageId = msg.messageId?.takeIf { it.isNotEmpty() } ?: continue
            // Each waiting message is handed back to the polling pool with its content type
            // decoded from the stored code.
            replyWaiter.track(messageId, MessageType.fromCode(msg.messageType))
        }
    }

    /**
     * 将 [GreetingMessageDto] 转换为 [MessageDto]，以便复用 [dtoToEntity]；
     * clientMsgId 为空时返回 null。
     */
    private fun greetingToMessageDto(dto: GreetingMessageDto): MessageDto? {
        // A blank or null clientMsgId yields null so callers drop the greeting. A null query
        // becomes an empty string to match the non-null field.
        val clientMsgId = dto.clientMsgId?.takeIf { it.isNotEmpty() } ?: return null
        return MessageDto(
            clientMsgId = clientMsgId,
            clientSeqId = dto.clientSeqId,
            messageId = dto.messageId,
            state = dto.state,
            messageType = dto.messageType,
            createdTime = dto.createdTime,
            updatedTime = dto.updatedTime,
            query = dto.query ?: "",
            replies = dto.replies,
            extra = dto.extra
        )
    }

    /**
     * 将暖心消息批量写入本地消息存储。
     *
     * 并发安全：使用 mutex 串行化写入。
     *
     * - 按 clientMsgId 判重：不存在则插入；已存在且 updatedTime 更新时覆盖。
     * - 新消息优先使用服务端下发的 clientSeqId，否则从本地最大序号之后递增分配。
     * - 状态：通过 [dtoToEntity] 统一解析。
     *
     * @return 本次新插入的 clientMsgId 列表（空列表表示没有新插入的消息）。
     */
    suspend fun persistGreetingMessages(greetings: List<GreetingMessageDto>): List<String> {
        // Nothing to store returns an empty list before switching threads or locking.
        if (greetings.isEmpty()) return emptyList()
        // Runs on the IO dispatcher and under the same mutex as mergeMessages, so greeting and
        // chat writes never interleave.
        return withContext(Dispatchers.IO) {
            mutex.withLock {
                // 转为统一 DTO，过滤掉 clientMsgId 为空的无效消息
                val messageDtos = greetings.mapNotNull { greetingToMessageDto(it) }
                // Every greeting lacked an id; an empty list tells the caller nothing was
                // inserted.
                if (messageDtos.isEmpty()) {
                    Log.w("MessageSyncManager", "persistGreetingMessages: 全部消息因 clientMsgId 为空被丢弃")
                    return@withLock emptyList()
                }
                var localMaxSeqId = (messageRepository.getMaxClientSeqId() ?: 0L) + 1
                val existingMessages = messageRepository.loadAllMessages().filterNotNull().associateBy { it.clientMsgId }
                val entities = mutableListOf<MessageEntity>()
                // 仅收集新插入存储的 clientMsgId，供后续触发动效
                val insertedMessageIds = mutableListOf<String>()
                for (dto in messageDtos) {
                    val clientMsgId = dto.clientMsgId.takeIf { it.isNotEmpty() } ?: continue
                    val newUpdatedTime = dto.updatedTime ?: 0L
                    // Same seconds-to-milliseconds rule as mergeMessages, for example
                    // 1_700_000_000 becomes 1_700_000_000_000.
                    val newUpdatedTimeMs = if (newUpdatedTime < 10_000_000_000L) newUpdatedTime * 1000 else newUpdatedTime
                    val existing = existingMessages[clientMsgId]
                    if (existing == null) {
                        // 全新消息：分配序号，转换为实体并加入本轮插入列表
                        val insertId = if (dto.clientSeqId > 0) dto.clientSeqId else localMaxSeqId++
                        dtoToEntity(dto, insertId)?.let { entities.add(it); insertedMessageIds.add(clientMsgId) }
                    } else {
                        // 本地已存在，比对 updatedTime 决定是否覆盖
                        val existingUpdatedTime = existing.updatedTime ?: 0L
                        if (newUpdatedTimeMs > existingUpdatedTime) {
                            // 保留 insertTime，撤回状态一旦为 true 不可逆
                            val entity = dtoToEntity(dto, existing.clientSeqId)
                            if (entity != null) {
                                // Withdrawal stays set once either copy has it; insertTime stays
                                // the first local write time.
                                val updated = entity.copy(insertTime = existing.insertTime, isWithdraw = entity.isWithdraw || existing.isWithdraw)
                                entities.add(updated)
                            }
                        }
                        // updatedTime 相同或更旧：跳过
                    }
                }
                if (entities.isNotEmpty()) {
                    // Room tells the chat's observers of the change.
                    writeEntities(entities, existingMessages.keys)
                }
                // Logged counts: input size, rows written (inserts plus updates) and new inserts.
                Log.d("MessageSyncManager", "persistGreetingMessages 完成: 入参=${greetings.size} 实际写入=${entities.size} 触发动效=${insertedMessageIds.size}")
                // 返回本次新增的 clientMsgId 列表
                insertedMessageIds
            }
        }
    }

    /**
     * 将 MessageDto 转换为 MessageEntity
     */
    fun dtoToEntity(dto: MessageDto, insertMsgId: Long): MessageEntity? {
        // Without a clientMsgId no entity can be keyed, so null is returned and callers skip it.
        val clientMsgId = dto.clientMsgId.takeIf { it.isNotEmpty() } ?: return null

        // 诊断日志
        Log.d("SomoCityWeather", "dtoToEntity: id=$clientMsgId createdTime=${dto.createdTime} updatedTime=${dto.updatedTime} city=${dto.effectiveCity} weather=${dto.effectiveWeather} imageUrl=${dto.effectiveImageUrl} videoUrl=${dto.effectiveVideoUrl} feedback=${dto.effectiveFeedback}")
        
        val messageId = dto.messageId
        // The owner is the session's current user at conversion time, not a value from the DTO.
        val userId = sessionManager.getUserId()
        
        // 未完成/失败的消息根据内容推断状态
        var state = dto.state
        // A server state of COMPLETED or FAILED is kept as sent. Any other state is inferred from
        // content, and an interrupt flag wins over everything.
        if (state != MessageStatus.COMPLETED.code && state != MessageStatus.FAILED.code) {
            if (dto.effectiveInterrupt) {
                state = MessageStatus.INTERRUPTED.code
            } else if (dto.messageType == MessageType.IMAGE_GENERATION.code) {
                // For image generation, an image or video URL means COMPLETED.
                if (!dto.effectiveImageUrl.isNullOrEmpty()) {
                    state = MessageStatus.COMPLETED.code
                } else if (!dto.effectiveVideoUrl.isNullOrEmpty()) {
                    state = MessageStatus.COMPLETED.code
                } else if (dto.effectiveEventId.isNullOrEmpty()) {
                    // With no eventId, the message waits only if it has a messageId; otherwise the
                    // server state stays.
                    if (!dto.messageId.isNullOrEmpty()) {
                        state = MessageStatus.WAITING_REPLY.code
                    }
                }  else {
                    // Any eventId without media means waiting, whether or not messageId is set.
                    state = MessageStatus.WAITING_REPLY.code
                }
            } else if (dto.messageType == MessageType.TEXT.code) {
                // For text, replies mean COMPLETED. For example, state 0 with replies becomes
                // COMPLETED, while an empty reply list with messageId "m1" becomes WAITING_REPLY.
                if (!dto.replies.isNullOrEmpty()) {
                    state = MessageStatus.COMPLETED.code
                } else {
                    if (!dto.messageId.isNullOrEmpty()) {
                        state = MessageStatus.WAITING_REPLY.code
                    }
                }
            }
        }

        // MessageDto → MessageEntity
        val createdTime = dto.createdTime?.let { 
            // Same seconds-to-milliseconds cut-off as the merge loops; a null time stays null.
            if (it < 10_000_000_000L) it * 1000 else it  // 秒级时间戳转毫秒
        }
        val updatedTime = dto.updatedTime?.let { 
            if (it < 10_000_000_000L) it * 1000 else it 
        }
        
        // A messageType of 0 is stored as TEXT. insertTime is always the local clock at
        // conversion.
        return MessageEntity(
            clientMsgId = clientMsgId,
            clientSeqId = insertMsgId,
            messageId = messageId,
            userId = userId,
            state = state,
            messageType = dto.messageType.takeIf { it != 0 } ?: MessageType.TEXT.code,
            // 创建和更新时间使用后端下发值，insertTime 为本地写入时间
            createdTime = createdTime,
            updatedTime = updatedTime,
            insertTime = System.currentTimeMillis(),
            query = dto.query ?: "",
            interrupt = dto.effectiveInterrupt,
            replies = dto.replies,
            cardId = dto.effectiveCardId,
            eventId = dto.effectiveEventId,
            imageUrl = dto.effectiveImageUrl,
            videoUrl = dto.effectiveVideoUrl,
            city = dto.effectiveCity,
            weather = dto.effectiveWeather,
            isSafe = dto.isSafe,
            progress = dto.progress,
            feedback = dto.effectiveFeedback,
            isWithdraw = dto.effectiveIsWithdraw == true,
            motionTextMaxLength = dto.effectiveMotionTextMaxLength,
            motionText = dto.effectiveMotionText
        )
    }

    /** The sync's hold on a session: valid while that user and token are signed in and sync is not stopped. */
    data class SyncLease(val userId: String, val token: String, val cursor: Long)

    /**
     * Reads user, token and cursor inside one synchronized block on sessionManager. The cursor is
     * 0 when this user has no stored sync time.
     */
    fun currentLease(): SyncLease = synchronized(sessionManager) {
        SyncLease(sessionManager.userId, sessionManager.token, syncCursor)
    }

    /**
     * Unlike ensureLeaseValid, this also fails once stopSync has run, even if the session still
     * matches.
     */
    fun isLeaseValid(lease: SyncLease): Boolean = !stopped &&
        lease.userId == sessionManager.userId && lease.token == sessionManager.token

    /** A sync job that starts when the caller calls start(). */
    fun launchLazy(block: suspend CoroutineScope.() -> Unit): Job =
        scope.launch(start = CoroutineStart.LAZY, block = block)

    /** The launch sync of [userId]: server messages merged, waiting replies resumed, then [onSyncEvent]. */
    suspend fun syncOnLaunch(userId: String, lease: SyncLease, onSyncEvent: (() -> Any?)?) {
        // An expired lease, a stopped sync or a lease for another user returns without starting
        // anything.
        if (!isLeaseValid(lease) || lease.userId != userId) return
        // onSyncEvent is optional; a null callback is skipped through the safe call.
        SyncOnLaunchCoroutine(this, userId) { onSyncEvent?.invoke() }.start()
    }

    /** Sign-out: the running sync is cancelled and nothing more is written for that session. */
    fun stopSync() {
        // stopped is set before the job is cancelled, so a job that checks isLeaseValid after
        // cancellation sees the sync as stopped.
        synchronized(lock) {
            stopped = true
            syncJob?.cancel()
            syncJob = null
            syncing = false
        }
    }

    // ---- GreetingDataSource: the greeting messages HomeDataPreloader delivers ----

    override fun captureLease(): Any? = currentLease()

    /**
     * Only a SyncLease is checked; null or any other object passes. It compares user and token but
     * not the stopped flag.
     */
    override fun ensureLeaseValid(lease: Any?) {
        if (lease is SyncLease && (lease.userId != sessionManager.userId || lease.token != sessionManager.token)) {
            throw GreetingReadLeaseExpiredException()
        }
    }

    /**
     * Only greetings whose clientMsgId is already stored are written here, so this call updates
     * rows but never inserts new ones.
     */
    override suspend fun reconcileMessages(lease: Any?, messages: List<GreetingMessageDto>) {
        ensureLeaseValid(lease)
        // Greetings already stored take the answer's newer state; new ones wait for persistGreetings.
        val stored = messageRepository.loadAllMessages().filterNotNull().map { it.clientMsgId }.toSet()
        val known = messages.filter { it.clientMsgId in stored }
        if (known.isNotEmpty()) persistGreetingMessages(known)
    }

    /**
     * The lease is checked before and after the write, so a sign-out during the write still
     * throws. The result lists the input ids now present in the store, including ones that existed
     * before.
     */
    override suspend fun saveGreetingsFor(messages: List<GreetingMessageDto>, lease: Any?): Collection<String> {
        ensureLeaseValid(lease)
        persistGreetingMessages(messages)
        ensureLeaseValid(lease)
        val stored = messageRepository.loadAllMessages().filterNotNull().map { it.clientMsgId }.toSet()
        return messages.mapNotNull { it.clientMsgId }.filter { it in stored }
    }

    /**
     * Inserts and updates after a lease check; the list of new ids is not returned.
     */
    override suspend fun persistGreetings(messages: List<GreetingMessageDto>, lease: Any?) {
        ensureLeaseValid(lease)
        persistGreetingMessages(messages)
    }

    /**
     * The count comes from rows present before deletion, so ids that were never stored are not
     * counted.
     */
    override suspend fun deleteGreetings(ids: List<String>): Int {
        if (ids.isEmpty()) return 0
        val stored = messageRepository.loadAllMessages().filterNotNull().count { it.clientMsgId in ids }
        messageRepository.deleteByIds(ids)
        return stored
    }

    /**
     * The date key is per user. The fixed yyyy-MM-dd pattern with US locale uses the device's
     * default time zone, so the boundary resets at most once per local calendar day.
     */
    override suspend fun resetIfDateChanged() {
        val key = "somo_greeting_date_" + sessionManager.userId
        val today = java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.US).format(java.util.Date())
        val prefs = syncPrefs.value
        if (prefs.getString(key, null) != today) {
            // A new day: yesterday's greeting boundary no longer applies.
            followUpDispatcher.resetBoundary()
            // The new date is saved only after the boundary reset, and apply() writes it
            // asynchronously.
            prefs.edit().putString(key, today).apply()
        }
    }

    /**
     * Stops sync first, then removes this user's last sync time, so syncCursor reads 0 afterward.
     */
    override suspend fun clearAll() {
        stopSync()
        syncPrefs.value.edit().remove("somo_last_sync_time_" + sessionManager.userId).apply()
    }
}
