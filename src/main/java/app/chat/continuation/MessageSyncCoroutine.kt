/*
 * Keeps locally stored chat messages in step with fetched data. deleteMessagesForLease merges DTO
 * fields into stored rows. invokeReflective turns a reflected method into a suspend call by
 * handing it the caller's continuation. syncOnLaunch fetches messages, processes receipts and
 * purges old hidden greetings. It then records a per-user last-sync time under two locks and calls
 * onDone; any other failure waits five seconds and starts over.
 */
package app.chat.continuation

import android.util.Log
import app.chat.deletion.DeletionLease
import app.onboarding.followup.GreetingReadLease
import app.chat.sync.MessageSyncManager
import com.google.gson.JsonObject
import com.soltarex.somo.feature.chat.data.api.dto.MessageDto
import com.soltarex.somo.feature.chat.onboarding.OnboardingPayload
import com.soltarex.somo.feature.chat.repository.RepositoryCallCoroutine
import com.soltarex.somo.feature.mindfulness.h5.IndexedProvider
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.withContext
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Method
import kotlin.coroutines.coroutineContext
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

/**
 * Merges each DTO's extra fields, query and replies into the locally stored
 * messages that share its message id.
 */
suspend fun DeletionLease.deleteMessagesForLease(messages: List<MessageDto>) {
    val dao = database.localStore.messageDao()
    messages.forEach { message ->
        val entityId = requireNotNull(message.messageId)
        val entities = dao.markRead(listOf(entityId))
        entities.forEach { entity ->
            // MessageDto.extra — 将扩展字段合并到 MessageEntity.protocolExtra。
            val mergedExtra = OnboardingPayload.parseJsonObject(entity.protocolExtra) ?: JsonObject()
            // JsonObject.add replaces existing keys, so DTO values win: stored {"a":1,"b":2} plus
            // DTO {"b":3} gives {"a":1,"b":3}. deepCopy keeps the merged tree from sharing
            // elements with the parsed DTO.
            OnboardingPayload.parseJsonObject(message.extra)?.entrySet()?.forEach { (key, value) -> mergedExtra.add(key, value.deepCopy()) }
            // A null query is stored as an empty string.
            dao.insertMessage(
                entity.copy(
                    protocolExtra = mergedExtra.toString(),
                    query = message.query.orEmpty(),
                    replies = message.replies,
                )
            )
        }
    }
}

suspend fun invokeReflective(
    message: RepositoryCallCoroutine,
    service: Lazy<Any?>,
    args: Array<Any?>,
    method: Method,
): Any? {
    // Cancellation is checked between each step, so a cancelled caller never reaches the
    // reflective call.
    coroutineContext.ensureActive()
    message()
    coroutineContext.ensureActive()
    val target = service.value
    coroutineContext.ensureActive()
    // The last argument slot receives the current continuation.
    return suspendCoroutineUninterceptedOrReturn { continuation ->
        args[args.size - 1] = continuation
        try {
            method.invoke(target, *args)
        } catch (error: java.lang.reflect.InvocationTargetException) {
            // Rethrows the method's own exception instead of the reflection wrapper.
            throw error.targetException
        }
    }
}

/**
 * App 启动时同步消息的完整流程。
 *
 * 失败时 5 秒后重试，直到同步成功或协程被取消。
 */
suspend fun MessageSyncManager.syncOnLaunch(userId: String, lease: GreetingReadLease, onDone: IndexedProvider) {
    Log.d("MessageSyncManager", "syncOnLaunch userId=$userId")

    while (true) {
        try {
            val messages = fetchSyncMessages(lease, null)
            val dao = messageDao(lease)
            mintReceiptBatches(lease, dao)
            enqueueReceivedReceipts(lease, dao)
            // Purge failures are only logged, so they never force a retry of the whole sync.
            try {
                withContext(Dispatchers.IO) { purgeStaleHiddenGreetingMessagesBeforeToday(lease, dao) }
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                Log.w("MessageSyncManager", "purgeStaleHiddenGreetingMessagesBeforeToday 失败: $e")
            }
            ensureSession(lease)

            // 更新 lastSyncTime（per-user）
            synchronized(sessionManager) {
                synchronized(syncColdReadLeaseMonitor) {
                    if (!isLeaseValid(lease)) throw CancellationException("Sync session changed")
                    syncPreferences.edit()
                        .putLong("somo_last_sync_time_$userId", System.currentTimeMillis()).apply()
                    hasSynced = true
                }
            }

            Log.i("MessageSyncManager", "同步完成，合并消息 ${messages.size} 条")
            bumpSyncVersion(lease)
            ensureSession(lease)
            onDone()
            return
        } catch (e: CancellationException) {
            // Cancellation propagates and is never retried.
            throw e
        } catch (e: Exception) {
            ensureSession(lease)
            Log.w("MessageSyncManager", "同步失败，5 秒后重试: $e")
            // delay is cancellable, so cancellation during the wait also ends the loop.
            kotlinx.coroutines.delay(5000)
        }
    }
}
