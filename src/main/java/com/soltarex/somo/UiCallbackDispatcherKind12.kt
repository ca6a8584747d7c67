package com.soltarex.somo

import com.soltarex.somo.feature.whitenoise.ui.WhiteNoiseSleepSettingsViewModel
import whitenoise.SleepDays
import kotlinx.coroutines.flow.update

// Kind 12 of UiCallbackDispatcher: no file in the tree constructs it (see UiCallbackDispatcher.kt). Its body stands here verbatim,
// out of the build (uncalled).
private object UiCallbackDispatcherKind12 {
    fun invoke(caseIndex: Int, receiver: Any?, p: Any?): Any? = when (caseIndex) {
        12 -> {
            val mondayOffset = (p as Number).toInt()
            val vm = receiver as WhiteNoiseSleepSettingsViewModel
            vm.state.update { state ->
                var repeatDays = state.repeatDays
                // Days outside ALL_DAYS are ignored. Removing the last remaining day is refused,
                // so at least one day stays selected.
                if (mondayOffset in SleepDays.ALL_DAYS) {
                    if (repeatDays.contains(mondayOffset)) {
                        val remaining = repeatDays - mondayOffset
                        if (remaining.isNotEmpty()) repeatDays = SleepDays.normalize(remaining)
                    } else {
                        repeatDays = SleepDays.normalize(repeatDays + mondayOffset)
                    }
                }
                // Settings are saved and the schedule rebuilt only when the day set actually
                // changed.
                if (repeatDays != state.repeatDays) {
                    vm.settings.repeatDays = repeatDays
                    vm.scheduler.reschedule()
                    state.copy(repeatDays = repeatDays)
                } else {
                    state
                }
            }
            Unit
        }
        else -> Unit
    }
}
