/*
 * Supplies Room's open helper with the schema for a three-table database at version 1. It creates
 * and drops the review_hidden, review_pending and review_page_cache tables, and on open it checks
 * that each table on disk has the expected column layout. RoomOpenHelper calls createAllTables for
 * a fresh file, onPreMigrate and onPostMigrate around migrations, onValidateSchema to decide
 * whether the stored schema is usable, and onOpen once the connection is ready. The held database
 * object is shared across these hooks, and onOpen attaches the live connection to it.
 */
package app.history;

import app.util.LogMessageBuilder;

import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;

import com.soltarex.somo.feature.history.data.review.ReviewDeletionDatabase_Impl;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

public final class ReviewDatabaseCallback extends RoomOpenHelper.Delegate {

    /**
     * Room database that owns this delegate; onOpen hands it the opened connection and starts its
     * invalidation tracking.
     */
    public final ReviewDeletionDatabase_Impl database;

    public ReviewDatabaseCallback(ReviewDeletionDatabase_Impl database) {
        // Room compares this schema version with the one stored in the database file to decide
        // whether a migration must run.
        super(1);
        this.database = database;
    }

    @Override
    public final void createAllTables(SupportSQLiteDatabase db) {
        // The primary key is the triple (scope, targetType, targetId), so hiding the same target
        // twice in one scope collides on the key instead of adding a second row.
        db.execSQL("CREATE TABLE IF NOT EXISTS `review_hidden` (`scope` TEXT NOT NULL, `targetType` TEXT NOT NULL, `targetId` TEXT NOT NULL, PRIMARY KEY(`scope`, `targetType`, `targetId`))");
        // Scope alone is the primary key, so there is at most one pending batch row per scope;
        // reason and authTokenHash are the only nullable columns.
        db.execSQL("CREATE TABLE IF NOT EXISTS `review_pending` (`scope` TEXT NOT NULL, `batchId` TEXT NOT NULL, `targetsJson` TEXT NOT NULL, `state` TEXT NOT NULL, `reason` TEXT, `attempted` INTEGER NOT NULL, `authTokenHash` TEXT, PRIMARY KEY(`scope`))");
        // Likewise keeps at most one cached JSON payload per scope.
        db.execSQL("CREATE TABLE IF NOT EXISTS `review_page_cache` (`scope` TEXT NOT NULL, `json` TEXT NOT NULL, PRIMARY KEY(`scope`))");
        // Room's bookkeeping table stores the schema identity string, which Room checks against
        // the app's expected value on later opens; it must change whenever the table definitions
        // above change.
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'a0b6b0381f83bb3c1ce821a2c2cd2ec3')");
    }

    @Override
    public final void dropAllTables(SupportSQLiteDatabase db) {
        // Only the three entity tables are dropped; room_master_table stays in place.
        db.execSQL("DROP TABLE IF EXISTS `review_hidden`");
        db.execSQL("DROP TABLE IF EXISTS `review_pending`");
        db.execSQL("DROP TABLE IF EXISTS `review_page_cache`");
        List callbacks = this.database.callbacks();
        if (callbacks != null) {
            Iterator iterator = callbacks.iterator();
            if (iterator.hasNext()) {
                throw LogMessageBuilder.buildException(iterator);
            }
        }
    }

    @Override
    public final void onCreate(SupportSQLiteDatabase db) {
        List callbacks = this.database.callbacks();
        if (callbacks != null) {
            Iterator iterator = callbacks.iterator();
            if (iterator.hasNext()) {
                throw LogMessageBuilder.buildException(iterator);
            }
        }
    }

    @Override
    public final void onOpen(SupportSQLiteDatabase db) {
        ReviewDeletionDatabase_Impl rdb = this.database;
        // The connection is attached first, and the invalidation tracker is then initialised
        // against that same connection.
        rdb.attachDatabase(db);
        rdb.internalInitInvalidationTracker(db);
        List callbacks = rdb.callbacks();
        if (callbacks != null) {
            Iterator iterator = callbacks.iterator();
            if (iterator.hasNext()) {
                throw LogMessageBuilder.buildException(iterator);
            }
        }
    }

    @Override
    public final void onPostMigrate(SupportSQLiteDatabase db) {
    }

    @Override
    public final void onPreMigrate(SupportSQLiteDatabase db) {
        // Before a migration runs, the triggers Room uses to keep FTS tables in sync are dropped;
        // the tables created above include no FTS table.
        DBUtil.dropFtsSyncTriggers(db);
    }

    @Override
    public final RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
        // Each expected column records its name, SQL type, NOT NULL flag and 1-based position in
        // the primary key, with 0 meaning not part of it; here scope=1, targetType=2 and
        // targetId=3 match the PRIMARY KEY clause in createAllTables.
        HashMap<String, TableInfo.Column> hidden = new HashMap<>(3);
        hidden.put("scope", new TableInfo.Column("scope", "TEXT", true, 1, null, 1));
        hidden.put("targetType", new TableInfo.Column("targetType", "TEXT", true, 2, null, 1));
        hidden.put("targetId", new TableInfo.Column("targetId", "TEXT", true, 3, null, 1));
        HashSet<TableInfo.ForeignKey> hiddenFks = new HashSet<>(0);
        HashSet<TableInfo.Index> hiddenIndices = new HashSet<>(0);
        TableInfo expected1 = new TableInfo("review_hidden", hidden, hiddenFks, hiddenIndices);
        // TableInfo.read inspects the live table; the first mismatch returns a failed result
        // showing the expected and found layouts, and the later tables are not checked.
        TableInfo actual1 = TableInfo.read(db, "review_hidden");
        if (!expected1.equals(actual1)) {
            return new RoomOpenHelper.ValidationResult(false, "review_hidden(com.soltarex.somo.feature.history.data.review.ReviewHiddenEntity).\n Expected:\n" + expected1 + "\n Found:\n" + actual1);
        }

        HashMap<String, TableInfo.Column> pending = new HashMap<>(7);
        pending.put("scope", new TableInfo.Column("scope", "TEXT", true, 1, null, 1));
        pending.put("batchId", new TableInfo.Column("batchId", "TEXT", true, 0, null, 1));
        pending.put("targetsJson", new TableInfo.Column("targetsJson", "TEXT", true, 0, null, 1));
        pending.put("state", new TableInfo.Column("state", "TEXT", true, 0, null, 1));
        // Declared nullable to match the CREATE statement; a mismatch in the NOT NULL flag alone
        // is enough to fail validation.
        pending.put("reason", new TableInfo.Column("reason", "TEXT", false, 0, null, 1));
        pending.put("attempted", new TableInfo.Column("attempted", "INTEGER", true, 0, null, 1));
        pending.put("authTokenHash", new TableInfo.Column("authTokenHash", "TEXT", false, 0, null, 1));
        HashSet<TableInfo.ForeignKey> pendingFks = new HashSet<>(0);
        HashSet<TableInfo.Index> pendingIndices = new HashSet<>(0);
        TableInfo expected2 = new TableInfo("review_pending", pending, pendingFks, pendingIndices);
        TableInfo actual2 = TableInfo.read(db, "review_pending");
        if (!expected2.equals(actual2)) {
            return new RoomOpenHelper.ValidationResult(false, "review_pending(com.soltarex.somo.feature.history.data.review.ReviewPendingEntity).\n Expected:\n" + expected2 + "\n Found:\n" + actual2);
        }

        HashMap<String, TableInfo.Column> cache = new HashMap<>(2);
        cache.put("scope", new TableInfo.Column("scope", "TEXT", true, 1, null, 1));
        cache.put("json", new TableInfo.Column("json", "TEXT", true, 0, null, 1));
        HashSet<TableInfo.ForeignKey> cacheFks = new HashSet<>(0);
        HashSet<TableInfo.Index> cacheIndices = new HashSet<>(0);
        TableInfo expected3 = new TableInfo("review_page_cache", cache, cacheFks, cacheIndices);
        TableInfo actual3 = TableInfo.read(db, "review_page_cache");
        if (!expected3.equals(actual3)) {
            return new RoomOpenHelper.ValidationResult(false, "review_page_cache(com.soltarex.somo.feature.history.data.review.ReviewPageCacheEntity).\n Expected:\n" + expected3 + "\n Found:\n" + actual3);
        }

        // Reached only when all three tables match their expected layouts.
        return new RoomOpenHelper.ValidationResult(true, null);
    }
}
