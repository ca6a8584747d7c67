/*
 * Room-backed store for deletion facts, one snapshot JSON per environment and messageId, and for
 * the single pending batch kept in slot 1. Each read binds its arguments into a RoomSQLiteQuery,
 * runs it through CoroutinesRoom.execute with a cancellation signal, maps the cursor and releases
 * the query in a finally block. Each write runs in its own transaction. The updates and deletes
 * reuse one shared compiled statement each, acquired, bound and released per call. The interface's
 * apply merges targets on top of getFact and insertFacts.
 */
package app.chat.deletion;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.CoroutinesRoom;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.db.insert.EntityInsertAdapter;
import app.db.insert.MessageStatement;

import com.soltarex.somo.feature.chat.deletion.BubbleDeletionFactEntity;
import com.soltarex.somo.feature.chat.deletion.BubbleDeletionPendingEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * Room DAO implementation over the two bubble-deletion tables. Reads run through
 * CoroutinesRoom.execute with inTransaction false and a cancellation signal; writes pass true, so
 * each runs inside a transaction.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class BubbleDeletionDaoImpl implements BubbleDeletionDao {
    // Every query, statement and transaction of this class goes through this database.
    public final RoomDatabase database;

    // INSERT OR REPLACE into chat_bubble_deletion_facts.
    public final EntityInsertAdapter bulkInsertAdapter;

    // INSERT OR ABORT into chat_bubble_deletion_pending, so a second batch cannot replace the first.
    public final EntityInsertAdapter pendingInsertAdapter;

    // DELETE FROM chat_bubble_deletion_pending WHERE slot = 1 AND batchId = ?
    public final MessageStatement keyedStatement;

    // Matches environment and batchId as well as the slot, so an outcome reported for another
    // environment or an older batch changes no row.
    public final SharedSQLiteStatement outcomeStatement;

    // The environment-scoped twin of keyedStatement: it deletes the pending batch only when both
    // its environment and its batchId match.
    public final SharedSQLiteStatement environmentDeleteStatement;

    // The adapters and statements are built once per DAO and reused across calls; the SQL of the
    // two shared statements is only compiled when first acquired.
    public BubbleDeletionDaoImpl(RoomDatabase database) {
        this.database = database;
        this.bulkInsertAdapter = new EntityInsertAdapter(database, 3);
        this.pendingInsertAdapter = new EntityInsertAdapter(database, 4);
        this.keyedStatement = new MessageStatement(database, 6);
        this.outcomeStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "UPDATE chat_bubble_deletion_pending SET reason = ? WHERE slot = 1 AND environment = ? AND batchId = ?";
            }
        };
        this.environmentDeleteStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "DELETE FROM chat_bubble_deletion_pending WHERE slot = 1 AND environment = ? AND batchId = ?";
            }
        };
    }

    @Override
    public Object getFact(String environment, String messageId, Continuation<? super BubbleDeletionFactEntity> continuation) {
        // LIMIT 1 returns at most one fact; the 2 passed to acquire is the number of bound
        // arguments.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM chat_bubble_deletion_facts WHERE environment = ? AND messageId = ? LIMIT 1", 2);
        _statement.bindString(1, environment);
        _statement.bindString(2, messageId);
        // The signal lets cancelling the calling coroutine abort the running query.
        final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
        return CoroutinesRoom.execute(database, false, _cancellationSignal, new Callable<BubbleDeletionFactEntity>() {
            @Override
            public BubbleDeletionFactEntity call() {
                // readFacts closes the cursor and releases the query, so this statement cannot run
                // again after this call.
                final List<BubbleDeletionFactEntity> _rows = readFacts(_statement);
                // No stored fact gives null, which apply turns into an empty snapshot.
                return _rows.isEmpty() ? null : _rows.get(0);
            }
        }, continuation);
    }

    @Override
    public Object getFacts(String environment, Continuation<? super List<BubbleDeletionFactEntity>> continuation) {
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM chat_bubble_deletion_facts WHERE environment = ?", 1);
        _statement.bindString(1, environment);
        final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
        return CoroutinesRoom.execute(database, false, _cancellationSignal, new Callable<List<BubbleDeletionFactEntity>>() {
            @Override
            public List<BubbleDeletionFactEntity> call() {
                // An environment without facts gives an empty list, not null.
                return readFacts(_statement);
            }
        }, continuation);
    }

    @Override
    public Object insertFacts(final List<BubbleDeletionFactEntity> facts, Continuation<? super Unit> continuation) {
        // With inTransaction true Room schedules this as a transactional write; the begin and end
        // inside make the whole list commit as one unit.
        return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
            @Override
            public Unit call() {
                database.beginTransaction();
                try {
                    bulkInsertAdapter.insert(facts);
                    // If any row throws, this line is skipped and endTransaction rolls back every
                    // row of the list.
                    database.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    database.endTransaction();
                }
            }
        }, continuation);
    }

    @Override
    public Object getPending(Continuation<? super BubbleDeletionPendingEntity> continuation) {
        // Zero bound arguments: this overload reads slot 1 whatever environment the batch belongs
        // to.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM chat_bubble_deletion_pending WHERE slot = 1 LIMIT 1", 0);
        return queryPending(_statement, continuation);
    }

    @Override
    public Object getPending(String environment, Continuation<? super BubbleDeletionPendingEntity> continuation) {
        // Returns null when the stored batch belongs to another environment, even though slot 1 is
        // occupied.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM chat_bubble_deletion_pending WHERE slot = 1 AND environment = ? LIMIT 1", 1);
        _statement.bindString(1, environment);
        return queryPending(_statement, continuation);
    }

    @Override
    public Object insertPending(final BubbleDeletionPendingEntity pending, Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
            @Override
            public Unit call() {
                database.beginTransaction();
                try {
                    // When slot 1 already holds a batch the insert aborts on the conflict, the
                    // exception leaves this suspend call, and the transaction rolls back.
                    pendingInsertAdapter.insert(pending);
                    database.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    database.endTransaction();
                }
            }
        }, continuation);
    }

    @Override
    public Object updatePendingOutcome(final String environment, final String batchId, final String reason, Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
            @Override
            public Unit call() {
                // The shared statement is acquired and bound outside the try; the outer finally
                // returns it for reuse even when the update throws.
                final SupportSQLiteStatement _stmt = outcomeStatement.acquire();
                _stmt.bindString(1, reason);
                _stmt.bindString(2, environment);
                _stmt.bindString(3, batchId);
                try {
                    database.beginTransaction();
                    try {
                        // A batch that no longer matches updates zero rows, and no error is
                        // raised.
                        _stmt.executeUpdateDelete();
                        database.setTransactionSuccessful();
                        return Unit.INSTANCE;
                    } finally {
                        database.endTransaction();
                    }
                } finally {
                    outcomeStatement.release(_stmt);
                }
            }
        }, continuation);
    }

    @Override
    public Object deletePending(final String batchId, Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
            @Override
            public Unit call() {
                // Deletes the batch by id alone, whatever its environment.
                final SupportSQLiteStatement _stmt = keyedStatement.acquire();
                _stmt.bindString(1, batchId);
                try {
                    database.beginTransaction();
                    try {
                        _stmt.executeUpdateDelete();
                        database.setTransactionSuccessful();
                        return Unit.INSTANCE;
                    } finally {
                        database.endTransaction();
                    }
                } finally {
                    keyedStatement.release(_stmt);
                }
            }
        }, continuation);
    }

    @Override
    public Object deletePending(final String environment, final String batchId, Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
            @Override
            public Unit call() {
                // Arguments bind in SQL order: environment first, then batchId.
                final SupportSQLiteStatement _stmt = environmentDeleteStatement.acquire();
                _stmt.bindString(1, environment);
                _stmt.bindString(2, batchId);
                try {
                    database.beginTransaction();
                    try {
                        _stmt.executeUpdateDelete();
                        database.setTransactionSuccessful();
                        return Unit.INSTANCE;
                    } finally {
                        database.endTransaction();
                    }
                } finally {
                    environmentDeleteStatement.release(_stmt);
                }
            }
        }, continuation);
    }

    // Shared by both getPending overloads, which differ only in the query they pass; that query is
    // released here after one run.
    private Object queryPending(final RoomSQLiteQuery _statement, Continuation<? super BubbleDeletionPendingEntity> continuation) {
        final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
        return CoroutinesRoom.execute(database, false, _cancellationSignal, new Callable<BubbleDeletionPendingEntity>() {
            @Override
            public BubbleDeletionPendingEntity call() {
                final Cursor _cursor = DBUtil.query(database, _statement, false, null);
                try {
                    // Column indices are resolved before the cursor moves, so a missing column
                    // throws even when the table is empty.
                    final int _cursorIndexOfSlot = CursorUtil.getColumnIndexOrThrow(_cursor, "slot");
                    final int _cursorIndexOfBatchId = CursorUtil.getColumnIndexOrThrow(_cursor, "batchId");
                    final int _cursorIndexOfEnvironment = CursorUtil.getColumnIndexOrThrow(_cursor, "environment");
                    final int _cursorIndexOfTargetsJson = CursorUtil.getColumnIndexOrThrow(_cursor, "targetsJson");
                    final int _cursorIndexOfReason = CursorUtil.getColumnIndexOrThrow(_cursor, "reason");
                    final int _cursorIndexOfCalibrated = CursorUtil.getColumnIndexOrThrow(_cursor, "calibratedMessageIdsJson");
                    final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "createdAt");
                    // An empty slot gives null.
                    if (!_cursor.moveToFirst()) {
                        return null;
                    }
                    // Only the first row is read; the constructor takes the columns in this order,
                    // slot first and createdAt last.
                    return new BubbleDeletionPendingEntity(
                            _cursor.getInt(_cursorIndexOfSlot),
                            _cursor.getString(_cursorIndexOfBatchId),
                            _cursor.getString(_cursorIndexOfEnvironment),
                            _cursor.getString(_cursorIndexOfTargetsJson),
                            _cursor.getString(_cursorIndexOfReason),
                            _cursor.getString(_cursorIndexOfCalibrated),
                            _cursor.getLong(_cursorIndexOfCreatedAt));
                } finally {
                    // The cursor is closed and the query released on every path, including a
                    // failed read or a missing column.
                    _cursor.close();
                    _statement.release();
                }
            }
        }, continuation);
    }

    // Runs on the thread of the enclosing callable and consumes its query: the cursor is closed
    // and the statement released whether it returns or throws.
    private List<BubbleDeletionFactEntity> readFacts(RoomSQLiteQuery _statement) {
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
            final int _cursorIndexOfEnvironment = CursorUtil.getColumnIndexOrThrow(_cursor, "environment");
            final int _cursorIndexOfMessageId = CursorUtil.getColumnIndexOrThrow(_cursor, "messageId");
            final int _cursorIndexOfSnapshotJson = CursorUtil.getColumnIndexOrThrow(_cursor, "snapshotJson");
            // Presized to the cursor's row count.
            final List<BubbleDeletionFactEntity> _result = new ArrayList<BubbleDeletionFactEntity>(_cursor.getCount());
            // The cursor starts before the first row, so moveToNext visits every row, and zero
            // rows give an empty list.
            while (_cursor.moveToNext()) {
                _result.add(new BubbleDeletionFactEntity(
                        _cursor.getString(_cursorIndexOfEnvironment),
                        _cursor.getString(_cursorIndexOfMessageId),
                        _cursor.getString(_cursorIndexOfSnapshotJson)));
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }
}
