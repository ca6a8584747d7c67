/*
 * Routes values from three view-model flows, with caseIndex choosing how each value is read. Case
 * 0 takes location Results and reloads weather and greeting only on a city change. Case 1 writes
 * the workflow state id into uiState. Every other index reads polling events and sends a ShowToast
 * when a completed response is flagged unsafe. A value of the wrong type for its case throws
 * ClassCastException out of emit.
 */
package app.home.state

import android.util.Log
import com.soltarex.somo.feature.home.model.SomoLocationModel
import com.soltarex.somo.feature.home.model.SomoWorkflowStateIdentifier
import com.soltarex.somo.feature.home.viewmodel.SomoMainViewModel
import app.greeting.PollingEvent
import app.greeting.PollingUpdate
import app.greeting.StateStartEvent
import kotlinx.coroutines.flow.FlowCollector

class MainFlowCollector(
    private val viewModel: SomoMainViewModel,
    private val caseIndex: Int,
) : FlowCollector<Any?> {

    override suspend fun emit(value: Any?) {
        when (caseIndex) {
            0 -> {
                val result = value as Result<*>
                val e = result.exceptionOrNull()
                if (e == null) {
                    val loc = result.getOrNull() as SomoLocationModel
                    Log.d("SomoMainVM", "收到定位更新: city=${loc.city}")
                    // Fixes within the same city are ignored, so repeated updates do not reload
                    // weather.
                    if (loc.city != viewModel.currentCity) {
                        Log.d("SomoMainVM", "城市变化: ${viewModel.currentCity} → ${loc.city}，重新加载天气和问候语")
                        viewModel.onLocationChanged(loc, false)
                    }
                } else {
                    Log.w("SomoMainVM", "定位更新失败", e)
                }
            }

            1 -> {
                val stateId = value as SomoWorkflowStateIdentifier
                val uiState = viewModel.uiState
                // Retry until the state is swapped atomically
                var current: SomoMainUiState
                // If another writer changed uiState between the read and compareAndSet, the swap
                // fails and the loop rereads, so that change is kept rather than overwritten.
                do {
                    current = uiState.value
                } while (!uiState.compareAndSet(current, current.copy(workflowStateId = stateId)))
            }

            else -> {
                val event = value as PollingEvent
                if (event is StateStartEvent) {
                    Log.d("SomoMainVM", "Workflow state loaded: " + event.state)
                } else if (event is PollingUpdate) {
                    val response = event.response
                    if (response.isUnsafe && response.isCompleted) {
                        val replies = response.replies
                        val message = replies ?: "这个话题不适合讨论"
                        viewModel.events.send(ShowToast(message))
                    }
                }
            }
        }
    }
}
