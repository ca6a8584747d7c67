package app.flow

import com.soltarex.somo.feature.whitenoise.ui.WhiteNoisePlayerUiState
import app.whitenoise2.ReminderKind

// Kind 10 of DispatchLambda: no file in the tree constructs it (see DispatchLambda.kt). Its body stands here verbatim,
// out of the build (uncalled).
private object DispatchLambdaKind10 {
    fun invoke(caseIndex: Int, target: Any?, argument: Any?): Any? = when (caseIndex) {
            10 -> {
                val ui = target as WhiteNoisePlayerUiState
                val action = argument as Function0<Unit>
                // The action runs only when no reminder is showing and none was dismissed.
                if (ui.reminder.kind == ReminderKind.NONE && !ui.reminderDismissed) action.invoke()
                Unit
            }
            else -> Unit
    }
}
