/*
 * Keeps one built Room database per XhsDatabase subclass, in a concurrent map keyed by class.
 * initDb builds a database from an XhsDatabaseConfig and stores it. When a passphrase is set it
 * adds WCDB encryption, and it also applies migrations and the journal mode. getInstance, the
 * observer methods and releaseDb look the database up by class and do nothing when none is stored,
 * so initDb must run first.
 */
package com.lorvodex.xhs.xhsstorage;

import app.dispatch.MessageMapper;

import android.content.Context;

import androidx.room.Room;
import androidx.room.RoomDatabase;

import com.tencent.wcdb.database.SQLiteCipherSpec;
import com.tencent.wcdb.database.SQLiteGlobal;
import com.lorvodex.xhs.xhsstorage.safe.WCDBOpenHelperFactory;

import java.util.concurrent.ConcurrentHashMap;

public class XhsDatabaseHolder {
    private static final ConcurrentHashMap<Class, Object> map = new ConcurrentHashMap();

    private XhsDatabaseHolder() {
    }

    public static <T extends XhsDatabase> T getInstance(Class<T> clazz) {
        // An unchecked cast, so the class key and the stored instance have to match.
        return (T) map.get(clazz);
    }

    public static <T extends XhsDatabase> void initDb(Context context, XhsDatabaseConfig config) {
        RoomDatabase db = getInstance(config.databaseClass());
        // An open instance is reused and the new config is ignored; the database is rebuilt only
        // when it is absent or closed.
        if (db == null || !db.isOpen()) {
            RoomDatabase.Builder builder = Room.databaseBuilder(context, config.databaseClass(), config.configDatabaseName());
            // A downgrade drops and recreates the tables instead of failing.
            builder.fallbackToDestructiveMigrationOnDowngrade();
            if ((config.allowedMainThread())) {
                builder.allowMainThreadQueries();
            }
            if (config.passphrase() != null) {
                // These fixed cipher settings are used each time an encrypted file is opened;
                // without a passphrase the default open helper is used.
                SQLiteCipherSpec cipher = (new SQLiteCipherSpec()).setPageSize(1024).setKDFIteration(64000);
                // The WAL flag goes to the helper factory as well as to the journal mode below, so
                // both use the same setting.
                WCDBOpenHelperFactory factory = (new WCDBOpenHelperFactory()).passphrase(config.passphrase()).cipherSpec(cipher).writeAheadLoggingEnabled(config.setWALEnabled());
                builder.openHelperFactory(factory);
            }
            if (config.migrations() != null) {
                builder.addMigrations(config.migrations());
            }
            if (config.setWALEnabled()) {
                builder.setJournalMode(RoomDatabase.JournalMode.WRITE_AHEAD_LOGGING);
            } else {
                builder.setJournalMode(RoomDatabase.JournalMode.TRUNCATE);
            }
            XhsDatabase instance = (XhsDatabase) builder.build();
            map.put(config.databaseClass(), instance);
        }
    }

    public static void initialize(Context context) {
        try {
            SQLiteGlobal.loadLib();
        } catch (Throwable throwable) {
            // Runs only when loading WCDB's native library throws.
            MessageMapper.initStorage(context, "reddb");
        }
    }

    public static <T extends XhsDatabase> void registerObserver(Class<T> clazz, XhsObserver observer) {
        RoomDatabase db = getInstance(clazz);
        if (db != null) {
            db.getInvalidationTracker().addObserver(observer);
        }
    }

    public static <T extends XhsDatabase> void releaseDb(Class<T> clazz) {
        RoomDatabase db = getInstance(clazz);
        if (db != null) {
            db.close();
            // The entry is removed after closing, so the next initDb builds a new instance.
            map.remove(clazz);
        }
    }

    public static <T extends XhsDatabase> void removeObserver(Class<T> clazz, XhsObserver observer) {
        RoomDatabase db = getInstance(clazz);
        if (db != null) {
            db.getInvalidationTracker().removeObserver(observer);
        }
    }
}
