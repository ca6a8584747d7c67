package app.flow

import androidx.lifecycle.lifecycleScope
import com.soltarex.somo.feature.history.ui.SolveVelActivity
import wallpaper.SolveVelData
import kotlinx.coroutines.launch

// Kind 0 of DispatchLambda: no file in the tree constructs it (see DispatchLambda.kt). Its body stands here verbatim,
// out of the build (uncalled).
private object DispatchLambdaKind0 {
    fun invoke(caseIndex: Int, target: Any?, argument: Any?): Any? = when (caseIndex) {
            0 -> {
                val activity = target as SolveVelActivity
                val legendItem = argument as SolveVelData
                // Launched in the activity's lifecycleScope, so the work is cancelled when the
                // activity is destroyed.
                activity.lifecycleScope.launch(block = DispatchSuspendLambda(activity, legendItem, null, 0))
                Unit
            }
            else -> Unit
    }
}
