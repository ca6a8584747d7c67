/*
 * Implements MessageDao on Room by pairing each method with fixed SQL and a Callable that
 * CoroutinesRoom runs on Room's executors before resuming the given continuation. Read methods
 * acquire a pooled RoomSQLiteQuery, bind arguments by 1-based index and pass false, so no
 * transaction is opened. The five methods that pass true run their callable inside a transaction.
 * observeCount alone returns a Flow that is queried again whenever the messages table changes.
 * observeCount, getIdsByState, countMessages and getAllMessages read their cursors inline, while
 * the other reads hand their bound statement to separate callable classes.
 */
package app.chatdb;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.CoroutinesRoom;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;

import com.soltarex.somo.feature.chat.data.local.entity.MessageEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import chat.repository.BeforeSeqContinuation;
import chat.repository.LatestMessagesContinuation;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlinx.coroutines.flow.Flow;

/**
 * The methods return Object in Kotlin's suspend convention: either the finished value, or a
 * suspension marker, in which case CoroutinesRoom resumes the continuation later.
 */
public final class MessageDao2 implements MessageDao {
    /**
     * Every query, flow and transaction below runs against this one database, and the adapters and
     * statements are built against the same instance.
     */
    public final RoomDatabase __db;
    /**
     * INSERT OR REPLACE adapter for whole MessageEntity rows: a row that clashes on a unique key
     * replaces the stored one.
     */
    public final MessageInsertOrReplaceAdapter __insertionAdapterOfMessageEntity;
    /**
     * Reusable compiled form of the UPDATE that sets state by client_msg_id; a
     * SharedSQLiteStatement hands out one statement, which must be released after each use.
     */
    public final UpdateStateStatement __preparedStmtOfUpdateState;
    /**
     * Reusable compiled form of the UPDATE that sets feedback by client_msg_id, with the same
     * acquire and release rule.
     */
    public final UpdateFeedbackStatement __preparedStmtOfUpdateFeedback;

    /**
     * Each helper is bound to the database passed here, so the DAO must be built from the
     * RoomDatabase that holds the messages table.
     */
    public MessageDao2(final RoomDatabase __db) {
        this.__db = __db;
        // Every generated adapter and statement is created, even those this DAO does not keep.
        new MessageInsertOrIgnoreAdapter(__db);
        this.__insertionAdapterOfMessageEntity = new MessageInsertOrReplaceAdapter(__db);
        new MessageUpdateAdapter(__db);
        this.__preparedStmtOfUpdateState = new UpdateStateStatement(__db);
        this.__preparedStmtOfUpdateFeedback = new UpdateFeedbackStatement(__db);
        new DeleteByClientMsgIdStatement(__db);
        new DeleteAllMessagesStatement(__db);
    }

    @Override
    public Flow<Integer> observeCount() {
        // There are zero arguments to bind, and this query object lives as long as the Flow's
        // callable instead of being released after a single run.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT COUNT(*) FROM messages", 0);
        Callable<Integer> _callable = new Callable<Integer>() {
            public Integer call() throws Exception {
                // false skips copying the cursor into memory, and null passes no cancellation
                // signal.
                Cursor _cursor = DBUtil.query(MessageDao2.this.__db, _statement, false, null);
                try {
                    // COUNT(*) always yields one row, which holds 0 on an empty table; the
                    // moveToFirst fallback also gives 0 if the cursor had no rows.
                    return Integer.valueOf(_cursor.moveToFirst() ? _cursor.getInt(0) : 0);
                } finally {
                    _cursor.close();
                }
            }

            // The flow may re-run the query, so it is only released once the callable is collected.
            public void finalize() {
                _statement.release();
            }
        };
        // Listing messages makes Room's invalidation tracker re-run the callable after each
        // committed change to that table, so collectors get a fresh count; false means no run is
        // wrapped in a transaction.
        return CoroutinesRoom.createFlow(this.__db, false, new String[]{"messages"}, _callable);
    }

    @Override
    public Object getIdsByState(int state, Continuation<? super List<Long>> continuation) {
        // The int argument filters on message_type, and DISTINCT with IS NOT NULL keeps one entry
        // per card id: rows with card_id 5, 5, NULL and 7 give 5 and 7, in no guaranteed order
        // because there is no ORDER BY.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT DISTINCT card_id FROM messages WHERE message_type = ? AND card_id IS NOT NULL", 1);
        _statement.bindLong(1, state);
        // CoroutinesRoom calls cancel on this signal if the awaiting coroutine is cancelled.
        final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
        Callable<List<Long>> _callable = new Callable<List<Long>>() {
            public List<Long> call() throws Exception {
                Cursor _cursor = DBUtil.query(MessageDao2.this.__db, _statement, false, null);
                try {
                    ArrayList<Long> _result = new ArrayList<>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        // getLong cannot meet a NULL here, because the query already excludes null
                        // card ids.
                        _result.add(Long.valueOf(_cursor.getLong(0)));
                    }
                    return _result;
                } finally {
                    _cursor.close();
                    // Releasing in finally returns the query to Room's pool even when reading
                    // throws, so this statement serves one run only, unlike the one in
                    // observeCount.
                    _statement.release();
                }
            }
        };
        return CoroutinesRoom.execute(this.__db, false, _cancellationSignal, _callable, continuation);
    }

    @Override
    public Object countMessages(Continuation<? super Long> continuation) {
        // Returns the largest client_seq_id. With seqs 3, 9 and 4 the result is 9, and on an empty
        // table MAX still yields one row whose column is NULL, so the result is null.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT MAX(client_seq_id) FROM messages", 0);
        final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
        Callable<Long> _callable = new Callable<Long>() {
            public Long call() throws Exception {
                Cursor _cursor = DBUtil.query(MessageDao2.this.__db, _statement, false, null);
                try {
                    Long _result = null;
                    if (_cursor.moveToFirst()) {
                        // The isNull check keeps the empty-table case apart, because getLong on a
                        // NULL column would read 0.
                        if (!_cursor.isNull(0)) {
                            _result = Long.valueOf(_cursor.getLong(0));
                        }
                    }
                    return _result;
                } finally {
                    _cursor.close();
                    _statement.release();
                }
            }
        };
        return CoroutinesRoom.execute(this.__db, false, _cancellationSignal, _callable, continuation);
    }

    @Override
    public Object deleteByClientMsgId(String clientMsgId, ContinuationImpl continuation) {
        // Only reads: it selects at most one complete row whose client_msg_id equals the argument,
        // and LIMIT 1 caps the result even if several rows match.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM messages WHERE client_msg_id = ? LIMIT 1", 1);
        _statement.bindString(1, clientMsgId);
        final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
        // QueryFirstMessageCallable receives this DAO and the bound statement; this method never
        // releases the statement itself.
        return CoroutinesRoom.execute(this.__db, false, _cancellationSignal, new QueryFirstMessageCallable(this, _statement), continuation);
    }

    @Override
    public Object getIdsByUser(String messageId, ContinuationImpl continuation) {
        // Looks up by message_id rather than client_msg_id and returns at most one full row.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM messages WHERE message_id = ? LIMIT 1", 1);
        _statement.bindString(1, messageId);
        final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
        // The bound statement goes to QueryMessageEntityCallable together with this DAO.
        return CoroutinesRoom.execute(this.__db, false, _cancellationSignal, new QueryMessageEntityCallable(this, _statement), continuation);
    }

    @Override
    public Object updateUpdatedTime(long beforeSeq, int max, BeforeSeqContinuation continuation) {
        // Picks the max rows with the largest client_seq_id strictly below beforeSeq, then
        // reorders them oldest first. With seqs 1 to 10, beforeSeq 8 and max 3, the inner query
        // keeps 7, 6 and 5, and the result is 5, 6, 7.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM (SELECT * FROM messages WHERE client_seq_id < ? ORDER BY client_seq_id DESC LIMIT ?) ORDER BY client_seq_id ASC", 2);
        _statement.bindLong(1, beforeSeq);
        _statement.bindLong(2, (long) max);
        final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
        return CoroutinesRoom.execute(this.__db, false, _cancellationSignal, new MessagesBeforeSeqCallable(this, _statement), continuation);
    }

    @Override
    public Object queryRecent(int limit, LatestMessagesContinuation continuation) {
        // Uses the same two-step ordering with no lower bound: a limit of 3 over seqs 1 to 10
        // returns 8, 9, 10, oldest first. SQLite treats a negative LIMIT as no limit, so a
        // negative value would return the whole table.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM (SELECT * FROM messages ORDER BY client_seq_id DESC LIMIT ?) ORDER BY client_seq_id ASC", 1);
        _statement.bindLong(1, (long) limit);
        final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
        return CoroutinesRoom.execute(this.__db, false, _cancellationSignal, new LatestMessagesCallable(this, _statement), continuation);
    }

    @Override
    public Object queryLatest(int state, MessagesByStateContinuation continuation) {
        // Returns every row in the given state, newest client_seq_id first, with no limit.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM messages WHERE state = ? ORDER BY client_seq_id DESC", 1);
        _statement.bindLong(1, (long) state);
        final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
        return CoroutinesRoom.execute(this.__db, false, _cancellationSignal, new MessagesByStateCallable(this, _statement), continuation);
    }

    @Override
    public Object replaceAll(List messageIds, MessageIdsContinuation continuation) {
        // The IN list is built at call time because its number of placeholders depends on the list
        // size.
        StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        _stringBuilder.append("SELECT client_msg_id FROM messages WHERE message_id IN (");
        int _inputSize = messageIds.size();
        // Appends one comma-separated placeholder per element, so three ids give IN (?,?,?).
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        int _argIndex = 1;
        // The argument count given to acquire equals the number of placeholders, so indices 1 to
        // size are all valid.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_stringBuilder.toString(), _inputSize + 0);
        // Each element is read as a String, and an element of any other type makes this loop throw
        // ClassCastException.
        for (String _item : (List<String>) messageIds) {
            _statement.bindString(_argIndex, _item);
            _argIndex++;
        }
        final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
        // The query selects client_msg_id values, and QueryMessageIdsCallable receives the bound
        // statement.
        return CoroutinesRoom.execute(this.__db, false, _cancellationSignal, new QueryMessageIdsCallable(this, _statement), continuation);
    }

    @Override
    public Object getAllMessages(Continuation<? super List<MessageEntity>> continuation) {
        // Loads the whole table oldest first, so memory grows with the row count.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM messages ORDER BY client_seq_id ASC", 0);
        final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
        Callable<List<MessageEntity>> _callable = new Callable<List<MessageEntity>>() {
            public List<MessageEntity> call() throws Exception {
                Cursor _cursor = DBUtil.query(MessageDao2.this.__db, _statement, false, null);
                try {
                    // Column positions are resolved by name once, before the loop; a missing
                    // column throws here rather than partway through reading.
                    int _cursorIndexOfClientMsgId = CursorUtil.getColumnIndexOrThrow(_cursor, "client_msg_id");
                    int _cursorIndexOfClientSeqId = CursorUtil.getColumnIndexOrThrow(_cursor, "client_seq_id");
                    int _cursorIndexOfMessageId = CursorUtil.getColumnIndexOrThrow(_cursor, "message_id");
                    int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
                    int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
                    int _cursorIndexOfMessageType = CursorUtil.getColumnIndexOrThrow(_cursor, "message_type");
                    int _cursorIndexOfCreatedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "created_time");
                    int _cursorIndexOfUpdatedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "updated_time");
                    int _cursorIndexOfInsertTime = CursorUtil.getColumnIndexOrThrow(_cursor, "insert_time");
                    int _cursorIndexOfQuery = CursorUtil.getColumnIndexOrThrow(_cursor, "query");
                    int _cursorIndexOfInterrupt = CursorUtil.getColumnIndexOrThrow(_cursor, "interrupt");
                    int _cursorIndexOfReplies = CursorUtil.getColumnIndexOrThrow(_cursor, "replies");
                    int _cursorIndexOfCanGenerate = CursorUtil.getColumnIndexOrThrow(_cursor, "can_generate");
                    int _cursorIndexOfCardId = CursorUtil.getColumnIndexOrThrow(_cursor, "card_id");
                    int _cursorIndexOfEventId = CursorUtil.getColumnIndexOrThrow(_cursor, "event_id");
                    int _cursorIndexOfImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "image_url");
                    int _cursorIndexOfVideoUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "video_url");
                    int _cursorIndexOfCity = CursorUtil.getColumnIndexOrThrow(_cursor, "city");
                    int _cursorIndexOfWeather = CursorUtil.getColumnIndexOrThrow(_cursor, "weather");
                    int _cursorIndexOfIsSafe = CursorUtil.getColumnIndexOrThrow(_cursor, "is_safe");
                    int _cursorIndexOfProgress = CursorUtil.getColumnIndexOrThrow(_cursor, "progress");
                    int _cursorIndexOfIsTry = CursorUtil.getColumnIndexOrThrow(_cursor, "is_try");
                    int _cursorIndexOfMotionHistory = CursorUtil.getColumnIndexOrThrow(_cursor, "motion_history");
                    int _cursorIndexOfFeedback = CursorUtil.getColumnIndexOrThrow(_cursor, "feedback");
                    int _cursorIndexOfIsWithdraw = CursorUtil.getColumnIndexOrThrow(_cursor, "is_withdraw");
                    int _cursorIndexOfMotionTextMaxLength = CursorUtil.getColumnIndexOrThrow(_cursor, "motion_text_max_length");
                    int _cursorIndexOfMotionText = CursorUtil.getColumnIndexOrThrow(_cursor, "motion_text");
                    List<MessageEntity> _result = new ArrayList<>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        boolean _tmpCanGenerate;
                        boolean _tmpIsSafe;
                        boolean _tmpIsWithdraw;
                        // Columns read without isNull are treated as non-null. Nullable columns
                        // check isNull first, because getLong and getInt return 0 for NULL and
                        // that would hide the null.
                        String _tmpClientMsgId = _cursor.getString(_cursorIndexOfClientMsgId);
                        long _tmpClientSeqId = _cursor.getLong(_cursorIndexOfClientSeqId);
                        String _tmpMessageId = _cursor.isNull(_cursorIndexOfMessageId) ? null : _cursor.getString(_cursorIndexOfMessageId);
                        String _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
                        int _tmpState = _cursor.getInt(_cursorIndexOfState);
                        int _tmpMessageType = _cursor.getInt(_cursorIndexOfMessageType);
                        Long _tmpCreatedTime = _cursor.isNull(_cursorIndexOfCreatedTime) ? null : Long.valueOf(_cursor.getLong(_cursorIndexOfCreatedTime));
                        Long _tmpUpdatedTime = _cursor.isNull(_cursorIndexOfUpdatedTime) ? null : Long.valueOf(_cursor.getLong(_cursorIndexOfUpdatedTime));
                        long _tmpInsertTime = _cursor.getLong(_cursorIndexOfInsertTime);
                        String _tmpQuery = _cursor.getString(_cursorIndexOfQuery);
                        // Booleans are stored as integers, and any non-zero value reads as true.
                        boolean _tmpInterrupt = _cursor.getInt(_cursorIndexOfInterrupt) != 0;
                        String _tmpReplies = _cursor.isNull(_cursorIndexOfReplies) ? null : _cursor.getString(_cursorIndexOfReplies);
                        if (_cursor.getInt(_cursorIndexOfCanGenerate) != 0) {
                            _tmpCanGenerate = true;
                        } else {
                            _tmpCanGenerate = false;
                        }
                        Long _tmpCardId = _cursor.isNull(_cursorIndexOfCardId) ? null : Long.valueOf(_cursor.getLong(_cursorIndexOfCardId));
                        String _tmpEventId = _cursor.isNull(_cursorIndexOfEventId) ? null : _cursor.getString(_cursorIndexOfEventId);
                        String _tmpImageUrl = _cursor.isNull(_cursorIndexOfImageUrl) ? null : _cursor.getString(_cursorIndexOfImageUrl);
                        String _tmpVideoUrl = _cursor.isNull(_cursorIndexOfVideoUrl) ? null : _cursor.getString(_cursorIndexOfVideoUrl);
                        String _tmpCity = _cursor.isNull(_cursorIndexOfCity) ? null : _cursor.getString(_cursorIndexOfCity);
                        String _tmpWeather = _cursor.isNull(_cursorIndexOfWeather) ? null : _cursor.getString(_cursorIndexOfWeather);
                        if (_cursor.getInt(_cursorIndexOfIsSafe) != 0) {
                            _tmpIsSafe = true;
                        } else {
                            _tmpIsSafe = false;
                        }
                        // progress comes back as a double and has no null check.
                        double _tmpProgress = _cursor.getDouble(_cursorIndexOfProgress);
                        Integer _tmpIsTry = _cursor.isNull(_cursorIndexOfIsTry) ? null : Integer.valueOf(_cursor.getInt(_cursorIndexOfIsTry));
                        String _tmpMotionHistory = _cursor.isNull(_cursorIndexOfMotionHistory) ? null : _cursor.getString(_cursorIndexOfMotionHistory);
                        Integer _tmpFeedback = _cursor.isNull(_cursorIndexOfFeedback) ? null : Integer.valueOf(_cursor.getInt(_cursorIndexOfFeedback));
                        if (_cursor.getInt(_cursorIndexOfIsWithdraw) != 0) {
                            _tmpIsWithdraw = true;
                        } else {
                            _tmpIsWithdraw = false;
                        }
                        Integer _tmpMotionTextMaxLength = _cursor.isNull(_cursorIndexOfMotionTextMaxLength) ? null : Integer.valueOf(_cursor.getInt(_cursorIndexOfMotionTextMaxLength));
                        // Arguments follow MessageEntity's constructor order, and motion_text, the
                        // last column, is read inline with the same null check.
                        _result.add(new MessageEntity(_tmpClientMsgId, _tmpClientSeqId, _tmpMessageId, _tmpUserId, _tmpState, _tmpMessageType, _tmpCreatedTime, _tmpUpdatedTime, _tmpInsertTime, _tmpQuery, _tmpInterrupt, _tmpReplies, _tmpCanGenerate, _tmpCardId, _tmpEventId, _tmpImageUrl, _tmpVideoUrl, _tmpCity, _tmpWeather, _tmpIsSafe, _tmpProgress, _tmpIsTry, _tmpMotionHistory, _tmpFeedback, _tmpIsWithdraw, _tmpMotionTextMaxLength, _cursor.isNull(_cursorIndexOfMotionText) ? null : _cursor.getString(_cursorIndexOfMotionText)));
                    }
                    return _result;
                } finally {
                    _cursor.close();
                    // The release comes after close, so the pooled query is returned even if
                    // mapping throws.
                    _statement.release();
                }
            }
        };
        return CoroutinesRoom.execute(this.__db, false, _cancellationSignal, _callable, continuation);
    }

    @Override
    public Object insertMessages(ArrayList entities, Continuation continuation) {
        // true wraps InsertMessagesCallable in a transaction, so a throw partway through rolls
        // back the whole batch; these transactional calls use no cancellation signal.
        return CoroutinesRoom.execute(this.__db, true, new InsertMessagesCallable(this, entities), continuation);
    }

    @Override
    public Object updateState(String clientMsgId, int state, UpdateStateContinuation continuation) {
        // The callable receives state before clientMsgId, so keep that order if either signature
        // changes.
        return CoroutinesRoom.execute(this.__db, true, new UpdateStateCallable(this, state, clientMsgId), continuation);
    }

    @Override
    public Object updateProgress(String clientMsgId, int feedback, UpdateProgressContinuation continuation) {
        // The int named feedback is the value UpdateProgressCallable receives, along with the key.
        return CoroutinesRoom.execute(this.__db, true, new UpdateProgressCallable(this, feedback, clientMsgId), continuation);
    }

    @Override
    public Object upsertAll(List userIds, MessageIdsContinuation continuation) {
        // The list goes unchanged to UpsertAllCallable, which runs inside a transaction.
        return CoroutinesRoom.execute(this.__db, true, new UpsertAllCallable(this, userIds), continuation);
    }

    @Override
    public Object insertMessage(MessageEntity messageEntity, ContinuationImpl continuation) {
        // A single entity goes to InsertMessageCallable, which also runs inside a transaction.
        return CoroutinesRoom.execute(this.__db, true, new InsertMessageCallable(this, messageEntity), continuation);
    }
}
