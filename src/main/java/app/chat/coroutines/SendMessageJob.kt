/*
 * Suspending wrapper that passes content, session id, optional extra and timestamp, in that order,
 * to the repository's sendMessage.
 */
package app.chat.coroutines

import com.soltarex.somo.feature.chat.viewmodel.ConversationViewModel

class SendMessageJob(
    private val viewModel: ConversationViewModel,
    private val content: String,
    private val sessionId: String,
    private val extra: String?,
    private val timestamp: Long
) {
    suspend operator fun invoke() { viewModel.chatRepository.sendMessage(content, sessionId, extra, timestamp) }
}
