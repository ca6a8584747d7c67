package app.db.insert

/**
 * Transaction bodies behind MessageDaoImpl.updateStatuses and replaceStatuses (see
 * MessageDaoInvoker): the message ids of the first list are marked withdrawn, and the messages of
 * the second list (by message id or client id) are removed.
 */
object MessageStatusLists {
    @JvmStatic
    suspend fun markWithdrawnThenDelete(dao: MessageDao, withdrawnIds: ArrayList<*>, deletedIds: List<*>): Any {
        if (withdrawnIds.isNotEmpty()) {
            dao.upsertAll(withdrawnIds.map { it as String? })
        }
        if (deletedIds.isNotEmpty()) {
            dao.flowByIds(deletedIds.map { it as String? })
        }
        return Unit
    }

    @JvmStatic
    suspend fun deleteThenMarkWithdrawn(dao: MessageDao, withdrawnIds: ArrayList<*>, deletedIds: List<*>): Any {
        if (deletedIds.isNotEmpty()) {
            dao.flowByIds(deletedIds.map { it as String? })
        }
        if (withdrawnIds.isNotEmpty()) {
            dao.upsertAll(withdrawnIds.map { it as String? })
        }
        return Unit
    }
}
