/*
 * Runs one of three suspend operations chosen by `kind`. Kind 0 finishes a deletion batch: it
 * confirms that the given batch is still the pending one, writes one snapshot per message and then
 * removes the pending row. Kind 1 pulls messages for a manual sync, records success or failure on
 * the manager, and reports the outcome to a callback on the main thread. Any other kind forwards
 * four strings to the `AuthRepository` API request.
 */
package app.chat.deletion

import android.util.Log
import app.auth.AuthRepository
import app.onboarding.followup.GreetingReadLease
import app.chat.sync.MessageSyncManager
import com.soltarex.somo.feature.chat.deletion.BubbleDeletionPendingEntity
import com.soltarex.somo.feature.chat.domain.deletion.BubbleDeleteTarget
import com.soltarex.somo.feature.chat.domain.deletion.BubbleDeletionSnapshot
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** Suspend block shared by batch persisting, manual sync and an auth call; [kind] picks the call. */
class ManualSyncCoroutine private constructor(
    private val kind: Int,
    private val savedState: Any?,
    private val owner: Any?,
    private val payload: Any?,
    private val extra: Any?,
    private val callback: Any?
) : suspend () -> Any? {

    /**
     * Used for kinds 0 and 1, where `savedState` stays null.
     */
    constructor(owner: Any?, payload: Any?, extra: Any?, callback: Any?, kind: Int) :
        this(kind, null, owner, payload, extra, callback)

    /**
     * The kind is fixed at 2. The repository is stored in `savedState` and the four strings fill
     * the other slots.
     */
    constructor(repository: AuthRepository, first: String, second: String, third: String, fourth: String) :
        this(2, repository, first, second, third, fourth)

    @Suppress("UNCHECKED_CAST")
    override suspend fun invoke(): Any? {
        return when (kind) {
            0 -> persistBatch(
                owner as DeletionLease,
                payload as BubbleDeletionPendingEntity,
                extra as List<BubbleDeleteTarget>,
                callback as BubbleDeletionRepository
            )
            1 -> manualSync(
                owner as MessageSyncManager,
                payload as GreetingReadLease,
                extra as Boolean?,
                callback as (Boolean) -> Unit
            )
            else -> (savedState as AuthRepository).api.request(
                owner as String,
                payload as String,
                extra as String,
                callback as String
            )
        }
    }

    private suspend fun persistBatch(
        lease: DeletionLease,
        pending: BubbleDeletionPendingEntity,
        targets: List<BubbleDeleteTarget>,
        repository: BubbleDeletionRepository
    ) {
        val dao = lease.connection.database.bubbleDeletionDao()
        // Only the batchId is compared. If there is no pending row, null never matches, so this
        // throws `IllegalStateException`.
        check(dao.getPending()?.batchId == pending.batchId) { "Pending batch changed" }
        // One snapshot per message, built from all of its targets in order.
        val snapshots = targets.groupBy { it.messageId }.mapValues { (_, group) ->
            group.fold(BubbleDeletionSnapshot()) { snapshot, target -> snapshot.adding(target) }
        }
        // Snapshots are written before the pending row is deleted. If writing throws, the batch
        // stays pending.
        repository.writeSnapshots(lease, snapshots)
        dao.deletePending(pending.batchId)
    }

    private suspend fun manualSync(
        manager: MessageSyncManager,
        lease: GreetingReadLease,
        force: Boolean?,
        callback: (Boolean) -> Unit
    ) {
        var success = true
        try {
            val merged = manager.pullMessages(lease, force)
            Log.i(
                "MessageSyncManager",
                "manualSync \u5b8c\u6210\uff0c\u5408\u5e76\u6d88\u606f " + merged.size + " \u6761"
            )
            // This is reached only after a successful pull. If it throws, the failure path runs
            // instead.
            manager.markSynced(lease)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            manager.handleSyncFailure(lease)
            Log.w("MessageSyncManager", "manualSync \u5931\u8d25: $e")
            success = false
        }
        // On success or ordinary failure, the callback runs on the main dispatcher. Exceptions
        // thrown by the callback are not caught here.
        withContext(Dispatchers.Main) {
            callback(success)
        }
    }
}
