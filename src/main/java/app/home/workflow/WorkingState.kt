package app.home.workflow

import android.util.Log
import app.base.TwoPhaseTask
import app.greeting.PollingUpdate
import app.greeting.StateStartEvent
import app.greeting.StateStopEvent
import app.greeting.WorkflowService
import com.soltarex.somo.feature.home.model.SomoWorkflowStateIdentifier
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

private const val TAG = "WorkflowState2"

/**
 * Working state (WORKING)
 *
 * State:
 * - pollCount: Reset on start()
 *
 * Exit conditions:
 * - isCompleted=true -> DONE/DEFAULT
 */
internal class WorkingState(
    private val context: WorkflowService,
) : TwoPhaseTask(SomoWorkflowStateIdentifier.WORKING.id) {
    private var pollCount = 0

    // Coroutine scope: job + main dispatcher
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)

    override fun start() {
        context.emit(StateStartEvent(code))
        pollCount = 0
        // Polls at once, then every 1500 ms until a transition stops this state (its scope is
        // cancelled); after 80 polls (about two minutes) it falls back to DEFAULT.
        scope.launch {
            while (isActive) {
                pollWorkingState()
                if (!isActive) break
                if (++pollCount >= 80) {
                    context.transitionTo(SomoWorkflowStateIdentifier.DEFAULT)
                    break
                }
                delay(1500)
            }
        }
    }

    override fun stop() {
        context.emit(StateStopEvent(code))
        // Cancelling the scope ends the polling loop; start() after stop() polls no more.
        scope.cancel()
    }

    /**
     * Polls the workflow result once
     * 轮询一次工作流结果
     *
     * Response handling:
     * - Stores and emits the response
     * - isCompleted: Transition DONE, or DEFAULT when unsafe
     */
    private suspend fun pollWorkingState() {
        // Missing ids end the poll silently, with no transition out of WORKING.
        val cardId = context.lastCardId ?: return
        val eventId = context.lastEventId ?: return

        try {
            val response = context.stateStore.fetchPolling(cardId, eventId)

            // A null response stores nothing and leaves the state unchanged.
            response?.let { polling ->
                context.pollingResponse = polling
                context.emit(PollingUpdate(polling))

                if (polling.isCompleted) {
                    // The unfinished task is cleared before either transition, so both DEFAULT and
                    // DONE begin without it.
                    context.clearUnfinishedTask()
                    if (polling.isUnsafe) {
                        context.transitionTo(SomoWorkflowStateIdentifier.DEFAULT)
                    } else {
                        context.transitionTo(SomoWorkflowStateIdentifier.DONE)
                    }
                }
            }
        } catch (e: Exception) {
            // Failures are only logged. The state stays WORKING and the next poll tries again.
            Log.e(TAG, "Polling failed", e)
        }
    }
}
