package app.whitenoise3

import app.common.ValueHolder
import app.mindfulness3.IndexedProvider
import app.whitenoise.WhiteNoiseProgressResponse
import app.whitenoise.WhiteNoiseRecoveryStore
import app.whitenoise.WhiteNoiseRemoteSource
import app.whitenoise.WhiteNoiseRepository
import com.soltarex.somo.basework.common.utils.SomoKV
import com.soltarex.somo.feature.whitenoise.data.WhiteNoisePendingRecovery
import com.soltarex.somo.feature.whitenoise.data.api.WhiteNoiseControlRequest
import com.soltarex.somo.feature.whitenoise.data.api.WhiteNoiseHeartbeatRequest
import com.soltarex.somo.feature.whitenoise.data.api.WhiteNoiseProgressDto
import com.soltarex.somo.feature.whitenoise.data.api.WhiteNoiseStartDto
import com.soltarex.somo.feature.whitenoise.data.api.WhiteNoiseStartRequest
import java.util.concurrent.CancellationException
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import whitenoise.api.ErrorType

/**
 * Holds playback, cursor and recovery state for one active experience. Within this class, only
 * sendHeartbeat takes the mutex.
 */
class WhiteNoiseRecoveryManager(
    val repository: WhiteNoiseRepository,
    val sessionStore: IndexedProvider<String>,
    val clientMonotonicClock: IndexedProvider<Long>,
    val clock: IndexedProvider<Long>,
    val recoveryStore: WhiteNoiseRecoveryStore?,
    val selectedScene: ValueHolder<String?>,
    val durationTracker: SessionTracker,
) {
    var recoveredBatchId: String? = null
    var recoveredPermissionVersion: String? = null
    var lastPlaybackState: PlaybackState? = null
    var pendingPlaybackState: PlaybackState? = null
    var offlineMode: Boolean = false
    var sessionGeneration: Long = 0L
    var finishedExperienceId: String? = null
    var currentSession: WhiteNoisePlaybackIdentity? = null
    var serverCursor: WhiteNoiseServerCursor? = null
    var permissionVersion: String? = null
    var playedMs: Long = 0L
    var bound: Boolean = false
    var lastSyncMonotonicMs: Long = 0L
    var lastSyncWallClockMs: Long = 0L
    val mutex: Mutex = Mutex()
    val finishedCursors = LinkedHashMap<String, WhiteNoiseServerCursor>()
    val controlRequests = LinkedHashMap<String, WhiteNoiseControlRequest>()
    val heartbeatRequests = LinkedHashMap<String, WhiteNoiseHeartbeatRequest>()
    val pendingEndExperienceIds = LinkedHashSet<String>()
    val latestProgress = LinkedHashMap<String, WhiteNoiseProgressDto>()
    val syncedPlayedMs = LinkedHashMap<String, Long>()
    val finishAcceptedPlayedMs = LinkedHashMap<String, Long>()

    fun handleProgressResponse(
        experienceId: String,
        response: WhiteNoiseProgressResponse,
        command: Command,
        playbackState: PlaybackState,
        requestId: String?,
    ): RecoveryResult {
        val progress = response.progress
        applyProgress(experienceId, progress)
        applyResponse(experienceId, response)
        // applyProgress and applyResponse run before this check, so a response for an older
        // experience still updates its per-experience state. Only the current session gets a
        // merged result.
        if (currentSession?.experienceId != experienceId) {
            return NoChange
        }
        val merged = mergeProgress(experienceId, progress)
        val error = response.error ?: return merged
        // A terminated merge outranks any error the same response carries.
        if (merged is Terminated) {
            return merged
        }
        return when {
            error == ErrorType.OFFLINE_RECOVERY_REQUIRED || error == ErrorType.SEQ_GAP ||
                (error == ErrorType.STATE_CONFLICT && progress?.status == "OFFLINE_PENDING") ->
                startRecovery(command, playbackState, requestId)
            error == ErrorType.SEQ_STALE || error == ErrorType.SEQ_CONFLICT || error == ErrorType.SESSION_MISMATCH -> when {
                // If the server still reports an accepted sequence, the merged cursor is usable
                // and no recovery is started.
                progress != null && progress.acceptedSeq >= 0L -> merged
                // SESSION_MISMATCH without usable progress cannot be recovered in place.
                error == ErrorType.SESSION_MISMATCH -> RestartRequired(ErrorCode.CURSOR_INVALID)
                else -> startRecovery(command, playbackState, requestId)
            }
            error == ErrorType.STATE_CONFLICT -> RejectedResult(null, error)
            else -> resultForError(error) ?: merged
        }
    }

    suspend fun sendHeartbeat(playbackState: PlaybackState): RecoveryResult {
        val heartbeats = heartbeatRequests
        var result: RecoveryResult = NoChange
        // Captured before any suspension, so a session switch during awaitEvent or the lock wait
        // is detected below.
        val generation = sessionGeneration
        if (!offlineMode) {
            val pendingEvent = awaitEvent()
            // A pending restart, termination, expired token or terminal snapshot is returned
            // without sending a heartbeat.
            if (pendingEvent is RestartRequired || pendingEvent is Terminated || pendingEvent == TokenExpired ||
                pendingEvent is MergedSnapshot && pendingEvent.snapshot.status.isTerminal()
            ) {
                return pendingEvent
            }
        }
        mutex.withLock {
            // The session changed while waiting for the lock.
            if (sessionGeneration != generation) return result
            val session = currentSession ?: return result
            val experienceId = session.experienceId
            val cursor = serverCursor ?: return result
            if (finishedExperienceId == experienceId) return result
            if (offlineMode) {
                // Offline heartbeats are applied locally and never reach the network.
                return applyPlaybackState(Command.HEARTBEAT, playbackState, null)
            }
            // repository must be a WhiteNoiseRemoteSource here, otherwise the cast throws.
            val remote = repository as WhiteNoiseRemoteSource
            // Responses are applied only if the same user is still signed in after the call
            // returns. A user switch mid-request discards the result.
            val userId = remote.sessionManager.userId
            val request = WhiteNoiseHeartbeatRequest(
                session.experienceId,
                cursor.currentPlaySessionId,
                session.activeToken,
                cursor.acceptedSeq + 1L,
                playedMs,
                playbackState.name,
                clock.invoke(),
                permissionVersion,
                remote.deviceId(),
                session.clientClockId,
                clientMonotonicClock.invoke(),
            )
            // Recorded before sending so finishSession can attach the in-flight request to stored
            // recoveries.
            heartbeats[experienceId] = request
            val outcome = runCatching { remote.heartbeat(request) }
            val failure = outcome.exceptionOrNull()
            // A transient failure keeps the request so it can be resent.
            if (failure == null || !isTransientFailure(failure)) {
                heartbeats.remove(session.experienceId)
            }
            outcome.fold(
                onSuccess = { response ->
                    if (remote.sessionManager.userId == userId) {
                        result = handleProgressResponse(experienceId, response, Command.HEARTBEAT, playbackState, null)
                    }
                },
                onFailure = { error ->
                    if (error is CancellationException) {
                        // runCatching also catches cancellation, so it is rethrown to keep
                        // coroutine cancellation working.
                        throw error
                    }
                    if (remote.sessionManager.userId == userId) {
                        result = handleFailure(error, experienceId, Command.HEARTBEAT, playbackState, null)
                    }
                },
            )
        }
        return result
    }

    fun buildStopIntent(
        dto: WhiteNoiseStartDto,
        request: WhiteNoiseStartRequest,
        snapshot: WhiteNoiseLocalSnapshot,
        userId: String,
    ): WhiteNoiseEndSubmission {
        val identity = WhiteNoisePlaybackIdentity(dto.experienceId, dto.activeToken, request.clientClockId)
        val sceneId = dto.sceneId ?: request.sceneId
        val cursor = WhiteNoiseServerCursor(
            dto.currentPlaySessionId,
            sceneId,
            SessionState.parse(dto.status),
            dto.acceptedSeq,
            dto.acceptedClientPlayedMs,
            dto.acceptedClientMonotonicMs,
        )
        val localSceneId = snapshot.sceneId
        // Local played time never drops below what the server already accepted.
        val localPlayedMs = snapshot.playedMs.coerceAtLeast(dto.acceptedClientPlayedMs)
        // Clamped to zero if the monotonic reading is earlier than the start request's.
        val elapsedMs = (clientMonotonicClock.invoke() - request.clientMonotonicMs).coerceAtLeast(0L)
        // Played time cannot exceed the time elapsed since the start request.
        val endPlayedMs = localPlayedMs.coerceAtMost(elapsedMs)
        val remote = repository as WhiteNoiseRemoteSource
        val deviceId = remote.deviceId()
        // Only the span between the accepted position and the end position is counted.
        val durations = sceneDurationsBetween(snapshot.spans, dto.acceptedClientPlayedMs, endPlayedMs)
        saveRecoveries(
            identity,
            listOf(
                WhiteNoiseRecoveryBatch(
                    deviceId,
                    durations,
                    localSceneId ?: sceneId,
                    "ENDED",
                    clock.invoke(),
                    snapshot.action.name,
                )
            ),
            dto.permissionVersion,
            clock.invoke(),
        )
        return WhiteNoiseEndSubmission(
            identity,
            cursor,
            snapshot.action,
            endPlayedMs,
            remote.deviceId(),
            clientMonotonicClock.invoke(),
            clock.invoke(),
            dto.permissionVersion,
            userId,
            localSceneId != null && localSceneId != sceneId,
        )
    }

    // Maps ErrorType ordinals to the outcome the session should take; null leaves the merged result.
    fun resultForError(error: ErrorType): RecoveryResult? = when (error.ordinal) {
        // Matching is on enum ordinals, so adding or reordering ErrorType constants silently
        // changes this mapping.
        23 -> openSession(ErrorCode.OFFLINE_WINDOW_EXPIRED)
        7, 8, 13, 14 -> RestartRequired(ErrorCode.TOKEN_INVALID)
        9, 10, 11, 17 -> RestartRequired(ErrorCode.CLOCK_INVALID)
        5 -> RestartRequired(ErrorCode.CURSOR_INVALID)
        26, 27 -> openSession(ErrorCode.EXPERIENCE_GONE)
        18, 19 -> openSession(ErrorCode.PERMISSION_DENIED)
        12 -> openSession(ErrorCode.OFFLINE_WINDOW_EXPIRED)
        else -> null
    }

    fun mergeProgress(experienceId: String, dto: WhiteNoiseProgressDto?): RecoveryResult {
        val sessionExperienceId = currentSession?.experienceId
        val hasData = dto != null
        val responseExperienceId = dto?.experienceId
        // Order matters: a stale experience is dropped before the payload is inspected.
        val action = when {
            experienceId != sessionExperienceId -> SyncAction.DROP_STALE
            !hasData -> SyncAction.DROP_NO_DATA
            // A payload with a blank experience id is treated as a protocol violation, not as
            // missing data.
            responseExperienceId.isNullOrBlank() -> SyncAction.PROTOCOL_VIOLATION
            responseExperienceId == experienceId -> SyncAction.MERGE
            else -> SyncAction.PROTOCOL_VIOLATION
        }
        return when (action) {
            SyncAction.DROP_STALE, SyncAction.DROP_NO_DATA -> NoChange
            SyncAction.PROTOCOL_VIOLATION -> openSession(ErrorCode.PROTOCOL_VIOLATION)
            SyncAction.MERGE -> {
                val progress = requireNotNull(dto)
                val cursor = serverCursor
                // A missing status keeps the cursor's status, or UNKNOWN when there is no cursor.
                val status = progress.status?.let { SessionState.parse(it) }
                    ?: if (cursor != null) cursor.status else SessionState.UNKNOWN
                // Accepted counters only move forward.
                serverCursor = WhiteNoiseServerCursor(
                    progress.currentPlaySessionId ?: cursor?.currentPlaySessionId ?: "",
                    progress.sceneId ?: cursor?.sceneId ?: "",
                    status,
                    Math.max(cursor?.acceptedSeq ?: 0L, progress.acceptedSeq),
                    Math.max(cursor?.acceptedClientPlayedMs ?: 0L, progress.acceptedClientPlayedMs),
                    Math.max(cursor?.acceptedClientMonotonicMs ?: 0L, progress.acceptedClientMonotonicMs),
                )
                val newPermissionVersion = progress.permissionVersion
                // A null version keeps the previous permission version.
                if (newPermissionVersion != null) {
                    permissionVersion = newPermissionVersion
                }
                val snapshot = fromProgressDto(progress)
                // Reported status comes from the merged cursor, not directly from the payload.
                val mergedStatus = serverCursor?.status ?: SessionState.UNKNOWN
                MergedSnapshot(
                    WhiteNoiseProgressSnapshot(
                        snapshot.sceneId,
                        mergedStatus,
                        snapshot.displayOnlineCount,
                        snapshot.totalListenSeconds,
                        snapshot.experienceCreditedSeconds,
                        snapshot.timerDeadlineMs,
                        snapshot.nextHeartbeatSeconds,
                        snapshot.permissionChanged,
                        snapshot.report,
                        snapshot.experienceId,
                    )
                )
            }
        }
    }

    fun persistPendingRecovery() {
        // Once the session is finished, its recovery is no longer persisted here.
        if (finishedExperienceId != null) return
        val store = recoveryStore ?: return
        val session = currentSession ?: return
        val currentPlayedMs = playedMs
        // Defaults to PLAYING when no playback state was recorded.
        val finalPlayState = (lastPlaybackState ?: PlaybackState.PLAYING).name
        val tracker = durationTracker
        var batch = tracker.pendingBatch
        if (batch == null) {
            val trackedSceneId = tracker.sceneId
            batch = if (trackedSceneId == null) {
                null
            } else {
                val lastTimeMs = currentPlayedMs - tracker.startPlayedMs
                // Negative deltas are clamped to zero.
                val delta = if (lastTimeMs < 0L) 0L else lastTimeMs
                // Copied so the tracker's own totals are not changed by this estimate.
                val totals = LinkedHashMap(tracker.sceneTotals)
                if (delta > 0L) {
                    // Example: startPlayedMs 30,000 and playedMs 45,000 add the spans covering
                    // those 15,000 ms.
                    for (span in tracker.spansBetween(tracker.startPlayedMs, currentPlayedMs)) {
                        val sceneId = span.sceneId
                        totals[sceneId] = (totals[sceneId] ?: 0L) + span.playedMs
                    }
                }
                WhiteNoiseRecoveryBatch(
                    tracker.batchId,
                    totals.map { (scene, ms) -> WhiteNoiseSceneDuration(scene, ms) },
                    trackedSceneId,
                    finalPlayState,
                    tracker.startedAtMs,
                    null,
                )
            }
        }
        // Nothing is written when there is no pending batch and no tracked scene.
        if (batch == null) return
        val durations = batch.sceneDurations.map {
            WhiteNoisePendingRecovery.PersistedSceneDuration(it.sceneId, it.playedMs)
        }
        // A blank scene falls back to the cursor's scene, then to an empty string.
        val currentSceneId = batch.currentSceneId.ifBlank { serverCursor?.sceneId ?: "" }
        val persisted = WhiteNoisePendingRecovery(
            batch.recoveryId,
            session.experienceId,
            session.activeToken,
            durations,
            currentSceneId,
            batch.finalPlayState,
            tracker.startedAtMs,
            if (batch.recoveryId == recoveredBatchId) recoveredPermissionVersion else permissionVersion,
        )
        val userId = store.sessionManager.userId
        // Writes are keyed per user and skipped when there is no user id.
        if (userId.isNotEmpty()) {
            SomoKV.putString(WhiteNoiseRecoveryStore.recoveryKey(userId), store.gson.toJson(persisted))
        }
    }

    fun finishSession(action: Action): WhiteNoiseEndSubmission? {
        // Throws IllegalArgumentException for a non-terminal action.
        require(action.isTerminal())
        val session = currentSession ?: return null
        val experienceId = session.experienceId
        val cursor = serverCursor ?: return null
        val acceptedPlayedMs = cursor.acceptedClientPlayedMs
        // A second finish for the same experience returns null, so the end is submitted once.
        if (finishedExperienceId == experienceId) return null
        finishedExperienceId = experienceId
        val offline = offlineMode
        finishedCursors[experienceId] = cursor
        // Offline finishes are not queued for end synchronization.
        if (!offline) {
            pendingEndExperienceIds.add(experienceId)
            finishAcceptedPlayedMs[experienceId] = acceptedPlayedMs
        }
        val sceneId = selectedScene.value ?: cursor.sceneId
        val nowMs = clock.invoke()
        val tracker = durationTracker
        // Start tracking from the accepted position if nothing was tracked yet.
        if (tracker.startedAtMs == 0L) {
            tracker.sceneId = sceneId
            tracker.startPlayedMs = acceptedPlayedMs
            tracker.startedAtMs = nowMs
            tracker.batchId = tracker.idFactory()
        }
        val currentPlayedMs = playedMs
        val reason = action.name
        val endedAtMs = clock.invoke()
        tracker.advanceTo(currentPlayedMs)
        val pending = tracker.pendingBatch
        // When a pending batch exists, the final batch gets a new id so the two never share one.
        val batchId = if (pending == null) tracker.batchId else tracker.idFactory()
        val durations = tracker.sceneTotals.map { (scene, ms) -> WhiteNoiseSceneDuration(scene, ms) }
        // listOfNotNull drops the pending batch when it is null.
        val batches = listOfNotNull(
            pending,
            WhiteNoiseRecoveryBatch(batchId, durations, tracker.sceneId ?: "", "ENDED", endedAtMs, reason),
        )
        saveRecoveries(session, batches, permissionVersion, tracker.startedAtMs)
        // When neither batch is the restored one, stored recoveries for this experience get the
        // latest requests and played position attached.
        if (batches.none { it.recoveryId == recoveredBatchId }) {
            val updated = loadRecoveries().map { recovery ->
                if (recovery.experienceId == experienceId) {
                    recovery.copy(
                        controlRequest = controlRequests[experienceId],
                        heartbeatRequest = heartbeatRequests[experienceId],
                        playedMs = this.playedMs,
                        playedSpans = getPlayedSpans(this.playedMs),
                    )
                } else {
                    recovery
                }
            }
            savePendingRecoveries(updated)
        }
        // Pending state is cleared only after the batches are saved.
        recoveryStore?.clearPending()
        val remote = repository as WhiteNoiseRemoteSource
        return WhiteNoiseEndSubmission(
            session,
            cursor,
            action,
            playedMs,
            remote.deviceId(),
            clientMonotonicClock.invoke(),
            clock.invoke(),
            permissionVersion,
            remote.sessionManager.userId,
            offline,
        )
    }
}
