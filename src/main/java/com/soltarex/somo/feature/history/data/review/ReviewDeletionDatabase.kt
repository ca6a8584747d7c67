/*
 * Room database base class whose single accessor hands out the ReviewDao.
 */
package com.soltarex.somo.feature.history.data.review

import androidx.room.RoomDatabase
import app.history.ReviewDao

abstract class ReviewDeletionDatabase : RoomDatabase() {
    abstract fun reviewDao(): ReviewDao
}
