/*
 * Implements ReviewDao over Room by hand: the constructor builds two insertion adapters and one
 * shared delete statement bound to the database, and the write methods reuse them. Each write runs
 * inside its own database transaction, and reads run as pooled one-argument queries whose cursor
 * and statement are freed in finally blocks. Pending batches replace on conflict while hidden
 * targets are ignored on conflict, and every method first calls Room's guard against use from
 * inside a suspending transaction.
 */
package app.history;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.soltarex.somo.feature.history.data.review.ReviewHiddenEntity;
import com.soltarex.somo.feature.history.data.review.ReviewPendingEntity;

import java.util.ArrayList;
import java.util.List;

public final class ReviewDaoImpl implements ReviewDao {
    public final RoomDatabase database;
    /**
     * Writes a whole pending row, replacing any conflicting row; its seven placeholders are bound
     * in the column order of the query below.
     */
    public final EntityInsertionAdapter<ReviewPendingEntity> insertAdapter;
    /**
     * Used only by upsertCache; conflicting rows are skipped, not replaced.
     */
    public final EntityInsertionAdapter<ReviewHiddenEntity> hiddenInsertAdapter;
    /**
     * A single compiled delete, reused across calls through acquire and release.
     */
    public final SharedSQLiteStatement deletePendingStatement;

    public ReviewDaoImpl(RoomDatabase database) {
        this.database = database;
        this.insertAdapter = new EntityInsertionAdapter<ReviewPendingEntity>(database) {
            @Override
            public String createQuery() {
                return "INSERT OR REPLACE INTO `review_pending` (`scope`,`batchId`,`targetsJson`,`state`,`reason`,`attempted`,`authTokenHash`) VALUES (?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, ReviewPendingEntity entity) {
                statement.bindString(1, entity.getScope());
                statement.bindString(2, entity.getBatchId());
                statement.bindString(3, entity.getTargetsJson());
                statement.bindString(4, entity.getState());
                // reason and authTokenHash are nullable columns, so null binds SQL NULL instead of
                // being passed to bindString.
                if (entity.getReason() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, entity.getReason());
                }
                // SQLite has no boolean type, so attempted is stored as 1 or 0 and read back in
                // getPending as nonzero.
                statement.bindLong(6, entity.getAttempted() ? 1L : 0L);
                if (entity.getAuthTokenHash() == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, entity.getAuthTokenHash());
                }
            }
        };
        this.hiddenInsertAdapter = new EntityInsertionAdapter<ReviewHiddenEntity>(database) {
            @Override
            public String createQuery() {
                // OR IGNORE lets a list holding an already stored target still commit its other
                // rows, since the conflict raises no error.
                return "INSERT OR IGNORE INTO `review_hidden` (`scope`,`targetType`,`targetId`) VALUES (?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, ReviewHiddenEntity entity) {
                statement.bindString(1, entity.getScope());
                statement.bindString(2, entity.getTargetType());
                statement.bindString(3, entity.getTargetId());
            }
        };
        this.deletePendingStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "DELETE FROM review_pending WHERE scope = ?";
            }
        };
    }

    @Override
    public void upsertPending(ReviewPendingEntity entity) {
        // Room's check that this blocking call is not made from inside a suspending transaction.
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            this.insertAdapter.insert(entity);
            this.database.setTransactionSuccessful();
        } finally {
            // Reached on failure too; without setTransactionSuccessful the insert is rolled back.
            this.database.endTransaction();
        }
    }

    @Override
    public ReviewPendingEntity getPending(String scope) {
        // Pooled query taking one bound argument; it goes back to the pool in the finally block.
        RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT * FROM review_pending WHERE scope = ? LIMIT 1", 1);
        statement.bindString(1, scope);
        this.database.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(this.database, statement, false, null);
        try {
            // Indexes are looked up by name, so a missing column throws here rather than reading
            // the wrong field.
            int scopeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "scope");
            int batchIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "batchId");
            int targetsJsonIndex = CursorUtil.getColumnIndexOrThrow(cursor, "targetsJson");
            int stateIndex = CursorUtil.getColumnIndexOrThrow(cursor, "state");
            int reasonIndex = CursorUtil.getColumnIndexOrThrow(cursor, "reason");
            int attemptedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "attempted");
            int authTokenHashIndex = CursorUtil.getColumnIndexOrThrow(cursor, "authTokenHash");
            // No row for the scope gives null; the finally block still closes the cursor and
            // releases the query.
            if (!cursor.moveToFirst()) {
                return null;
            }
            return new ReviewPendingEntity(
                    cursor.getString(scopeIndex),
                    cursor.getString(batchIdIndex),
                    cursor.getString(targetsJsonIndex),
                    cursor.getString(stateIndex),
                    cursor.isNull(reasonIndex) ? null : cursor.getString(reasonIndex),
                    cursor.getInt(attemptedIndex) != 0,
                    cursor.isNull(authTokenHashIndex) ? null : cursor.getString(authTokenHashIndex));
        } finally {
            cursor.close();
            statement.release();
        }
    }

    @Override
    public void deletePending(String scope) {
        this.database.assertNotSuspendingTransaction();
        // The shared statement is handed back in the outer finally so the next call can reuse it.
        SupportSQLiteStatement statement = this.deletePendingStatement.acquire();
        statement.bindString(1, scope);
        try {
            this.database.beginTransaction();
            try {
                // Deleting a scope with no pending row changes nothing and raises no error; the
                // count is ignored.
                statement.executeUpdateDelete();
                this.database.setTransactionSuccessful();
            } finally {
                this.database.endTransaction();
            }
        } finally {
            this.deletePendingStatement.release(statement);
        }
    }

    @Override
    public void upsertCache(List<ReviewHiddenEntity> hidden) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            // The whole list goes in under one transaction, so its rows commit together or not at
            // all.
            this.hiddenInsertAdapter.insert(hidden);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public List<ReviewHiddenEntity> getHidden(String scope) {
        RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT * FROM review_hidden WHERE scope = ?", 1);
        statement.bindString(1, scope);
        this.database.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(this.database, statement, false, null);
        try {
            int scopeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "scope");
            int targetTypeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "targetType");
            int targetIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "targetId");
            // Presized to the row count; a scope with no rows yields an empty list, never null.
            List<ReviewHiddenEntity> result = new ArrayList<>(cursor.getCount());
            // moveToNext starts from before the first row, so each row is read once.
            while (cursor.moveToNext()) {
                result.add(new ReviewHiddenEntity(
                        cursor.getString(scopeIndex),
                        cursor.getString(targetTypeIndex),
                        cursor.getString(targetIdIndex)));
            }
            return result;
        } finally {
            cursor.close();
            statement.release();
        }
    }
}
