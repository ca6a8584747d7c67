/*
 * A workflow state that, once entered, polls the repository for the current card's result every
 * 1.5 seconds on a main-thread scope and forwards every response as a PollingUpdate event. A
 * completed response clears the unfinished task and moves to DONE, or to DEFAULT when it is
 * unsafe. If 80 counted polls pass without completion, it also returns to DEFAULT. onExit sends an
 * unload event and cancels the scope, which ends the loop.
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
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

class WorkingState(
    private val context: WorkflowService,
) : BaseWorkflowState(stateIdentifier = SomoWorkflowStateIdentifier.WORKING.id) {

    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)
    private var pollCount = 0

    override fun onEnter() {
        context.sendEvent(PollingState.StateDidLoad(identifier = stateIdentifier))
        // Resetting the count gives each entry a full budget. Because the first poll is uncounted,
        // the loop exits on the 80th increment, after about 80 × 1.5 = 120 seconds.
        pollCount = 0
        scope.launch {
            pollOnce()
            // Checked after each poll because a poll may have triggered a transition that
            // cancelled this scope.
            if (!isActive) return@launch
            delay(1500)
            while (true) {
                pollCount++
                if (pollCount >= 80) {
                    Log.w("WorkflowState2", "轮询超时（80次），回退到 DEFAULT 重新同步")
                    context.transitionTo(SomoWorkflowStateIdentifier.DEFAULT)
                    return@launch
                }
                pollOnce()
                if (!isActive) return@launch
                delay(1500)
            }
        }
    }

    override fun onExit() {
        context.sendEvent(PollingState.StateWillUnload(identifier = stateIdentifier))
        scope.cancel()
    }

    private suspend fun pollOnce() {
        try {
            // Without a card or event id the poll does nothing, but the loop keeps waiting and
            // counting toward the limit.
            val cardId = context.cardId ?: return
            val eventId = context.eventId ?: return

            val response = context.repository.pollEmotion(cardId, eventId)
            if (response != null) {
                // The latest response is stored on the service before the event goes out.
                context.pollingResponse = response
                // 无论是否 isCompleted 都推 PollingUpdate
                context.sendEvent(PollingState.PollingUpdate(response = response))
                if (response.isCompleted()) {
                    // 已完成：清掉 unfinished，否则下次 syncTaskStatus 会拿着已落幕信息误路由回 WORKING
                    context.clearUnfinishedTask()
                    if (response.isUnsafe()) {
                        context.transitionTo(SomoWorkflowStateIdentifier.DEFAULT)
                    } else {
                        context.transitionTo(SomoWorkflowStateIdentifier.DONE)
                    }
                }
            }
        } catch (e: Exception) {
            Log.e("WorkflowState2", "Polling failed", e)
        }
    }
}
