/*
 * Deletes card rows through a prepared statement held by SomoCardDaoImpl, inside an explicit
 * transaction, and returns Unit. The first parameter is bound to a fixed 1 and the second to the
 * card id.
 */
package app.cards;

import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.concurrent.Callable;

import kotlin.Unit;

public final class CardDeleteTask implements Callable {
    public final SomoCardDaoImpl dao;
    public final long cardId;

    public CardDeleteTask(SomoCardDaoImpl somoCardDaoImpl, long cardId) {
        this.dao = somoCardDaoImpl;
        this.cardId = cardId;
    }

    @Override
    public final Object call() {
        // The statement comes from a shared holder, so it is acquired before binding and must be
        // handed back with release.
        SupportSQLiteStatement _stmt = this.dao.__preparedStmtOfDeleteTryCard.acquire();
        _stmt.bindLong(1, 1);
        _stmt.bindLong(2, this.cardId);
        try {
            this.dao.__db.beginTransaction();
            try {
                _stmt.executeUpdateDelete();
                this.dao.__db.setTransactionSuccessful();
                return Unit.INSTANCE;
            } finally {
                // If setTransactionSuccessful was not reached, endTransaction rolls back, so a
                // failed delete changes nothing.
                this.dao.__db.endTransaction();
            }
        } finally {
            // Release sits in the outer finally, so the statement is returned even when
            // beginTransaction itself throws.
            this.dao.__preparedStmtOfDeleteTryCard.release(_stmt);
        }
    }
}
