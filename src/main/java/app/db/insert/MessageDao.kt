package app.db.insert

import com.soltarex.somo.feature.chat.data.local.entity.MessageEntity
import kotlinx.coroutines.flow.Flow

/**
 * Room DAO over the `messages` table, implemented by [MessageDaoImpl]. This is the source form of
 * the compiled interface in MessageDao.java: every suspend member there takes its continuation as
 * the last argument. Member names are the ones the callers use; what each runs is the statement
 * in MessageDaoImpl.
 */
interface MessageDao {
    /** Deletes every message. */
    suspend fun clearAll()

    /** The largest client_seq_id stored, or null when the table is empty. */
    suspend fun getMaxClientSeqId(): Long?

    /** Deletes the message with this client message id. */
    suspend fun deleteByChatId(chatId: String)

    suspend fun deleteByIds(ids: List<String?>)

    suspend fun deleteForChat(chatId: String, olderThanTs: Int)

    suspend fun deleteOlderThan(ts: Long): MessageEntity?

    suspend fun findByLimit(limit: Int): MutableList<MessageEntity?>

    suspend fun flowByIds(ids: List<String?>): Int

    /** The message with this server message id. */
    suspend fun getByChatId(id: String): MessageEntity?

    suspend fun getLatest(chatId: String): MessageEntity?

    suspend fun getPage(afterId: Int): MutableList<MessageEntity?>

    /** The only member that does not suspend: a row count re-emitted on every table change. */
    fun observeMessages(): Flow<Int>

    suspend fun queryAfter(chatId: String, afterId: Int)

    suspend fun queryByStatus(status: Int): MutableList<MessageEntity?>

    suspend fun hasAnyMessageSince(chatId: String, since: Long): Boolean

    suspend fun hasAnyMessageSinceExcluding(chatId: String, since: Long, excludedTypes: List<Int?>): Boolean

    suspend fun insertAll(messageIds: List<String?>): MutableList<String?>

    suspend fun insertMessage(entity: MessageEntity)

    suspend fun loadAllMessages(): MutableList<MessageEntity?>

    suspend fun markRead(msgIds: List<String?>): MutableList<MessageEntity?>

    suspend fun queryMindfulness(limit: Int): MutableList<Long?>

    suspend fun replaceStatuses(strings: ArrayList<String?>, ids: MutableList<String?>)

    suspend fun updateMessage(entity: MessageEntity)

    suspend fun updateRead(msgId: MutableList<String?>)

    suspend fun updateReadState(messageId: Long, readState: Int): MutableList<MessageEntity?>

    suspend fun updateStatuses(msgIds: ArrayList<String?>, statuses: MutableList<String?>)

    suspend fun updateTimestamp(timeMillis: Long): MutableList<MessageEntity?>

    /**
     * Writes [changed] and deletes [deletedClientIds] in one transaction, but only while every row
     * of [expected] is still stored unchanged; returns whether the merge was applied.
     */
    suspend fun updateWithdraw(changed: List<MessageEntity>, deletedClientIds: List<String>, expected: List<MessageEntity>): Boolean

    suspend fun upsertAll(batch: List<String?>): Int

    /** The last client sequence id handed out (the largest stored), or null when empty. */
    suspend fun lastId(): Long? = getMaxClientSeqId()

    /** The message with this client message id. */
    suspend fun getByClientMsgId(clientMsgId: String): MessageEntity? = getLatest(clientMsgId)

    /** Writes the changed row over the stored one with the same client message id. */
    suspend fun update(entity: MessageEntity) = updateMessage(entity)
}
