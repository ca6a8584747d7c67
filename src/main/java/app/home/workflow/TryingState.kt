package app.home.workflow

import android.util.Log
import app.base.TwoPhaseTask
import app.greeting.PollingUpdate
import app.greeting.ReplaceImageFailedEvent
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

private const val TAG = "SomoReplaceImg"

/**
 * Replace-image polling state (TRYING)
 *
 * Polls the same cardId/eventId until isCompleted=true:
 * - Completed with replaceImage failure: emit ReplaceImageFailedEvent, DONE
 * - Completed with unsafe content: DONE
 * - Completed otherwise: TRYED
 *
 * Invalid cardId/eventId protection:
 * - Consecutive failures tracked; fast-fail to DEFAULT at threshold
 *   to avoid 120s dead polling
 */
private const val MAX_INVALID_IDS_BEFORE_FAIL = 3

/**
 * The counter survives between polls, so only consecutive bad ids add up. start() and any valid
 * poll reset it.
 */
internal class TryingState(
    private val context: WorkflowService,
) : TwoPhaseTask(SomoWorkflowStateIdentifier.TRYING.id) {
    private var pollCount = 0

    // invalid cardId/eventId consecutive counter;
    // fast-fail to DEFAULT at threshold to avoid long dead polling
    private var invalidIdsCount = 0

    // Coroutine scope: job + main dispatcher
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)

    override fun start() {
        context.emit(StateStartEvent(code))
        pollCount = 0
        invalidIdsCount = 0
        // Polls at once, then every 1500 ms until a transition stops this state (its scope is
        // cancelled); after 80 polls (about two minutes) it falls back to DEFAULT.
        scope.launch {
            while (isActive) {
                pollTryingState()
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
        scope.cancel()
    }

    // One poll; transitions once isCompleted=true
    private suspend fun pollTryingState() {
        val cardId = context.lastCardId
        val eventId = context.lastEventId
        // Zero or negative ids count as invalid, the same as null.
        if (cardId == null || cardId <= 0L || eventId == null || eventId <= 0L) {
            // Count consecutive failures; fast-fail at threshold
            invalidIdsCount++
            Log.w(TAG, "[trying] poll skip 非法 cardId=$cardId eventId=$eventId invalidIdCount=$invalidIdsCount/$MAX_INVALID_IDS_BEFORE_FAIL pollCount=$pollCount")
            // With a threshold of 3, the third invalid poll in a row moves to DEFAULT. Earlier
            // ones just return.
            if (invalidIdsCount >= MAX_INVALID_IDS_BEFORE_FAIL) {
                Log.w(TAG, "[trying] 连续 3 次 cardId/eventId 非法，fast-fail 回退 DEFAULT（避免空转 120s）")
                context.transitionTo(SomoWorkflowStateIdentifier.DEFAULT)
            }
            return
        }
        // Valid value: clear counter
        invalidIdsCount = 0

        Log.d(TAG, "[trying] poll → request cardId=$cardId eventId=$eventId pollCount=$pollCount")

        try {
            val response = context.stateStore.fetchPolling(cardId, eventId)
            Log.d(TAG, "[trying] poll ← response cardId=$cardId eventId=$eventId status=${response?.status} safe=${response?.safe}")

            response?.let { polling ->
                // Rewrite failed: emit event for UI, then transition to DONE
                if (polling.isCompleted && polling.isReplaceImageFailed) {
                    Log.w(TAG, "[trying] replaceImage failed: status=${polling.replaceImageStatus}")
                    context.clearUnfinishedTask()
                    // The event is emitted before the transition, so listeners see the failure
                    // before DONE starts.
                    context.emit(ReplaceImageFailedEvent.INSTANCE)
                    context.transitionTo(SomoWorkflowStateIdentifier.DONE)
                    return
                }

                context.pollingResponse = polling
                context.emit(PollingUpdate(polling))

                // Only isCompleted ends polling
                if (!polling.isCompleted) return

                context.clearUnfinishedTask()
                // Unsafe content: DONE
                if (polling.isUnsafe) {
                    // The fallback text is used only in the log. The response itself is not
                    // changed.
                    Log.w(TAG, "Unsafe content: ${polling.replies ?: "这个话题不适合讨论"}")
                    // Unsafe content goes to DONE here, whereas WorkingState sends it to DEFAULT.
                    context.transitionTo(SomoWorkflowStateIdentifier.DONE)
                    return
                }

                // Success: TRYED
                context.transitionTo(SomoWorkflowStateIdentifier.TRYED)
            }
        } catch (e: Exception) {
            // Request errors do not count toward invalidIdsCount, so they never trigger the
            // fast-fail.
            Log.e(TAG, "[trying] poll failed cardId=$cardId eventId=$eventId", e)
        }
    }
}
