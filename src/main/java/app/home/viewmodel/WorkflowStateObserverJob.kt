/*
 * Copies every workflow state identifier from the repository into the view model's UI state,
 * replacing only workflowStateId and keeping all other fields.
 */
package app.home.viewmodel

import com.soltarex.somo.feature.home.model.SomoWorkflowStateIdentifier
import com.soltarex.somo.feature.home.viewmodel.SomoMainViewModel
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update

/**
 * 工作流状态监听器
 * 持续监听工作流状态 ID 变化
 */
internal class WorkflowStateObserverJob(
    private val viewModel: SomoMainViewModel
) : FlowCollector<SomoWorkflowStateIdentifier> {

    override suspend fun emit(value: SomoWorkflowStateIdentifier) {
        // update retries the copy if another writer changes the state at the same moment, so no
        // concurrent change is lost.
        viewModel._uiState.update {
            it.copy(workflowStateId = value)
        }
    }

    suspend fun observe() {
        viewModel.workflowRepository.workflowStateIdentifiers.collect(this)
    }
}
