/*
 * Executes one of two shared update statements from the DAO in a transaction and returns Unit. Tag
 * 0 uses updateStatement and any other tag uses secondUpdateStatement. Both bind the int value as
 * parameter 1 and the key string as parameter 2.
 */
package app.db.insert;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.concurrent.Callable;

import kotlin.Unit;

public final class StatementTask implements Callable {
    // Selects which shared statement is executed.
    public final int type;
    /**
     * Bound with bindLong, so the int widens to a long without loss.
     */
    public final int value;
    public final String key;
    public final MessageDaoImpl dao;

    public StatementTask(MessageDaoImpl dao, int value, String key, int type) {
        this.type = type;
        this.dao = dao;
        this.value = value;
        this.key = key;
    }

    @Override
    public final Object call() {
        switch (this.type) {
            case 0:
                SharedSQLiteStatement sharedSQLiteStatement = this.dao.updateStatement;
                RoomDatabase roomDatabase = this.dao.database;
                // Parameters are bound before the transaction opens. The outer finally releases
                // the statement back to its SharedSQLiteStatement even if beginTransaction or the
                // update throws, so the next acquire can reuse it.
                SupportSQLiteStatement statement = sharedSQLiteStatement.acquire();
                statement.bindLong(1, this.value);
                statement.bindString(2, this.key);
                try {
                    roomDatabase.beginTransaction();
                    try {
                        statement.executeUpdateDelete();
                        // Only after this mark does endTransaction commit; if the update throws,
                        // the change is rolled back.
                        roomDatabase.setTransactionSuccessful();
                    } finally {
                        roomDatabase.endTransaction();
                    }
                } finally {
                    sharedSQLiteStatement.release(statement);
                }
                return Unit.INSTANCE;
            default:
                SharedSQLiteStatement sharedSQLiteStatement2 = this.dao.secondUpdateStatement;
                RoomDatabase roomDatabase2 = this.dao.database;
                SupportSQLiteStatement statement2 = sharedSQLiteStatement2.acquire();
                statement2.bindLong(1, this.value);
                statement2.bindString(2, this.key);
                try {
                    roomDatabase2.beginTransaction();
                    try {
                        statement2.executeUpdateDelete();
                        roomDatabase2.setTransactionSuccessful();
                    } finally {
                        roomDatabase2.endTransaction();
                    }
                } finally {
                    sharedSQLiteStatement2.release(statement2);
                }
                return Unit.INSTANCE;
        }
    }
}
