package app.workflow

import android.util.Log
import app.home.data.TryContentBlock
import app.push.PushHelper
import com.soltarex.somo.feature.home.model.SomoWorkflowStateIdentifier

class StartTryContentCoroutine(
    private val workflow: SomoWorkflowState1Ready,
    private val touchZone: String,
    private val parentCardId: Long?,
    private val onResult: (Result<Pair<Long, Long>>) -> Unit,
) {
    suspend operator fun invoke() {
        val service = workflow.context
        try {
            val response = PushHelper.runInScope(
                service.repository,
                TryContentBlock(
                    service.repository,
                    service.repository.tokenStore.getToken(),
                    touchZone,
                    parentCardId,
                ),
            )
            // The dialogue response and the unfinished record are stored before entering TRYING,
            // so a later sync can route back to it. The caller hears of success only after the
            // transition.
            if (response != null) {
                service.updateDialogueResponse(response)
                service.saveUnfinishedTask(
                    touchZone = touchZone,
                    cardId = response.cardId,
                    eventId = response.eventId,
                )
                service.transitionTo(SomoWorkflowStateIdentifier.TRYING)
                onResult(Result.success(Pair(first = response.cardId, second = response.eventId)))
            } else {
                // A null response reports failure and leaves the state unchanged.
                onResult(Result.failure(Exception("Empty response")))
            }
        } catch (e: Exception) {
            Log.e("WorkflowState1", "Failed to start try content", e)
            onResult(Result.failure(e))
        }
    }
}
