/*
 * Writes a merge plan's rows and deletions through updateWithdraw, with a session check on each
 * side of the write. A changed user, environment, chat or display session throws
 * IllegalStateException, and when the second check fails the write has already happened.
 */
package app.onboarding.followup

import app.chat.deletion.DeletionLease
import app.db.insert.MessageDao
import com.soltarex.somo.feature.chat.data.local.entity.MessageEntity

/** Writes a merge plan, failing when the greeting session changes before or after the write. */
internal class FollowupCommitter(
    private val repository: MessageDao,
    private val result: MergePlan,
    private val attemptedMessages: List<MessageEntity>,
    private val session: OnboardingFollowupCoordinator,
    private val userId: String,
    private val environment: String,
    private val chatSessionId: String?,
    private val displaySessionId: DeletionLease?,
    private val environmentGate: () -> Any,
) {
    suspend fun commit(): Boolean {
        if (!OnboardingFollowupMerger.isSessionCurrent(session, userId, environment, chatSessionId, displaySessionId, environmentGate)) throw IllegalStateException("Greeting session changed")
        // Returns the DAO's own result for the write; the deleted client ids are the stale copies
        // collected by the plan.
        val written = repository.updateWithdraw(result.rows, result.deletedClientIds, attemptedMessages)
        if (!OnboardingFollowupMerger.isSessionCurrent(session, userId, environment, chatSessionId, displaySessionId, environmentGate)) throw IllegalStateException("Greeting session changed")
        return written
    }
}
