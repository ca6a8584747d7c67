/*
 * Immutable snapshot of the home screen state. MainFlowCollector replaces it whole by copying with
 * a new workflowStateId and swapping it in through compareAndSet, rather than mutating fields.
 */
package app.home.state

import com.soltarex.somo.feature.home.model.SomoGreetingModel
import com.soltarex.somo.feature.home.model.SomoWeatherModel
import com.soltarex.somo.feature.home.model.SomoWorkflowStateIdentifier

data class SomoMainUiState(
    val viewState: HomeUiState,
    val isLoading: Boolean,
    val greetingModel: SomoGreetingModel?,
    val weatherModel: SomoWeatherModel?,
    val workflowStateId: SomoWorkflowStateIdentifier,
    val errorMessage: String?,
    val isWallpaperFinalized: Boolean
)
