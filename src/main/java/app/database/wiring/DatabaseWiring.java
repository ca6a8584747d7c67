package app.database.wiring;

import app.db.insert.EntityInsertAdapter;
import app.db.insert.MessageStatement;

import com.soltarex.somo.di.AppDatabase_Impl;

/**
 * The user DAO over AppDatabase: one insertion adapter for the users table and the two users
 * delete statements (by id, and all rows).
 */
public final class DatabaseWiring implements RepositoryHolder {

    public final AppDatabase_Impl database;

    /** Adapter type 10 has no case of its own, so it inserts into the users table. */
    public final EntityInsertAdapter insertAdapter;

    /** "DELETE FROM users WHERE id = ?" */
    public final MessageStatement deleteById;

    /** "DELETE FROM users" */
    public final MessageStatement deleteAll;

    /**
     * Every helper built here receives the same database instance passed in, so they all act on
     * one database.
     */
    public DatabaseWiring(AppDatabase_Impl database) {
        this.database = database;
        this.insertAdapter = new EntityInsertAdapter(database, 10);
        this.deleteById = new MessageStatement(database, 18);
        this.deleteAll = new MessageStatement(database, 19);
    }
}
