/*
 * Runs one of five suspend operations chosen by `kind` and returns that operation's result. Three
 * of them work on bubble deletion and reach the database through the lease's connection. Those
 * three keep a single pending batch at a time: one creates it, one reads it together with saved
 * snapshot facts, and one deletes it after checks. The other two forward the slot values to a
 * `HomeRepository` content call or a `MessageDao` withdraw update. Each public constructor fills
 * the slots in a different order, so the slot names only fit the deletion kinds.
 */
package app.chat.deletion

import app.db.insert.MessageDao
import home.repository.HomeRepository
import codec.SnapshotJson
import com.soltarex.somo.feature.chat.deletion.BubbleDeletionPendingEntity
import com.soltarex.somo.feature.chat.domain.deletion.BubbleDeleteTarget
import java.io.Serializable
import java.util.UUID

/** Suspend block shared by several deletion and storage calls; [kind] picks the call, the slots hold its inputs. */
class DeletionBatchCoroutine private constructor(
    private val kind: Int,
    private val owner: Any?,
    private val savedState: Any?,
    private val lease: Any?,
    private val repository: Any?
) : suspend () -> Any? {

    /**
     * Kind 0, which loads the state. Only the lease and repository slots are set.
     */
    constructor(lease: DeletionLease, repository: BubbleDeletionRepository) :
        this(0, null, null, lease, repository)

    /**
     * Used for kinds 1 and 2. `savedState` holds the batch id for kind 1 or the target list for
     * kind 2.
     */
    constructor(lease: DeletionLease, repository: BubbleDeletionRepository, savedState: Any?, kind: Int) :
        this(kind, null, savedState, lease, repository)

    /**
     * The slots are shifted here: `first` goes to `savedState`, `second` to `lease` and `third` to
     * `repository`. Kind 3 and any kind above 3 are built this way.
     */
    constructor(owner: Any?, first: Serializable?, second: Serializable?, third: Any?, kind: Int) :
        this(kind, owner, first, second, third)

    @Suppress("UNCHECKED_CAST")
    override suspend fun invoke(): Any? {
        // The casts run at call time, so a slot of the wrong type throws `ClassCastException` only
        // when the block is invoked. The generic list casts do not check element types.
        return when (kind) {
            0 -> loadState(lease as DeletionLease, repository as BubbleDeletionRepository)
            1 -> confirmPendingRejected(
                lease as DeletionLease,
                repository as BubbleDeletionRepository,
                savedState as String
            )
            2 -> createPendingBatch(
                lease as DeletionLease,
                repository as BubbleDeletionRepository,
                savedState as List<BubbleDeleteTarget>
            )
            // With the third constructor, this passes `first`, `second` and `third` in that order.
            3 -> (owner as HomeRepository).api.tryContent(
                savedState as String,
                lease as String,
                repository as Long?
            )
            else -> (owner as MessageDao).updateWithdraw(
                savedState as ArrayList<String>,
                lease as ArrayList<String>,
                repository as List<String>
            )
        }
    }

    private suspend fun loadState(
        lease: DeletionLease,
        repository: BubbleDeletionRepository
    ): BubbleDeletionState {
        val dao = lease.connection.database.bubbleDeletionDao()
        val facts = dao.getFacts(lease.environment)
        // A pending batch from another environment is ignored.
        val pending = dao.getPending()?.takeIf { it.environment == lease.environment }
        // If two facts share a messageId, `associate` keeps the later one.
        val snapshots = facts.associate { fact ->
            fact.messageId to SnapshotJson.toSnapshot(SnapshotJson.parse(fact.snapshotJson))
        }
        // This is null when there is no pending row or when the row belongs to another
        // environment.
        val pendingBatch = pending?.let {
            PendingDeletionBatch(
                it.batchId,
                repository.targetsOf(it),
                BubbleDeletionRepository.reasonOf(it.reason),
                repository.calibratedIds(it.calibratedMessageIdsJson)
            )
        }
        return BubbleDeletionState(snapshots, pendingBatch)
    }

    private suspend fun confirmPendingRejected(
        lease: DeletionLease,
        repository: BubbleDeletionRepository,
        batchId: String
    ) {
        val dao = lease.connection.database.bubbleDeletionDao()
        // This throws `IllegalArgumentException` if the pending row is missing, has a different
        // batch id or has another environment.
        val pending = requireNotNull(
            dao.getPending()?.takeIf { it.batchId == batchId && it.environment == lease.environment }
        ) { "Pending batch changed" }
        check(BubbleDeletionRepository.reasonOf(pending.reason).needsCalibration) {
            "Pending batch is not a permanent stop"
        }
        val calibrated = repository.calibratedIds(pending.calibratedMessageIdsJson)
        val sources = repository.targetsOf(pending).map { it.messageId }
        // Every source message id must be among the calibrated ids. An empty target list passes
        // trivially.
        check(calibrated.containsAll(sources)) {
            "Every original source must be authoritatively calibrated after rejection"
        }
        // The row is deleted only after both checks pass. A failed check leaves it in place.
        dao.deletePending(batchId)
    }

    private suspend fun createPendingBatch(
        lease: DeletionLease,
        repository: BubbleDeletionRepository,
        targets: List<BubbleDeleteTarget>
    ): BubbleDeletionPendingEntity {
        val dao = lease.connection.database.bubbleDeletionDao()
        // This lookup is not filtered by environment, so a pending batch from any environment
        // blocks a new one, even though `loadState` would hide it.
        check(dao.getPending() == null) { "Another deletion batch is awaiting confirmation" }
        // A fresh random UUID identifies the batch. The reason always starts as "READY".
        val entity = BubbleDeletionPendingEntity(
            batchId = UUID.randomUUID().toString(),
            environment = lease.environment,
            targetsJson = repository.targetListAdapter.toJson(targets),
            reason = "READY",
            createdAt = System.currentTimeMillis()
        )
        dao.insertPending(entity)
        // The caller gets the entity back so its batchId can later be matched against the stored
        // row.
        return entity
    }
}
