package app.flow

import com.soltarex.somo.feature.whitenoise.ui.WhiteNoisePlayerActivity
import com.soltarex.somo.feature.whitenoise.ui.WhiteNoisePlayerUiState

// Kind 9 of DispatchLambda: no file in the tree constructs it (see DispatchLambda.kt). Its body stands here verbatim,
// out of the build (uncalled).
private object DispatchLambdaKind9 {
    fun invoke(caseIndex: Int, target: Any?, argument: Any?): Any? = when (caseIndex) {
            // Returns true only when this call closed an open sheet or showed the stop
            // confirmation. An inactive UI returns false without touching the view model, and the
            // fallback path closes the sheet yet still returns false.
            9 -> {
                val ui = target as WhiteNoisePlayerUiState
                val activity = argument as WhiteNoisePlayerActivity
                if (ui.isActive()) {
                    val vm = activity.viewModel
                    if (vm.isSheetOpen()) {
                        vm.closeSheet()
                        true
                    } else {
                        val state = vm.uiState.value
                        // The stop confirmation needs loading finished, no companion report and no
                        // timer sheet showing.
                        if (state.loadingCompleted && state.companionReport == null && !state.isTimerSheetVisible) {
                            vm.showStopConfirm()
                            true
                        } else {
                            vm.closeSheet()
                            false
                        }
                    }
                } else false
            }
            else -> Unit
    }
}
