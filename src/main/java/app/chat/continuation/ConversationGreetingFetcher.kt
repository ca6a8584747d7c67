package app.chat.continuation

import com.soltarex.somo.feature.chat.repository.ChatRepositoryImpl
import com.soltarex.somo.feature.chat.viewmodel.ConversationViewModel
import com.soltarex.somo.feature.home.model.GreetingMessageDto

class ConversationGreetingFetcher(
    private val viewModel: ConversationViewModel
) {

    /**
     * Loads the latest 30 messages; an empty list if loading fails.
     */
    suspend fun fetchHistory() = runCatching {
        (viewModel.chatRepository as ChatRepositoryImpl).fetchHead(30)
    }.getOrElse { emptyList() }

    /**
     * Loads the greeting messages and maps them to DTOs.
     * Missing or non-positive timestamps fall back to the current time.
     * Returns an empty list if loading fails.
     */
    suspend fun fetch(): List<GreetingMessageDto> = runCatching {
        val since = ConversationViewModel.greetingSinceMillis()
        // If the repository is not a ChatRepositoryImpl, the cast throws and runCatching turns
        // that into an empty list too.
        val messages = (viewModel.chatRepository as ChatRepositoryImpl).loadGreetingMessages(since)
        if (messages.isEmpty()) return@runCatching emptyList<GreetingMessageDto>()
        // Read the clock once so every fallback timestamp in this batch gets the same value.
        val now = System.currentTimeMillis()
        messages.map { message ->
            val createdTime = message.createdTime?.takeIf { it > 0L } ?: now
            // Zero or a negative value counts as missing, the same as null.
            val updatedTime = message.updatedTime?.takeIf { it > 0L } ?: now
            // Completion is passed as 1 or 0 rather than as a Boolean.
            GreetingMessageDto(
                message.clientMsgId,
                message.messageId,
                message.clientSeqId,
                message.messageType.code,
                message.state.code,
                message.query,
                message.replies,
                createdTime,
                updatedTime,
                if (message.isComplete) 1 else 0,
                message.protocolExtra
            )
        }
    }.getOrElse { emptyList() }

    /**
     * Loads the latest 30 messages; null if loading fails.
     */
    suspend fun fetchHistoryOrNull() = runCatching {
        (viewModel.chatRepository as ChatRepositoryImpl).fetchHead(30)
    }.getOrNull()
}
