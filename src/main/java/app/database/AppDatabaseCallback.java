/*
 * Supplies Room's open helper with the schema for version 1 of the database, which holds a single
 * users table. Room calls createAllTables on a fresh file, dropAllTables on a destructive rebuild,
 * onOpen once the connection is ready, and onValidateSchema after migrations to compare the table
 * shape it expects with the one on disk. Every hook works on the shared AppDatabase_Impl, which
 * receives the open connection in onOpen.
 */
package app.database;

import app.support.LogMessageBuilder;

import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;

import com.soltarex.somo.di.AppDatabase_Impl;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

public final class AppDatabaseCallback extends RoomOpenHelper.Delegate {
    public final AppDatabase_Impl database;

    public AppDatabaseCallback(AppDatabase_Impl database) {
        // Passes schema version 1 to the delegate; Room compares it with the version stored in the
        // file to choose between creating and migrating.
        super(1);
        this.database = database;
    }

    @Override
    public final void createAllTables(SupportSQLiteDatabase db) {
        // The id column is the text primary key, so a second row with the same id conflicts; name
        // and email may not be null, and IF NOT EXISTS leaves an existing table untouched.
        db.execSQL("CREATE TABLE IF NOT EXISTS `users` (`id` TEXT NOT NULL, `name` TEXT NOT NULL, `email` TEXT NOT NULL, PRIMARY KEY(`id`))");
        // Room's master table stores the schema identity hash, which Room checks on open against
        // the hash built into the app to detect a schema that changed without a migration.
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE keeps a single row with id 42, rewriting the stored hash instead of
        // adding a second row.
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '9fc59ebad4fc10b5999b2835543ffca8')");
    }

    @Override
    public final void dropAllTables(SupportSQLiteDatabase db) {
        // Only users is dropped here; the master table is left in place.
        db.execSQL("DROP TABLE IF EXISTS `users`");
        List list = this.database.mCallbacks;
        if (list != null) {
            Iterator iterator = list.iterator();
            if (iterator.hasNext()) {
                throw LogMessageBuilder.createError(iterator);
            }
        }
    }

    @Override
    public final void onCreate(SupportSQLiteDatabase db) {
        List list = this.database.mCallbacks;
        if (list != null) {
            Iterator iterator = list.iterator();
            if (iterator.hasNext()) {
                throw LogMessageBuilder.createError(iterator);
            }
        }
    }

    @Override
    public final void onOpen(SupportSQLiteDatabase db) {
        // Keeps the opened connection on the database object and sets up Room's table-change
        // tracking on that same connection.
        this.database.mDatabase = db;
        this.database.internalInitInvalidationTracker(db);
        List list = this.database.mCallbacks;
        if (list != null) {
            Iterator iterator = list.iterator();
            if (iterator.hasNext()) {
                throw LogMessageBuilder.createError(iterator);
            }
        }
    }

    @Override
    public final void onPreMigrate(SupportSQLiteDatabase supportSQLiteDatabase) {
        // Room's utility drops the triggers that keep full-text-search tables in sync before any
        // migration runs.
        DBUtil.dropFtsSyncTriggers(supportSQLiteDatabase);
    }

    @Override
    public final void onPostMigrate(SupportSQLiteDatabase supportSQLiteDatabase) {
    }

    @Override
    public final RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
        HashMap columnsUser = new HashMap(3);
        // The fourth argument is the position in the primary key: 1 makes id its only key column,
        // and 0 leaves name and email out of it; all three are non-null TEXT.
        columnsUser.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        columnsUser.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        columnsUser.put("email", new TableInfo.Column("email", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        HashSet foreignKeysUser = new HashSet(0);
        HashSet indicesUser = new HashSet(0);
        TableInfo infoUser = new TableInfo("users", columnsUser, foreignKeysUser, indicesUser);
        // Reads the live shape of users; any difference in columns, types, nullability, key
        // positions, foreign keys or indices makes the two TableInfo objects unequal.
        TableInfo existingUser = TableInfo.read(db, "users");
        // A mismatch yields an invalid result whose message prints the expected and found tables
        // so Room can report the difference; a match returns valid with no message.
        return !infoUser.equals(existingUser) ? new RoomOpenHelper.ValidationResult(false, "users(com.soltarex.somo.data.local.entity.UserEntity).\n Expected:\n" + infoUser + "\n Found:\n" + existingUser) : new RoomOpenHelper.ValidationResult(true, (String) null);
    }
}
