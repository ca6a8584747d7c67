package chat.connection

import com.soltarex.somo.feature.chat.data.local.db.ChatDatabase

/**
 * generation is the holder's counter at acquisition time.
 */
data class ConnectionLease(
    val accountId: String,
    val database: ChatDatabase,
    val generation: Long,
) {
    /** The holder's token at acquisition time (see DatabaseHolder.token). */
    val token: Long
        get() = generation
}
