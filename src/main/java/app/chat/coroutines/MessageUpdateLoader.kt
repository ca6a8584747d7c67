/*
 * Loads a message by id from the repository. Any thrown error returns null, the same as a missing
 * message.
 */
package app.chat.coroutines

import app.message.Message
import com.soltarex.somo.feature.chat.viewmodel.ConversationViewModel

class MessageUpdateLoader(
    private val viewModel: ConversationViewModel,
    private val messageId: String
) {
    suspend operator fun invoke(): Message? = try {
        viewModel.chatRepository.getMessage(messageId)
    } catch (t: Throwable) {
        null
    }
}
