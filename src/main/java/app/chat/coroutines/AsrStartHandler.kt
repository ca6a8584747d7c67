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
     * p2 is ignored. Every text update moves to the main thread before changing session state.
     */
    override fun invoke(p1: String, p2: Boolean) {
        viewModel.viewModelScope.launch(Dispatchers.Main.immediate) { AsrSessionRestarter(viewModel, p1).invoke() }
    }
}
