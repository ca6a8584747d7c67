/*
 * Both branches return the result of runInTransaction(session), so caseIndex does not change the
 * outcome.
 */
package app.chat.continuation

import app.chat.deletion.BubbleDeletionRepository
import app.chat.deletion.DeletionLease

private class FetchTask(
    private val caseIndex: Int,
    private val repository: BubbleDeletionRepository,
    private val session: DeletionLease,
) {

    suspend fun run(): Any = when (caseIndex) {
        0 -> repository.runInTransaction(session)

        else -> repository.runInTransaction(session)
    }

}
