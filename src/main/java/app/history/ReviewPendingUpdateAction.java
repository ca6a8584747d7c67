/*
 * Runs as a zero-argument function that updates one pending deletion batch for a scope, calling
 * ensureLease before and after the database work. With removeOnly set, it deletes the batch row
 * and then calls deleteScope for the same scope. Otherwise it rewrites the batch's state and
 * reason through a shared prepared statement. When the new state is "AUTH", it also stores a
 * SHA-256 hex digest of the lease's current token on the same row. Each write runs in its own
 * transaction, so the state update and the hash update commit separately.
 */
package app.history;

import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.db.insert.MessageStatement;

import com.soltarex.somo.feature.history.data.review.ReviewDeletionDatabase_Impl;
import com.soltarex.somo.feature.history.data.review.ReviewPendingEntity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ReviewPendingUpdateAction implements Function0 {
    public final ReviewDeletionService repository;
    public final ScopedAuthLease target;
    /**
     * When true, the state and reason fields are not used, and the batch is removed instead.
     */
    public final boolean removeOnly;
    public final ReviewPendingEntity entity;
    public final String state;
    public final String reason;

    public ReviewPendingUpdateAction(ReviewDeletionService repository, ScopedAuthLease target, boolean removeOnly, ReviewPendingEntity entity, String state, String reason) {
        this.repository = repository;
        this.target = target;
        this.removeOnly = removeOnly;
        this.entity = entity;
        this.state = state;
        this.reason = reason;
    }

    @Override
    public final Object invoke() {
        ReviewDeletionService repo = this.repository;
        ScopedAuthLease target = this.target;
        // ensureLease is called here, before any write, and again after the last write.
        repo.ensureLease(target);
        String scope = target.scope;
        boolean removeOnly = this.removeOnly;
        ReviewPendingEntity entity = this.entity;
        if (removeOnly) {
            ReviewDao dao = repo.reviewDao();
            String batchId = entity.getBatchId();
            ((ReviewDaoImpl) dao).deleteBatch(scope, batchId);
            ((ReviewDaoImpl) repo.reviewDao()).deleteScope(scope);
        } else {
            ReviewDao dao = repo.reviewDao();
            String batchId = entity.getBatchId();
            ReviewDaoImpl dl = (ReviewDaoImpl) dao;
            ReviewDeletionDatabase_Impl db = (ReviewDeletionDatabase_Impl) dl.database;
            // Asserts that the blocking write below is not running inside a suspending
            // transaction, before the shared statement is taken.
            db.assertNotSuspendingTransaction();
            SharedSQLiteStatement stmt = (MessageStatement) dl.updateStateStatement;
            // acquire hands out the DAO's shared compiled statement; the outer finally returns it
            // with release even if the update throws, so later callers can reuse it.
            SupportSQLiteStatement sqlStmt = stmt.acquire();
            String state = this.state;
            // The binding order state, reason, scope, batchId follows the placeholder positions of
            // the shared update statement; scope and batchId select the row.
            sqlStmt.bindString(1, state);
            String reason = this.reason;
            sqlStmt.bindString(2, reason);
            sqlStmt.bindString(3, scope);
            sqlStmt.bindString(4, batchId);
            try {
                db.beginTransaction();
                try {
                    sqlStmt.executeUpdateDelete();
                    // Marks the transaction for commit; if executeUpdateDelete throws first,
                    // endTransaction rolls the update back.
                    db.setTransactionSuccessful();
                } finally {
                    db.endTransaction();
                }
            } finally {
                stmt.release(sqlStmt);
            }
            // For the AUTH state, store a hash of the current token with the batch.
            if (state.equals("AUTH")) {
                ReviewDao dao2 = repo.reviewDao();
                String batchId2 = entity.getBatchId();
                // Only the digest of the token reaches the database, computed from the token the
                // lease holds at the time of this call.
                String hash = ReviewDeletionService.sha256Hex(target.auth.getToken());
                ReviewDaoImpl dl2 = (ReviewDaoImpl) dao2;
                ReviewDeletionDatabase_Impl db2 = (ReviewDeletionDatabase_Impl) dl2.database;
                db2.assertNotSuspendingTransaction();
                SharedSQLiteStatement stmt2 = (MessageStatement) dl2.updateAuthStatement;
                SupportSQLiteStatement sqlStmt2 = stmt2.acquire();
                sqlStmt2.bindString(1, hash);
                sqlStmt2.bindString(2, scope);
                sqlStmt2.bindString(3, batchId2);
                try {
                    db2.beginTransaction();
                    try {
                        sqlStmt2.executeUpdateDelete();
                        db2.setTransactionSuccessful();
                    } finally {
                        db2.endTransaction();
                    }
                } finally {
                    stmt2.release(sqlStmt2);
                }
            }
        }
        repo.ensureLease(target);
        // Function0 must return an object, so Unit stands for "no value".
        return Unit.INSTANCE;
    }
}
