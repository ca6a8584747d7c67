@file:JvmName("SomoCardDatabaseKt")

package com.soltarex.somo.feature.history.data.local

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

val MIGRATION_1_2 = object : Migration(1, 2) {
    override fun migrate(db: SupportSQLiteDatabase) {
        // NOT NULL needs the DEFAULT so existing rows get 0, read as false.
        db.execSQL(
            "ALTER TABLE somo_cards ADD COLUMN is_replace_image INTEGER NOT NULL DEFAULT 0"
        )
    }
}
