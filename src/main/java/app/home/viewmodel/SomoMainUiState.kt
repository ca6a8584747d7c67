package app.home.viewmodel

import com.soltarex.somo.feature.home.model.SomoGreetingModel
import com.soltarex.somo.feature.home.model.SomoWeatherModel
import com.soltarex.somo.feature.home.model.SomoWorkflowStateIdentifier

/**
 * 首页联合状态
 */
data class SomoMainUiState(
    val viewState: ViewState = ViewState.LOADING,
    val isLoading: Boolean = false,
    val greetingModel: SomoGreetingModel? = null,
    val weatherModel: SomoWeatherModel? = null,
    val workflowStateId: SomoWorkflowStateIdentifier = SomoWorkflowStateIdentifier.DEFAULT,
    val errorMessage: String? = null,
    val isWallpaperFinalized: Boolean = false
)
