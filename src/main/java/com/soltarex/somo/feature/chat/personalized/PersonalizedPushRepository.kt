package com.soltarex.somo.feature.chat.personalized

import app.chat.deletion.BubbleDeletionRepository
import app.chat.deletion.DeletionLease
import app.chat.mapper.toChatMessage
import app.chat.model.ChatMessage
import app.chat.model.ContentType
import app.chat.model.SendStatus
import app.db.insert.MessageDao
import com.soltarex.somo.basework.common.SessionManager
import com.soltarex.somo.feature.push.personalized.PersonalizedPushMessage
import coroutine.IdSequence
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

/**
 * The chat rows of personalized pushes (DI case 49): the message a push click brings is stored as
 * a completed AI message of the clicked user, in the database of [store]'s current session when
 * there is one.
 */
class PersonalizedPushRepository(
    private val messageDao: MessageDao,
    private val sessionManager: SessionManager,
    val store: BubbleDeletionRepository?,
) {
    private val mutex = Mutex()

    private fun daoFor(lease: DeletionLease?): MessageDao =
        lease?.connection?.database?.messageDao() ?: messageDao

    /** The next client sequence id: above the stored maximum and every id handed out before. */
    suspend fun nextClientSeqId(userId: String): Long = nextClientSeqId(userId, messageDao)

    private suspend fun nextClientSeqId(userId: String, dao: MessageDao): Long {
        if (userId == sessionManager.userId) {
            IdSequence.update(dao.lastId() ?: 0L)
        }
        return IdSequence.next()
    }

    /** The stored message [messageId] of [userId], or null. */
    suspend fun findLocalMessage(userId: String, messageId: String): ChatMessage? =
        messageDao.getByChatId(messageId)?.takeIf { it.userId == userId }?.toChatMessage()

    /**
     * Stores [message] for the user it names, unless [isCurrent] turns false or [token] is no longer
     * the session's token; a stored row of the same clientMsgId keeps its sequence id and insert
     * time. Returns the stored message, or null when nothing was written.
     */
    suspend fun saveMessage(
        message: PersonalizedPushMessage,
        token: String,
        lease: DeletionLease?,
        isCurrent: () -> Boolean,
    ): ChatMessage? = mutex.withLock {
        val userId = message.userId ?: return@withLock null
        val clientMsgId = message.clientMsgId ?: return@withLock null
        if (!isCurrent() || sessionManager.token != token) return@withLock null
        if (lease != null && store != null && !store.isSessionValid(lease)) return@withLock null
        val dao = daoFor(lease)
        val now = System.currentTimeMillis()
        val existing = dao.getByClientMsgId(clientMsgId)
        val chatMessage = ChatMessage(
            clientMsgId = clientMsgId,
            clientSeqId = existing?.clientSeqId ?: message.clientSeqId ?: nextClientSeqId(userId, dao),
            messageId = message.messageId,
            userId = userId,
            state = SendStatus.COMPLETED,
            messageType = ContentType.TEXT,
            createdTime = message.createTime?.let { if (it < 10_000_000_000L) it * 1000L else it },
            updatedTime = message.updateTime?.let { if (it < 10_000_000_000L) it * 1000L else it },
            insertTime = existing?.insertTime ?: now,
            query = message.query.orEmpty(),
            interrupt = message.isInterrupt == 1,
            replies = message.aiReply,
            isSafe = message.isSafe == 1,
            protocolExtra = message.extra,
        )
        if (!isCurrent()) return@withLock null
        val entity = chatMessage.toMessageEntity()
        if (existing == null) dao.insertMessage(entity) else dao.updateMessage(entity)
        chatMessage
    }
}
