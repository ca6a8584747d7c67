/*
 * Collects text-reply activity signals and calls ConversationViewModel.updateLoadingState for each
 * one, the same handling PollingPoolObserver gives to polling-pool events.
 */
package app.chat.coroutines

import com.soltarex.somo.feature.chat.viewmodel.ConversationViewModel
import kotlinx.coroutines.flow.FlowCollector

/**
 * 文字回复事件协程监听器
 *
 * 监听文字回复活动事件，更新加载状态。
 */
internal class TextReplyObserver(
    private val viewModel: ConversationViewModel
) {
    /**
     * 开始观察文字回复事件流
     */
    suspend fun observe() {
        viewModel.chatRepository.textReplyActivityFlow().collect(TextReplyCollector(viewModel))
    }

    /**
     * 文字回复事件收集器
     */
    private class TextReplyCollector(
        private val viewModel: ConversationViewModel
    ) : FlowCollector<Unit> {
        /**
         * The value is Unit, so every emission triggers the update.
         */
        override suspend fun emit(value: Unit) {
            ConversationViewModel.updateLoadingState(viewModel)
        }
    }
}
