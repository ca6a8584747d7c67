package com.soltarex.somo.feature.chat.onboarding

import app.chat.mapper.toChatMessage
import app.chat.model.ChatMessage
import app.chat.onboarding.ReplyStateTracker
import app.db.insert.MessageDao
import com.soltarex.somo.basework.common.SessionManager
import com.soltarex.somo.feature.chat.data.api.dto.MessageDto
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

/**
 * The onboarding side of the chat message store, shared by ChatRepositoryImpl, MessagePollingPool,
 * MessageSyncManager and ChatHistoryPersister (DI case 18). It holds the message DAO, the session,
 * the reply tracker and the welcome registrations that the onboarding dialogue works on.
 */
class MessageCaches(
    val messageDao: MessageDao,
    val sessionManager: SessionManager,
    val replyStateTracker: ReplyStateTracker,
    val welcomeRegistrations: OnboardingWelcomeRegistrationStore,
) {
    /** One lock per account: two writes of one account's onboarding history never interleave. */
    val tickets = PersistTickets()

    private val restored = MutableSharedFlow<String>(extraBufferCapacity = 8)

    /** User ids whose onboarding history was stored and restored; the chat reloads on them. */
    val restoredMessages: SharedFlow<String> = restored

    /**
     * Stores the onboarding history [messages] for the signed-in account under [coordinator]: a
     * message already stored (by clientMsgId) keeps its sequence id and insert time, the others
     * are inserted. Returns the stored rows; nothing is written when [token] is no longer the
     * session's token.
     */
    suspend fun persistMessages(messages: List<MessageDto>, coordinator: Mutex, token: String): List<ChatMessage> =
        coordinator.withLock {
            val userId = sessionManager.userId
            if (sessionManager.token != token) return@withLock emptyList()
            messages.map { dto ->
                val message = dto.toDomainMessage(userId).copy(userId = userId)
                val existing = messageDao.getByClientMsgId(message.clientMsgId)
                val row = if (existing == null) {
                    message.toMessageEntity().also { messageDao.insertMessage(it) }
                } else {
                    message.toMessageEntity()
                        .copy(clientSeqId = existing.clientSeqId, insertTime = existing.insertTime)
                        .also { messageDao.updateMessage(it) }
                }
                row.toChatMessage()
            }
        }

    /** Tells the chat that [userId]'s stored history is complete, if that session is still current. */
    suspend fun restoreMessages(userId: String, token: String) {
        if (sessionManager.userId == userId && sessionManager.token == token) {
            restored.emit(userId)
        }
    }

    class PersistTickets {
        private val locks = HashMap<String, Mutex>()

        @Synchronized
        fun coordinatorFor(userId: String): Mutex = locks.getOrPut(userId) { Mutex() }
    }
}
