/*
 * Fetches one message by its id through the view model's chat repository; any thrown error is
 * swallowed and reported as a null result.
 */
package app.chat.coroutines

import app.message.Message
import com.soltarex.somo.feature.chat.viewmodel.ConversationViewModel

/**
 * 兜底拉取缺失的回复消息，失败时返回 null
 */
class FetchMissingReplyTask(
    private val viewModel: ConversationViewModel,
    private val messageId: String
) {
    suspend fun run(): Message? {
        return try {
            viewModel.chatRepository.fetchMessage(messageId)
        } catch (e: Throwable) {
            null
        }
    }
}
