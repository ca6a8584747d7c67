package app.chat.coroutines

import androidx.lifecycle.viewModelScope
import com.soltarex.somo.feature.chat.viewmodel.ConversationViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

// 识别文本回调：切回主线程更新当前语音会话
class AsrStartHandler(
    private val viewModel: ConversationViewModel
) : (String, Boolean) -> Unit {
    /**
     * isFinal is ignored. Every text update moves to the main thread before changing session state.
     */
    override fun invoke(text: String, isFinal: Boolean) {
        viewModel.viewModelScope.launch(Dispatchers.Main.immediate) { AsrSessionRestarter(viewModel, text).invoke() }
    }
}
