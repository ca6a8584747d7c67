/*
 * Watches the conversation cells together with the workflow state and turns the card loading
 * indicator on whenever the workflow is TRYING. A wrapping flow drops empty cell lists before they
 * are combined, the pair of latest cells and state is deduplicated, and a collector performs the
 * side effect. run suspends for as long as collection of the upstream flows continues.
 */
package app.chat.coroutines

import app.chat.model.MessageItem
import com.soltarex.somo.feature.chat.viewmodel.ConversationViewModel
import com.soltarex.somo.feature.home.model.SomoWorkflowStateIdentifier
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged

/**
 * 处理 Trying 状态监听（过滤空数据）
 */
class ObserveWorkflowTryingState(
    private val viewModel: ConversationViewModel
) {
    suspend fun run() {
        TryingStateFilterFlow(viewModel.cellsState)
            .combine(viewModel.workflowService.state) { cells, state ->  // 响应式合并
                TryingStateReducer().reduce(cells, state)  // 纯函数处理状态
            }
            .distinctUntilChanged()
            .collect(TryingStateCollector(viewModel))  // 触发副作用逻辑
    }
    
    class TryingStateFilterFlow(private val source: Flow<List<MessageItem>>) : Flow<List<MessageItem>> {
        override suspend fun collect(collector: FlowCollector<List<MessageItem>>) = 
            source.collect(TryingStateFilterCollector(collector))
    }
    
    class TryingStateFilterCollector(private val delegate: FlowCollector<List<MessageItem>>) : FlowCollector<List<MessageItem>> {
        override suspend fun emit(value: List<MessageItem>) {
            if (value.isNotEmpty()) {
                delegate.emit(value)
            }
        }
    }
    
    /**
     * 副作用收集器
     */
    class TryingStateCollector(private val viewModel: ConversationViewModel) : 
        FlowCollector<Pair<List<MessageItem>, SomoWorkflowStateIdentifier>> {
        
        /**
         * Only ever sets loading to true; nothing in this class sets it back to false.
         */
        override suspend fun emit(value: Pair<List<MessageItem>, SomoWorkflowStateIdentifier>) {
            if (value.second == SomoWorkflowStateIdentifier.TRYING) {
                viewModel.updateCardLoadingState(true)
            }
        }
    }
    
    /**
     * 纯函数状态处理
     */
    class TryingStateReducer {
        fun reduce(
            cells: List<MessageItem>, 
            state: SomoWorkflowStateIdentifier
        ): Pair<List<MessageItem>, SomoWorkflowStateIdentifier> = 
            cells to state  // 组合为 Pair
    }
}
