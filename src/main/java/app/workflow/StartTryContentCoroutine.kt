/*
 * Asks the API to start a try session using the session token, touch zone and optional parent
 * card. On a response, it updates the host's dialogue response, records the card and event as an
 * unfinished task and moves the workflow to TRYING. The outcome reaches onResult exactly once: the
 * card and event ids on success, or a failure when the response is null or an exception is thrown.
 */
package app.workflow

import android.util.Log
import app.home.workflow.ReadyWorkflowState
import base.BaseViewModel2
import com.soltarex.somo.feature.home.model.SomoWorkflowStateIdentifier

class StartTryContentCoroutine(
    private val workflow: ReadyWorkflowState,
    private val touchZone: String,
    private val parentCardId: Long?,
    private val onResult: (Result<Pair<Long, Long>>) -> Unit,
) {
    suspend operator fun invoke() {
        val service = workflow.host
        try {
            val response = BaseViewModel2.safeApiCall(service.stateStore) {
                service.stateStore.api.tryContent(
                    service.stateStore.sessionManager.getToken(),
                    touchZone,
                    parentCardId,
                )
            }
            // A null result from safeApiCall is reported as failure without touching any host
            // state.
            if (response != null) {
                service.updateDialogueResponse(response)
                service.saveUnfinishedTask(
                    response.cardId,
                    response.eventId,
                    touchZone,
                )
                // The transition runs before onResult, so the callback fires after the workflow is
                // already in TRYING.
                service.transitionTo(SomoWorkflowStateIdentifier.TRYING)
                onResult(Result.success(Pair(first = response.cardId, second = response.eventId)))
            } else {
                onResult(Result.failure(Exception("Empty response")))
            }
        } catch (e: Exception) {
            Log.e("WorkflowState1", "Failed to start try content", e)
            onResult(Result.failure(e))
        }
    }
}
