/*
 * Runs one of three coroutine jobs for a conversation view model, picked by the case number. The
 * reveal path loops while the view model is initialized, the session user and active thread still
 * match, and content is pending. Each pass reveals one step, reapplies messages and marks history
 * loaded, then a refresh follows. Any non-cancellation failure finishes all pending content at
 * once under the tracker's lock.
 */
package app.chat.continuation

import android.util.Log
import app.chat.bubble.ChatUpdateReason
import app.coroutine.SuspendTask
import com.soltarex.somo.feature.chat.repository.ChatRepositoryImpl
import com.soltarex.somo.feature.chat.repository.RepositoryTaskLambda
import com.soltarex.somo.feature.chat.viewmodel.ConversationViewModel
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

/**
 * Coroutine body for [ConversationViewModel], chosen by [caseId]:
 * 0 runs a [SuspendTask] through [withContext], 1 runs a [RepositoryTaskLambda] for the thread,
 * any other value reveals the pending followup content one step at a time.
 */
class PersistFollowupAppearance(
    val viewModel: ConversationViewModel,
    val userId: String,
    val threadId: String,
    val caseId: Int
) : suspend (CoroutineScope) -> Any? {
    override suspend fun invoke(scope: CoroutineScope): Any? {
        return when (caseId) {
            // The task's result becomes this coroutine's value; the other two cases return Unit.
            0 -> withContext(Dispatchers.b, SuspendTask(userId, viewModel.contextProvider, threadId, null, 10))
            1 -> {
                val repository = viewModel.chatRepository as ChatRepositoryImpl
                repository.runForThread(threadId, RepositoryTaskLambda(repository, userId, threadId, null, 1))
                Unit
            }

            else -> {
                try {
                    // The loop ends when the user changes, another thread becomes active, or
                    // nothing is left pending.
                    while (viewModel.initialized && userId == (viewModel.chatRepository as ChatRepositoryImpl).sessionManager.getUserId() && threadId == viewModel.onboardingTracker.activeThreadId(userId) && viewModel.onboardingTracker.hasPendingAppearance(userId)) {
                        if (viewModel.hasLoadedHistory) delay(viewModel.followupDelayMillis)
                        // The state may have changed while waiting
                        if (!(viewModel.initialized && userId == (viewModel.chatRepository as ChatRepositoryImpl).sessionManager.getUserId() && threadId == viewModel.onboardingTracker.activeThreadId(userId) && viewModel.onboardingTracker.hasPendingAppearance(userId))) {
                            break
                        }
                        // Reveals exactly one step per pass.
                        viewModel.onboardingTracker.revealNext(userId)
                        if (viewModel.hasPendingRefresh) {
                            viewModel.needsRefresh = true
                        }

                        // A null cache falls back to the flow's current value.
                        val messages = viewModel.cachedMessages ?: viewModel.messagesFlow.value
                        viewModel.applyMessages(messages)
                        viewModel.hasLoadedHistory = true
                    }
                    // Reached after the loop stops, either by its condition or by the break.
                    viewModel.initialRefresh()
                } catch (cancellationException: CancellationException) {
                    // Rethrown so a cancelled job ends instead of taking the static fallback
                    // below.
                    throw cancellationException
                } catch (exception: Exception) {
                    Log.w("ConversationViewModel", "Unable to persist followup appearance; restoring remaining content statically", exception)
                    // The fallback runs only if the same user and thread are still current;
                    // otherwise the failure is just logged.
                    if (userId == (viewModel.chatRepository as ChatRepositoryImpl).sessionManager.getUserId() && threadId == viewModel.onboardingTracker.activeThreadId(userId)) {
                        // Finish every pending appearance at once
                        val tracker = viewModel.onboardingTracker
                        synchronized(tracker) {
                            tracker.cancel(userId)
                            // Every tracked state is finished here, not only the one for userId.
                            for (state in tracker.states.values) {
                                for (bubble in state.pending.values) {
                                    bubble.update(ChatUpdateReason.STATE_UPDATE)
                                }
                                // Bubbles are updated first, then moved to revealed before pending
                                // is cleared, so none are dropped.
                                state.revealed.putAll(state.pending)
                                state.pending.clear()
                                state.completed = true
                            }
                        }

                        val messages = viewModel.cachedMessages ?: viewModel.messagesFlow.value
                        viewModel.applyMessages(messages)
                        viewModel.initialRefresh()
                    }
                }
                Unit
            }
        }
    }
}
