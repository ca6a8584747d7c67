/*
 * Supplies Room with the concrete setup for the card database. createOpenHelper wraps a
 * RoomOpenHelper delegate in a helper built by the configured factory; the delegate creates, drops
 * and validates somo_cards and forwards lifecycle events to callbacks. On open, the delegate
 * stores the database and starts the invalidation tracker, which watches only somo_cards.
 * clearAllTables empties that table, and somoCardDao lazily builds a single DAO bound to this
 * instance.
 */
package com.soltarex.somo.feature.history.data.local;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import app.cards.SomoCardDao;
import app.cards.SomoCardDaoImpl;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Room implementation of SomoCardDatabase with the single table somo_cards, at schema version 4.
 */
public final class SomoCardDatabase_Impl extends SomoCardDatabase {
   private volatile SomoCardDao _somoCardDao;

   @Override
   public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
      RoomOpenHelper openHelper = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(4) {
         @Override
         public final void createAllTables(SupportSQLiteDatabase database) {
            // Column order, types and NOT NULL flags here must match the expected TableInfo in
            // onValidateSchema, or validation fails even on a freshly created database; the
            // primary key spans card_id and is_try together.
            database.execSQL("CREATE TABLE IF NOT EXISTS `somo_cards` (`card_id` INTEGER NOT NULL, `is_try` INTEGER NOT NULL, `event_id` INTEGER NOT NULL, `user_id` TEXT NOT NULL, `timestamp` INTEGER NOT NULL, `content` TEXT NOT NULL, `image_url` TEXT, `video_url` TEXT, `deleted` INTEGER NOT NULL, `is_replace_image` INTEGER NOT NULL, `is_aigc_source_image` INTEGER, `source_image_url` TEXT, `review_hidden` INTEGER, PRIMARY KEY(`card_id`, `is_try`))");
            database.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
            // Stores the schema identity hash, which must equal the string passed as the last
            // RoomOpenHelper argument, or later opens reject the file.
            database.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '5dc471b908654990da4065f5b7d5607e')");
         }

         @Override
         public final void dropAllTables(SupportSQLiteDatabase database) {
            database.execSQL("DROP TABLE IF EXISTS `somo_cards`");
            // Destructive-migration callbacks run after the table is dropped; a null callback list
            // is skipped.
            List<? extends RoomDatabase.Callback> callbacks = SomoCardDatabase_Impl.this.mCallbacks;
            if (callbacks != null) {
               for (RoomDatabase.Callback callback : callbacks) {
                  callback.onDestructiveMigration(database);
               }
            }
         }

         @Override
         public final void onCreate(SupportSQLiteDatabase database) {
            List<? extends RoomDatabase.Callback> callbacks = SomoCardDatabase_Impl.this.mCallbacks;
            if (callbacks != null) {
               for (RoomDatabase.Callback callback : callbacks) {
                  callback.onCreate(database);
               }
            }
         }

         @Override
         public final void onOpen(SupportSQLiteDatabase database) {
            // The database is stored before the tracker is initialised, and callbacks run last, so
            // they see a tracker that is already set up.
            SomoCardDatabase_Impl.this.mDatabase = database;
            SomoCardDatabase_Impl.this.internalInitInvalidationTracker(database);
            List<? extends RoomDatabase.Callback> callbacks = SomoCardDatabase_Impl.this.mCallbacks;
            if (callbacks != null) {
               for (RoomDatabase.Callback callback : callbacks) {
                  callback.onOpen(database);
               }
            }
         }

         @Override
         public final void onPostMigrate(SupportSQLiteDatabase database) {
         }

         @Override
         public final void onPreMigrate(SupportSQLiteDatabase database) {
            // Removes FTS sync triggers before migrations run; onPostMigrate stays empty because
            // this schema declares no FTS table whose triggers would need restoring.
            DBUtil.dropFtsSyncTriggers(database);
         }

         @Override
         public final RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase database) {
            HashMap<String, TableInfo.Column> columns = new HashMap<>(13);
            // The fourth argument is the primary-key position: 1 for card_id and 2 for is_try
            // match PRIMARY KEY(card_id, is_try), and 0 marks a column outside the key.
            columns.put("card_id", new TableInfo.Column("card_id", "INTEGER", true, 1, null, 1));
            columns.put("is_try", new TableInfo.Column("is_try", "INTEGER", true, 2, null, 1));
            columns.put("event_id", new TableInfo.Column("event_id", "INTEGER", true, 0, null, 1));
            columns.put("user_id", new TableInfo.Column("user_id", "TEXT", true, 0, null, 1));
            columns.put("timestamp", new TableInfo.Column("timestamp", "INTEGER", true, 0, null, 1));
            columns.put("content", new TableInfo.Column("content", "TEXT", true, 0, null, 1));
            columns.put("image_url", new TableInfo.Column("image_url", "TEXT", false, 0, null, 1));
            columns.put("video_url", new TableInfo.Column("video_url", "TEXT", false, 0, null, 1));
            columns.put("deleted", new TableInfo.Column("deleted", "INTEGER", true, 0, null, 1));
            columns.put("is_replace_image", new TableInfo.Column("is_replace_image", "INTEGER", true, 0, null, 1));
            columns.put("is_aigc_source_image", new TableInfo.Column("is_aigc_source_image", "INTEGER", false, 0, null, 1));
            columns.put("source_image_url", new TableInfo.Column("source_image_url", "TEXT", false, 0, null, 1));
            columns.put("review_hidden", new TableInfo.Column("review_hidden", "INTEGER", false, 0, null, 1));
            HashSet<TableInfo.ForeignKey> foreignKeys = new HashSet<>(0);
            HashSet<TableInfo.Index> indices = new HashSet<>(0);
            TableInfo expected = new TableInfo("somo_cards", columns, foreignKeys, indices);
            TableInfo existing = TableInfo.read(database, "somo_cards");
            if (!expected.equals(existing)) {
               // No foreign keys or indices are expected, so an extra index on disk also fails the
               // comparison; a false result makes Room reject the database with both table
               // descriptions in the message.
               return new RoomOpenHelper.ValidationResult(false, "somo_cards(com.soltarex.somo.feature.history.data.local.SomoCard).\n Expected:\n" + expected + "\n Found:\n" + existing);
            } else {
               return new RoomOpenHelper.ValidationResult(true, null);
            }
         }
      }, "5dc471b908654990da4065f5b7d5607e");
      // RoomOpenHelper is the callback, so the factory's helper routes create, upgrade and open
      // events through the delegate above; a null name gives an in-memory database.
      SupportSQLiteOpenHelper.Configuration helperConfiguration = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
            .name(configuration.name).callback(openHelper).build();
      return configuration.sqliteOpenHelperFactory.create(helperConfiguration);
   }

   @Override
   public InvalidationTracker createInvalidationTracker() {
      HashMap<String, String> shadowTables = new HashMap<>(0);
      HashMap<String, Set<String>> viewTables = new HashMap<>(0);
      // With no shadow or view tables, writes to somo_cards notify only observers of queries on
      // that table.
      return new InvalidationTracker(this, shadowTables, viewTables, "somo_cards");
   }

   @Override
   public void clearAllTables() {
      // Fails when called on the main thread, since the delete, checkpoint and VACUUM below do
      // blocking disk work.
      super.assertNotMainThread();
      SupportSQLiteDatabase database = super.getOpenHelper().getWritableDatabase();

      try {
         super.beginTransaction();
         database.execSQL("DELETE FROM `somo_cards`");
         super.setTransactionSuccessful();
      } finally {
         // endTransaction rolls back if the delete threw before setTransactionSuccessful; the FULL
         // checkpoint then moves logged changes into the main file before VACUUM.
         super.endTransaction();
         database.query("PRAGMA wal_checkpoint(FULL)").close();
         // SQLite refuses VACUUM inside a transaction, so it is skipped when this call is nested
         // in an outer one.
         if (!database.inTransaction()) {
            database.execSQL("VACUUM");
         }
      }
   }

   @Override
   public Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
      HashMap converters = new HashMap();
      converters.put(SomoCardDao.class, Collections.emptyList());
      return converters;
   }

   @Override
   public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
      return new HashSet<>();
   }

   @Override
   public List<Migration> getAutoMigrations(Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
      // No auto-migrations are contributed, so upgrades depend on the migrations or fallback
      // settings in the configuration.
      return new ArrayList<>();
   }

   @Override
   public SomoCardDao somoCardDao() {
      // The volatile field lets this unlocked check see a DAO published inside the lock, and the
      // second check under the lock keeps racing threads from building two SomoCardDaoImpl
      // instances.
      if (this._somoCardDao != null) {
         return this._somoCardDao;
      }
      synchronized(this) {
         if (this._somoCardDao == null) {
            this._somoCardDao = new SomoCardDaoImpl(this);
         }
         return this._somoCardDao;
      }
   }
}
