/*
 * Runs one of several coroutine bodies for ConversationActivity, chosen by the caseIndex given at
 * construction, so one class can stand in for any suspend (CoroutineScope) -> Any? block. Most
 * branches subscribe to a flow from the activity, its view models, its services or
 * WhiteNoisePlaybackBus, and pass each value to a handler. ConversationEventHandler gets the
 * activity plus a different integer in each branch, while three branches use their own handler
 * types. The other branches make one suspending call and then finish. Each instance is tied to one
 * activity, and every branch returns Unit except the push retry branch.
 */
package app.chat3

import com.soltarex.somo.basework.common.audio.WhiteNoisePlaybackBus
import com.soltarex.somo.feature.chat.ui.ConversationActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest

// Coroutine bodies launched from ConversationActivity; caseIndex selects which one runs.
class ConversationSuspendLambda(
    private val caseIndex: Int,
    private val activity: ConversationActivity
) : suspend (CoroutineScope) -> Any? {
    /**
     * The scope argument is ignored because all state comes from the constructor fields, so
     * invoking the same instance twice runs the same branch against the same activity.
     */
    override suspend fun invoke(scope: CoroutineScope): Any? = invokeSuspend()

    suspend fun invokeSuspend(): Any? {
        // Indexes 0 through 25 each have their own branch. Any other value, negatives included,
        // falls to else and collects pendingRequests.
        when (caseIndex) {
            0 -> {
                // This is a one-shot call whose result is dropped, and Unit is returned once it
                // completes.
                activity.fetchFollowupCandidates()
            }
            1 -> {
                ConversationActivity.sFromDeepLink
                activity.getConversationViewModel().refreshInBackground()
            }
            2 -> {
                // The result of the weather lookup is discarded, so this branch only waits for the
                // call to finish.
                activity.locationService.getOrFetchWeatherDescription(5000L)
            }
            3 -> {
                ConversationActivity.sFromDeepLink
                // collectLatest cancels the handler still running for an older chatState value
                // when a newer value arrives. The plain collect used in the other branches instead
                // handles each value to completion before taking the next.
                activity.getConversationViewModel().chatState.collectLatest(
                    ConversationCollectCoroutine(activity, null, 0)
                )
            }
            4 -> {
                ConversationActivity.sFromDeepLink
                // Collecting suspends this coroutine until the flow completes or the coroutine is
                // cancelled, so the final return is reached only if the flow completes; every
                // collect branch below behaves the same way.
                activity.getConversationViewModel().conversationFlow.collect(
                    ConversationEventHandler(activity, 0)
                )
            }
            5 -> {
                ConversationActivity.sFromDeepLink
                activity.getConversationViewModel().cancelRequestsFlow.collect(
                    ConversationEventHandler(activity, 1)
                )
            }
            6 -> {
                ConversationActivity.sFromDeepLink
                activity.getConversationViewModel().coroutineScope2.collect(
                    ConversationEventHandler(activity, 2)
                )
            }
            7 -> {
                ConversationActivity.sFromDeepLink
                // CellHolderRefresher takes only the activity, so unlike ConversationEventHandler
                // it gets no per-branch index.
                activity.getConversationViewModel().queryFlow.collect(
                    CellHolderRefresher(activity)
                )
            }
            8 -> {
                ConversationActivity.sFromDeepLink
                activity.getConversationViewModel().flushEvents.collect(
                    ConversationEventHandler(activity, 3)
                )
            }
            9 -> {
                ConversationActivity.sFromDeepLink
                activity.getConversationViewModel().followupRequestsFlow.collect(
                    VoiceLimitEventHandler(activity)
                )
            }
            10 -> {
                ConversationActivity.sFromDeepLink
                activity.getConversationViewModel().promptRequestsFlow.collect(
                    VoiceErrorHandler(activity)
                )
            }
            11 -> {
                activity.conversationStateStore.updatesFlow.collect(
                    ConversationEventHandler(activity, 4)
                )
            }
            12 -> {
                activity.sessionManager.currentSessionEvents.collect(
                    ConversationEventHandler(activity, 5)
                )
            }
            13 -> {
                activity.guideStore.conversationProgress.collect(
                    ConversationEventHandler(activity, 6)
                )
            }
            14 -> {
                ConversationActivity.sFromDeepLink
                activity.getConversationViewModel().refreshInBackground()
            }
            15 -> {
                // This is the only branch that returns its call's value instead of Unit, so a
                // caller reading the lambda's result sees what retryPendingPushes returned.
                return activity.pushClickManager.retryPendingPushes()
            }
            16 -> {
                ConversationActivity.sFromDeepLink
                activity.getLivePostcardState().messageState.collect(
                    ConversationEventHandler(activity, 7)
                )
            }
            17 -> {
                // This flow comes from a top-level object rather than from the activity, and only
                // the handler is tied to the activity.
                WhiteNoisePlaybackBus.status.collect(
                    ConversationEventHandler(activity, 8)
                )
            }
            18 -> {
                activity.chatService.versionFlow.collect(
                    ConversationEventHandler(activity, 9)
                )
            }
            19 -> {
                ConversationActivity.sFromDeepLink
                activity.getConversationViewModel().greetingState.collect(
                    ConversationEventHandler(activity, 10)
                )
            }
            20 -> {
                ConversationActivity.sFromDeepLink
                activity.getConversationViewModel().scope.collect(
                    ConversationEventHandler(activity, 11)
                )
            }
            21 -> {
                ConversationActivity.sFromDeepLink
                activity.getConversationViewModel().messageFlow.collect(
                    ConversationEventHandler(activity, 12)
                )
            }
            22 -> {
                ConversationActivity.sFromDeepLink
                activity.getConversationViewModel().errorState.collect(
                    ConversationEventHandler(activity, 13)
                )
            }
            23 -> {
                ConversationActivity.sFromDeepLink
                activity.getSelectionViewModel().selectionFlow.collect(
                    ConversationEventHandler(activity, 14)
                )
            }
            24 -> {
                activity.pushClickManager.pendingOperations.collect(
                    ConversationEventHandler(activity, 15)
                )
            }
            25 -> {
                activity.pushClickManager.messageFlowView.collect(
                    ConversationEventHandler(activity, 16)
                )
            }
            else -> {
                activity.pendingRequests.collect(
                    ConversationEventHandler(activity, 17)
                )
            }
        }
        // Control reaches this line after a one-shot branch returns or a collected flow completes,
        // while branch 15 has already returned its own value.
        return Unit
    }
}
