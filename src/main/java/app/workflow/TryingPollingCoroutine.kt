/*
 * Polls the trying state once, then again every three seconds, and stops as soon as the scope is
 * no longer active. pollCount lives on the state and is only incremented here.
 */
package app.workflow

import android.util.Log
import com.soltarex.somo.feature.home.model.SomoWorkflowStateIdentifier
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive

class TryingPollingCoroutine(
    private val scope: CoroutineScope,
    private val state: TryingState,
) {
    suspend operator fun invoke() {
        state.poll()
        if (!scope.isActive) return
        delay(3000L)
        while (true) {
            state.pollCount++
            if (state.pollCount >= 40) {
                Log.w("SomoReplaceImg", "轮询超时（40次），回退到 DEFAULT 重新同步")
                state.context.transitionTo(SomoWorkflowStateIdentifier.DEFAULT)
                return
            }
            state.poll()
            if (!scope.isActive) return
            delay(3000L)
        }
    }
}
