/*
 * Loads deletion state for the lease through the repository, or returns an empty state when the
 * repository rejects the session.
 */
package app.chat.deletion

import com.soltarex.somo.feature.chat.deletion.BubbleDeletionPendingEntity

class LoadStateFunction(
    private val repository: BubbleDeletionRepository,
    private val session: DeletionLease,
) {
    suspend operator fun invoke(rows: List<*>, pending: BubbleDeletionPendingEntity?): BubbleDeletionState {
        if (!repository.isSessionValid(session)) {
            return BubbleDeletionState()
        }
        return repository.loadState(session)
    }
}
