/*
 * Volatile static slots for a database name and instance, visible across threads without locking.
 */
package app.cards;

import com.soltarex.somo.feature.history.data.local.SomoCardDatabase;

public abstract class SomoCardDatabaseHolder {
    public static volatile String databaseName;
    public static volatile SomoCardDatabase instance;
}
