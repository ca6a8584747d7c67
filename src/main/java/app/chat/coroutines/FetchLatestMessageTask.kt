/*
 * Fetches the repository message that matches a user-input item's client message id, and yields
 * null on any failure.
 */
package app.chat.coroutines

import app.chat.model.MessageItem
import app.message.Message
import com.soltarex.somo.feature.chat.viewmodel.ConversationViewModel

/**
 * 拉取用户输入对应的最新消息，失败时返回 null
 */
class FetchLatestMessageTask(
    private val viewModel: ConversationViewModel,
    private val userInput: MessageItem
) {
    suspend fun run(): Message? {
        return try {
            // An item that is not MessageItem.UserInput makes this cast throw; that is caught too,
            // so it also yields null.
            viewModel.chatRepository.fetchMessage((userInput as MessageItem.UserInput).message.clientMsgId)
        } catch (e: Throwable) {
            null
        }
    }
}
