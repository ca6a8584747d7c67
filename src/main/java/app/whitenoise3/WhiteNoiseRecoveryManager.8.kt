package app.whitenoise3

import app.publish.VoiceInputSessionStore
import app.mindfulness3.IndexedProvider
import com.soltarex.somo.feature.whitenoise.data.WhiteNoisePendingRecovery
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import java.util.LinkedHashMap
import java.util.LinkedHashSet
import java.util.UUID

class WhiteNoiseRecoveryManager {
    private val repository = WhiteNoiseRepository()
    private val clientClockIdProvider = IndexedProvider { UUID.randomUUID().toString() }
    private val recoveryStore = WhiteNoiseRecoveryStore()
    private val mutex = Mutex()
    private val activeStarts = LinkedHashMap<String, WhiteNoiseServerCursor>()
    private val activeExperienceIds = LinkedHashSet<String>()
    private val playedDurations = LinkedHashMap<String, Long>()
    private val cacheStore = VoiceInputSessionStore()
    private val endedAtMs = LinkedHashMap<String, Long>()

    private var currentPlayedMs = 0L

    private var flushing = false

    private fun loadRecoveries(): List<WhiteNoisePendingRecovery> =
        recoveryStore.loadRecoveries()

    private fun saveRecoveries(list: List<WhiteNoisePendingRecovery>) {
        recoveryStore.savePendingRecoveries(list.toMutableList())
    }

    /**
     * A recovery can be resolved on its own if it has a start client clock id, or an anchor id
     * paired with a request id or a device seat id.
     */
    private fun hasPrerequisite(recovery: WhiteNoisePendingRecovery): Boolean {
        if (!recovery.startClientClockId.isNullOrBlank()) return true
        if (recovery.anchorId != null && !recovery.anchorRequestId.isNullOrBlank()) return true
        if (recovery.anchorId != null && recovery.anchorDeviceSeatId != null) return true
        return false
    }

    fun settlePendingRecovery(experienceId: String) {
        // A recovery that can already be resolved on its own is left untouched.
        if (loadRecoveries().any { it.experienceId == experienceId && hasPrerequisite(it) }) return
        // Removing the id means this runs once per active experience, so a repeated call returns
        // here. The id stays removed even if no start cursor is found.
        if (!activeExperienceIds.remove(experienceId)) return
        val start = activeStarts[experienceId] ?: return
        val acceptedPlayed = start.acceptedClientPlayedMs
        val updated = loadRecoveries().map { r ->
            if (r.experienceId == experienceId && r.finalPlayState == "ENDED") {
                val freshPlayed = r.sceneDurations.sumOf { it.playedMs }
                // Time played after the recorded end point is not counted towards the scene duration.
                val endAt = endedAtMs.remove(experienceId) ?: acceptedPlayed
                var mutedPlayed = acceptedPlayed - endAt
                if (mutedPlayed < 0L) mutedPlayed = 0L
                // For example, accepted 90000 and endAt 60000 give 30000 muted, and 100000 played
                // then yields 70000. Both values are clamped at zero.
                var finalSceneDur = freshPlayed - mutedPlayed
                if (finalSceneDur < 0L) finalSceneDur = 0L

                val newRequestId = repository.newRequestId()

                // Recorded scene spans take precedence over the computed duration.
                val finalDurations = if (r.sceneSpans != null) {
                    PlayedTimeUtils.sumPlayedMsPerScene(
                        r.sceneSpans, acceptedPlayed, r.endTotalPlayedMs ?: currentPlayedMs
                    ).map { d -> WhiteNoisePendingRecovery.PersistedSceneDuration(d.sceneId, d.playedMs) }
                } else if (finalSceneDur > 0L) {
                    listOf(WhiteNoisePendingRecovery.PersistedSceneDuration(start.sceneId, finalSceneDur))
                } else {
                    emptyList()
                }
                r.copy(
                    requestId = newRequestId,
                    sceneDurations = finalDurations,
                    startSceneId = start.sceneId,
                )
            } else {
                r
            }
        }
        saveRecoveries(updated)
    }

    suspend fun flushRecoveries() {
        // Flushes run one at a time, and recoverPending runs even when nothing is stored.
        mutex.withLock {
            if (loadRecoveries().isNotEmpty()) {
                processPendingRecoveries()
            }
            recoverPending()
        }
    }

}
