package app.conversation

import androidx.lifecycle.viewModelScope
import com.soltarex.somo.feature.chat.ui.ConversationActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class SendMessageAction(
    val activity: ConversationActivity
) : Function1<String, Unit> {
    override fun invoke(text: String) {
        val vm = activity.viewModel
        val userId = activity.sessionManager.getUserId()

        // Runs on the calling thread before the send coroutine starts, and userId is also read
        // here first.
        vm.flushAiReplies()

        // 在 IO 调度器上发送消息
        vm.viewModelScope.launch(Dispatchers.IO) {
            // Runs in viewModelScope, so it is cancelled if the view model is cleared.
            vm.sendMessage(text, userId)
        }
    }
}
