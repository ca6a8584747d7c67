/*
 * Under the shared sync mutex, gathers the follow-up candidates of one user that are not
 * displayed, not FAILED and in the current gate environment. It loads each candidate's messages,
 * promotes the candidate to READY and returns it with those messages as a Pending pair.
 */
package app.onboarding.followup

import kotlinx.coroutines.sync.withLock

/** Loads the follow-up candidates of [userId] that are still waiting to be shown. */
internal class FollowupCollector(private val session: OnboardingFollowupCoordinator, private val userId: String) {
    suspend fun collect(): List<Pending> = SyncMutexHolder.mutex.withLock {
        if (session.sessionManager.userId != userId) return@withLock emptyList()
        val repository = OnboardingFollowupCoordinator.findSource(session, userId) ?: return@withLock emptyList()
        val environment = session.gate()
        OnboardingFollowupCoordinator.snapshotCandidates(session).filter { it.displayed.not() && it.accountId == userId && it.environment == environment && it.deliveryState != "FAILED" }.mapNotNull { candidate ->
            val loaded = OnboardingFollowupCoordinator.loadFollowupMessages(session, candidate, repository) ?: return@mapNotNull null
            // This check runs again after every load. If the user or environment changed
            // meanwhile, the whole result becomes empty, even though earlier candidates may
            // already have gone through markDelivered.
            if (session.sessionManager.userId != userId || session.gate() != environment) return@withLock emptyList()
            val ready = if (candidate.deliveryState == "READY") candidate else OnboardingFollowupCoordinator.markDelivered(session, candidate.copy(deliveryState = "READY"))
            Pending(ready, loaded)
        }
    }
}
