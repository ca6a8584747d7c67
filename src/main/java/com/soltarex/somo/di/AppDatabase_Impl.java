/*
 * Room database implementation backed by a single users table. createOpenHelper builds the SQLite
 * helper around a RoomOpenHelper callback, createInvalidationTracker observes users, and userDao
 * lazily builds one DatabaseWiring that all callers share. It declares no auto-migrations and no
 * required migration specs. It registers RepositoryHolder with an empty list of type converters.
 */
package com.soltarex.somo.di;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import app.database.AppDatabaseCallback;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import app.database.wiring.DatabaseWiring;
import app.database.wiring.RepositoryHolder;

public final class AppDatabase_Impl extends AppDatabase {
  private volatile RepositoryHolder _userDao;

  @Override
  public void clearAllTables() {
    // Must run off the main thread. The delete runs inside a transaction, so the table is emptied
    // in one atomic step.
    super.assertNotMainThread();
    final SupportSQLiteDatabase db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      db.execSQL("DELETE FROM `users`");
      super.setTransactionSuccessful();
    } finally {
      // Cleanup runs even if the delete throws. The transaction is ended, and a full WAL
      // checkpoint writes pending pages back to the main file. VACUUM runs only when no
      // transaction is open, because SQLite rejects it inside one.
      super.endTransaction();
      db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!db.inTransaction()) {
        db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public InvalidationTracker createInvalidationTracker() {
    // Empty shadow-table and view maps mean only the users table itself is tracked for changes.
    final HashMap<String, String> shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, shadowTablesMap, viewTables, "users");
  }

  @Override
  public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
    // The two fixed strings go to RoomOpenHelper unchanged. config supplies the context, the
    // database name and the factory that creates the real helper.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(config, new AppDatabaseCallback(this), "9fc59ebad4fc10b5999b2835543ffca8", "4dd02532d17e6c07929737fa157658cb");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openCallback).build();
    final SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  public List<Migration> getAutoMigrations(
      final Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecsMap) {
    return new ArrayList<Migration>();
  }

  @Override
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  public Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(RepositoryHolder.class, Collections.<Class<?>>emptyList());
    return _typeConvertersMap;
  }

  @Override
  public RepositoryHolder userDao() {
    // The fast path reads the volatile field without locking. The second null check inside
    // synchronized(this) ensures only one DatabaseWiring is created, even when threads race past
    // the first check.
    if (_userDao != null) {
      return _userDao;
    } else {
      synchronized(this) {
        if(_userDao == null) {
          _userDao = new DatabaseWiring(this);
        }
        return _userDao;
      }
    }
  }
}
