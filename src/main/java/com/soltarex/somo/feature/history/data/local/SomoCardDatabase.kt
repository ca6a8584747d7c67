/*
 * Declares the version 4 Room database, which holds only SomoCard rows and gives access to them
 * through SomoCardDao.
 */
package com.soltarex.somo.feature.history.data.local

import androidx.room.Database
import androidx.room.RoomDatabase
import app.cards.SomoCardDao

@Database(
    entities = [SomoCard::class],
    version = 4,
    exportSchema = false
)
abstract class SomoCardDatabase : RoomDatabase() {
    abstract fun somoCardDao(): SomoCardDao
}
