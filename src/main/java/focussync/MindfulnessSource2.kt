package focussync

/**
 * The mindfulness component messages of one account, as the focus sync reads and rewrites them
 * (app.coroutine3.MindfulnessChatRepository implements it over the chat DAO).
 */
interface MindfulnessSource2 {
    suspend fun loadMindfulnessMessages(accountId: String): List<MessageSummary>

    suspend fun syncMindfulnessMessage(
        accountId: String,
        conversationId: String,
        updatedPayload: String,
        persistState: Boolean,
    )
}

/** One mindfulness component message: its client message id and its component payload (JSON). */
data class MessageSummary(
    val conversationId: String,
    val payload: String?,
)
