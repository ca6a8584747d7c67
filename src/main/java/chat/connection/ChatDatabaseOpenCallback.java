/*
 * Tells Room how to build, drop and check the chat database's three tables: messages,
 * chat_bubble_deletion_facts and chat_bubble_deletion_pending. RoomOpenHelper drives it:
 * createAllTables on a new file, onPreMigrate and onPostMigrate around a version change,
 * onValidateSchema to compare the live tables with the expected ones, and onOpen once the database
 * is ready. The same schema is written out in three places: the CREATE statements, the TableInfo
 * sets in onValidateSchema, and the identity hash stored in room_master_table. A change to one
 * must be made to all three. The held database object supplies the registered callbacks and
 * receives the opened connection.
 */
package chat.connection;

import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;

import com.soltarex.somo.feature.chat.data.local.db.ChatDatabase;
import com.soltarex.somo.feature.chat.data.local.db.ChatDatabase_Impl;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

public final class ChatDatabaseOpenCallback extends RoomOpenHelper.Delegate {
    /**
     * Owning database: the source of the open callbacks used in every hook, and the object that
     * takes the connection in onOpen.
     */
    public final ChatDatabase_Impl database;

    public ChatDatabaseOpenCallback(ChatDatabase_Impl database) {
        // The schema version Room compares with the version stored on disk. A schema change
        // without raising it fails the identity hash check on open.
        super(ChatDatabase.VERSION);
        this.database = database;
    }

    /**
     * Every statement uses IF NOT EXISTS, so running this on a file that already holds some of
     * these tables does not fail.
     */
    @Override
    public void createAllTables(SupportSQLiteDatabase db) {
        // Each column's type, NOT NULL flag and primary-key membership must match its
        // TableInfo.Column entry in onValidateSchema. For example, card_id here is a nullable
        // INTEGER and has notNull false there, while client_msg_id is TEXT NOT NULL PRIMARY KEY
        // and has notNull true with key position 1.
        db.execSQL("CREATE TABLE IF NOT EXISTS `messages` (`client_msg_id` TEXT NOT NULL, `client_seq_id` INTEGER NOT NULL, `message_id` TEXT, `user_id` TEXT NOT NULL, `state` INTEGER NOT NULL, `message_type` INTEGER NOT NULL, `created_time` INTEGER, `updated_time` INTEGER, `insert_time` INTEGER NOT NULL, `query` TEXT NOT NULL, `interrupt` INTEGER NOT NULL, `replies` TEXT, `can_generate` INTEGER NOT NULL, `card_id` INTEGER, `event_id` TEXT, `image_url` TEXT, `video_url` TEXT, `city` TEXT, `weather` TEXT, `is_safe` INTEGER NOT NULL, `progress` REAL NOT NULL, `is_try` INTEGER, `motion_history` TEXT, `feedback` INTEGER, `is_withdraw` INTEGER NOT NULL, `motion_text_max_length` INTEGER, `motion_text` TEXT, `mindfulness_component_payload` TEXT, `live_postcard_template_variant_id` TEXT, `source_image_file_id` TEXT, `source_image_url` TEXT, `template_preview_url` TEXT, `remote_source_image_url` TEXT, `is_aigc_source_image` INTEGER, `aigc_source_image_url` TEXT, `white_noise_component_payload` TEXT, `protocol_extra` TEXT, `outgoing_request_json` TEXT, PRIMARY KEY(`client_msg_id`))");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_messages_insert_time` ON `messages` (`insert_time`)");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_messages_state` ON `messages` (`state`)");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_messages_message_id` ON `messages` (`message_id`)");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_messages_message_type` ON `messages` (`message_type`)");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_messages_user_id` ON `messages` (`user_id`)");
        // The only unique index: a second row with a client_seq_id already in the table breaks
        // this constraint, so each sequence id belongs to at most one message.
        db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_messages_client_seq_id` ON `messages` (`client_seq_id`)");
        // Composite key: one messageId may appear once per environment, and the column order here
        // must match the key positions 1 and 2 checked in onValidateSchema.
        db.execSQL("CREATE TABLE IF NOT EXISTS `chat_bubble_deletion_facts` (`environment` TEXT NOT NULL, `messageId` TEXT NOT NULL, `snapshotJson` TEXT NOT NULL, PRIMARY KEY(`environment`, `messageId`))");
        // Keyed by slot alone, so at most one pending row exists per slot value, and inserting an
        // existing slot conflicts.
        db.execSQL("CREATE TABLE IF NOT EXISTS `chat_bubble_deletion_pending` (`slot` INTEGER NOT NULL, `batchId` TEXT NOT NULL, `environment` TEXT NOT NULL, `targetsJson` TEXT NOT NULL, `reason` TEXT NOT NULL, `calibratedMessageIdsJson` TEXT NOT NULL, `createdAt` INTEGER NOT NULL, PRIMARY KEY(`slot`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE keeps a single row at the fixed id, so running it again overwrites the
        // hash instead of adding a second row.
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'ee33d74e2ae96976e75efbc77a980c72')");
    }

    @Override
    public void dropAllTables(SupportSQLiteDatabase db) {
        // Only the three entity tables are dropped; room_master_table is left in place.
        db.execSQL("DROP TABLE IF EXISTS `messages`");
        db.execSQL("DROP TABLE IF EXISTS `chat_bubble_deletion_facts`");
        db.execSQL("DROP TABLE IF EXISTS `chat_bubble_deletion_pending`");
        // The tables are already gone when the callbacks run, so a callback sees the emptied
        // schema. A null list skips notification.
        List mCallbacks = database.getOpenCallbacks();
        if (mCallbacks != null) {
            Iterator iterator = mCallbacks.iterator();
            // Every registered callback is told about the destructive migration.
            while (iterator.hasNext()) {
                ((RoomDatabase.Callback) iterator.next()).onDestructiveMigration(db);
            }
        }
    }

    /**
     * RoomOpenHelper calls this after createAllTables on a new file, so callbacks can rely on the
     * tables existing.
     */
    @Override
    public void onCreate(SupportSQLiteDatabase db) {
        // Every registered callback is notified in order. A null or empty list returns normally.
        List mCallbacks = database.getOpenCallbacks();
        if (mCallbacks != null) {
            Iterator iterator = mCallbacks.iterator();
            while (iterator.hasNext()) {
                ((RoomDatabase.Callback) iterator.next()).onCreate(db);
            }
        }
    }

    @Override
    public void onOpen(SupportSQLiteDatabase db) {
        // Must stay before the callback loop so that any callback running queries finds the
        // connection already held by the owning database.
        database.attachOpenedDatabase(db);
        List mCallbacks = database.getOpenCallbacks();
        if (mCallbacks != null) {
            Iterator iterator = mCallbacks.iterator();
            // Same rule as onCreate: callbacks run after the connection has been stored and
            // tracking started.
            while (iterator.hasNext()) {
                ((RoomDatabase.Callback) iterator.next()).onOpen(db);
            }
        }
    }

    /**
     * Nothing to restore after migrations: createAllTables makes no FTS tables, so there are no
     * sync triggers to rebuild.
     */
    @Override
    public void onPostMigrate(SupportSQLiteDatabase db) {
    }

    @Override
    public void onPreMigrate(SupportSQLiteDatabase db) {
        // Removes any FTS sync triggers before migration steps touch the tables. The tables
        // created here make none, so normally nothing is dropped.
        DBUtil.dropFtsSyncTriggers(db);
    }

    /**
     * Checks the three tables in a fixed order and returns at the first mismatch. A failure
     * message therefore describes only one table, and a pass comes back only when all three match.
     */
    @Override
    public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
        // One entry per messages column (38), keyed by column name. Map order does not matter to
        // the comparison.
        HashMap<String, TableInfo.Column> columns = new HashMap<>(38);
        // Arguments are name, type, notNull, primary-key position and default. Position 1 marks
        // client_msg_id as the only key column, and 0 means the column is not part of the key.
        columns.put("client_msg_id", new TableInfo.Column("client_msg_id", "TEXT", true, 1, (String) null, 1));
        columns.put("client_seq_id", new TableInfo.Column("client_seq_id", "INTEGER", true, 0, (String) null, 1));
        columns.put("message_id", new TableInfo.Column("message_id", "TEXT", false, 0, (String) null, 1));
        columns.put("user_id", new TableInfo.Column("user_id", "TEXT", true, 0, (String) null, 1));
        columns.put("state", new TableInfo.Column("state", "INTEGER", true, 0, (String) null, 1));
        columns.put("message_type", new TableInfo.Column("message_type", "INTEGER", true, 0, (String) null, 1));
        columns.put("created_time", new TableInfo.Column("created_time", "INTEGER", false, 0, (String) null, 1));
        columns.put("updated_time", new TableInfo.Column("updated_time", "INTEGER", false, 0, (String) null, 1));
        columns.put("insert_time", new TableInfo.Column("insert_time", "INTEGER", true, 0, (String) null, 1));
        columns.put("query", new TableInfo.Column("query", "TEXT", true, 0, (String) null, 1));
        columns.put("interrupt", new TableInfo.Column("interrupt", "INTEGER", true, 0, (String) null, 1));
        columns.put("replies", new TableInfo.Column("replies", "TEXT", false, 0, (String) null, 1));
        columns.put("can_generate", new TableInfo.Column("can_generate", "INTEGER", true, 0, (String) null, 1));
        columns.put("card_id", new TableInfo.Column("card_id", "INTEGER", false, 0, (String) null, 1));
        columns.put("event_id", new TableInfo.Column("event_id", "TEXT", false, 0, (String) null, 1));
        columns.put("image_url", new TableInfo.Column("image_url", "TEXT", false, 0, (String) null, 1));
        columns.put("video_url", new TableInfo.Column("video_url", "TEXT", false, 0, (String) null, 1));
        columns.put("city", new TableInfo.Column("city", "TEXT", false, 0, (String) null, 1));
        columns.put("weather", new TableInfo.Column("weather", "TEXT", false, 0, (String) null, 1));
        columns.put("is_safe", new TableInfo.Column("is_safe", "INTEGER", true, 0, (String) null, 1));
        // The only REAL column, and it is NOT NULL, so a row without a progress value is rejected
        // by the CREATE statement.
        columns.put("progress", new TableInfo.Column("progress", "REAL", true, 0, (String) null, 1));
        columns.put("is_try", new TableInfo.Column("is_try", "INTEGER", false, 0, (String) null, 1));
        columns.put("motion_history", new TableInfo.Column("motion_history", "TEXT", false, 0, (String) null, 1));
        columns.put("feedback", new TableInfo.Column("feedback", "INTEGER", false, 0, (String) null, 1));
        columns.put("is_withdraw", new TableInfo.Column("is_withdraw", "INTEGER", true, 0, (String) null, 1));
        columns.put("motion_text_max_length", new TableInfo.Column("motion_text_max_length", "INTEGER", false, 0, (String) null, 1));
        columns.put("motion_text", new TableInfo.Column("motion_text", "TEXT", false, 0, (String) null, 1));
        columns.put("mindfulness_component_payload", new TableInfo.Column("mindfulness_component_payload", "TEXT", false, 0, (String) null, 1));
        columns.put("live_postcard_template_variant_id", new TableInfo.Column("live_postcard_template_variant_id", "TEXT", false, 0, (String) null, 1));
        columns.put("source_image_file_id", new TableInfo.Column("source_image_file_id", "TEXT", false, 0, (String) null, 1));
        columns.put("source_image_url", new TableInfo.Column("source_image_url", "TEXT", false, 0, (String) null, 1));
        columns.put("template_preview_url", new TableInfo.Column("template_preview_url", "TEXT", false, 0, (String) null, 1));
        columns.put("remote_source_image_url", new TableInfo.Column("remote_source_image_url", "TEXT", false, 0, (String) null, 1));
        columns.put("is_aigc_source_image", new TableInfo.Column("is_aigc_source_image", "INTEGER", false, 0, (String) null, 1));
        columns.put("aigc_source_image_url", new TableInfo.Column("aigc_source_image_url", "TEXT", false, 0, (String) null, 1));
        columns.put("white_noise_component_payload", new TableInfo.Column("white_noise_component_payload", "TEXT", false, 0, (String) null, 1));
        columns.put("protocol_extra", new TableInfo.Column("protocol_extra", "TEXT", false, 0, (String) null, 1));
        columns.put("outgoing_request_json", new TableInfo.Column("outgoing_request_json", "TEXT", false, 0, (String) null, 1));
        // Empty because the CREATE statement declares no FOREIGN KEY, and the live table must
        // report none as well.
        HashSet<TableInfo.ForeignKey> foreignKeys = new HashSet<>(0);
        // Six indexes, the same as the CREATE INDEX statements. Their names, uniqueness and ASC
        // order must all agree with those statements.
        HashSet<TableInfo.Index> indices = new HashSet<>(6);
        indices.add(new TableInfo.Index("index_messages_insert_time", false, Arrays.asList("insert_time"), Arrays.asList("ASC")));
        indices.add(new TableInfo.Index("index_messages_state", false, Arrays.asList("state"), Arrays.asList("ASC")));
        indices.add(new TableInfo.Index("index_messages_message_id", false, Arrays.asList("message_id"), Arrays.asList("ASC")));
        indices.add(new TableInfo.Index("index_messages_message_type", false, Arrays.asList("message_type"), Arrays.asList("ASC")));
        indices.add(new TableInfo.Index("index_messages_user_id", false, Arrays.asList("user_id"), Arrays.asList("ASC")));
        // The unique flag is true only here, matching the CREATE UNIQUE INDEX on client_seq_id.
        indices.add(new TableInfo.Index("index_messages_client_seq_id", true, Arrays.asList("client_seq_id"), Arrays.asList("ASC")));
        TableInfo expected = new TableInfo("messages", columns, foreignKeys, indices);
        // Reads the table's actual columns, foreign keys and indexes from the open database, so a
        // missing table or a migration that left a column nullable shows up as inequality.
        TableInfo found = TableInfo.read(db, "messages");
        if (!expected.equals(found)) {
            // The message names the table and its entity class, then dumps both descriptions.
            // RoomOpenHelper raises an error from a false result instead of opening the database.
            return new RoomOpenHelper.ValidationResult(false, "messages(com.soltarex.somo.feature.chat.data.local.entity.MessageEntity).\n Expected:\n" + expected + "\n Found:\n" + found);
        } else {
            // The local variables are reused for the second table. This runs only when messages
            // matched.
            columns = new HashMap<>(3);
            columns.put("environment", new TableInfo.Column("environment", "TEXT", true, 1, (String) null, 1));
            // Key positions 1 for environment and 2 for messageId mirror PRIMARY KEY(environment,
            // messageId). Swapping them would fail validation against a table built by
            // createAllTables.
            columns.put("messageId", new TableInfo.Column("messageId", "TEXT", true, 2, (String) null, 1));
            columns.put("snapshotJson", new TableInfo.Column("snapshotJson", "TEXT", true, 0, (String) null, 1));
            foreignKeys = new HashSet<>(0);
            // No foreign keys and no indexes here, since the CREATE statement declares neither.
            indices = new HashSet<>(0);
            expected = new TableInfo("chat_bubble_deletion_facts", columns, foreignKeys, indices);
            found = TableInfo.read(db, "chat_bubble_deletion_facts");
            if (!expected.equals(found)) {
                return new RoomOpenHelper.ValidationResult(false, "chat_bubble_deletion_facts(com.soltarex.somo.feature.chat.deletion.BubbleDeletionFactEntity).\n Expected:\n" + expected + "\n Found:\n" + found);
            } else {
                columns = new HashMap<>(7);
                // Slot is the single key column, at position 1.
                columns.put("slot", new TableInfo.Column("slot", "INTEGER", true, 1, (String) null, 1));
                columns.put("batchId", new TableInfo.Column("batchId", "TEXT", true, 0, (String) null, 1));
                columns.put("environment", new TableInfo.Column("environment", "TEXT", true, 0, (String) null, 1));
                columns.put("targetsJson", new TableInfo.Column("targetsJson", "TEXT", true, 0, (String) null, 1));
                columns.put("reason", new TableInfo.Column("reason", "TEXT", true, 0, (String) null, 1));
                columns.put("calibratedMessageIdsJson", new TableInfo.Column("calibratedMessageIdsJson", "TEXT", true, 0, (String) null, 1));
                // createdAt is a NOT NULL INTEGER. Every column of this table is NOT NULL, which
                // is why every notNull flag here is true.
                columns.put("createdAt", new TableInfo.Column("createdAt", "INTEGER", true, 0, (String) null, 1));
                foreignKeys = new HashSet<>(0);
                indices = new HashSet<>(0);
                expected = new TableInfo("chat_bubble_deletion_pending", columns, foreignKeys, indices);
                found = TableInfo.read(db, "chat_bubble_deletion_pending");
                if (!expected.equals(found)) {
                    // Reached only after both earlier tables matched, so this failure can only
                    // come from the pending table.
                    return new RoomOpenHelper.ValidationResult(false, "chat_bubble_deletion_pending(com.soltarex.somo.feature.chat.deletion.BubbleDeletionPendingEntity).\n Expected:\n" + expected + "\n Found:\n" + found);
                } else {
                    // A valid result carries no message. All three tables matched exactly.
                    return new RoomOpenHelper.ValidationResult(true, null);
                }
            }
        }
    }
}
