/*
 * Tries to restore the repository owner, then applies the outcome on Dispatchers.Main.immediate. A
 * failed restore is logged and keeps the active event, while cancellation is rethrown.
 */
package app.chat.continuation

import android.util.Log
import com.soltarex.somo.feature.chat.repository.ChatRepository
import com.soltarex.somo.feature.chat.viewmodel.ConversationViewModel
import app.chat.onboarding.Snapshot2
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.util.concurrent.CancellationException

// 优先级恢复协程
suspend fun ConversationViewModel.recoverPriority(userId: String) {
    var recovered = false

    try {
        val repo = chatRepository as ChatRepository
        repo.restoreOwner()
        recovered = true
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        Log.w("ConversationViewModel", "Entry OB recovery failed; retaining known OB priority", e)
    }

    withContext(Dispatchers.Main.immediate) {
        applyRecoveredPriority(userId, recovered)
    }
}

// 应用恢复的优先级
private suspend fun ConversationViewModel.applyRecoveredPriority(userId: String, flag: Boolean) {
    val repo = chatRepository as ChatRepository
    // Results for a user who is no longer the session user are ignored.
    if (userId != repo.sessionManager.userId) {
        return
    }
    val snapshot = repo.getOnboardingFlow().state.value as Snapshot2
    // Clears the event and reapplies messages only after a successful restore with this user's
    // snapshot newer than recordingStartTime. Cached messages take precedence over the flow value.
    if (flag && activeEventId == userId && snapshot.userId == userId && snapshot.timestamp > recordingStartTime) {
        activeEventId = null
        applyMessages(cachedMessages ?: messagesFlow.value)
    }
    activeUserId2 = userId
    handleGreetingMessages(null)
}
