package app.chat.deletion

import chat.bubble.BubbleDeletionSnapshotFactory
import com.soltarex.somo.feature.chat.deletion.BubbleDeletionFactEntity
import com.soltarex.somo.feature.chat.deletion.BubbleDeletionPendingEntity
import com.soltarex.somo.feature.chat.domain.deletion.BubbleDeleteTarget
import com.soltarex.somo.feature.chat.domain.deletion.BubbleDeletionSnapshot

/**
 * Room DAO over `chat_bubble_deletion_facts` and `chat_bubble_deletion_pending`. The pending
 * table holds at most one batch (slot 1). Implemented by [BubbleDeletionDaoImpl].
 */
interface BubbleDeletionDao {
    suspend fun getFact(environment: String, messageId: String): BubbleDeletionFactEntity?

    suspend fun getFacts(environment: String): List<BubbleDeletionFactEntity>

    suspend fun insertFacts(facts: List<BubbleDeletionFactEntity>)

    /** The pending batch, whatever its environment. */
    suspend fun getPending(): BubbleDeletionPendingEntity?

    suspend fun getPending(environment: String): BubbleDeletionPendingEntity?

    suspend fun insertPending(pending: BubbleDeletionPendingEntity)

    suspend fun updatePendingOutcome(environment: String, batchId: String, reason: String)

    suspend fun deletePending(batchId: String)

    suspend fun deletePending(environment: String, batchId: String)

    /**
     * Adds the confirmed targets to the stored facts of their source messages. Callers run it
     * inside a transaction together with the removal of the pending batch.
     */
    suspend fun apply(environment: String, targets: List<BubbleDeleteTarget>) {
        val facts = targets.groupBy { it.messageId }.map { (messageId, group) ->
            val stored = getFact(environment, messageId)?.let {
                BubbleDeletionSnapshotFactory.toSnapshot(BubbleDeletionSnapshotFactory.parseSnapshotJson(it.snapshotJson))
            } ?: BubbleDeletionSnapshot()
            val merged = group.fold(stored) { snapshot, target -> snapshot.adding(target) }
            BubbleDeletionFactEntity(environment, messageId, BubbleDeletionSnapshotFactory.encodeSnapshot(merged))
        }
        if (facts.isNotEmpty()) insertFacts(facts)
    }
}
