package app.db.insert;

import androidx.room.RoomDatabase;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;

/**
 * Batch message writes. Types 0 and 1 insert through different adapters, type 2 marks ids
 * withdrawn, and any other type deletes by id. Types 2 and up return the affected row count.
 */
public final class MessageBatchTask implements Callable<Object> {
    // Selects which batch operation runs on the list.
    public final int type;
    public final List items;
    public final MessageDaoImpl dao;

    public MessageBatchTask(MessageDaoImpl messageDaoImpl, List list, int i) {
        this.type = i;
        this.dao = messageDaoImpl;
        this.items = list;
    }

    @Override
    public final Object call() {
        switch (this.type) {
            case 0:
                MessageDaoImpl messageDaoImpl = this.dao;
                RoomDatabase roomDatabase = messageDaoImpl.database;
                roomDatabase.beginTransaction();
                try {
                    messageDaoImpl.insertAdapter.insert(this.items);
                    roomDatabase.setTransactionSuccessful();
                } finally {
                    roomDatabase.endTransaction();
                }
                return Unit.INSTANCE;
            case 1:
                MessageDaoImpl messageDaoImpl2 = this.dao;
                RoomDatabase roomDatabase2 = messageDaoImpl2.database;
                roomDatabase2.beginTransaction();
                try {
                    messageDaoImpl2.listInsertAdapter.insert(this.items);
                    roomDatabase2.setTransactionSuccessful();
                } finally {
                    roomDatabase2.endTransaction();
                }
                return Unit.INSTANCE;
            case 2:
                // One placeholder per id; for example, three ids give "IN (?,?,?)".
                StringBuilder sbNewStringBuilder = StringUtil.newStringBuilder();
                sbNewStringBuilder.append("UPDATE messages SET is_withdraw = 1 WHERE message_id IN (");
                List list = this.items;
                StringUtil.appendPlaceholders(sbNewStringBuilder, list.size());
                sbNewStringBuilder.append(")");
                String string = sbNewStringBuilder.toString();
                MessageDaoImpl messageDaoImpl3 = this.dao;
                RoomDatabase roomDatabase3 = messageDaoImpl3.database;
                SupportSQLiteStatement supportSQLiteStatementCompileStatement = roomDatabase3.compileStatement(string);
                // SQLite bind indexes start at 1, so the ids occupy 1..size.
                int i = 1;
                for (String str : (List<String>) list) {
                    supportSQLiteStatementCompileStatement.bindString(i, str);
                    i++;
                }
                // The statement is compiled and bound outside the transaction; only execution runs
                // inside it.
                roomDatabase3.beginTransaction();
                try {
                    Integer numValueOf = Integer.valueOf(supportSQLiteStatementCompileStatement.executeUpdateDelete());
                    roomDatabase3.setTransactionSuccessful();
                    return numValueOf;
                } finally {
                    roomDatabase3.endTransaction();
                }
            default:
                StringBuilder sbNewStringBuilder2 = StringUtil.newStringBuilder();
                sbNewStringBuilder2.append("DELETE FROM messages WHERE message_id IN (");
                List list2 = this.items;
                int size = list2.size();
                StringUtil.appendPlaceholders(sbNewStringBuilder2, size);
                // Each id may match either message_id or client_msg_id, so the list is bound
                // twice. For example, two ids need four parameters. This doubles the variable
                // count, so SQLite's parameter limit is reached at half the list size.
                sbNewStringBuilder2.append(") OR client_msg_id IN (");
                StringUtil.appendPlaceholders(sbNewStringBuilder2, list2.size());
                sbNewStringBuilder2.append(")");
                String string2 = sbNewStringBuilder2.toString();
                MessageDaoImpl messageDaoImpl4 = this.dao;
                RoomDatabase roomDatabase4 = messageDaoImpl4.database;
                SupportSQLiteStatement supportSQLiteStatementCompileStatement2 = roomDatabase4.compileStatement(string2);
                int i2 = 1;
                for (String str2 : (List<String>) list2) {
                    supportSQLiteStatementCompileStatement2.bindString(i2, str2);
                    i2++;
                }
                // The same ids are bound again for the client_msg_id placeholders.
                int i3 = size + 1;
                for (String str3 : (List<String>) list2) {
                    supportSQLiteStatementCompileStatement2.bindString(i3, str3);
                    i3++;
                }
                roomDatabase4.beginTransaction();
                try {
                    // Counts deleted rows. A row matching an id in both columns is deleted, and
                    // counted, once.
                    Integer numValueOf2 = Integer.valueOf(supportSQLiteStatementCompileStatement2.executeUpdateDelete());
                    roomDatabase4.setTransactionSuccessful();
                    return numValueOf2;
                } finally {
                    roomDatabase4.endTransaction();
                }
        }
    }
}
