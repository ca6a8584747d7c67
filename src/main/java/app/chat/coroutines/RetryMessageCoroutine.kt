/*
 * Asks the chat repository to resend the message with the given id, suspending until retrySend
 * returns.
 */
package app.chat.coroutines

import com.soltarex.somo.feature.chat.viewmodel.ConversationViewModel

class RetryMessageCoroutine(
    private val viewModel: ConversationViewModel,
    private val messageId: String,
    private val clientId: String,
) {
    suspend fun invoke() {
        viewModel.chatRepository.retrySend(messageId)
    }
}
