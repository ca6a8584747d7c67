/*
 * Click handler that passes the typed text straight to the conversation view model's sendMessage.
 */
package app.conversation

import androidx.lifecycle.viewModelScope
import com.soltarex.somo.feature.chat.ui.ConversationActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class SendMessageAction(
    val activity: ConversationActivity
) : Function1<String, Unit> {
    override fun invoke(text: String) {
        // No blank or length check happens here.
        val vm = activity.viewModel
        // 在 viewModelScope 中发送消息
        vm.sendMessage(text)
    }
}
