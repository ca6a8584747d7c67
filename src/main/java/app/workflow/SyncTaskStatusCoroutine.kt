/*
 * Picks the workflow state to route to by comparing the server's current task, fetched through
 * PushHelper, with the unfinished task saved in shared preferences. A server task with a positive
 * card id wins: its ids become the dialogue response, and it routes to TRYING only when the local
 * record has the same card and is a try, otherwise WORKING. Without one, the local record's ids
 * are restored and its try flag picks the state. With neither, or on any error, it goes to READY.
 */
package app.workflow

import android.util.Log
import app.home.data.SyncTaskBlock
import app.push.PushHelper
import com.soltarex.somo.feature.home.model.SomoDialogueResponse
import com.soltarex.somo.feature.home.model.SomoUnfinishedTask
import com.soltarex.somo.feature.home.model.SomoWorkflowStateIdentifier
import kotlin.concurrent.withLock

class SyncTaskStatusCoroutine(
    private val workflow: SomoWorkflowState0Default,
) {
    suspend operator fun invoke() {
        val service = workflow.context
        // 先读本地 SharedPreferences 的 unfinishSomoTask，区分是"还在等首次回复"还是"已进入试用"
        val unfinishedJson = service.getPrefs().getString("unfinishSomoTask", null)
        val unfinished = unfinishedJson?.let {
            // Malformed stored JSON yields null, so a corrupt record is handled the same as having
            // no record.
            try { service.gson.fromJson(it, SomoUnfinishedTask::class.java) } catch (e: Exception) { null }
        }

        try {
            val taskInfo = PushHelper.runInScope(
                service.repository,
                SyncTaskBlock(service.repository, service.repository.tokenStore.getToken()),
            )
            if (taskInfo != null) {
                // The server's remaining count replaces pollAttempts under the shared lock,
                // whether or not a usable card id follows.
                service.lock.withLock { service.pollAttempts = taskInfo.remain }
                // A card id of zero or below counts as no active server task, so control falls
                // through to the local record.
                if (taskInfo.cardId > 0) {
                    service.updateDialogueResponse(
                        SomoDialogueResponse(
                            cardId = taskInfo.cardId,
                            eventId = taskInfo.eventId,
                        ),
                    )

                    // Example: server card 12 with a stored try for card 12 gives TRYING; a stored
                    // try for card 9, or a non-try record for card 12, gives WORKING.
                    val matchesUnfinished = unfinished != null
                        && unfinished.cardId == taskInfo.cardId
                        && unfinished.isTry()
                    val route = if (matchesUnfinished) {
                        SomoWorkflowStateIdentifier.TRYING
                    } else {
                        SomoWorkflowStateIdentifier.WORKING
                    }
                    Log.d(
                        "WorkflowState0",
                        "syncTaskStatus route=$route taskCardId=${taskInfo.cardId} unfinishedCardId=${unfinished?.cardId} unfinishedIsTry=${unfinished?.isTry()} isMatchingTry=$matchesUnfinished",
                    )
                    service.transitionTo(route)
                    return
                }
            }

            // Reached when taskInfo is null or its card id is not positive.
            if (unfinished != null) {
                // 有本地未完成任务，拿它的 cardId/eventId 恢复轮询
                service.updateDialogueResponse(
                    SomoDialogueResponse(
                        cardId = unfinished.cardId,
                        eventId = unfinished.eventId,
                    ),
                )
                val route = if (unfinished.isTry()) {
                    SomoWorkflowStateIdentifier.TRYING
                } else {
                    SomoWorkflowStateIdentifier.WORKING
                }
                Log.d(
                    "WorkflowState0",
                    "syncTaskStatus route=$route taskInfoCardId=${taskInfo?.cardId} unfinishedCardId=${unfinished.cardId} unfinishedIsTry=${unfinished.isTry()}",
                )
                service.transitionTo(route)
                return
            }

            Log.d(
                "WorkflowState0",
                "syncTaskStatus route=READY taskInfoCardId=${taskInfo?.cardId} unfinished=null",
            )
            service.transitionTo(SomoWorkflowStateIdentifier.READY)
        } catch (e: kotlinx.coroutines.CancellationException) {
            throw e
        } catch (e: Exception) {
            Log.e("WorkflowState0", "Failed to sync task status", e)
            service.transitionTo(SomoWorkflowStateIdentifier.READY)
        }
    }
}
