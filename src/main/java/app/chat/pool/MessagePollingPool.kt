/*
 * Tracks the server message ids that are still waiting for a reply, and decides when each one
 * leaves that set. addPendingId adds an id under the mutex and launches StartPollingContinuation
 * on the pool's scope if no such job is active. Each polled batch goes through
 * processPolledMessages, which removes finished ids, runs checkTimeouts and then merges the server
 * fields into the local rows. Changes to the set are signalled on updateView, and per-message
 * results go to the listener callbacks. The ids and timeoutJob are only changed while holding
 * mutex, while isPending reads the concurrent keys copy without it.
 */
package app.chat.pool

import android.util.Log
import chat.network.ChatApi
import app.chat.sync.ChatSyncNotifier
import app.chatdb.MessageDao
import app.message.ChatMessage
import app.message.MessageStatus
import app.message.MessageType
import com.soltarex.somo.basework.common.SessionManager
import com.soltarex.somo.basework.common.utils.SomoLog
import com.soltarex.somo.feature.chat.data.api.dto.MessageDto
import java.util.UUID
import java.util.concurrent.CancellationException
import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.withLock

/**
 * 消息轮询池
 * 管理所有待收/生成中的消息 id，判断何时出池，并处理超时。
 */
class MessagePollingPool(
    internal val chatApi: ChatApi,
    private val messageRepository: MessageDao,
    internal val sessionManager: SessionManager
) {
    /**
     * This is a non-reentrant kotlinx Mutex, so code that already holds it must not call a method
     * that locks it again.
     */
    internal val mutex = kotlinx.coroutines.sync.Mutex()
    /** 待轮询的消息 id */
    internal val index = PendingIndex()
    /**
     * Because of the SupervisorJob, a failed polling job does not cancel the scope, and later
     * calls to addPendingId can still launch a new one.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Default)
    /** 轮询 Job */
    private var timeoutJob: Job? = null

    /**
     * The extra buffer lets emit return without suspending while the pool holds the mutex, as long
     * as fewer than 64 signals are queued for slow collectors.
     */
    internal val updateEvents = MutableSharedFlow<Unit>(extraBufferCapacity = 64)
    val updateView = updateEvents.asSharedFlow()

    /** 消息更新回调（用于通知UI更新） */
    var updateListener: (suspend (ChatMessage) -> Unit)? = null
    /** 消息超时回调（用于通知订阅中心切换为 REPLY_TIMEOUT 并刷新展示） */
    var timeoutListener: (suspend (ChatMessage) -> Unit)? = null
    /** 图片生成消息回调（本地没有该条消息时使用） */
    var imageGenerationListener: (suspend (ChatMessage) -> Unit)? = null

    /**
     * 添加消息到轮询池。
     * 新加入时通知更新；若轮询 Job 未运行则启动。
     */
    suspend fun addPendingId(messageId: String) {
        if (messageId.isEmpty()) return
        mutex.withLock {
            // The add returns false for an id that is already pending, so adding it twice neither
            // notifies nor starts another job.
            if (index.ids.add(messageId)) {
                index.keys.add(messageId)
                index.count.set(index.ids.size)
                updateEvents.emit(Unit)
                // A job is launched only when none exists or the previous one has finished, so
                // there is at most one polling job at a time.
                if (timeoutJob?.isActive != true) {
                    timeoutJob = scope.launch { StartPollingContinuation(this@MessagePollingPool) }
                }
            }
        }
    }

    /**
     * 从轮询池移除指定消息ID
     * 
     * @param messageId 消息ID
     */
    suspend fun removePendingId(messageId: String) {
        if (messageId.isEmpty()) return
        mutex.withLock {
            if (index.removeId(messageId)) {
                updateEvents.emit(Unit)
            }
        }
    }

    /**
     * 检查消息超时。
     * 超时 2 小时。
     */
    suspend fun checkTimeouts() {
        val now = System.currentTimeMillis()
        val timeoutIds = mutableListOf<String>()
        // The lock is held only long enough to copy the ids, so the database reads below run
        // without blocking addPendingId or removePendingId.
        val pendingIds = mutex.withLock { index.ids.toList() }

        // 检查每条待处理消息是否超时
        for (messageId in pendingIds) {
            val messageEntity = messageRepository.getIdsByUser(messageId)
            // If no local row exists for the id, the id is dropped without being reported as timed
            // out.
            if (messageEntity == null) {
                // 消息不存在，从列表中删除
                mutex.withLock { index.removeId(messageId) }
                continue
            }

            val message = messageEntity

            // 计算消息创建时间（秒级时间戳转为毫秒）
            val createdTime = message.createdTime ?: message.insertTime
            // A value below 10,000,000,000 is treated as seconds. For example, 1,700,000,000
            // becomes 1,700,000,000,000 ms, while a value already in milliseconds passes through
            // unchanged.
            val createdTimeMs = if (createdTime < 10000000000L) createdTime * 1000 else createdTime

            // 检查是否超过超时时长
            val timeoutTime = createdTimeMs + 120 * 60 * 1000
            // The limit is 120 × 60 × 1000 = 7,200,000 ms, so a message created at
            // 1,700,000,000,000 ms times out once now passes 1,700,007,200,000.
            if (now > timeoutTime) {
                timeoutIds.add(messageId)
                mutex.withLock { index.removeId(messageId) }
            }
        }

        // 处理超时消息
        for (messageId in timeoutIds) {
            // The row is read again because it may have been deleted since the first pass; if so,
            // it is skipped without a state update or a callback.
            val message = messageRepository.getIdsByUser(messageId) ?: continue

            // 更新消息状态为超时（使用业务ID）
            messageRepository.updateState(message.clientMsgId, MessageStatus.REPLY_TIMEOUT.code)
            
            Log.w("MessagePollingPool", "消息超时: serverMessageId=$messageId, clientMsgId=${message.clientMsgId}")

            // 通知UI（通过回调，业务层已订阅）
            val timeoutMessage =
                ChatMessage.MessageMapper.fromEntity(message.copy(state = MessageStatus.REPLY_TIMEOUT.code))
            timeoutListener?.invoke(timeoutMessage)
        }

        // One signal covers every removal made by the timeout pass.
        if (timeoutIds.isNotEmpty()) {
            updateEvents.emit(Unit)
        }
    }

    /**
     * 检查消息ID是否在轮询池中
     */
    fun isPending(messageId: String): Boolean {
        if (messageId.isEmpty()) return false
        // This check reads the concurrent key set without the mutex, so it can be called outside a
        // coroutine.
        return index.keys.contains(messageId)
    }

    /**
     * 处理一次轮询返回的消息：已完成的出池，检查超时，再更新本地消息或通知监听。
     */
    internal suspend fun processPolledMessages(messages: List<MessageDto>) {
        var removed = false
        mutex.withLock {
            for (message in messages) {
                val key = poolKeyForDto(message) ?: continue
                // An id is removed only when the message is finished and was actually pending, so
                // a finished message that arrives twice is logged once.
                if (isDone(message) && index.removeId(key)) {
                    removed = true
                    SomoLog.i(
                        "MessagePollingPool",
                        "消息出池: messageId=$key messageType=${message.messageType} " +
                            "state=${message.state} imageUrl=${message.effectiveImageUrl} " +
                            "replies=${message.replies?.take(20)}"
                    )
                }
            }
        }
        // The signal is sent once per batch, not once per removed message.
        if (removed) {
            updateEvents.emit(Unit)
        }

        // checkTimeouts takes the mutex itself, so it has to run after the block above has
        // released the lock.
        checkTimeouts()

        // The listeners are copied once, so every message in this batch takes the same path even
        // if a listener is replaced during the suspending calls.
        val updateListenerSnapshot = updateListener
        val imageGenerationListenerSnapshot = imageGenerationListener
        for (message in messages) {
            val stableId = message.clientMsgId.takeIf { it.isNotEmpty() }
            val serverId = message.messageId?.takeIf { it.isNotEmpty() }
            // The local row is looked up by clientMsgId first. The server messageId is used only
            // when the clientMsgId is empty.
            val existing = when {
                stableId != null -> {
                    messageRepository.deleteByClientMsgId(stableId)
                }
                serverId != null -> {
                    messageRepository.getIdsByUser(serverId)
                }
                else -> null
            }

            if (existing != null) {
                // 服务端时间戳可能为秒，统一为毫秒
                val normalizedUpdatedMs = message.updatedTime?.toLong()?.let { ts ->
                    if (ts < 10_000_000_000L) ts * 1000L else ts
                }
                val serverInterrupt = message.effectiveInterrupt
                // An interrupt is never undone: once either the server or the local row reports
                // it, the merged row keeps it.
                val nextInterrupt = serverInterrupt || existing.interrupt
                // The precedence is interrupt, then a non-zero server state, then the local state.
                // So a server state of 0 on a message that is not interrupted keeps the local
                // value.
                val nextState = when {
                    nextInterrupt -> MessageStatus.INTERRUPTED.code
                    message.state != 0 -> message.state
                    else -> existing.state
                }
                // Like the interrupt, a withdrawal is kept once it has been seen locally or
                // reported by the server.
                val nextIsWithdraw = existing.isWithdraw || message.effectiveIsWithdraw == true
                // 只更新字段，保持 ID 不变
                val newEntity = existing.copy(
                    messageId = message.messageId ?: existing.messageId,
                    state = nextState,
                    updatedTime = normalizedUpdatedMs ?: existing.updatedTime,
                    interrupt = nextInterrupt,
                    replies = message.replies ?: existing.replies,
                    cardId = message.effectiveCardId ?: existing.cardId,
                    eventId = message.effectiveEventId ?: existing.eventId,
                    imageUrl = message.effectiveImageUrl ?: existing.imageUrl,
                    videoUrl = message.effectiveVideoUrl ?: existing.videoUrl,
                    safe = message.isSafe,
                    progress = if (message.progress > 0) message.progress else existing.progress,
                    feedback = existing.feedback ?: message.effectiveFeedback,
                    isWithdraw = nextIsWithdraw,
                    motionTextMaxLength = message.effectiveMotionTextMaxLength ?: existing.motionTextMaxLength,
                    motionText = message.effectiveMotionText ?: existing.motionText
                )
                // 比较时忽略 createdTime / updatedTime 的变化
                val oldComparable = existing
                // Both timestamps are reset to the local values so that a change in time alone
                // does not count as an update.
                val newComparable = newEntity.copy(
                    createdTime = existing.createdTime,
                    updatedTime = existing.updatedTime
                )
                if (newComparable != oldComparable) {
                    // When an update listener is set, the merged row is handed to it instead of
                    // being written here; otherwise it is saved directly.
                    if (updateListenerSnapshot != null) {
                        updateListenerSnapshot(ChatMessage.MessageMapper.fromEntity(newEntity))
                    } else {
                        messageRepository.insertMessage(newEntity)
                    }
                }
            } else {
                // 图片生成消息路径 B：本地没有该条消息且为图片生成类型 → 交给 imageGenerationListener
                if (message.messageType == MessageType.IMAGE_GENERATION.code && imageGenerationListenerSnapshot != null) {
                    val rawSeq = message.clientSeqId
                    // A clientSeqId of 0 or less is replaced by the next value from the shared
                    // counter.
                    val seq = when {
                        rawSeq > 0L -> rawSeq
                        else -> ChatSyncNotifier.counter.incrementAndGet().toLong()
                    }
                    val entity = message.toImageGenerationMessage(
                        sessionManager.userId,
                        UUID.randomUUID().toString(),
                        seq
                    )
                    // Cancellation is thrown again so the coroutine can stop. Any other error is
                    // logged, and the remaining messages in the batch are still processed.
                    try {
                        imageGenerationListenerSnapshot(entity)
                    } catch (e: CancellationException) {
                        throw e
                    } catch (e: Throwable) {
                        SomoLog.e("MessagePollingPool", "PATH_B 新增 IMAGE_GENERATION 消息失败: messageId=${message.messageId} err=$e")
                    }
                }
            }
        }
    }

    /**
     * 消息业务是否完成（满足任一即出池，不再轮询）。
     * 文本消息按 state/interrupt；图片生成按 replies、imageUrl/videoUrl、pending 与终态判断。
     */
    private fun isDone(dto: MessageDto): Boolean {
        // An interrupt finishes a message of any type before its type is checked.
        if (dto.effectiveInterrupt) return true
        return when (MessageType.fromCode(dto.messageType)) {
            MessageType.TEXT -> {
                val done = setOf(MessageStatus.COMPLETED, MessageStatus.FAILED, MessageStatus.REPLY_TIMEOUT, MessageStatus.INTERRUPTED)
                done.contains(MessageStatus.fromCode(dto.state))
            }
            MessageType.IMAGE_GENERATION -> {
                val noReply = dto.replies.isNullOrEmpty()
                val noImage = dto.effectiveImageUrl.isNullOrEmpty()
                val noVideo = dto.effectiveVideoUrl.isNullOrEmpty()
                // In this case there is still no result. A pending flag of null counts as pending,
                // so only a FAILED, REPLY_TIMEOUT or INTERRUPTED state finishes the message.
                if (noReply && noImage && noVideo && dto.effectiveImagePending != false) {
                    // 无 replies、无 imageUrl/videoUrl 且 pending 不为 false：服务端已给最终状态则出池，否则继续轮询
                    val done = setOf(MessageStatus.FAILED, MessageStatus.REPLY_TIMEOUT, MessageStatus.INTERRUPTED)
                    done.contains(MessageStatus.fromCode(dto.state))
                } else {
                    // 有 replies 或 有 imageUrl/videoUrl 或 后端已无 pending：任一出现即可出池
                    true
                }
            }
            // A message of EMPTY type never finishes here, so it stays pending until checkTimeouts
            // removes it.
            MessageType.EMPTY -> false
        }
    }

    /**
     * 消息在池中的键：优先使用 messageId，否则按 clientMsgId 查本地消息的 messageId。
     */
    suspend fun poolKeyForDto(dto: MessageDto): String? {
        dto.messageId?.takeIf { it.isNotEmpty() }?.let { return it }
        val id = dto.clientMsgId
        if (id.isEmpty()) return null
        // Without a server id, the key is the messageId of the local row matched by clientMsgId.
        // It is null when no row matches or that id is empty, and such DTOs are skipped when
        // removing.
        return messageRepository.deleteByClientMsgId(id)?.messageId?.takeIf { it.isNotEmpty() }
    }


    /** 待轮询 id：ids 的增删与 count 同步；keys 供无锁查询。 */
    internal inner class PendingIndex {
        val ids = LinkedHashSet<String>()
        /**
         * keys mirrors ids so that isPending can read it without the mutex; ids is only changed
         * under the mutex.
         */
        val keys = java.util.concurrent.ConcurrentHashMap.newKeySet<String>()
        val count = AtomicInteger(0)

        /**
         * keys and count are updated only when the id was actually present, so the three stay in
         * step.
         */
        fun removeId(messageId: String): Boolean {
            val removed = ids.remove(messageId)
            if (removed) {
                keys.remove(messageId)
                count.set(ids.size)
            }
            return removed
        }
    }
}
