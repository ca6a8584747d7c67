/*
 * Opens the review deletion database through Room and hands out its DAO. createOpenHelper wraps
 * ReviewDatabaseCallback in a RoomOpenHelper and builds the platform helper from the
 * configuration's factory. The invalidation tracker watches the three tables, so Room's observers
 * of any of them hear of writes. clearAllTables empties all three in one transaction, reviewDao
 * builds the DAO lazily once, and the last three methods let the callback reach RoomDatabase's
 * protected state.
 */
package com.soltarex.somo.feature.history.data.review;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import app.history.ReviewDao;
import app.history.ReviewDaoImpl;
import app.history.ReviewDatabaseCallback;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Room implementation of ReviewDeletionDatabase (review_deletion.db) with the tables review_hidden,
 * review_pending and review_page_cache, at schema version 1. The open-helper delegate is
 * ReviewDatabaseCallback.
 */
public final class ReviewDeletionDatabase_Impl extends ReviewDeletionDatabase {
   /**
    * Volatile, so the unlocked first check in reviewDao sees only a DAO that another thread has
    * fully published.
    */
   private volatile ReviewDao _reviewDao;

   @Override
   public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
      // The identity hash must equal the one ReviewDatabaseCallback stores in room_master_table.
      RoomOpenHelper openHelper = new RoomOpenHelper(configuration, new ReviewDatabaseCallback(this), "a0b6b0381f83bb3c1ce821a2c2cd2ec3");
      SupportSQLiteOpenHelper.Configuration helperConfiguration = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
            .name(configuration.name).callback(openHelper).build();
      return configuration.sqliteOpenHelperFactory.create(helperConfiguration);
   }

   @Override
   public InvalidationTracker createInvalidationTracker() {
      // There are no FTS shadow tables and no views, so both maps stay empty and only the three
      // named tables are tracked.
      HashMap<String, String> shadowTables = new HashMap<>(0);
      HashMap<String, Set<String>> viewTables = new HashMap<>(0);
      return new InvalidationTracker(this, shadowTables, viewTables, "review_hidden", "review_pending", "review_page_cache");
   }

   @Override
   public void clearAllTables() {
      // Throws when called on the main thread, since the deletes, checkpoint and VACUUM block.
      super.assertNotMainThread();
      SupportSQLiteDatabase database = super.getOpenHelper().getWritableDatabase();
      try {
         super.beginTransaction();
         database.execSQL("DELETE FROM `review_hidden`");
         database.execSQL("DELETE FROM `review_pending`");
         database.execSQL("DELETE FROM `review_page_cache`");
         super.setTransactionSuccessful();
      } finally {
         super.endTransaction();
         // The finally block ends the transaction even when a DELETE throws. The checkpoint then
         // folds the WAL back into the main file, and VACUUM, which SQLite refuses inside a
         // transaction, runs only when no outer transaction is still open.
         database.query("PRAGMA wal_checkpoint(FULL)").close();
         if (!database.inTransaction()) {
            database.execSQL("VACUUM");
         }
      }
   }

   @Override
   public Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
      HashMap<Class<?>, List<Class<?>>> converters = new HashMap<>();
      // The DAO is listed with no type converters.
      converters.put(ReviewDao.class, Collections.emptyList());
      return converters;
   }

   @Override
   public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
      return new HashSet<>();
   }

   @Override
   public List<Migration> getAutoMigrations(Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
      return new ArrayList<>();
   }

   @Override
   public ReviewDao reviewDao() {
      // This is double-checked locking: once the field is set, the fast path skips the lock. The
      // second check inside the lock stops two racing threads from each building an instance.
      if (this._reviewDao != null) {
         return this._reviewDao;
      }
      synchronized(this) {
         if (this._reviewDao == null) {
            this._reviewDao = new ReviewDaoImpl(this);
         }
         return this._reviewDao;
      }
   }

   // ReviewDatabaseCallback lives in app.history, outside the reach of RoomDatabase's protected
   // members, so it goes through these three.

   public List<? extends RoomDatabase.Callback> callbacks() {
      return this.mCallbacks;
   }

   public void attachDatabase(SupportSQLiteDatabase database) {
      // This sets RoomDatabase's field for the open database, so the callback can attach it when
      // the helper opens.
      this.mDatabase = database;
   }

   @Override
   public void internalInitInvalidationTracker(SupportSQLiteDatabase database) {
      // Overridden only to widen the visibility to public, so the callback can start invalidation
      // tracking on the opened database.
      super.internalInitInvalidationTracker(database);
   }
}
