package app.database.wiring;

import dao.EntityInserter;
import app.db.insert.MessageStatement;

import com.soltarex.somo.di.AppDatabase_Impl;

public final class DatabaseWiring implements RepositoryHolder {

    public final AppDatabase_Impl database;

    public final EntityInserter inserter;

    /**
     * Every helper built here receives the same database instance passed in, so they all act on
     * one database.
     */
    public DatabaseWiring(AppDatabase_Impl database) {
        this.database = database;
        this.inserter = new EntityInserter(database, 10);
        new MessageStatement(database, 18);
        new MessageStatement(database, 19);
    }
}
