/*
 * Runs the view model's send-queue processing once, suspending until processSendQueue returns.
 */
package app.chat.coroutines

import com.soltarex.somo.feature.chat.viewmodel.ConversationViewModel

class VoiceSendDrainCoroutine(
    private val viewModel: ConversationViewModel,
) {
    suspend fun invoke() {
        viewModel.processSendQueue()
    }
}
