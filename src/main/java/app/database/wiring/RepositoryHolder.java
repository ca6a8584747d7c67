package app.database.wiring;

/**
 * The user DAO of AppDatabase as the Room graph hands it out: AppDatabase.userDao() returns it,
 * DatabaseWiring implements it over the database, and UserRepository holds it.
 */
public interface RepositoryHolder {
}
