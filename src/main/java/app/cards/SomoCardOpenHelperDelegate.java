/*
 * Supplies the database open helper's hooks for the card database: it creates the somo_cards table
 * and Room's identity row, drops tables, and records the opened database and starts invalidation
 * tracking. It also clears FTS triggers before migrations and validates the on-disk table against
 * the expected shape. createAllTables and onValidateSchema describe the same thirteen columns, so
 * a column change must be made in both, with a matching migration.
 */
package app.cards;

import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;

import app.util.LogMessageBuilder;

import com.soltarex.somo.feature.history.data.local.SomoCardDatabase_Impl;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

public final class SomoCardOpenHelperDelegate extends RoomOpenHelper.Delegate {
    public final SomoCardDatabase_Impl database;

    public SomoCardOpenHelperDelegate(SomoCardDatabase_Impl somoCardDatabase_Impl) {
        // The schema version is 4, the target of the last migration in SomoCardMigrations.
        super(4);
        this.database = somoCardDatabase_Impl;
    }

    @Override
    public void createAllTables(SupportSQLiteDatabase supportSQLiteDatabase) {
        // The composite primary key (card_id, is_try) lets one card id hold one row per is_try
        // value.
        supportSQLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS `somo_cards` (`card_id` INTEGER NOT NULL, `is_try` INTEGER NOT NULL, `event_id` INTEGER NOT NULL, `user_id` TEXT NOT NULL, `timestamp` INTEGER NOT NULL, `content` TEXT NOT NULL, `image_url` TEXT, `video_url` TEXT, `deleted` INTEGER NOT NULL, `is_replace_image` INTEGER NOT NULL, `is_aigc_source_image` INTEGER, `source_image_url` TEXT, `review_hidden` INTEGER, PRIMARY KEY(`card_id`, `is_try`))");
        // Room compares the identity hash stored in row 42 on later opens to detect a schema that
        // no longer matches.
        supportSQLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        supportSQLiteDatabase.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '5dc471b908654990da4065f5b7d5607e')");
    }

    @Override
    public void dropAllTables(SupportSQLiteDatabase supportSQLiteDatabase) {
        // Only the card table is dropped. The master table is left to the helper.
        supportSQLiteDatabase.execSQL("DROP TABLE IF EXISTS `somo_cards`");
        List list = this.database.mCallbacks;
        if (list != null) {
            Iterator iterator = list.iterator();
            if (iterator.hasNext()) {
                throw LogMessageBuilder.buildError(iterator);
            }
        }
    }

    @Override
    public void onCreate(SupportSQLiteDatabase supportSQLiteDatabase) {
        List list = this.database.mCallbacks;
        if (list != null) {
            Iterator iterator = list.iterator();
            if (iterator.hasNext()) {
                throw LogMessageBuilder.buildError(iterator);
            }
        }
    }

    @Override
    public void onOpen(SupportSQLiteDatabase supportSQLiteDatabase) {
        // The opened database is stored before the invalidation tracker is set up on it, and both
        // happen before the callback list is checked.
        this.database.mDatabase = supportSQLiteDatabase;
        this.database.internalInitInvalidationTracker(supportSQLiteDatabase);
        List list = this.database.mCallbacks;
        if (list != null) {
            Iterator iterator = list.iterator();
            if (iterator.hasNext()) {
                throw LogMessageBuilder.buildError(iterator);
            }
        }
    }

    @Override
    public void onPreMigrate(SupportSQLiteDatabase supportSQLiteDatabase) {
        // Room's FTS sync triggers are dropped before migrations run. The card table itself
        // declares no FTS.
        DBUtil.dropFtsSyncTriggers(supportSQLiteDatabase);
    }

    /**
     * Nothing needs to run after a migration.
     */
    @Override
    public void onPostMigrate(SupportSQLiteDatabase supportSQLiteDatabase) {
    }

    @Override
    public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase supportSQLiteDatabase) {
        // This expected shape must match createAllTables column for column, or every open will
        // report a mismatch.
        HashMap<String, TableInfo.Column> columns = new HashMap<>(13);
        // The fourth argument is the primary key position: 1 for card_id, 2 for is_try and 0 for
        // every other column. The final 1 marks the column as declared by the entity.
        columns.put("card_id", new TableInfo.Column("card_id", "INTEGER", true, 1, null, 1));
        columns.put("is_try", new TableInfo.Column("is_try", "INTEGER", true, 2, null, 1));
        columns.put("event_id", new TableInfo.Column("event_id", "INTEGER", true, 0, null, 1));
        columns.put("user_id", new TableInfo.Column("user_id", "TEXT", true, 0, null, 1));
        columns.put("timestamp", new TableInfo.Column("timestamp", "INTEGER", true, 0, null, 1));
        columns.put("content", new TableInfo.Column("content", "TEXT", true, 0, null, 1));
        // Nullable columns pass false for notNull, matching the columns that lack NOT NULL in the
        // CREATE statement.
        columns.put("image_url", new TableInfo.Column("image_url", "TEXT", false, 0, null, 1));
        columns.put("video_url", new TableInfo.Column("video_url", "TEXT", false, 0, null, 1));
        columns.put("deleted", new TableInfo.Column("deleted", "INTEGER", true, 0, null, 1));
        columns.put("is_replace_image", new TableInfo.Column("is_replace_image", "INTEGER", true, 0, null, 1));
        columns.put("is_aigc_source_image", new TableInfo.Column("is_aigc_source_image", "INTEGER", false, 0, null, 1));
        columns.put("source_image_url", new TableInfo.Column("source_image_url", "TEXT", false, 0, null, 1));
        columns.put("review_hidden", new TableInfo.Column("review_hidden", "INTEGER", false, 0, null, 1));
        // No foreign keys or indices are declared for this table.
        HashSet<TableInfo.ForeignKey> foreignKeys = new HashSet<>(0);
        HashSet<TableInfo.Index> indices = new HashSet<>(0);
        TableInfo tableInfo = new TableInfo("somo_cards", columns, foreignKeys, indices);
        TableInfo read = TableInfo.read(supportSQLiteDatabase, "somo_cards");
        // For example, if a migration left review_hidden out, the table read from disk lacks that
        // column. equals then fails and the message shows both shapes.
        if (tableInfo.equals(read)) {
            return new RoomOpenHelper.ValidationResult(true, null);
        }
        return new RoomOpenHelper.ValidationResult(false, "somo_cards(com.soltarex.somo.feature.history.data.local.SomoCard).\n Expected:\n" + tableInfo + "\n Found:\n" + read);
    }
}
