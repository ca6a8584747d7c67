/*
 * Runs a Room query and collects the first column of every row as a string into a list, which is
 * empty when there are no rows; the cursor and statement are freed in finally.
 */
package app.chatdb;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;

import java.util.ArrayList;
import java.util.concurrent.Callable;

public final class QueryMessageIdsCallable implements Callable {
    public final MessageDao_Impl dao;
    public final RoomSQLiteQuery statement;

    public QueryMessageIdsCallable(MessageDao_Impl messageDao_Impl, RoomSQLiteQuery roomSQLiteQuery) {
        this.dao = messageDao_Impl;
        this.statement = roomSQLiteQuery;
    }

    @Override
    public final Object call() throws Exception {
        Cursor query = DBUtil.query(this.dao.__db, this.statement, false, null);
        try {
            // The list is presized to the cursor's row count, so it does not grow while rows are
            // added.
            ArrayList arrayList = new ArrayList(query.getCount());
            while (query.moveToNext()) {
                // Reads column 0 by position, so the id must be the first selected column.
                arrayList.add(query.getString(0));
            }
            return arrayList;
        } finally {
            query.close();
            this.statement.release();
        }
    }
}
