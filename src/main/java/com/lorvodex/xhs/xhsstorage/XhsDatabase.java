/*
 * Room database base class that catches WCDB's SQLiteException from initialization and from each
 * of the three query overloads here. It rethrows each one as the SQLiteException type of this
 * package, with the message and the original exception as cause. Callers therefore handle one
 * exception type whichever engine raised it.
 */
package com.lorvodex.xhs.xhsstorage;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.DatabaseConfiguration;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteQuery;

public abstract class XhsDatabase extends RoomDatabase {
    public XhsDatabase() {
    }

    @Override
    public void init(DatabaseConfiguration configuration) {
        try {
            super.init(configuration);
        } catch (com.tencent.wcdb.database.SQLiteException e) {
            throw new SQLiteException(e.getMessage(), e);
        }
    }

    @Override
    public Cursor query(SupportSQLiteQuery query) {
        try {
            // Only WCDB's SQLiteException is converted; any other exception passes through
            // unchanged.
            return super.query(query);
        } catch (com.tencent.wcdb.database.SQLiteException e) {
            throw new SQLiteException(e.getMessage(), e);
        }
    }

    @Override
    public Cursor query(String sql, Object[] bindArgs) {
        try {
            return super.query(sql, bindArgs);
        } catch (com.tencent.wcdb.database.SQLiteException e) {
            throw new SQLiteException(e.getMessage(), e);
        }
    }

    @Override
    public Cursor query(SupportSQLiteQuery query, CancellationSignal signal) {
        try {
            return super.query(query, signal);
        } catch (com.tencent.wcdb.database.SQLiteException e) {
            throw new SQLiteException(e.getMessage(), e);
        }
    }
}
