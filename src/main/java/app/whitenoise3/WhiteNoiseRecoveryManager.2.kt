package app.whitenoise3

import app.publish.VoiceInputSessionStore
import app.whitenoise.BoundaryRefreshCallback
import app.whitenoise.WhiteNoiseRemoteSource
import com.soltarex.somo.basework.common.utils.SomoKV
import com.soltarex.somo.feature.whitenoise.data.WhiteNoisePendingRecovery
import com.soltarex.somo.feature.whitenoise.data.api.WhiteNoiseApiException
import com.soltarex.somo.feature.whitenoise.data.api.WhiteNoiseControlRequest
import com.soltarex.somo.feature.whitenoise.data.api.WhiteNoiseHeartbeatRequest
import com.soltarex.somo.feature.whitenoise.playback.WhiteNoisePlayedSceneSpan
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import java.util.concurrent.CancellationException
import whitenoise.api.ErrorType

internal class WhiteNoiseRecoveryManager(
    private val repository: WhiteNoiseRemoteSource,
    private val clock: () -> Long,
    private val recoveryStore: BoundaryRefreshCallback? = null,
) {
    private var generation = 0L
    private var activeSession: WhiteNoisePlaybackIdentity? = null
    private var currentScene: WhiteNoiseServerCursor? = null
    private var currentPlayedMs = 0L
    private var currentExperienceId: String? = null
    private var playbackState: PlaybackState? = null
    private var pendingPlayState: PlaybackState? = null
    private var intercepting = false
    private var lastHeartbeatMs = 0L
    private var heartbeat: TimerIntent? = null
    private val cachedDurations = linkedMapOf<String, WhiteNoiseServerReport>()
    private val cacheStore = VoiceInputSessionStore()
    private var playedOffsetMs = 0L
    private var highestSeq = 0L
    private val mutex = Mutex()
    private val activeStarts = linkedMapOf<String, Any>()
    private val controlsByExperience = linkedMapOf<String, WhiteNoiseControlRequest>()
    private val heartbeatsByExperience = linkedMapOf<String, WhiteNoiseHeartbeatRequest>()
    private val serverEndedExperiences = linkedSetOf<String>()
    private val cachedResults = linkedMapOf<String, List<WhiteNoisePendingRecovery>>()
    private val ackedPlayedMsByRequest = linkedMapOf<String, Long>()
    private val durationTracker = WhiteNoiseDurationTracker()
    private val expiredDeadlines = linkedMapOf<String, Any>()

    /**
     * A null snapshot is ignored. At most 8 entries are kept, and the oldest insertion is evicted
     * first. Re-putting an existing key keeps its original position.
     */
    private fun cacheSnapshot(experienceId: String, snapshot: WhiteNoiseServerReport?) {
        snapshot ?: return
        cachedDurations[experienceId] = snapshot
        while (cachedDurations.size > 8) {
            cachedDurations.remove(cachedDurations.keys.first())
        }
    }

    private fun scheduleHeartbeat(sceneDurationSec: Int?) {
        // Null skips the check, and a value outside 60..7200 throws IllegalArgumentException.
        sceneDurationSec?.let { require(it in 60..7200) }
        // The counter is incremented before use, so the first intent gets 1 and each later one a
        // larger value.
        heartbeat = TimerIntent(++lastHeartbeatMs, sceneDurationSec)
    }

    /**
     * Spans are flushed at the position shifted by playedOffsetMs and then shifted back, so
     * callers see unshifted times. With offset 5000 and currentPlayedMs 1000, the flush happens at
     * 6000, and a stored span 5000..6000 comes back as 0..1000.
     */
    private fun getPlayedSpans(currentPlayedMs: Long): List<WhiteNoisePlayedSceneSpan> =
        cacheStore.flushSpans(currentPlayedMs + playedOffsetMs).map {
            it.copy(
                fromPlayedMs = it.fromPlayedMs - playedOffsetMs,
                toPlayedMs = it.toPlayedMs - playedOffsetMs,
            )
        }

    /**
     * Clears in-memory state and persisted recoveries for the experience, then saves the filtered
     * list.
     */
    private fun removeExperience(experienceId: String) {
        activeStarts.remove(experienceId)
        expiredDeadlines.remove(experienceId)
        serverEndedExperiences.remove(experienceId)
        savePendingRecoveries(loadRecoveries().filterNot { it.experienceId == experienceId })
    }

    // Sends the pending control of the active session, or its heartbeat when no control is pending.
    private suspend fun sendControlOrHeartbeat(): RecoveryResult {
        val pendingControl = controlsByExperience
        val pendingHeartbeat = heartbeatsByExperience
        val identity = activeSession ?: return RecoveryResult.Waiting
        val control = pendingControl[identity.experienceId]
        val heartbeat = pendingHeartbeat[identity.experienceId]
        if (control == null && heartbeat == null) return RecoveryResult.Waiting
        // Generation and user are captured before the suspending call. If either changes
        // meanwhile, the response is dropped as Waiting so it cannot touch a newer session.
        val actionGeneration = generation
        val actionUserId = repository.sessionManager.userId
        try {
            val response = when {
                control != null -> repository.postControl(control)
                else -> repository.postHeartbeat(requireNotNull(heartbeat))
            }
            if (generation != actionGeneration ||
                repository.sessionManager.userId != actionUserId
            ) return RecoveryResult.Waiting
            val snapshot = response.data
            val error = response.errorType
            if (error == ErrorType.OFFLINE_RECOVERY_REQUIRED && snapshot == null) {
                pendingControl.remove(identity.experienceId)
                pendingHeartbeat.remove(identity.experienceId)
                return RecoveryResult.Waiting
            }
            if (error == null || !error.isRetryable()) {
                if (snapshot?.experienceId == identity.experienceId && snapshot.acceptedClientPlayedMs >= 0L) {
                    val result = mergeProgress(identity.experienceId, snapshot)
                    // Non-accepted or terminal results return before the pending entries are
                    // cleared, so that control or heartbeat stays queued.
                    if (result !is RecoveryResult.Accepted || result.snapshot.status.isTerminal()) return result
                    error?.let { toFailureResult(it) }?.let { return it }
                    pendingControl.remove(identity.experienceId)
                    pendingHeartbeat.remove(identity.experienceId)
                    // The acked played position moves highestSeq forward only for an error-free
                    // control. The entry is removed either way once read, and highestSeq never
                    // decreases.
                    if (error == null && control != null) {
                        ackedPlayedMsByRequest.remove(control.requestId)?.let { highestSeq = maxOf(highestSeq, it) }
                    }
                    // This throws IllegalArgumentException if no scene is set after the merge.
                    val scene = requireNotNull(currentScene)
                    durationTracker.beginPeriod(scene.acceptedClientPlayedMs, currentPlayedMs, cacheStore.currentSceneId ?: scene.sceneId)
                    persistPendingRecovery()
                    return RecoveryResult.Waiting
                }
                error?.let { toFailureResult(it) }?.let { return it }
            }
            return RecoveryResult.Failed
        } catch (e: CancellationException) {
            // Cancellation is rethrown so it stops the coroutine instead of being reported as a
            // failed send.
            throw e
        } catch (throwable: Exception) {
            if (generation != actionGeneration ||
                actionUserId != repository.sessionManager.userId
            ) return RecoveryResult.Waiting
            if (throwable is WhiteNoiseApiException && throwable.errorType == ErrorType.OFFLINE_RECOVERY_REQUIRED) {
                pendingControl.remove(identity.experienceId)
                pendingHeartbeat.remove(identity.experienceId)
                return RecoveryResult.Waiting
            }
            return (throwable as? WhiteNoiseApiException)?.errorType?.let { toFailureResult(it) } ?: RecoveryResult.Failed
        }
    }

    /**
     * Returns true when it stops with a recovery still pending, and false when the list is empty
     * or the signed-in user changed during a call.
     */
    private suspend fun processPendingRecoveries(): Boolean {
        val userId = repository.sessionManager.userId
        while (userId == repository.sessionManager.userId) {
            // The head recovery is settled first and the list is then reloaded, since settling may
            // change or empty it.
            settlePendingRecovery(loadRecoveries().firstOrNull()?.experienceId ?: return false)
            val recovery = loadRecoveries().firstOrNull() ?: return false
            if (recovery.isExpired(clock())) {
                removeExperience(recovery.experienceId)
                continue
            }
            try {
                // A stored prerequisite control or heartbeat is sent instead of the recover call.
                // The control wins when both exist.
                if (hasPrerequisite(recovery)) {
                    val progress = recovery.prerequisiteControl?.let { repository.postControl(it) }
                        ?: repository.postHeartbeat(requireNotNull(recovery.prerequisiteHeartbeat))
                    if (userId != repository.sessionManager.userId) return false
                    val error = progress.errorType
                    if (error != null && isNonRetryableError(error)) {
                        removeExperience(recovery.experienceId)
                        continue
                    }
                    if (progress.errorType == ErrorType.OFFLINE_RECOVERY_REQUIRED && progress.data == null) {
                        removeRecoveriesFor(recovery.experienceId)
                        continue
                    }
                    if (!applyResponse(recovery.experienceId, progress)) return true
                    continue
                }
                val identity = WhiteNoisePlaybackIdentity(recovery.experienceId, recovery.activeToken, "")
                val progress = repository.postRecover(identity, toPendingState(recovery), recovery.permissionVersion)
                if (userId != repository.sessionManager.userId) return false
                val error = progress.errorType
                val snapshot = progress.data
                if (error != null && isNonRetryableError(error)) {
                    removeExperience(recovery.experienceId)
                    continue
                }
                // A matching progress without error settles the batch; an ended batch also needs a terminal status.
                if (progress.errorType == null && snapshot?.experienceId == recovery.experienceId) {
                    if (recovery.finalPlayState == "ENDED") {
                        // An ENDED batch stays pending until the server reports a terminal status.
                        if (!WhiteNoiseStatus.from(snapshot.status).isTerminal()) return true
                        cacheSnapshot(recovery.experienceId, fromProgressDto(snapshot).report)
                        activeStarts.remove(recovery.experienceId)
                    }
                    // Only this recoveryId is dropped; other recoveries for the same experience
                    // stay queued.
                    savePendingRecoveries(loadRecoveries().filterNot { it.recoveryId == recovery.recoveryId })
                    continue
                }
                return true
            } catch (e: CancellationException) {
                throw e
            } catch (throwable: Exception) {
                if (userId != repository.sessionManager.userId) return false
                if (throwable is WhiteNoiseApiException && isNonRetryableError(throwable.errorType)) {
                    removeExperience(recovery.experienceId)
                    continue
                }
                if (throwable is WhiteNoiseApiException &&
                    throwable.errorType == ErrorType.OFFLINE_RECOVERY_REQUIRED && hasPrerequisite(recovery)
                ) {
                    removeRecoveriesFor(recovery.experienceId)
                    continue
                }
                return true
            }
        }
        return false
    }

    /**
     * Mutex is not reentrant, so calling this while already holding the lock would suspend
     * forever.
     */
    private suspend fun processPendingRecoveriesLocked(): Boolean = mutex.withLock {
        processPendingRecoveries()
    }

    private fun savePendingRecoveries(recoveries: List<WhiteNoisePendingRecovery>) {
        val userId = repository.sessionManager.userId
        // The in-memory copy is always updated, even for an empty user id. It is written to SomoKV
        // only when the store's user id is non-empty.
        cachedResults[userId] = recoveries
        recoveryStore?.let { store ->
            store.sessionManager.userId.takeIf { it.isNotEmpty() }
                ?.let { storedUserId ->
                    SomoKV.putString(
                        BoundaryRefreshCallback.recoveryKeyPrefix(storedUserId) + "_ended",
                        store.json.toJson(recoveries)
                    )
                }
        }
    }
}
