/*
 * Exposes syncPendingDeletion as transformResult, returning its result unchanged.
 */
package app.chat.continuation

import app.chat.deletion.BubbleDeletionRepository
import app.chat.deletion.DeletionLease

suspend fun BubbleDeletionRepository.transformResult(target: DeletionLease, force: Boolean): Any? {
    return syncPendingDeletion(target, force)
}
