/*
 * Wraps one lifecycle-bound collection job: when invoked it hands the activity's repeatOnLifecycle
 * a FetchResult built from the activity, null and 8, so that block restarts on every STARTED.
 */
package app.flow

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.soltarex.somo.feature.history.ui.SolveVelActivity
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/** 在页面处于 STARTED 期间重复执行第 8 个收集任务。 */
class SolveVelCollector8(
    private val activity: SolveVelActivity,
    completion: Continuation<Unit>?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Suspends until the activity is destroyed, cancelling the block whenever the lifecycle
        // falls below STARTED.
        this.activity.repeatOnLifecycle(Lifecycle.State.STARTED, FetchResult(this.activity, null, 8))
    }

}
