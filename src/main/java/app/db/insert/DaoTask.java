/*
 * Bundles six Room database operations into one Callable whose tag picks the work. Tags 0 and 3
 * bind a string key into a DAO's shared prepared statement and run it inside a transaction. Tags
 * 1, 2 and 4 pass the argument to an insert adapter inside a transaction. Any other tag runs a
 * query and maps each row to a UserEntity. Write tasks return Unit and the query returns a list.
 * finalize ties the query's release to garbage collection for tag 5 only.
 */
package app.db.insert;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.chat.deletion.BubbleDeletionDaoImpl;
import app.database.wiring.DatabaseWiring;

import com.soltarex.somo.data.local.entity.UserEntity;
import com.soltarex.somo.feature.chat.deletion.BubbleDeletionPendingEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;

public final class DaoTask implements Callable {
    // Selects which DAO operation runs on the owner with the argument.
    public final int type;
    /**
     * Is a MessageDaoImpl, BubbleDeletionDaoImpl or DatabaseWiring, depending on the tag. Its
     * database, adapters and statements do the work.
     */
    public final Object owner;
    /**
     * Holds a key string, an entity, a list or a RoomSQLiteQuery, typed by the tag. A mismatch
     * fails with ClassCastException inside call.
     */
    public final Object argument;

    public DaoTask(int i, Object obj, Object obj2) {
        this.type = i;
        this.owner = obj;
        this.argument = obj2;
    }

    @Override
    public final Object call() {
        switch (this.type) {
            case 0:
                MessageDaoImpl messageDaoImpl = (MessageDaoImpl) this.owner;
                SharedSQLiteStatement sharedSQLiteStatement = messageDaoImpl.keyedStatement;
                RoomDatabase roomDatabase = messageDaoImpl.database;
                // The statement is acquired and its key bound before the transaction opens. The
                // outer finally hands it back to the SharedSQLiteStatement even if the update or
                // the transaction throws, so the next acquire can reuse it.
                SupportSQLiteStatement supportSQLiteStatementAcquire = sharedSQLiteStatement.acquire();
                supportSQLiteStatementAcquire.bindString(1, (String) this.argument);
                try {
                    roomDatabase.beginTransaction();
                    try {
                        supportSQLiteStatementAcquire.executeUpdateDelete();
                        // Marking success is what makes endTransaction commit. If
                        // executeUpdateDelete throws, this line is skipped and endTransaction
                        // rolls the change back.
                        roomDatabase.setTransactionSuccessful();
                    } finally {
                        roomDatabase.endTransaction();
                    }
                } finally {
                    sharedSQLiteStatement.release(supportSQLiteStatementAcquire);
                }
                return Unit.INSTANCE;
            case 1:
                BubbleDeletionDaoImpl bubbleDeletionDaoImpl = (BubbleDeletionDaoImpl) this.owner;
                RoomDatabase roomDatabase2 = bubbleDeletionDaoImpl.database;
                // The whole list goes in under one transaction. Either every row is written, or on
                // an exception none are.
                roomDatabase2.beginTransaction();
                try {
                    bubbleDeletionDaoImpl.bulkInsertAdapter.insert((List) this.argument);
                    roomDatabase2.setTransactionSuccessful();
                } finally {
                    roomDatabase2.endTransaction();
                }
                return Unit.INSTANCE;
            case 2:
                BubbleDeletionDaoImpl bubbleDeletionDaoImpl2 = (BubbleDeletionDaoImpl) this.owner;
                RoomDatabase roomDatabase3 = bubbleDeletionDaoImpl2.database;
                roomDatabase3.beginTransaction();
                try {
                    bubbleDeletionDaoImpl2.pendingInsertAdapter.insert((BubbleDeletionPendingEntity) this.argument);
                    roomDatabase3.setTransactionSuccessful();
                } finally {
                    roomDatabase3.endTransaction();
                }
                return Unit.INSTANCE;
            case 3:
                BubbleDeletionDaoImpl bubbleDeletionDaoImpl3 = (BubbleDeletionDaoImpl) this.owner;
                SharedSQLiteStatement sharedSQLiteStatement2 = bubbleDeletionDaoImpl3.keyedStatement;
                RoomDatabase roomDatabase4 = bubbleDeletionDaoImpl3.database;
                SupportSQLiteStatement supportSQLiteStatementAcquire2 = sharedSQLiteStatement2.acquire();
                supportSQLiteStatementAcquire2.bindString(1, (String) this.argument);
                try {
                    roomDatabase4.beginTransaction();
                    try {
                        supportSQLiteStatementAcquire2.executeUpdateDelete();
                        roomDatabase4.setTransactionSuccessful();
                    } finally {
                        roomDatabase4.endTransaction();
                    }
                } finally {
                    sharedSQLiteStatement2.release(supportSQLiteStatementAcquire2);
                }
                return Unit.INSTANCE;
            case 4:
                DatabaseWiring databaseWiring = (DatabaseWiring) this.owner;
                RoomDatabase roomDatabase5 = databaseWiring.database;
                roomDatabase5.beginTransaction();
                try {
                    databaseWiring.insertAdapter.insert((ArrayList) this.argument);
                    roomDatabase5.setTransactionSuccessful();
                } finally {
                    roomDatabase5.endTransaction();
                }
                return Unit.INSTANCE;
            default:
                // Passes false so the cursor is not copied, and null for no cancellation signal.
                // The finally closes the cursor even if a column lookup or row read throws.
                Cursor cursorQuery = DBUtil.query(((DatabaseWiring) this.owner).database, (RoomSQLiteQuery) this.argument, false, null);
                try {
                    // Column indices are resolved once, before the loop. A result lacking an id,
                    // name or email column throws here, before any row is read.
                    int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(cursorQuery, "id");
                    int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "name");
                    int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "email");
                    // Pre-sizes the list to the row count. An empty result returns an empty list,
                    // not null.
                    ArrayList arrayList = new ArrayList(cursorQuery.getCount());
                    while (cursorQuery.moveToNext()) {
                        String string = cursorQuery.getString(columnIndexOrThrow);
                        String string2 = cursorQuery.getString(columnIndexOrThrow2);
                        String string3 = cursorQuery.getString(columnIndexOrThrow3);
                        arrayList.add(new UserEntity(string, string2, string3));
                    }
                    return arrayList;
                } finally {
                    cursorQuery.close();
                }
        }
    }

    /**
     * Because release happens in finalize, the query stays usable after call() returns until the
     * task object becomes unreachable.
     */
    @Override
    public void finalize() throws Throwable {
        switch (this.type) {
            case 5:
                // The query task owns its RoomSQLiteQuery and releases it here.
                ((RoomSQLiteQuery) this.argument).release();
                break;
            default:
                super.finalize();
                break;
        }
    }
}
