/*
 * Holds the Room migrations that take somo_cards from version 1 to version 4. Each one adds
 * columns with ALTER TABLE, so existing rows are kept. Room chains them, so a version 1 database
 * passes through all three steps in order.
 */
@file:JvmName("SomoCardDatabaseKt")

package com.soltarex.somo.feature.history.data.local

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

val MIGRATION_1_2 = object : Migration(1, 2) {
    override fun migrate(db: SupportSQLiteDatabase) {
        db.execSQL(
            "ALTER TABLE somo_cards ADD COLUMN is_replace_image INTEGER NOT NULL DEFAULT 0"
        )
    }
}

val MIGRATION_2_3 = object : Migration(2, 3) {
    override fun migrate(db: SupportSQLiteDatabase) {
        // Both columns stay nullable: null means the server has not said yet.
        db.execSQL("ALTER TABLE somo_cards ADD COLUMN is_aigc_source_image INTEGER")
        db.execSQL("ALTER TABLE somo_cards ADD COLUMN source_image_url TEXT")
    }
}

/**
 * review_hidden has no NOT NULL and no default, so existing rows read null, which matches the
 * nullable reviewHidden field.
 */
val MIGRATION_3_4 = object : Migration(3, 4) {
    override fun migrate(db: SupportSQLiteDatabase) {
        db.execSQL("ALTER TABLE somo_cards ADD COLUMN review_hidden INTEGER")
    }
}
