package com.soltarex.somo.feature.chat.data.local.db

import androidx.room.RoomDatabase
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import app.chat.deletion.BubbleDeletionDao
import app.db.insert.MessageDao

/**
 * The per-user chat database (schema version 14): `messages` and the two bubble-deletion tables.
 * [ChatDatabase_Impl] is the Room implementation.
 */
abstract class ChatDatabase : RoomDatabase() {
    abstract fun messageDao(): MessageDao

    abstract fun bubbleDeletionDao(): BubbleDeletionDao

    /** The registered callbacks, for the open delegate in chat.connection. */
    val openCallbacks: List<Callback>?
        get() = mCallbacks

    /** Stores the opened connection and starts invalidation tracking on it. */
    fun attachOpenedDatabase(db: SupportSQLiteDatabase) {
        mDatabase = db
        internalInitInvalidationTracker(db)
    }

    companion object {
        const val VERSION = 14

        /**
         * Columns of `messages` in their final form. A step that finds a column missing adds it;
         * NOT NULL columns get a default so that existing rows stay valid.
         */
        private val MESSAGE_COLUMNS = linkedMapOf(
            "message_type" to "INTEGER NOT NULL DEFAULT 1",
            "created_time" to "INTEGER",
            "updated_time" to "INTEGER",
            "interrupt" to "INTEGER NOT NULL DEFAULT 0",
            "replies" to "TEXT",
            "can_generate" to "INTEGER NOT NULL DEFAULT 0",
            "card_id" to "INTEGER",
            "event_id" to "TEXT",
            "image_url" to "TEXT",
            "video_url" to "TEXT",
            "city" to "TEXT",
            "weather" to "TEXT",
            "is_safe" to "INTEGER NOT NULL DEFAULT 0",
            "progress" to "REAL NOT NULL DEFAULT 0",
            "is_try" to "INTEGER",
            "motion_history" to "TEXT",
            "feedback" to "INTEGER",
            "is_withdraw" to "INTEGER NOT NULL DEFAULT 0",
            "motion_text_max_length" to "INTEGER",
            "motion_text" to "TEXT",
            "mindfulness_component_payload" to "TEXT",
            "live_postcard_template_variant_id" to "TEXT",
            "source_image_file_id" to "TEXT",
            "source_image_url" to "TEXT",
            "template_preview_url" to "TEXT",
            "remote_source_image_url" to "TEXT",
            "is_aigc_source_image" to "INTEGER",
            "aigc_source_image_url" to "TEXT",
            "white_noise_component_payload" to "TEXT",
            "protocol_extra" to "TEXT",
            "outgoing_request_json" to "TEXT",
        )

        /**
         * Brings an older file up to the current schema: adds the missing `messages` columns and
         * indices and creates the bubble-deletion tables. Every step runs it, so a file of any
         * older version ends in the same state.
         */
        @JvmStatic
        fun upgradeSchema(db: SupportSQLiteDatabase) {
            val present = HashSet<String>()
            db.query("PRAGMA table_info(`messages`)").use { cursor ->
                val nameIndex = cursor.getColumnIndex("name")
                while (cursor.moveToNext()) present.add(cursor.getString(nameIndex))
            }
            for ((column, definition) in MESSAGE_COLUMNS) {
                if (column !in present) {
                    db.execSQL("ALTER TABLE `messages` ADD COLUMN `$column` $definition")
                }
            }
            db.execSQL("CREATE INDEX IF NOT EXISTS `index_messages_insert_time` ON `messages` (`insert_time`)")
            db.execSQL("CREATE INDEX IF NOT EXISTS `index_messages_state` ON `messages` (`state`)")
            db.execSQL("CREATE INDEX IF NOT EXISTS `index_messages_message_id` ON `messages` (`message_id`)")
            db.execSQL("CREATE INDEX IF NOT EXISTS `index_messages_message_type` ON `messages` (`message_type`)")
            db.execSQL("CREATE INDEX IF NOT EXISTS `index_messages_user_id` ON `messages` (`user_id`)")
            db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_messages_client_seq_id` ON `messages` (`client_seq_id`)")
            db.execSQL("CREATE TABLE IF NOT EXISTS `chat_bubble_deletion_facts` (`environment` TEXT NOT NULL, `messageId` TEXT NOT NULL, `snapshotJson` TEXT NOT NULL, PRIMARY KEY(`environment`, `messageId`))")
            db.execSQL("CREATE TABLE IF NOT EXISTS `chat_bubble_deletion_pending` (`slot` INTEGER NOT NULL, `batchId` TEXT NOT NULL, `environment` TEXT NOT NULL, `targetsJson` TEXT NOT NULL, `reason` TEXT NOT NULL, `calibratedMessageIdsJson` TEXT NOT NULL, `createdAt` INTEGER NOT NULL, PRIMARY KEY(`slot`))")
        }

        private fun step(from: Int): Migration = object : Migration(from, from + 1) {
            override fun migrate(db: SupportSQLiteDatabase) = upgradeSchema(db)
        }

        @JvmField val MIGRATION_1_2: Migration = step(1)
        @JvmField val MIGRATION_2_3: Migration = step(2)
        @JvmField val MIGRATION_3_4: Migration = step(3)
        @JvmField val MIGRATION_4_5: Migration = step(4)
        @JvmField val MIGRATION_5_6: Migration = step(5)
        @JvmField val MIGRATION_6_7: Migration = step(6)
        @JvmField val MIGRATION_7_8: Migration = step(7)
        @JvmField val MIGRATION_8_9: Migration = step(8)
        @JvmField val MIGRATION_9_10: Migration = step(9)
        @JvmField val MIGRATION_10_11: Migration = step(10)
        @JvmField val MIGRATION_11_12: Migration = step(11)
        @JvmField val MIGRATION_12_13: Migration = step(12)
        @JvmField val MIGRATION_13_14: Migration = step(13)
    }
}
