/*
 * Wraps one of two writes to the pending-batch table as a zero-argument function, chosen by the
 * operation code given at construction. Code 0 deletes the row matching the lease's scope and the
 * entity's batchId through the DAO's shared delete statement. Any other code inserts the entity
 * through the DAO's insert adapter. Both paths call ensureLease before and after the write, and
 * each runs the write in one transaction that rolls back if it throws.
 */
package app.history;

import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.db.insert.EntityInsertAdapter;
import app.db.insert.MessageStatement;

import com.soltarex.somo.feature.history.data.review.ReviewDeletionDatabase_Impl;
import com.soltarex.somo.feature.history.data.review.ReviewPendingEntity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ReviewPendingWriteAction implements Function0 {
    /**
     * 0 selects deletion; every other value, such as 1 or -1, falls through to insertion.
     */
    public final int operation;
    public final ReviewDeletionService repository;
    public final ScopedAuthLease target;
    public final ReviewPendingEntity entity;

    public ReviewPendingWriteAction(ReviewDeletionService repository, ScopedAuthLease target, ReviewPendingEntity entity, int operation) {
        this.operation = operation;
        this.repository = repository;
        this.target = target;
        this.entity = entity;
    }

    @Override
    public final Object invoke() {
        switch (this.operation) {
            case 0: {
                ReviewDeletionService repo = this.repository;
                ScopedAuthLease target = this.target;
                repo.ensureLease(target);
                ReviewDao dao = repo.reviewDao();
                String scope = target.scope;
                // Only the batchId comes from the entity here; the scope is taken from the lease.
                String batchId = this.entity.getBatchId();
                ReviewDaoImpl dl = (ReviewDaoImpl) dao;
                ReviewDeletionDatabase_Impl db = (ReviewDeletionDatabase_Impl) dl.database;
                db.assertNotSuspendingTransaction();
                SharedSQLiteStatement stmt = (MessageStatement) dl.deleteBatchStatement;
                SupportSQLiteStatement sqlStmt = stmt.acquire();
                sqlStmt.bindString(1, scope);
                sqlStmt.bindString(2, batchId);
                try {
                    db.beginTransaction();
                    try {
                        sqlStmt.executeUpdateDelete();
                        db.setTransactionSuccessful();
                    } finally {
                        db.endTransaction();
                    }
                } finally {
                    // Release runs even when the transaction fails, so the shared statement can be
                    // reused.
                    stmt.release(sqlStmt);
                }
                repo.ensureLease(target);
                break;
            }
            default: {
                ReviewPendingEntity entity = this.entity;
                ReviewDeletionService repo = this.repository;
                ScopedAuthLease target = this.target;
                repo.ensureLease(target);
                ReviewDaoImpl dl = (ReviewDaoImpl) repo.reviewDao();
                ReviewDeletionDatabase_Impl db = (ReviewDeletionDatabase_Impl) dl.database;
                db.assertNotSuspendingTransaction();
                db.beginTransaction();
                try {
                    ((EntityInsertAdapter) dl.insertAdapter).insert(entity);
                    db.setTransactionSuccessful();
                } finally {
                    db.endTransaction();
                }
                repo.ensureLease(target);
                break;
            }
        }
        return Unit.INSTANCE;
    }
}
