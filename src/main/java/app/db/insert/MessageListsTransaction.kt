package app.db.insert

import com.soltarex.somo.feature.chat.data.local.entity.MessageEntity

/**
 * The transaction body of MessageDaoImpl.updateWithdraw, run through withTransaction. A merge is
 * applied only while every expected row still reads exactly as the caller saw it: then the changed
 * rows are written and the deleted client ids removed, and the result is true. Otherwise nothing is
 * written and the result is false, so the caller can re-read and retry.
 */
class MessageListsTransaction(
    private val dao: MessageDaoImpl,
    private val changed: List<*>,
    private val deletedClientIds: List<*>,
    private val expected: List<*>,
    private val type: Int,
) : suspend () -> Any? {

    override suspend fun invoke(): Any? {
        for (row in expected) {
            val entity = row as MessageEntity
            if (dao.getLatest(entity.clientMsgId) != entity) {
                return false
            }
        }
        for (row in changed) {
            dao.insertAdapter.insert(row as MessageEntity)
        }
        for (id in deletedClientIds) {
            val statement = dao.keyedStatement.acquire()
            try {
                statement.bindString(1, id as String)
                statement.executeUpdateDelete()
            } finally {
                dao.keyedStatement.release(statement)
            }
        }
        return true
    }
}
