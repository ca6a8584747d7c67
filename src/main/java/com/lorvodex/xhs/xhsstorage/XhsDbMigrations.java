/*
 * Migration base class in which each subclass returns the SQL for one version step. migrate runs
 * the statements in array order with execSQL. On an SQLException it logs the start and end
 * versions and rethrows the exception.
 */
package com.lorvodex.xhs.xhsstorage;

import android.database.SQLException;
import android.util.Log;

import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

import util.ComposeNodeHelper;

public abstract class XhsDbMigrations extends Migration {
    private static final String TAG = XhsDbMigrations.class.getName();

    public XhsDbMigrations(int startVersion, int endVersion) {
        super(startVersion, endVersion);
    }

    @Override
    public void migrate(SupportSQLiteDatabase database) {
        try {
            String[] statements = this.migrate();
            String[] array = statements;
            int length = statements.length;

            // Statements run one at a time, so a failure stops the loop and the later statements
            // do not run.
            for (int i = 0; i < length; ++i) {
                String sql = array[i];
                database.execSQL(sql);
            }
        } catch (SQLException e) {
            Log.e(TAG, ComposeNodeHelper.format(this.startVersion, this.endVersion, "database migrate from version ", " to version ", " failed"), e);
            // Rethrown so the migration does not look successful to its caller.
            throw e;
        }

    }

    public abstract String[] migrate();
}
