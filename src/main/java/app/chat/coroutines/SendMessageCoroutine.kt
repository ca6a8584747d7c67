/*
 * Emits a fixed please-wait notice on the view model's replaceErrorFlow, suspending until emit
 * returns.
 */
package app.chat.coroutines

import com.soltarex.somo.feature.chat.viewmodel.ConversationViewModel

class SendMessageCoroutine(
    private val viewModel: ConversationViewModel,
) {
    suspend fun invoke() {
        viewModel.replaceErrorFlow.emit("数据同步中，请稍候")
    }
}
