/*
 * Reads and edits mindfulness-component messages for one account, picking the DAO through
 * resolveDataSource. Loading returns summaries of that account's messages of this content type.
 * Syncing replaces one message's payload only if the message exists, has this type, belongs to the
 * account and actually changes. For the signed-in user with persistState, the edit goes through
 * the chat repository, otherwise straight to the DAO.
 */
package app.coroutine3

import com.soltarex.somo.feature.chat.repository.ChatRepository
import app.chat.model.ContentType
import app.db.insert.MessageDao
import app.chat.mapper.toChatMessage
import chat.dao.proxy.ChatMessageDaoProxy
import com.soltarex.somo.basework.common.SessionManager
import com.soltarex.somo.feature.chat.repository.ChatRepositoryImpl
import java.util.concurrent.CancellationException
import focussync.MessageSummary
import focussync.MindfulnessSource2

class MindfulnessChatRepository(
    val dataSource: MessageDao,
    val sessionManager: SessionManager,
    val chatStoreProvider: dagger.Lazy<ChatRepository>,
) : MindfulnessSource2 {

    override suspend fun loadMindfulnessMessages(accountId: String): List<MessageSummary> {
        // No usable DAO for the account yields an empty list instead of an error.
        val db = resolveDataSource(accountId) ?: return emptyList()
        // Rows may be null and are dropped, and userId is rechecked so another account's rows
        // never leak.
        return db.findByLimit(ContentType.MINDFULNESS_COMPONENT.code)
            .asSequence()
            .filterNotNull()
            .filter { it.userId == accountId }
            .map {
                MessageSummary(
                    conversationId = it.clientMsgId,
                    payload = it.mindfulnessComponentPayload,
                )
            }
            .toList()
    }

    // Prefers the per-user DAO; the default one is only used for the signed-in user.
    fun resolveDataSource(accountId: String): MessageDao? {
        val scopedDao = (dataSource as? ChatMessageDaoProxy)?.daoForUser(accountId)
        if (scopedDao != null) {
            return scopedDao
        }
        // Without a per-user DAO, a non-signed-in account such as "b" while "a" is signed in gets
        // null.
        return if (sessionManager.userId == accountId) dataSource else null
    }

    override suspend fun syncMindfulnessMessage(
        accountId: String,
        conversationId: String,
        updatedPayload: String,
        persistState: Boolean,
    ) {
        val db = resolveDataSource(accountId) ?: return
        // Any lookup failure other than cancellation is treated as a missing message.
        val current = try {
            db.getLatest(conversationId)
        } catch (e: CancellationException) {
            // Cancellation is rethrown so the calling coroutine still stops.
            throw e
        } catch (e: Throwable) {
            null
        }

        if (current == null || current.messageType != ContentType.MINDFULNESS_COMPONENT.code || current.userId != accountId) {
            return
        }
        // An unchanged payload skips any write.
        if (current.mindfulnessComponentPayload == updatedPayload) {
            return
        }

        val updated = current.toChatMessage()
            .copy(mindfulnessComponentPayload = updatedPayload)

        // Both conditions must hold. Any other case writes the entity directly.
        if (persistState && sessionManager.userId == accountId) {
            ((chatStoreProvider as dagger.internal.DoubleCheck<*>).get() as ChatRepositoryImpl).tryAcquireOwnership(updated)
        } else {
            db.updateMessage(updated.toMessageEntity())
        }
    }
}
