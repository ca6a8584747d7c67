/*
 * Runs each snapshot through the factory's normalize and validate steps, stores the snapshots, and
 * runs the calibration callback. It then reads the pending row and, when calibration is enabled
 * and the row's reason needs it, adds calibrated message IDs to that row. It returns null when
 * there is no pending row or the row belongs to another environment, and Unit otherwise.
 */
package app.chat.deletion

import androidx.room.CoroutinesRoom
import com.soltarex.somo.feature.chat.domain.deletion.BubbleDeletionSnapshot
import chat.bubble.BubbleDeletionSnapshotFactory

class CalibrationWorker(
    private val facts: Map<String, BubbleDeletionSnapshot>,
    private val repository: BubbleDeletionRepository,
    private val session: DeletionLease,
    private val doCalibration: suspend () -> Unit,
    private val calibrate: Boolean,
) {
    suspend fun run(): Unit? {
        // All keys are checked before any snapshot work, so a blank key throws before anything is
        // persisted.
        facts.forEach { (key, _) ->
            require(key.isNotBlank()) { "Missing source identity" }
        }
        facts.values.forEach { snapshot ->
            BubbleDeletionSnapshotFactory.validate(
                BubbleDeletionSnapshotFactory.normalize(BubbleDeletionSnapshotFactory.fromSnapshot(snapshot))
            )
        }
        repository.persistSnapshots(session, facts)
        doCalibration()
        val dao = session.container.database.bubbleDeletionDao() as BubbleDeletionDaoImpl
        val current = dao.findPending()
        if (current == null) {
            return null
        }
        if (current.environment != session.environment) {
            return null
        }
        val reason = BubbleDeletionRepository.parseReason(current.reason)
        if (calibrate && reason.needsCalibration) {
            val targetIds = repository.decodeTargets(current).mapTo(LinkedHashSet()) { it.messageId }
            // The result is the stored calibrated IDs plus the snapshot keys that are also
            // targets. For example, stored {a}, keys {b, c} and targets {b, d} give a and b.
            val calibrated =
                repository.parseStringSet(current.calibratedMessageIdsJson) + facts.keys.intersect(targetIds)
            val batchId = current.batchId
            val reasonName = current.reason
            val ids = repository.gson.toJson(calibrated)
            // The true flag runs the update inside a Room transaction.
            CoroutinesRoom.execute(dao.database, true, CalibrationUpdateCallable(dao, reasonName, ids, batchId))
        }
        return Unit
    }
}
