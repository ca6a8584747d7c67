/*
 * Reacts to the workflow repository's polling states. It logs when a state identifier loads, and
 * it sends a one-shot toast through viewModel.uiEvents for a polling update whose response is both
 * unsafe and completed. Other states are ignored.
 */
package app.home.viewmodel

import android.util.Log
import app.greeting.PollingState
import com.soltarex.somo.feature.home.viewmodel.SomoMainViewModel
import kotlinx.coroutines.flow.FlowCollector

/**
 * 轮询状态监听器
 * 监听聊天过程中的异步轮询状态变化
 */
internal class PollingStateObserverJob(
    private val viewModel: SomoMainViewModel
) : FlowCollector<PollingState> {

    override suspend fun emit(value: PollingState) {
        when (value) {
            is PollingState.StateDidLoad -> {
                Log.d(
                    "SomoMainVM",
                    "Workflow state loaded: ${value.stateIdentifier}"
                )
            }

            is PollingState.PollingUpdate -> {
                if (value.response.isUnsafe && value.response.isCompleted) {
                    val toastMessage = value.response.replies ?: "这个话题不适合讨论"
                    // tryEmit never suspends. It returns false and the toast is lost if uiEvents
                    // cannot take the event at that moment.
                    viewModel.uiEvents.tryEmit(MainUiEvent.ShowToast(toastMessage))
                }
            }

            else -> {}
        }
    }

    suspend fun observe() {
        viewModel.workflowRepository.pollingState.collect(this)
    }
}
