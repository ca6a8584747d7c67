/*
 * Abstract Room database with one accessor, userDao, typed as RepositoryHolder.
 */
package com.soltarex.somo.di

import androidx.room.RoomDatabase
import app.database.wiring.RepositoryHolder

abstract class AppDatabase : RoomDatabase() {
    abstract fun userDao(): RepositoryHolder
}
