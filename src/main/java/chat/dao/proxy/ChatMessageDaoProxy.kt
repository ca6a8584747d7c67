/*
 * Implements MessageDao as a single shared object that looks up the message DAO of whatever
 * database DatabaseHolder currently holds and forwards each call to it, so callers can keep one
 * reference while the underlying database is replaced. Every override goes through requireDao,
 * which throws if no database is set, and returns the real DAO's result unchanged with no mapping,
 * retry or transaction added. daoForUser is the per-user alternative: it takes DatabaseHolder.lock
 * and hands out the DAO only when the open database belongs to the given user.
 */
package chat.dao.proxy

import com.soltarex.somo.feature.chat.data.local.entity.MessageEntity
import chat.connection.DatabaseHolder
import app.db.insert.MessageDao

/**
 * 转发到 [DatabaseHolder] 中当前可用的真实 DAO。
 */
object ChatMessageDaoProxy : MessageDao {

    /**
     * Resolves the DAO again on each call instead of caching it, so forwarding follows the
     * database current at that moment; when none is set, error() throws IllegalStateException with
     * the message below.
     */
    fun requireDao(): MessageDao {
        return DatabaseHolder.database
            ?.messageDao()
            ?: error("ChatDatabase 未初始化，请先调用 DatabaseManager.initialize(context, userId)")
    }

    /** 仅当当前数据库属于 [uid] 时返回其 DAO，否则为 null。 */
    fun daoForUser(uid: String?): MessageDao? {
        // Reading the database and the user id under the same lock keeps the check from pairing a
        // database with a user id from a different state, provided writers take this lock too.
        synchronized(DatabaseHolder.lock) {
            val database = DatabaseHolder.database
            // A null uid matches only when currentUserId is also null; uid "a" against
            // currentUserId "b" yields null even though a database is open.
            val sameUser = DatabaseHolder.currentUserId == uid
            return if (sameUser && database != null) database.messageDao() else null
        }
    }

    /**
     * The DAO is resolved when this is called, so the returned stream stays bound to that database
     * and does not follow a later swap.
     */
    override fun observeMessages() = requireDao().observeMessages()

    override suspend fun loadAllMessages(): MutableList<MessageEntity?> =
        requireDao().loadAllMessages()

    override suspend fun queryByStatus(status: Int): MutableList<MessageEntity?> =
        requireDao().queryByStatus(status)

    override suspend fun updateStatuses(
        msgIds: ArrayList<String?>,
        statuses: MutableList<String?>
    ) = requireDao().updateStatuses(msgIds, statuses)

    override suspend fun updateReadState(messageId: Long, readState: Int) =
        requireDao().updateReadState(messageId, readState)

    override suspend fun replaceStatuses(
        strings: ArrayList<String?>,
        ids: MutableList<String?>
    ) = requireDao().replaceStatuses(strings, ids)

    override suspend fun getByChatId(id: String) = requireDao().getByChatId(id)

    override suspend fun insertAll(messageIds: List<String?>): MutableList<String?> =
        requireDao().insertAll(messageIds)

    override suspend fun hasAnyMessageSince(chatId: String, since: Long): Boolean =
        requireDao().hasAnyMessageSince(chatId, since)

    override suspend fun hasAnyMessageSinceExcluding(
        chatId: String,
        since: Long,
        excludedTypes: List<Int?>
    ): Boolean = requireDao().hasAnyMessageSinceExcluding(chatId, since, excludedTypes)

    override suspend fun updateTimestamp(timeMillis: Long) = requireDao().updateTimestamp(timeMillis)

    override suspend fun deleteByIds(ids: List<String?>) = requireDao().deleteByIds(ids)

    override suspend fun upsertAll(batch: List<String?>): Int = requireDao().upsertAll(batch)

    override suspend fun getPage(afterId: Int): MutableList<MessageEntity?> =
        requireDao().getPage(afterId)

    override suspend fun insertMessage(entity: MessageEntity) =
        requireDao().insertMessage(entity)

    override suspend fun deleteByChatId(chatId: String) = requireDao().deleteByChatId(chatId)

    override suspend fun findByLimit(limit: Int): MutableList<MessageEntity?> =
        requireDao().findByLimit(limit)

    override suspend fun markRead(msgIds: List<String?>) = requireDao().markRead(msgIds)

    override suspend fun queryMindfulness(limit: Int): MutableList<Long?> =
        requireDao().queryMindfulness(limit)

    override suspend fun deleteOlderThan(ts: Long) = requireDao().deleteOlderThan(ts)

    override suspend fun updateWithdraw(
        changed: List<MessageEntity>,
        deletedClientIds: List<String>,
        expected: List<MessageEntity>
    ): Boolean = requireDao().updateWithdraw(changed, deletedClientIds, expected)

    override suspend fun getLatest(chatId: String): MessageEntity? =
        requireDao().getLatest(chatId)

    override suspend fun queryAfter(chatId: String, afterId: Int) =
        requireDao().queryAfter(chatId, afterId)

    override suspend fun updateRead(msgId: MutableList<String?>) =
        requireDao().updateRead(msgId)

    override suspend fun flowByIds(ids: List<String?>) = requireDao().flowByIds(ids)

    override suspend fun updateMessage(entity: MessageEntity) =
        requireDao().updateMessage(entity)

    override suspend fun deleteForChat(chatId: String, olderThanTs: Int) =
        requireDao().deleteForChat(chatId, olderThanTs)

    /**
     * Clears only the database current at the call, since the DAO is resolved at that moment.
     */
    override suspend fun clearAll() = requireDao().clearAll()

    override suspend fun getMaxClientSeqId(): Long? = requireDao().getMaxClientSeqId()
}
