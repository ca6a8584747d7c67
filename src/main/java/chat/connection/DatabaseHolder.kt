package chat.connection

import com.soltarex.somo.feature.chat.data.local.db.ChatDatabase

object DatabaseHolder {

    /** Guards [database] and [currentUserId] together. */
    @JvmField
    val lock = Any()

    @Volatile
    var database: ChatDatabase? = null
        private set
    @Volatile
    var currentUserId: String? = null
        private set
    @Volatile
    var generation: Long = 0L
        private set

    /** Identifies the open database; changes whenever another database is bound or it is closed. */
    val token: Long
        get() = generation

    /** Makes [database] the open chat database of [userId], closing the one held before. */
    fun bind(database: ChatDatabase, userId: String) {
        synchronized(lock) {
            if (this.database !== database) {
                invalidate()
            }
            this.database = database
            this.currentUserId = userId
        }
    }

    fun acquireLease(accountId: String): ConnectionLease? {
        synchronized(lock) {
            // Gives null when no database is held or it belongs to another account.
            val currentDatabase = database ?: return null
            if (this.currentUserId != accountId) return null

            return ConnectionLease(
                accountId = accountId,
                database = currentDatabase,
                generation = generation,
            )
        }
    }

    fun invalidate(): Unit = synchronized(lock) {
        // The counter is bumped before closing, so every earlier lease carries an older generation
        // than the holder.
        generation += 1L
        database?.close()
        database = null
        currentUserId = null
    }
}
