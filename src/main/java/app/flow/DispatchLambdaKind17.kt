package app.flow

import com.soltarex.somo.basework.common.track.uba.UbaTracker
import com.soltarex.somo.feature.whitenoise.ui.SleepSettingsUiState

// Kind 17 of DispatchLambda: no file in the tree constructs it (see DispatchLambda.kt). Its body stands here verbatim,
// out of the build (uncalled).
private object DispatchLambdaKind17 {
    fun invoke(caseIndex: Int, target: Any?, argument: Any?): Any? = when (caseIndex) {
            17 -> {
                val ui = target as SleepSettingsUiState
                val onConfirm = argument as Function0<Unit>
                UbaTracker.trackClick(
                    120146,
                    "white_noise_sleep_setting_page",
                    "main_wn_sleep_time_popup_confirm",
                    mapOf("sleep_time_value" to ui.sleepTime.trackingValue()),
                )
                onConfirm()
            }
            else -> Unit
    }
}
