/*
 * Implements the chat message DAO on top of Room's generated ChatDatabase_Impl. Each read builds a
 * RoomSQLiteQuery, binds its arguments by 1-based index and passes it to CoroutinesRoom.execute
 * with a cancellation signal; the Callable that runs it is a MessageQueryTask picked by an integer
 * code. Writes take one of three routes: a task object passed to CoroutinesRoom.execute with the
 * transaction flag set, a prebuilt MessageStatement run directly, or an invoker wrapped in
 * withTransaction so several steps commit together. Every call in this class goes through
 * this.database, and the shared statements and adapters are created once in the constructor and
 * reused across calls.
 */
package app.db.insert;


import com.soltarex.somo.feature.chat.data.local.db.ChatDatabase_Impl;
import com.soltarex.somo.feature.chat.data.local.entity.MessageEntity;

public final class MessageDaoImpl implements MessageDao {

    /**
     * Holds the same instance as __db; every method in this class sends its work through this
     * field.
     */
    public final ChatDatabase_Impl database;
    public final ChatDatabase_Impl __db;
    /**
     * Statement id 3, DELETE FROM messages. Each acquire must be paired with a release, or the
     * shared compiled statement stays marked as in use.
     */
    public final MessageStatement clearStatement;
    public final EntityInsertAdapter insertAdapter;
    public final EntityInsertAdapter listInsertAdapter;
    public final MessageUpdateAdapter updateAdapter;
    /**
     * Statement id 0, UPDATE messages SET state = ? WHERE client_msg_id = ?, with the state bound
     * at 1 and the client id at 2.
     */
    public final MessageStatement updateStatement;
    /**
     * Statement id 1, the same shape as id 0 but it sets feedback instead of state.
     */
    public final MessageStatement secondUpdateStatement;
    /**
     * Statement id 2, DELETE FROM messages WHERE client_msg_id = ?; deleteByChatId binds its
     * single argument.
     */
    public final MessageStatement keyedStatement;

    /**
     * Each MessageStatement takes its SQL from its integer id, so these ids decide which query
     * each field runs. SharedSQLiteStatement compiles the SQL on the first acquire, not here.
     */
    public MessageDaoImpl(ChatDatabase_Impl db) {
        this.database = db;
        this.__db = db;
        new EntityInsertAdapter(db, 0);
        this.insertAdapter = new EntityInsertAdapter(db, 1);
        this.listInsertAdapter = new EntityInsertAdapter(db, 2);
        this.updateAdapter = new MessageUpdateAdapter(db);
        this.updateStatement = new MessageStatement(db, 0);
        this.secondUpdateStatement = new MessageStatement(db, 1);
        this.keyedStatement = new MessageStatement(db, 2);
        this.clearStatement = new MessageStatement(db, 3);
        new MessageStatement(db, 4);
    }

    /**
     * Emits the row count of messages as a Flow. createFlow reruns the query each time Room's
     * invalidation tracker reports a change to the listed tables, so that array must name every
     * table the query reads.
     */
    @Override
    public final kotlinx.coroutines.flow.Flow observeMessages() {
        androidx.room.RoomSQLiteQuery _statement = androidx.room.RoomSQLiteQuery.acquire("SELECT COUNT(*) FROM messages", 0);
        return androidx.room.CoroutinesRoom.createFlow(this.database, false, new String[]{"messages"}, new MessageQueryTask(this, _statement, 13));
    }

    /**
     * Loads the whole table, lowest client_seq_id first, outside a transaction (false). The
     * cancellation signal lets a cancelled coroutine abort the running query.
     */
    @Override
    public final Object loadAllMessages(kotlin.coroutines.Continuation continuation) {
        androidx.room.RoomSQLiteQuery _statement = androidx.room.RoomSQLiteQuery.acquire("SELECT * FROM messages ORDER BY client_seq_id ASC", 0);
        android.os.CancellationSignal cancellationSignal = androidx.room.util.DBUtil.createCancellationSignal();
        return androidx.room.CoroutinesRoom.execute(this.database, false, cancellationSignal, new MessageQueryTask(this, _statement, 5), continuation);
    }

    /**
     * Returns rows whose state equals the argument, highest client_seq_id first, with no row cap.
     */
    @Override
    public final Object queryByStatus(int status, kotlin.coroutines.Continuation continuation) {
        androidx.room.RoomSQLiteQuery _statement = androidx.room.RoomSQLiteQuery.acquire("SELECT * FROM messages WHERE state = ? ORDER BY client_seq_id DESC", 1);
        _statement.bindLong(1, status);
        android.os.CancellationSignal cancellationSignal = androidx.room.util.DBUtil.createCancellationSignal();
        return androidx.room.CoroutinesRoom.execute(this.database, false, cancellationSignal, new MessageQueryTask(this, _statement, 9), continuation);
    }

    /**
     * Runs MessageDaoInvoker code 0 with both id lists inside withTransaction, so everything it
     * writes commits together or rolls back if it throws.
     */
    @Override
    public final Object updateStatuses(java.util.ArrayList withdrawnIds, java.util.List deletedIds, kotlin.coroutines.Continuation continuation) {
        MessageDaoInvoker transaction = new MessageDaoInvoker(this, withdrawnIds, deletedIds, 0);
        return androidx.room.RoomDatabaseKt.withTransaction(this.database, transaction, continuation);
    }

    /**
     * Pages backwards from seq. The inner query takes the count rows just below seq, newest first,
     * and the outer query flips them to ascending order. For seq 100, count 3 and rows 95 to 99,
     * the inner query picks 99, 98, 97 and the result is 97, 98, 99; the strict < leaves out the
     * row at seq itself.
     */
    @Override
    public final Object updateReadState(long seq, int count, kotlin.coroutines.Continuation continuation) {
        androidx.room.RoomSQLiteQuery _statement = androidx.room.RoomSQLiteQuery.acquire("SELECT * FROM (SELECT * FROM messages WHERE client_seq_id < ? ORDER BY client_seq_id DESC LIMIT ?) ORDER BY client_seq_id ASC", 2);
        _statement.bindLong(1, seq);
        _statement.bindLong(2, count);
        android.os.CancellationSignal cancellationSignal = androidx.room.util.DBUtil.createCancellationSignal();
        return androidx.room.CoroutinesRoom.execute(this.database, false, cancellationSignal, new MessageQueryTask(this, _statement, 7), continuation);
    }

    /**
     * Uses the same lists and the same transaction wrapper as updateStatuses, differing only in
     * passing code 1 to MessageDaoInvoker.
     */
    @Override
    public final Object replaceStatuses(java.util.ArrayList withdrawnIds, java.util.List deletedIds, kotlin.coroutines.Continuation continuation) {
        MessageDaoInvoker transaction = new MessageDaoInvoker(this, withdrawnIds, deletedIds, 1);
        return androidx.room.RoomDatabaseKt.withTransaction(this.database, transaction, continuation);
    }

    @Override
    public final Object deleteByChatId(final String clientMsgId, kotlin.coroutines.Continuation continuation) {
        // Deletes the row with this client_msg_id through the keyed statement, in a transaction.
        return androidx.room.CoroutinesRoom.execute(this.database, true, new java.util.concurrent.Callable<kotlin.Unit>() {
            @Override
            public kotlin.Unit call() {
                // The client id is bound before the transaction begins. The outer finally returns
                // the statement to keyedStatement even if beginTransaction or the delete throws.
                androidx.sqlite.db.SupportSQLiteStatement _stmt = keyedStatement.acquire();
                _stmt.bindString(1, clientMsgId);
                try {
                    database.beginTransaction();
                    try {
                        _stmt.executeUpdateDelete();
                        // Marked successful only after the delete returns, so an exception skips
                        // this line and endTransaction rolls the delete back.
                        database.setTransactionSuccessful();
                        return kotlin.Unit.INSTANCE;
                    } finally {
                        database.endTransaction();
                    }
                } finally {
                    keyedStatement.release(_stmt);
                }
            }
        }, continuation);
    }

    /**
     * Looks up client_msg_id values for the given message_id values, adding one placeholder per
     * element. With ids a, b, c the SQL ends in IN (?,?,?) and binds indices 1 to 3. An empty list
     * gives IN (), which SQLite treats as matching no row.
     */
    @Override
    public final Object insertAll(java.util.List list, kotlin.coroutines.Continuation continuation) {
        StringBuilder _stringBuilder = androidx.room.util.StringUtil.newStringBuilder();
        _stringBuilder.append("SELECT client_msg_id FROM messages WHERE message_id IN (");
        int _inputSize = list.size();
        androidx.room.util.StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        String query = _stringBuilder.append(")").toString();
        androidx.room.RoomSQLiteQuery _statement = androidx.room.RoomSQLiteQuery.acquire(query, _inputSize);
        int _argIndex = 1;
        java.util.Iterator iterator = list.iterator();
        while (iterator.hasNext()) {
            Object next = iterator.next();
            // Each element must be a String, or the cast throws ClassCastException before the
            // query runs.
            String item = (String) next;
            _statement.bindString(_argIndex, item);
            _argIndex = _argIndex + 1;
        }
        android.os.CancellationSignal cancellationSignal = androidx.room.util.DBUtil.createCancellationSignal();
        return androidx.room.CoroutinesRoom.execute(this.database, false, cancellationSignal, new MessageQueryTask(this, _statement, 0), continuation);
    }

    /**
     * Returns whether the user has a row at or after sinceMillis, as the 0 or 1 produced by
     * EXISTS. The row time is created_time unless that is NULL or 0, in which case insert_time is
     * used. With sinceMillis 900, a row with created_time 0 and insert_time 1000 passes, while
     * created_time 500 with insert_time 1000 fails.
     */
    @Override
    public final Object hasAnyMessageSince(String userId, long sinceMillis, kotlin.coroutines.Continuation continuation) {
        androidx.room.RoomSQLiteQuery _statement = androidx.room.RoomSQLiteQuery.acquire("SELECT EXISTS(SELECT 1 FROM messages WHERE user_id = ? AND COALESCE(NULLIF(created_time, 0), insert_time) >= ?)", 2);
        _statement.bindString(1, userId);
        _statement.bindLong(2, sinceMillis);
        android.os.CancellationSignal cancellationSignal = androidx.room.util.DBUtil.createCancellationSignal();
        return androidx.room.CoroutinesRoom.execute(this.database, false, cancellationSignal, new MessageQueryTask(this, _statement, 14), continuation);
    }

    /**
     * Runs the same time check but skips rows whose client_msg_id is in the list.
     */
    @Override
    public final Object hasAnyMessageSinceExcluding(String userId, long sinceMillis, java.util.List list, kotlin.coroutines.Continuation continuation) {
        StringBuilder _stringBuilder = androidx.room.util.StringUtil.newStringBuilder();
        _stringBuilder.append("SELECT EXISTS(SELECT 1 FROM messages WHERE user_id = ");
        _stringBuilder.append("?");
        _stringBuilder.append(" AND COALESCE(NULLIF(created_time, 0), insert_time) >= ");
        _stringBuilder.append("?");
        _stringBuilder.append(" AND client_msg_id NOT IN (");
        int _inputSize = list.size();
        androidx.room.util.StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        // The two closing parentheses end the NOT IN list and then the EXISTS.
        String query = _stringBuilder.append("))").toString();
        // userId and sinceMillis take indices 1 and 2, so list items start at 3. A two-item list
        // needs 4 arguments, bound at 3 and 4. An empty list leaves NOT IN (), which excludes
        // nothing.
        androidx.room.RoomSQLiteQuery _statement = androidx.room.RoomSQLiteQuery.acquire(query, _inputSize + 2);
        _statement.bindString(1, userId);
        _statement.bindLong(2, sinceMillis);
        int _argIndex = 3;
        java.util.Iterator iterator = list.iterator();
        while (iterator.hasNext()) {
            Object next = iterator.next();
            String item = (String) next;
            _statement.bindString(_argIndex, item);
            _argIndex = _argIndex + 1;
        }
        android.os.CancellationSignal cancellationSignal = androidx.room.util.DBUtil.createCancellationSignal();
        return androidx.room.CoroutinesRoom.execute(this.database, false, cancellationSignal, new MessageQueryTask(this, _statement, 15), continuation);
    }

    /**
     * Selects, newest effective time first, the rows matching the filter that MessageStatement id
     * 4 deletes, but with >= sinceMillis where that statement uses <. The query = '' test matches
     * only empty strings, not NULL.
     */
    @Override
    public final Object updateTimestamp(long sinceMillis, kotlin.coroutines.Continuation continuation) {
        androidx.room.RoomSQLiteQuery _statement = androidx.room.RoomSQLiteQuery.acquire("SELECT * FROM messages WHERE message_type = 1 AND interrupt = 1 AND query = '' AND replies IS NOT NULL AND replies != '' AND is_withdraw = 0 AND COALESCE(NULLIF(created_time, 0), insert_time) >= ? ORDER BY COALESCE(NULLIF(created_time, 0), insert_time) DESC", 1);
        _statement.bindLong(1, sinceMillis);
        android.os.CancellationSignal cancellationSignal = androidx.room.util.DBUtil.createCancellationSignal();
        return androidx.room.CoroutinesRoom.execute(this.database, false, cancellationSignal, new MessageQueryTask(this, _statement, 2), continuation);
    }

    /**
     * deleteByIds, upsertAll, updateRead and flowByIds all run with the transaction flag set to
     * true and differ only in the code passed to MessageBatchTask.
     */
    @Override
    public final Object deleteByIds(java.util.List list, kotlin.coroutines.Continuation continuation) {
        return androidx.room.CoroutinesRoom.execute(this.database, true, new MessageBatchTask(this, list, 0), continuation);
    }

    @Override
    public final Object upsertAll(java.util.List list, kotlin.coroutines.Continuation continuation) {
        return androidx.room.CoroutinesRoom.execute(this.database, true, new MessageBatchTask(this, list, 2), continuation);
    }

    /**
     * Returns the newest limit rows by client_seq_id, re-sorted ascending: limit 2 over seq 1 to 5
     * yields 4, 5. A limit of 0 yields no rows, and in SQLite a negative limit removes the cap.
     */
    @Override
    public final Object getPage(int limit, kotlin.coroutines.Continuation continuation) {
        androidx.room.RoomSQLiteQuery _statement = androidx.room.RoomSQLiteQuery.acquire("SELECT * FROM (SELECT * FROM messages ORDER BY client_seq_id DESC LIMIT ?) ORDER BY client_seq_id ASC", 1);
        _statement.bindLong(1, limit);
        android.os.CancellationSignal cancellationSignal = androidx.room.util.DBUtil.createCancellationSignal();
        return androidx.room.CoroutinesRoom.execute(this.database, false, cancellationSignal, new MessageQueryTask(this, _statement, 6), continuation);
    }

    @Override
    public final Object insertMessage(MessageEntity messageEntity, kotlin.coroutines.Continuation continuation) {
        // Inserts the row (REPLACE on a clashing client_msg_id), inside a transaction.
        return androidx.room.CoroutinesRoom.execute(this.database, true, new MessageInsertTask(this, messageEntity, 0), continuation);
    }

    /**
     * Matches on message_id, not client_msg_id; LIMIT 1 keeps at most one row when several share
     * the id.
     */
    @Override
    public final Object getByChatId(String messageId, kotlin.coroutines.Continuation continuation) {
        androidx.room.RoomSQLiteQuery _statement = androidx.room.RoomSQLiteQuery.acquire("SELECT * FROM messages WHERE message_id = ? LIMIT 1", 1);
        _statement.bindString(1, messageId);
        android.os.CancellationSignal cancellationSignal = androidx.room.util.DBUtil.createCancellationSignal();
        return androidx.room.CoroutinesRoom.execute(this.database, false, cancellationSignal, new MessageQueryTask(this, _statement, 4), continuation);
    }

    /**
     * Filters on message_type, highest client_seq_id first, with no row cap.
     */
    @Override
    public final Object findByLimit(int type, kotlin.coroutines.Continuation continuation) {
        androidx.room.RoomSQLiteQuery _statement = androidx.room.RoomSQLiteQuery.acquire("SELECT * FROM messages WHERE message_type = ? ORDER BY client_seq_id DESC", 1);
        _statement.bindLong(1, type);
        android.os.CancellationSignal cancellationSignal = androidx.room.util.DBUtil.createCancellationSignal();
        return androidx.room.CoroutinesRoom.execute(this.database, false, cancellationSignal, new MessageQueryTask(this, _statement, 12), continuation);
    }

    /**
     * Reads the rows whose message_id is in ids, building placeholders and binding the same way as
     * insertAll. With no ORDER BY, the row order is left to SQLite.
     */
    @Override
    public final Object markRead(java.util.List ids, kotlin.coroutines.Continuation continuation) {
        StringBuilder _stringBuilder = androidx.room.util.StringUtil.newStringBuilder();
        _stringBuilder.append("SELECT * FROM messages WHERE message_id IN (");
        int _inputSize = ids.size();
        androidx.room.util.StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        String query = _stringBuilder.append(")").toString();
        androidx.room.RoomSQLiteQuery _statement = androidx.room.RoomSQLiteQuery.acquire(query, _inputSize);
        int _argIndex = 1;
        java.util.Iterator iterator = ids.iterator();
        while (iterator.hasNext()) {
            Object next = iterator.next();
            String item = (String) next;
            _statement.bindString(_argIndex, item);
            _argIndex = _argIndex + 1;
        }
        android.os.CancellationSignal cancellationSignal = androidx.room.util.DBUtil.createCancellationSignal();
        return androidx.room.CoroutinesRoom.execute(this.database, false, cancellationSignal, new MessageQueryTask(this, _statement, 1), continuation);
    }

    /**
     * Returns each distinct non-null card_id among rows whose message_type equals the argument, so
     * ten rows sharing one card give one value.
     */
    @Override
    public final Object queryMindfulness(int status, kotlin.coroutines.Continuation continuation) {
        androidx.room.RoomSQLiteQuery _statement = androidx.room.RoomSQLiteQuery.acquire("SELECT DISTINCT card_id FROM messages WHERE message_type = ? AND card_id IS NOT NULL", 1);
        _statement.bindLong(1, status);
        android.os.CancellationSignal cancellationSignal = androidx.room.util.DBUtil.createCancellationSignal();
        return androidx.room.CoroutinesRoom.execute(this.database, false, cancellationSignal, new MessageQueryTask(this, _statement, 11), continuation);
    }

    /**
     * Reads, without writing anything, at most one row whose client_seq_id equals clientSeq.
     */
    @Override
    public final Object deleteOlderThan(long clientSeq, kotlin.coroutines.Continuation continuation) {
        androidx.room.RoomSQLiteQuery _statement = androidx.room.RoomSQLiteQuery.acquire("SELECT * FROM messages WHERE client_seq_id = ? LIMIT 1", 1);
        _statement.bindLong(1, clientSeq);
        android.os.CancellationSignal cancellationSignal = androidx.room.util.DBUtil.createCancellationSignal();
        return androidx.room.CoroutinesRoom.execute(this.database, false, cancellationSignal, new MessageQueryTask(this, _statement, 8), continuation);
    }

    /**
     * Passes the three lists to MessageListsTransaction inside one withTransaction call, so its
     * steps succeed or fail as a unit.
     */
    @Override
    public final Object updateWithdraw(java.util.List changed, java.util.List deletedClientIds, java.util.List expected, kotlin.coroutines.Continuation continuation) {
        MessageListsTransaction transaction = new MessageListsTransaction(this, changed, deletedClientIds, expected, 0);
        return androidx.room.RoomDatabaseKt.withTransaction(this.database, transaction, continuation);
    }

    /**
     * Looks up at most one row by client_msg_id.
     */
    @Override
    public final Object getLatest(String id, kotlin.coroutines.Continuation continuation) {
        androidx.room.RoomSQLiteQuery _statement = androidx.room.RoomSQLiteQuery.acquire("SELECT * FROM messages WHERE client_msg_id = ? LIMIT 1", 1);
        _statement.bindString(1, id);
        android.os.CancellationSignal cancellationSignal = androidx.room.util.DBUtil.createCancellationSignal();
        return androidx.room.CoroutinesRoom.execute(this.database, false, cancellationSignal, new MessageQueryTask(this, _statement, 3), continuation);
    }

    /**
     * Runs StatementTask code 1 with limit and id in a transaction; deleteForChat uses code 0 and
     * puts its state argument in the same slot.
     */
    @Override
    public final Object queryAfter(String id, int limit, kotlin.coroutines.Continuation continuation) {
        return androidx.room.CoroutinesRoom.execute(this.database, true, new StatementTask(this, limit, id, 1), continuation);
    }

    @Override
    public final Object updateRead(java.util.List list, kotlin.coroutines.Continuation continuation) {
        return androidx.room.CoroutinesRoom.execute(this.database, true, new MessageBatchTask(this, list, 1), continuation);
    }

    @Override
    public final Object flowByIds(java.util.List callback, kotlin.coroutines.Continuation suspendContinuation) {
        return androidx.room.CoroutinesRoom.execute(this.database, true, new MessageBatchTask(this, callback, 3), suspendContinuation);
    }

    /**
     * Uses MessageInsertTask like insertMessage, but with code 1 instead of 0.
     */
    @Override
    public final Object updateMessage(MessageEntity counter, kotlin.coroutines.Continuation continuation) {
        return androidx.room.CoroutinesRoom.execute(this.database, true, new MessageInsertTask(this, counter, 1), continuation);
    }

    @Override
    public final Object deleteForChat(String id, int state, kotlin.coroutines.Continuation continuation) {
        return androidx.room.CoroutinesRoom.execute(this.database, true, new StatementTask(this, state, id, 0), continuation);
    }

    @Override
    public final Object clearAll(kotlin.coroutines.Continuation continuation) {
        // Deletes every row through the shared statement 3, in a transaction.
        return androidx.room.CoroutinesRoom.execute(this.database, true, new java.util.concurrent.Callable<kotlin.Unit>() {
            @Override
            public kotlin.Unit call() {
                // DELETE FROM messages has no parameters, so nothing is bound before it runs.
                androidx.sqlite.db.SupportSQLiteStatement _stmt = clearStatement.acquire();
                try {
                    database.beginTransaction();
                    try {
                        _stmt.executeUpdateDelete();
                        database.setTransactionSuccessful();
                        return kotlin.Unit.INSTANCE;
                    } finally {
                        database.endTransaction();
                    }
                } finally {
                    clearStatement.release(_stmt);
                }
            }
        }, continuation);
    }

    /**
     * MAX always returns one row; on an empty table its value is NULL.
     */
    @Override
    public final Object getMaxClientSeqId(kotlin.coroutines.Continuation continuation) {
        androidx.room.RoomSQLiteQuery _statement = androidx.room.RoomSQLiteQuery.acquire("SELECT MAX(client_seq_id) FROM messages", 0);
        android.os.CancellationSignal cancellationSignal = androidx.room.util.DBUtil.createCancellationSignal();
        return androidx.room.CoroutinesRoom.execute(this.database, false, cancellationSignal, new MessageQueryTask(this, _statement, 10), continuation);
    }
}
