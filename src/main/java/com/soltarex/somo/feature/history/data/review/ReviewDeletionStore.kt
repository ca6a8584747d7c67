/*
 * Opens the Room database file review_deletion.db once per store instance.
 */
package com.soltarex.somo.feature.history.data.review

import android.content.Context
import androidx.room.Room

class ReviewDeletionStore(context: Context) {
    /**
     * The application context keeps the store from holding a passed-in Activity alive.
     */
    val database: ReviewDeletionDatabase = Room.databaseBuilder(
        context.applicationContext,
        ReviewDeletionDatabase::class.java,
        "review_deletion.db",
    ).build()
}
