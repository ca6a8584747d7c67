/*
 * Collects workflowStateFlow from the view model's workflowService and maps each state onto the
 * card loading flag. Any state other than the three matched ones leaves everything unchanged.
 * observe suspends while collecting.
 */
package app.chat.coroutines

import com.soltarex.somo.feature.chat.viewmodel.ConversationViewModel
import com.soltarex.somo.feature.home.model.SomoWorkflowStateIdentifier
import kotlinx.coroutines.flow.FlowCollector

/**
 * 工作流程Trying状态观察者
 * 
 * 监听工作流程状态变化，在 TRYING 状态时开启卡片加载状态，
 * 在 TRYED / DONE 状态时关闭卡片加载状态并清空替换消息状态
 */
internal class WorkflowTryingObserver(
    private val viewModel: ConversationViewModel
) {
    
    /**
     * 启动观察
     */
    suspend fun observe() {
        viewModel.workflowService.workflowStateFlow.collect(WorkflowStateCollector(viewModel))
    }
    
    /**
     * 工作流程状态收集器（内部类）
     */
    private class WorkflowStateCollector(
        private val viewModel: ConversationViewModel
    ) : FlowCollector<SomoWorkflowStateIdentifier> {
        override suspend fun emit(value: SomoWorkflowStateIdentifier) {
            when (value) {
                // TRYING only turns loading on. It leaves replacingMessageState as it is until
                // TRYED or DONE arrives.
                SomoWorkflowStateIdentifier.TRYING -> {
                    ConversationViewModel.updateCardLoadingState(viewModel, true)
                }
                // TRYED and DONE share one branch: loading is turned off first, then
                // replacingMessageState is cleared to null.
                SomoWorkflowStateIdentifier.TRYED,
                SomoWorkflowStateIdentifier.DONE -> {
                    ConversationViewModel.updateCardLoadingState(viewModel, false)
                    viewModel.replacingMessageState.value = null
                }
                else -> Unit
            }
        }
    }
}
