package app.greeting

import com.soltarex.somo.feature.home.model.GreetingMessageDto

/**
 * The chat-side store of greeting messages that [HomeDataPreloader] writes through (DI case 37
 * hands out the MessageSyncManager). A read lease is captured before a greeting request and
 * checked again before anything of its answer is written; an expired lease throws
 * GreetingReadLeaseExpiredException.
 */
interface GreetingDataSource {
    fun captureLease(): Any?

    fun ensureLeaseValid(lease: Any?)

    /** Brings stored greeting rows in line with the answer [messages] read under [lease]. */
    suspend fun reconcileMessages(lease: Any?, messages: List<GreetingMessageDto>)

    /** Stores a followup group; returns the client message ids that were saved. */
    suspend fun saveGreetingsFor(messages: List<GreetingMessageDto>, lease: Any?): Collection<String>

    /** Stores ordinary greeting messages. */
    suspend fun persistGreetings(messages: List<GreetingMessageDto>, lease: Any?)

    /** Deletes the greeting rows of [ids]; returns how many were deleted. */
    suspend fun deleteGreetings(ids: List<String>): Int

    /** Drops greeting state of an earlier day. */
    suspend fun resetIfDateChanged()

    suspend fun clearAll()
}
