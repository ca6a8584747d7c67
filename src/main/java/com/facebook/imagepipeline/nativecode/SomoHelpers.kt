/*
 * Opens per-user Room databases at app start. initDatabases creates the SomoDatabase directory
 * under filesDir and then handles two databases, each under its own lock. It builds the chat
 * database and the card database for the given user unless the shared holders already hold an open
 * one for that user. Both builders chain explicit migrations and fall back to rebuilding the file
 * when no migration path fits.
 */
package com.facebook.imagepipeline.nativecode

import android.content.Context
import androidx.room.Room
import app.cards.SomoCardDatabaseHolder
import app.cards.SomoCardMigrations
import chat.connection.DatabaseHolder
import com.soltarex.somo.feature.chat.data.local.db.ChatDatabase
import com.soltarex.somo.feature.history.data.local.SomoCardDatabase
import java.io.File

/**
 * App start helpers.
 */
object SomoHelpers {

    private const val DB_DIR = "SomoDatabase"

    /** Application context, stored by the app start-up task. */
    @JvmField
    var context: Context? = null

    /**
     * Opens the chat and card databases of [userId] (files under filesDir/SomoDatabase), unless
     * they are already open for that user; another user's open databases are closed first.
     */
    @JvmStatic
    fun initDatabases(context: Context, userId: String) {
        val dir = File(context.filesDir, DB_DIR)
        if (!dir.exists()) {
            dir.mkdirs()
        }
        // The check and the bind run together under DatabaseHolder.lock, so two concurrent calls
        // for the same user build the chat database once; a null database or a different user id
        // triggers a new build.
        synchronized(DatabaseHolder.lock) {
            if (DatabaseHolder.currentUserId != userId || DatabaseHolder.database == null) {
                val path = File(dir, "somo_multichat_$userId.db").absolutePath
                // Migrations chain versions 1 through 14; any other path rebuilds the file.
                val database = Room.databaseBuilder(context.applicationContext, ChatDatabase::class.java, path)
                    .addMigrations(
                        ChatDatabase.MIGRATION_1_2, ChatDatabase.MIGRATION_2_3,
                        ChatDatabase.MIGRATION_3_4, ChatDatabase.MIGRATION_4_5, ChatDatabase.MIGRATION_5_6,
                        ChatDatabase.MIGRATION_6_7, ChatDatabase.MIGRATION_7_8, ChatDatabase.MIGRATION_8_9,
                        ChatDatabase.MIGRATION_9_10, ChatDatabase.MIGRATION_10_11, ChatDatabase.MIGRATION_11_12,
                        ChatDatabase.MIGRATION_12_13, ChatDatabase.MIGRATION_13_14
                    )
                    .fallbackToDestructiveMigration()
                    .build()
                DatabaseHolder.bind(database, userId)
            }
        }
        // The card database is matched by its file name: a call for user "42" looks for
        // "somo_cards_42.db" and returns early if that instance is already open.
        val cardName = "somo_cards_$userId.db"
        synchronized(SomoCardDatabaseHolder::class.java) {
            if (SomoCardDatabaseHolder.databaseName == cardName && SomoCardDatabaseHolder.instance != null) {
                return
            }
            // The previous user's instance is closed and both fields are cleared before the new
            // one is built, so if the build throws, the holder is left empty rather than pointing
            // at a closed database.
            SomoCardDatabaseHolder.instance?.close()
            SomoCardDatabaseHolder.instance = null
            SomoCardDatabaseHolder.databaseName = null
            val path = File(dir, cardName).absolutePath
            SomoCardDatabaseHolder.instance = Room.databaseBuilder(
                context.applicationContext, SomoCardDatabase::class.java, path
            ).addMigrations(SomoCardMigrations.migration12, SomoCardMigrations.migration23, SomoCardMigrations.migration34)
                .fallbackToDestructiveMigration()
                .build()
            // The name is set only after the build succeeds, which the early-return check relies
            // on to detect a usable instance.
            SomoCardDatabaseHolder.databaseName = cardName
        }
    }
}
