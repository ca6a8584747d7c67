/*
 * Implements the chat Room database. createOpenHelper wraps a ChatDatabaseOpenCallback built on
 * this instance in Room's RoomOpenHelper and builds the SQLite helper from the configured factory.
 * createInvalidationTracker names the three tables whose changes Room reports. clearAllTables
 * empties those same tables, and each DAO accessor builds its DAO at most once per database
 * instance.
 */
package com.soltarex.somo.feature.chat.data.local.db;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import app.db.insert.MessageDao;
import app.db.insert.MessageDaoImpl;

import chat.connection.ChatDatabaseOpenCallback;

import app.chat.deletion.BubbleDeletionDao;
import app.chat.deletion.BubbleDeletionDaoImpl;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

@SuppressWarnings({"unchecked", "deprecation"})
public final class ChatDatabase_Impl extends ChatDatabase {
  // Volatile so that a DAO published inside the synchronized block is seen fully built by threads
  // that read it on the unlocked fast path.
  private volatile MessageDao _messageDao;

  private volatile BubbleDeletionDao _bubbleDeletionDao;

  @Override
  public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(config, new ChatDatabaseOpenCallback(this), "ee33d74e2ae96976e75efbc77a980c72", "7d68fefbba9aa9b5e4e02cde8066127c");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openCallback).build();
    final SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  public InvalidationTracker createInvalidationTracker() {
    // Both maps are empty, so change tracking covers exactly the three listed tables, the same
    // three that clearAllTables empties.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "messages","chat_bubble_deletion_facts","chat_bubble_deletion_pending");
  }

  @Override
  public void clearAllTables() {
    // Guards against calls from the main thread, since the deletes, checkpoint and VACUUM below
    // block on disk.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // The three deletes share one transaction, so a failure part way leaves every table as it
      // was.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `messages`");
      _db.execSQL("DELETE FROM `chat_bubble_deletion_facts`");
      _db.execSQL("DELETE FROM `chat_bubble_deletion_pending`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // Runs only after the transaction has ended, so the full checkpoint can take in the
      // committed deletes.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // SQLite cannot run VACUUM inside a transaction, so it is skipped while an outer transaction
      // is still open on this connection.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(MessageDao.class, Collections.<Class<?>>emptyList());
    _typeConvertersMap.put(BubbleDeletionDao.class, Collections.<Class<?>>emptyList());
    return _typeConvertersMap;
  }

  @Override
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  public List<Migration> getAutoMigrations(
      @NonNull final Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    final List<Migration> _autoMigrations = new ArrayList<Migration>();
    return _autoMigrations;
  }

  @Override
  public MessageDao messageDao() {
    // The second null check under the lock stops two threads that both saw null from each building
    // a MessageDaoImpl.
    if (_messageDao != null) {
      return _messageDao;
    } else {
      synchronized(this) {
        if(_messageDao == null) {
          _messageDao = new MessageDaoImpl(this);
        }
        return _messageDao;
      }
    }
  }

  @Override
  public BubbleDeletionDao bubbleDeletionDao() {
    if (_bubbleDeletionDao != null) {
      return _bubbleDeletionDao;
    } else {
      // Locks on this database, the same monitor that messageDao uses.
      synchronized(this) {
        if(_bubbleDeletionDao == null) {
          _bubbleDeletionDao = new BubbleDeletionDaoImpl(this);
        }
        return _bubbleDeletionDao;
      }
    }
  }
}
