/*
 * Runs the TRYING step of the workflow. On entry it announces itself, resets both counters and
 * starts a polling coroutine on the main thread. On exit it announces the unload and cancels that
 * coroutine. Each poll reads the card and event ids from the shared WorkflowService and requests
 * the emotion result. Depending on the reply, the workflow stays here, stores and broadcasts the
 * result, or moves to DEFAULT, DONE or TRYED.
 */
package app.workflow

import android.util.Log
import app.greeting.PollingState
import app.greeting.WorkflowService
import app.upload3.BaseWorkflowState
import com.soltarex.somo.feature.home.model.SomoWorkflowStateIdentifier
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

/**
 * 等待状态：轮询结果
 */
class TryingState(override val context: WorkflowService) : BaseWorkflowState(SomoWorkflowStateIdentifier.TRYING.id) {

    /**
     * With a SupervisorJob, one failed child does not cancel the scope, so only the cancel in
     * onExit stops the poller.
     */
    override val scope: CoroutineScope =
        CoroutineScope(SupervisorJob() + Dispatchers.Main)

    // 由轮询协程递增
    internal var pollCount = 0
    /**
     * Counts polls in a row whose card or event id is null or not positive, and any valid poll
     * sets it back to zero.
     */
    private var invalidIdCount = 0

    override fun onEnter() {
        context.sendEvent(PollingState.StateDidLoad(stateIdentifier))
        pollCount = 0
        invalidIdCount = 0
        scope.launch(block = TryingPollingCoroutine(this))
    }

    override fun onExit() {
        context.sendEvent(PollingState.StateWillUnload(stateIdentifier))
        scope.cancel()
    }

    internal suspend fun poll() {
        val cardId = context.cardId
        val eventId = context.eventId
        if (cardId == null || cardId <= 0L || eventId == null || eventId <= 0L) {
            invalidIdCount++
            Log.w(
                "SomoReplaceImg",
                "[trying] poll skip 非法 cardId=$cardId eventId=$eventId invalidIdCount=$invalidIdCount/3 pollCount=$pollCount"
            )
            // For example, three polls in a row with a null cardId give counts 1, 2 and 3, and the
            // third one moves to DEFAULT. A valid poll in between starts the count again.
            if (invalidIdCount >= 3) {
                Log.w(
                    "SomoReplaceImg",
                    "[trying] 连续 3 次 cardId/eventId 非法，fast-fail 回退 DEFAULT（避免空转 120s）"
                )
                context.transitionTo(SomoWorkflowStateIdentifier.DEFAULT)
            }
            return
        }
        invalidIdCount = 0
        Log.d(
            "SomoReplaceImg",
            "[trying] poll → request cardId=$cardId eventId=$eventId pollCount=$pollCount"
        )
        // A failed request only ends this poll and leaves the state as it is, so the next poll
        // simply tries again.
        val result = try {
            context.repository.pollEmotion(cardId, eventId)
        } catch (e: Exception) {
            Log.e("SomoReplaceImg", "[trying] poll failed cardId=$cardId eventId=$eventId", e)
            return
        }
        try {
            val status = result?.getStatus()
            val safe = result?.getSafe()

            Log.d(
                "SomoReplaceImg",
                "[trying] poll ← response cardId=$cardId eventId=$eventId status=$status safe=$safe"
            )

            if (result != null) {
                // A completed reply whose image replacement failed goes straight to DONE, before
                // the result is stored in pollingResponse or broadcast.
                if (result.isCompleted() && result.isReplaceImageFailed()) {
                    Log.w("SomoReplaceImg", "[trying] replaceImage failed: status=${result.getReplaceImageStatus()}")
                    context.clearUnfinishedTask()
                    context.sendEvent(PollingState.Stopped)
                    context.transitionTo(SomoWorkflowStateIdentifier.DONE)
                    return
                }

                context.pollingResponse = result
                context.sendEvent(PollingState.PollingUpdate(result))
                
                // A reply that is not completed only updates listeners. Once the reply is
                // completed, the state moves to DONE for unsafe content and to TRYED otherwise.
                if (result.isCompleted()) {
                    context.clearUnfinishedTask()
                    if (result.isUnsafe()) {
                        val reason = result.getReplies()
                        Log.w("SomoReplaceImg", "Unsafe content: ${reason ?: "这个话题不适合讨论"}")
                        context.transitionTo(SomoWorkflowStateIdentifier.DONE)
                    } else {
                        context.transitionTo(SomoWorkflowStateIdentifier.TRYED)
                    }
                }
            }
        } catch (e: Exception) {
            Log.e("SomoReplaceImg", "[trying] poll failed cardId=$cardId eventId=$eventId", e)
        }
    }
}
