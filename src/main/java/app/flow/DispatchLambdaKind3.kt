package app.flow

import androidx.compose.runtime.MutableState
import com.soltarex.somo.MainActivity
import kotlinx.coroutines.launch

// Kind 3 of DispatchLambda: only com/soltarex/somo/ComposeContentLambda.kt (uncalled, out of the build) constructs it. Its body stands here verbatim,
// out of the build (uncalled).
private object DispatchLambdaKind3 {
    fun invoke(caseIndex: Int, target: Any?, argument: Any?): Any? = when (caseIndex) {
            3 -> {
                val activity = target as MainActivity
                val renewVersion = argument as MutableState<Boolean>

                // The flag is cleared before finishing launch, and the entry queue is started
                // after finishing launch.
                renewVersion.value = false
                activity.finishLaunch()
                activity.launchEntryQueue()
                Unit
            }
            else -> Unit
    }
}
