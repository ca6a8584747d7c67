package app.flow

import com.soltarex.somo.basework.common.track.uba.UbaTracker

// Kind 28 of DispatchLambda: no file in the tree constructs it (see DispatchLambda.kt). Its body stands here verbatim,
// out of the build (uncalled).
private object DispatchLambdaKind28 {
    fun invoke(caseIndex: Int, target: Any?, argument: Any?): Any? = when (caseIndex) {
            28 -> {
                val sleepSettingsUiState = target as SleepSettingsDialogCallback
                val sleepSettingsUiStateCopy = argument as Function0<Unit>
                UbaTracker.trackClick(
                    117247,
                    "review_page",
                    "main_widget_popup_setup_now",
                )
                // The dialog callback runs before the second action.
                sleepSettingsUiState.invoke()
                sleepSettingsUiStateCopy.invoke()
                Unit
            }
            else -> Unit
    }
}
