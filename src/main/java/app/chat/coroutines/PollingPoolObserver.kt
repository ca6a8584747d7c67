/*
 * Collects Unit signals from the repository's polling-pool flow and calls
 * ConversationViewModel.updateLoadingState for each one. The event carries no data, so only the
 * fact that it was emitted matters.
 */
package app.chat.coroutines

import com.soltarex.somo.feature.chat.viewmodel.ConversationViewModel
import kotlinx.coroutines.flow.FlowCollector

/**
 * 轮询池协程处理器
 *
 * 负责观察轮询池事件流，收到事件后更新加载状态
 */
internal class PollingPoolObserver(
    private val viewModel: ConversationViewModel
) {
    
    /**
     * 观察轮询池事件流
     */
    suspend fun observe() {
        viewModel.chatRepository.pollingPoolFlow().collect(PollingPoolCollector(viewModel))
    }
    
    /**
     * 轮询池事件收集器（内部类）
     */
    private class PollingPoolCollector(
        private val viewModel: ConversationViewModel
    ) : FlowCollector<Unit> {
        /**
         * Runs once per emission, with no debouncing.
         */
        override suspend fun emit(value: Unit) {
            // 更新加载状态
            ConversationViewModel.updateLoadingState(viewModel)
        }
    }
}
