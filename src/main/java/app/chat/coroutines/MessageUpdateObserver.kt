/*
 * Collects message-update events, each a String value, and passes each one with the view model to
 * ConversationViewModel.handleImageUpdate. observe suspends while the flow collects.
 */
package app.chat.coroutines

import com.soltarex.somo.feature.chat.viewmodel.ConversationViewModel
import kotlinx.coroutines.flow.FlowCollector

/**
 * 消息更新协程处理器
 *
 * 负责协调消息更新事件的协程处理逻辑：
 * 监听消息更新事件流，将收到的消息ID交给 ViewModel 处理图片更新
 */
internal class MessageUpdateObserver(
    private val viewModel: ConversationViewModel
) {
    
    /**
     * 观察消息更新事件流
     *
     * 当有新的消息ID时，处理对应的图片更新事件
     */
    suspend fun observe() {
        viewModel.chatRepository.messageUpdatesFlow().collect(MessageUpdateCollector(viewModel))
    }
    
    /**
     * 消息更新事件收集器（内部类）
     */
    private class MessageUpdateCollector(
        private val viewModel: ConversationViewModel
    ) : FlowCollector<String> {
        override suspend fun emit(value: String) {
            // Nothing is filtered or deduplicated here, so every emitted value, repeats included,
            // reaches handleImageUpdate.
            ConversationViewModel.handleImageUpdate(viewModel, value)
        }
    }
}
