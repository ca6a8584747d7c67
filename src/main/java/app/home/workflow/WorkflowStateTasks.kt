package app.home.workflow

import android.util.Log
import app.cards.CardWriter
import app.focus.sync.CardSaveCoroutine
import app.greeting.WorkflowService
import com.soltarex.somo.feature.home.model.SomoDialogueResponse
import com.soltarex.somo.feature.home.model.SomoMotionHistory
import com.soltarex.somo.feature.home.model.SomoPollingResponse
import com.soltarex.somo.feature.home.model.SomoUnfinishedTask
import com.soltarex.somo.feature.home.model.SomoWorkflowStateIdentifier
import kotlin.concurrent.withLock
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/*
 * The coroutines the Java workflow states (DefaultWorkflowState, SaveCardWorkflowState) launch into
 * their scopes.
 */

/** The workflow's card saver seen as the [CardWriter] the save helpers take. */
private fun CardSaveCoroutine.asWriter() = CardWriter { cardId, eventId, isTry, content, imageUrl, videoUrl, isReplaceImage, isAigcSourceImage, sourceImageUrl ->
    this(cardId, eventId, isTry, content, imageUrl, videoUrl, isReplaceImage, isAigcSourceImage, sourceImageUrl)
}

/** Saves the current card (see [saveCardCoroutine]); failures are only logged under [tag]. */
fun launchSaveCard(
    scope: CoroutineScope,
    saver: CardSaveCoroutine,
    cardId: Long,
    eventId: Long,
    isTry: Boolean,
    content: String,
    response: SomoPollingResponse,
    isReplaceImage: Boolean?,
    isAigcSourceImage: Boolean?,
    sourceImageUrl: String?,
    tag: String,
): Job = scope.launch {
    saveCardCoroutine(saver.asWriter(), cardId, eventId, isTry, content, response, isReplaceImage, isAigcSourceImage, sourceImageUrl, tag)
}

/** Saves the motion history items of a tried card (see [saveMotionHistoryCoroutine]). */
fun launchSaveMotionHistory(
    scope: CoroutineScope,
    motionHistory: List<SomoMotionHistory>,
    saver: CardSaveCoroutine,
    cardId: Long,
    eventId: Long,
): Job = scope.launch {
    saveMotionHistoryCoroutine(motionHistory, saver.asWriter(), cardId, eventId)
}

/**
 * DEFAULT's start: asks the server for the user's running task (/api/user/task) and routes from it
 * and the locally kept unfinished task: a server task resumes polling (TRYING when the local record
 * is a try of that same card, else WORKING), then a local record alone does, else READY. A failed
 * request goes to READY.
 */
fun launchSyncTaskStatus(scope: CoroutineScope, service: WorkflowService): Job = scope.launch {
    // Malformed JSON counts as having no local record.
    val unfinished = service.prefs().getString("unfinishSomoTask", null)?.let {
        try {
            service.gson.fromJson(it, SomoUnfinishedTask::class.java)
        } catch (e: Exception) {
            null
        }
    }
    try {
        val repository = service.stateStore
        val taskInfo = repository.executeApi { repository.api.fetchTaskInfo(repository.sessionManager.getToken()) }
        if (taskInfo != null) {
            service.countLock.withLock {
                service.remainingCount = taskInfo.remain
                service.remainingCountCached = true
            }
            // A cardId of 0 or less means the server has no task.
            if (taskInfo.cardId > 0) {
                service.updateDialogueResponse(SomoDialogueResponse(taskInfo.cardId, taskInfo.eventId))
                val matchesUnfinished = unfinished != null && unfinished.cardId == taskInfo.cardId && unfinished.isTry
                val route = if (matchesUnfinished) SomoWorkflowStateIdentifier.TRYING else SomoWorkflowStateIdentifier.WORKING
                Log.d("WorkflowState0", "syncTaskStatus route=$route taskCardId=${taskInfo.cardId} unfinishedCardId=${unfinished?.cardId}")
                service.transitionTo(route)
                return@launch
            }
        }
        if (unfinished != null) {
            service.updateDialogueResponse(SomoDialogueResponse(unfinished.cardId, unfinished.eventId))
            val route = if (unfinished.isTry) SomoWorkflowStateIdentifier.TRYING else SomoWorkflowStateIdentifier.WORKING
            Log.d("WorkflowState0", "syncTaskStatus route=$route unfinishedCardId=${unfinished.cardId}")
            service.transitionTo(route)
            return@launch
        }
        Log.d("WorkflowState0", "syncTaskStatus route=READY taskInfoCardId=${taskInfo?.cardId} unfinished=null")
        service.transitionTo(SomoWorkflowStateIdentifier.READY)
    } catch (e: kotlinx.coroutines.CancellationException) {
        throw e
    } catch (e: Exception) {
        Log.e("WorkflowState0", "Failed to sync task status", e)
        service.transitionTo(SomoWorkflowStateIdentifier.READY)
    }
}
