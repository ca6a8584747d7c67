package chat.connection

import com.soltarex.somo.feature.chat.data.local.db.ChatDatabase

object DatabaseHolder {

    @Volatile
    private var database: ChatDatabase? = null
    @Volatile
    private var accountId: String? = null
    @Volatile
    private var generation: Long = 0L

    @Synchronized
    fun acquireLease(accountId: String): ConnectionLease? {
        // Gives null when no database is held or it belongs to another account.
        val currentDatabase = database ?: return null
        if (this.accountId != accountId) return null

        return ConnectionLease(
            accountId = accountId,
            database = currentDatabase,
            generation = generation,
        )
    }

    @Synchronized
    fun invalidate() {
        // The counter is bumped before closing, so every earlier lease carries an older generation
        // than the holder.
        generation += 1L
        database?.close()
        database = null
        accountId = null
    }
}
