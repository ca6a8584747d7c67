package app.db.insert;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.concurrent.Callable;

import kotlin.Unit;

/**
 * Runs one of two shared update statements. The int is bound to parameter 1 and the string to
 * parameter 2.
 */
public final class StatementTask implements Callable {
    // Selects which shared statement is executed.
    public final int type;
    public final int value;
    public final String key;
    public final MessageDaoImpl dao;

    /**
     * The type selector is the last constructor argument and the bound int is the second, so
     * swapping them compiles but changes the operation.
     */
    public StatementTask(MessageDaoImpl messageDaoImpl, int value, String key, int type) {
        this.type = type;
        this.dao = messageDaoImpl;
        this.value = value;
        this.key = key;
    }

    @Override
    public final Object call() {
        switch (this.type) {
            case 0:
                MessageDaoImpl messageDaoImpl = this.dao;
                SharedSQLiteStatement sharedSQLiteStatement = messageDaoImpl.updateStatement;
                RoomDatabase roomDatabase = messageDaoImpl.database;
                // Acquire is paired with release in the outer finally, so the shared statement is
                // returned even if the transaction throws.
                SupportSQLiteStatement supportSQLiteStatementAcquire = sharedSQLiteStatement.acquire();
                supportSQLiteStatementAcquire.bindLong(1, this.value);
                supportSQLiteStatementAcquire.bindString(2, this.key);
                // The transaction begins only after binding. A throw before
                // setTransactionSuccessful rolls the update back.
                try {
                    roomDatabase.beginTransaction();
                    try {
                        supportSQLiteStatementAcquire.executeUpdateDelete();
                        roomDatabase.setTransactionSuccessful();
                    } finally {
                        roomDatabase.endTransaction();
                    }
                } finally {
                    sharedSQLiteStatement.release(supportSQLiteStatementAcquire);
                }
                return Unit.INSTANCE;
            default:
                MessageDaoImpl messageDaoImpl2 = this.dao;
                // Same steps as type 0, but against the second shared statement.
                SharedSQLiteStatement sharedSQLiteStatement2 = messageDaoImpl2.secondUpdateStatement;
                RoomDatabase roomDatabase2 = messageDaoImpl2.database;
                SupportSQLiteStatement supportSQLiteStatementAcquire2 = sharedSQLiteStatement2.acquire();
                supportSQLiteStatementAcquire2.bindLong(1, this.value);
                supportSQLiteStatementAcquire2.bindString(2, this.key);
                try {
                    roomDatabase2.beginTransaction();
                    try {
                        supportSQLiteStatementAcquire2.executeUpdateDelete();
                        roomDatabase2.setTransactionSuccessful();
                    } finally {
                        roomDatabase2.endTransaction();
                    }
                } finally {
                    sharedSQLiteStatement2.release(supportSQLiteStatementAcquire2);
                }
                return Unit.INSTANCE;
        }
    }
}
