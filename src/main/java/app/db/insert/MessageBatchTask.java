/*
 * Runs list-based batch writes on the messages table as a Callable chosen by a tag. Tags 0 and 1
 * hand the whole list to one of two DAO insert adapters in a transaction and return Unit. Tag 2
 * sets is_withdraw on the listed message ids. Any other tag deletes rows whose message_id or
 * client_msg_id is in the list. Both of those build an IN clause with one placeholder per id and
 * return the affected row count.
 */
package app.db.insert;

import androidx.room.RoomDatabase;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;

public final class MessageBatchTask implements Callable<Object> {
    // Selects which batch operation runs on the list.
    public final int type;
    public final List items;
    public final MessageDaoImpl dao;

    public MessageBatchTask(MessageDaoImpl dao, List items, int type) {
        this.type = type;
        this.dao = dao;
        this.items = items;
    }

    @Override
    public final Object call() {
        switch (this.type) {
            case 0:
                RoomDatabase roomDatabase = this.dao.database;
                roomDatabase.beginTransaction();
                try {
                    this.dao.insertAdapter.insert(this.items);
                    roomDatabase.setTransactionSuccessful();
                } finally {
                    roomDatabase.endTransaction();
                }
                return Unit.INSTANCE;
            case 1:
                RoomDatabase roomDatabase2 = this.dao.database;
                roomDatabase2.beginTransaction();
                try {
                    this.dao.listInsertAdapter.insert(this.items);
                    roomDatabase2.setTransactionSuccessful();
                } finally {
                    roomDatabase2.endTransaction();
                }
                return Unit.INSTANCE;
            case 2:
                // The SQL is built per call because the placeholder count follows the list size.
                // For three ids it reads UPDATE messages SET is_withdraw = 1 WHERE message_id IN
                // (?,?,?).
                StringBuilder sqlBuilder = StringUtil.newStringBuilder();
                sqlBuilder.append("UPDATE messages SET is_withdraw = 1 WHERE message_id IN (");
                List list = this.items;
                StringUtil.appendPlaceholders(sqlBuilder, list.size());
                sqlBuilder.append(")");
                String sql = sqlBuilder.toString();
                RoomDatabase roomDatabase3 = this.dao.database;
                SupportSQLiteStatement statement = roomDatabase3.compileStatement(sql);
                // SQLite bind indices start at 1, so with three ids the bindings land at 1, 2 and
                // 3.
                int index = 1;
                for (String id : (List<String>) list) {
                    statement.bindString(index, id);
                    index++;
                }
                // Only the update runs inside the transaction. The return value is computed in the
                // try, and the finally's endTransaction commits before the caller receives the
                // count.
                roomDatabase3.beginTransaction();
                try {
                    Integer updatedCount = Integer.valueOf(statement.executeUpdateDelete());
                    roomDatabase3.setTransactionSuccessful();
                    return updatedCount;
                } finally {
                    roomDatabase3.endTransaction();
                }
            default:
                StringBuilder sqlBuilder2 = StringUtil.newStringBuilder();
                sqlBuilder2.append("DELETE FROM messages WHERE message_id IN (");
                List list2 = this.items;
                int size = list2.size();
                // Placeholders appear twice. For two ids the SQL is DELETE FROM messages WHERE
                // message_id IN (?,?) OR client_msg_id IN (?,?), which needs four bindings.
                StringUtil.appendPlaceholders(sqlBuilder2, size);
                sqlBuilder2.append(") OR client_msg_id IN (");
                StringUtil.appendPlaceholders(sqlBuilder2, list2.size());
                sqlBuilder2.append(")");
                String sql2 = sqlBuilder2.toString();
                RoomDatabase roomDatabase4 = this.dao.database;
                SupportSQLiteStatement statement2 = roomDatabase4.compileStatement(sql2);
                int index2 = 1;
                for (String id : (List<String>) list2) {
                    statement2.bindString(index2, id);
                    index2++;
                }
                // The same ids are bound again for the client_msg_id placeholders.
                int index3 = size + 1;
                // Starting at size + 1 continues right after the first block. With two ids, the
                // second copies bind at indices 3 and 4.
                for (String id : (List<String>) list2) {
                    statement2.bindString(index3, id);
                    index3++;
                }
                roomDatabase4.beginTransaction();
                try {
                    // A row matching both columns still counts once, because the OR only decides
                    // whether the row qualifies.
                    Integer deletedCount = Integer.valueOf(statement2.executeUpdateDelete());
                    roomDatabase4.setTransactionSuccessful();
                    return deletedCount;
                } finally {
                    roomDatabase4.endTransaction();
                }
        }
    }
}
