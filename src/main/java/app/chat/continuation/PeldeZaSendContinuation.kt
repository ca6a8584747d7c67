/*
 * Two suspend helpers for the conversation view model and the mindfulness launcher. The first
 * records greeting state, optionally enqueues a greeting send, then takes a new sequence id, posts
 * the user id update and saves retention state under that id. The second only forwards its
 * arguments to runLaunchFlow.
 */
package app.chat.continuation

import android.app.Activity
import android.util.Log
import app.mindfulness.launcher.MindfulnessLauncher
import app.util2.MiscUtils
import com.soltarex.somo.basework.common.PeldeZaItem
import com.soltarex.somo.feature.chat.retention.RetentionReplyContext
import com.soltarex.somo.feature.chat.viewmodel.ConversationViewModel
import com.soltarex.somo.feature.mindfulness.domain.model.MindfulnessOpenMode
import com.soltarex.somo.feature.mindfulness.domain.model.MindfulnessSource
import coroutine.IdSequence
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.withContext

internal suspend fun ConversationViewModel.peldeZaSendContinuation(
    retention: RetentionReplyContext?,
    isGreetingTemplate: Boolean,
    queryText: String,
    currentSessionId: String,
    currentUserId: String,
    queryItem: PeldeZaItem,
) {
    // Greeting counts are committed only when there is no retention context; a failure is logged
    // and the send continues.
    if (retention == null) {
        runCatching { appConfig2.countGreetings(null) }
            .onFailure { e ->
                Log.w(
                    "ConversationViewModel",
                    "sendPeldeZa 前 commit pending greeting 失败（不阻塞发送）",
                    e,
                )
            }
    }
    if (isGreetingTemplate) {
        // NonCancellable lets the greeting enqueue finish even if the calling coroutine is
        // cancelled.
        withContext(NonCancellable) { enqueueGreetingSend() }
    }
    // This one id becomes the messageId of the saved retention state.
    val id = IdSequence.next()
    postUserIdUpdate(queryText, currentSessionId)
    // retention may still be null here, and it is stored as given.
    MiscUtils.saveRetentionState(
        chatRepository = chatRepository,
        sessionId = currentSessionId,
        clientMsgId = currentUserId,
        userContent = queryText,
        messageId = id,
        peldeZaId = queryItem.queryId,
        retention = retention,
    )
}

internal suspend fun MindfulnessLauncher.launchMindfulnessFlow(
    activity: Activity,
    source: MindfulnessSource,
    mode: MindfulnessOpenMode,
    localChallengeId: String,
    scenario: String,
    isScenarioPrivacy: Boolean,
    requestSessionMeta: (Any?, Any?) -> Any?,
) {
    // mode is passed as openMode; every other argument keeps its name and value.
    runLaunchFlow(
        activity = activity,
        source = source,
        openMode = mode,
        localChallengeId = localChallengeId,
        scenario = scenario,
        isScenarioPrivacy = isScenarioPrivacy,
        requestSessionMeta = requestSessionMeta,
    )
}
