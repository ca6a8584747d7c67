/*
 * Writes a batch of greeting messages for one chat into the local message table while holding the
 * sync manager's mutex, and returns the client message IDs that should animate. Greetings that
 * include onboarding messages are tagged and passed to the greeting handler. Replace mode goes to
 * mergeIncomingMessages. Otherwise each greeting is merged against existing rows or given a fresh
 * sequence ID, and all rows are written in one batch. After every suspending call the target is
 * checked again, so a target that is no longer current gets an empty list. The global
 * ClientSeqIdStore only moves inside seqLock.
 */
package app.onboarding.followup

import android.util.Log
import chatmessage.MessageState
import com.google.gson.JsonObject
import com.soltarex.somo.feature.chat.data.api.dto.toMessageDtoOrNull
import com.soltarex.somo.feature.chat.data.local.entity.MessageEntity
import com.soltarex.somo.feature.chat.onboarding.OnboardingPayload
import com.soltarex.somo.feature.chat.repository.InsertMessagesBlock
import com.soltarex.somo.feature.home.model.GreetingMessageDto
import greetingpayload.parseGreetingPayload
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.sync.withLock
import messageextra.parsedExtra
import reactions.mergeReactions
import seqid.ClientSeqIdStore

/**
 * 在 MessageSyncManager 的 Mutex 内将开场白消息写入 DB。
 *
 * 含引导消息时：标记 _localPreserveGreeting 后交由引导处理器写入，返回其写入消息的 clientMsgId。
 *
 * replace=true：交由 MessageSyncManager 合并写入。
 *
 * replace=false：
 *   - 今日已 suppress → 不写入，返回 emptyList
 *   - 否则记录 interrupt=1 的消息 ID；新消息分配 clientSeqId 后写入，
 *     已存在的消息仅在更新时间更新或需补全 payload 时覆盖
 *
 * 返回需要触发动效的 clientMsgId 列表。
 */
class PersistGreetingMessagesAction(
    private val syncManager: MessageSyncManager,
    private val target: ChatLauncherCallback,
    private val greetings: List<GreetingMessageDto>,
    private val replace: Boolean,
) : suspend (CoroutineScope) -> List<String> {

    override suspend fun invoke(scope: CoroutineScope): List<String> {
        // Everything runs under the mutex, so two invocations on the same manager cannot
        // interleave between reading the max sequence ID and inserting.
        return syncManager.mutex.withLock {
            if (!syncManager.isLeaseValid(target)) return@withLock emptyList<String>()

            val messageDao = syncManager.messageDao(target)
            val incoming = greetings.mapNotNull { it.toMessageDtoOrNull() }

            if (syncManager.greetingHandler.containsOnboardingMessages(incoming)) {
                // The state snapshot is taken before tagging and is handed to persistMessages
                // unchanged.
                val snapshot = syncManager.greetingHandler.stateStore.snapshot(target.chatId)
                // 标记为本地保留的开场白
                val preserved = incoming.map { dto ->
                    val payload = OnboardingPayload.parseJson(dto.extra) ?: JsonObject()
                    payload.addProperty("_localPreserveGreeting", true)
                    dto.copy(extra = payload.toString())
                }
                val written = syncManager.greetingHandler.persistMessages(
                    preserved,
                    snapshot,
                    sessionId = target.sessionId,
                    scene = target.scene,
                    onSynced = OnboardingSyncCallback(syncManager, target, 2),
                )
                // The lease is checked again after persistMessages, because it may have become
                // invalid while that call ran.
                if (!syncManager.isLeaseValid(target)) return@withLock emptyList<String>()
                // The check is repeated inside seqLock so that the check and the store update
                // happen together with respect to other seqLock holders.
                synchronized(syncManager.seqLock) {
                    if (syncManager.isLeaseValid(target)) {
                        val maxSeqId = written.maxOfOrNull { it.clientSeqId }
                        // If nothing was written, the maximum is null and the global store is left
                        // untouched.
                        if (maxSeqId != null) {
                            ClientSeqIdStore.update(maxSeqId)
                        }
                    }
                }
                syncManager.notifyMessagesChanged(true, target = target)
                return@withLock written.map { it.clientMsgId }
            }

            // Replace mode skips the suppress check and the interrupt-ID bookkeeping below.
            if (replace) {
                return@withLock syncManager.mergeIncomingMessages(
                    incoming,
                    messageDao,
                    target
                )
            }

            // This runs before interrupt IDs are queued, so a suppressed day queues nothing.
            if (!replace && syncManager.onboardingRepository.isPendingGreetingSuppressedToday()) {
                Log.d(
                    "MessageSyncManager",
                    "persistGreetingMessages 命中 suppress，短路: 入参=${greetings.size}"
                )
                return@withLock emptyList<String>()
            }

            // 记录 interrupt=1 的消息 ID
            greetings.forEach { dto ->
                if (dto.isInterrupt == 1) {
                    // A null or empty messageId is skipped. This loop reads the raw greetings, so
                    // an interrupt ID is queued even if that greeting later fails conversion.
                    val id = dto.messageId?.takeIf { it.isNotEmpty() }
                    if (id != null) {
                        syncManager.onboardingRepository.enqueuePendingVisibleGreetingId(id)
                    }
                }
            }

            val toPersist = greetings.mapNotNull { it.toMessageDtoOrNull() }
            if (toPersist.isEmpty()) {
                Log.w("MessageSyncManager", "persistGreetingMessages: 全部消息因 clientMsgId 为空被丢弃")
                return@withLock emptyList<String>()
            }

            // An empty table yields 0, so the first new message gets sequence 1.
            val maxSeqId = messageDao.getMaxClientSeqId() ?: 0L
            // Each suspending DAO call is followed by a currency check, and a stale target returns
            // empty without writing.
            if (!syncManager.isStillCurrent(target)) return@withLock emptyList<String>()
            var nextSeqId = maxSeqId + 1L

            val existing = messageDao.getAll()
            if (!syncManager.isStillCurrent(target)) return@withLock emptyList<String>()
            // If clientMsgIds are duplicated, associateBy keeps the last row.
            val existingById = existing.associateBy { it.clientMsgId }
            val existingIndex = syncManager.indexExisting(existing)

            val toWrite = ArrayList<MessageEntity>()
            val newIds = ArrayList<String>()
            for (dto in toPersist) {
                val clientMsgId = dto.clientMsgId
                val updatedTime = dto.updatedTime
                // 秒级时间戳转为毫秒
                val incomingUpdatedAt = if (updatedTime == null) {
                    0L
                } else {
                    updatedTime.toLong().let { if (it < 10_000_000_000L) it * 1000L else it }
                }

                // When no row shares the clientMsgId, a non-null result from toEntity(dto,
                // existingIndex) is treated as the existing row.
                val existingEntity = existingById[clientMsgId] ?: syncManager.toEntity(dto, existingIndex)
                if (existingEntity != null) {
                    val existingUpdatedAt = existingEntity.updatedTime ?: 0L
                    val extra = dto.extra
                    // A fill is needed when the incoming extra parses to a greeting payload and
                    // the stored row has none.
                    val needsPayloadFill =
                        (if (extra != null) parseGreetingPayload(extra, false) else null) != null &&
                            existingEntity.parsedExtra().greetingPayload == null
                    // Equal timestamps count as not newer, so the row is skipped unless it needs a
                    // payload fill.
                    if (incomingUpdatedAt <= existingUpdatedAt && !needsPayloadFill) continue

                    // Reusing the existing sequence ID and clientMsgId makes the insert overwrite
                    // the old row in place.
                    val rebuilt = syncManager.buildEntity(dto, existingEntity.clientSeqId, target.chatId)
                        ?.copy(clientMsgId = existingEntity.clientMsgId)
                    if (rebuilt != null) {
                        // Withdrawal is sticky: once either side is withdrawn, the row stays
                        // withdrawn.
                        val withdrawn = existingEntity.isWithdraw || dto.effectiveIsWithdraw == true
                        // 仅当新旧都为中断时保留中断状态，否则重新计算状态
                        val keepInterrupt = existingEntity.interrupt && rebuilt.interrupt
                        toWrite.add(
                            mergeReactions(
                                rebuilt.copy(
                                    state = if (!keepInterrupt && rebuilt.state == MessageState.INTERRUPTED.code) {
                                        syncManager.resolveState(
                                            dto.state,
                                            rebuilt.messageType,
                                            rebuilt.imageUrl,
                                            rebuilt.videoUrl,
                                            rebuilt.replies,
                                            rebuilt.messageId,
                                            rebuilt.eventId
                                        )
                                    } else {
                                        rebuilt.state
                                    },
                                    insertTime = existingEntity.insertTime,
                                    interrupt = keepInterrupt,
                                    isWithdraw = withdrawn,
                                ),
                                existingEntity
                            )
                        )
                    }
                    // Updated rows never enter newIds, so only new messages animate. A failed
                    // rebuild drops the update.
                    continue
                }

                // For example, with a stored max of 10, nextSeqId is 11. A DTO with sequence 5
                // gets 11 and next becomes 12, while a DTO with sequence 20 keeps 20 and next
                // becomes 21.
                val dtoSeqId = dto.clientSeqId.takeIf { it > 0L } ?: 0L
                val seqId = maxOf(dtoSeqId, nextSeqId)
                nextSeqId = seqId + 1L
                // nextSeqId has already advanced, so a failed build leaves a gap in the sequence.
                val entity = syncManager.buildEntity(dto, seqId, target.chatId) ?: continue
                toWrite.add(entity)
                newIds.add(clientMsgId)
            }

            if (toWrite.isNotEmpty()) {
                if (!syncManager.isStillCurrent(target)) return@withLock emptyList<String>()
                syncManager.runWrite(target, InsertMessagesBlock(messageDao, toWrite, null, 4))
                if (!syncManager.isStillCurrent(target)) return@withLock emptyList<String>()
                // The max is read back from the table after the write, not taken from nextSeqId.
                val newMaxSeqId = messageDao.getMaxClientSeqId() ?: 0L
                if (!syncManager.isStillCurrent(target)) return@withLock emptyList<String>()
                synchronized(syncManager.seqLock) {
                    if (syncManager.isStillCurrent(target)) {
                        ClientSeqIdStore.update(newMaxSeqId)
                    }
                }
            }

            Log.d(
                "MessageSyncManager",
                "persistGreetingMessages 完成: 入参=${greetings.size} 实际写入=${toWrite.size} 触发动效=${newIds.size}"
            )
            // Only the IDs of newly inserted rows are returned.
            newIds
        }
    }
}
