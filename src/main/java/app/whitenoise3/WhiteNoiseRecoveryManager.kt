package app.whitenoise3

import com.soltarex.somo.feature.whitenoise.data.WhiteNoisePendingRecovery
import com.soltarex.somo.feature.whitenoise.data.api.WhiteNoiseApiException
import com.soltarex.somo.feature.whitenoise.data.api.WhiteNoiseControlRequest
import com.soltarex.somo.feature.whitenoise.data.api.WhiteNoiseProgressDto
import com.soltarex.somo.feature.whitenoise.data.api.WhiteNoiseStartDto
import app.whitenoise.FollowupSession
import app.whitenoise.WhiteNoiseProgressResponse
import app.whitenoise.BoundaryRefreshCallback
import app.mindfulness3.IndexedProvider
import app.publish.VoiceInputSessionStore
import whitenoise.api.ErrorType
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlin.jvm.internal.Ref
import java.io.IOException
import java.net.ConnectException
import java.net.NoRouteToHostException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.util.LinkedHashMap
import java.util.LinkedHashSet
import java.util.concurrent.CancellationException
import retrofit2.HttpException

class WhiteNoiseRecoveryManager(
    private val repository: FollowupSession,
    private val clientClockIdProvider: IndexedProvider,
    private val clientMonotonicClock: IndexedProvider,
    private val clock: IndexedProvider,
    private val recoveryStore: BoundaryRefreshCallback?
) {

    private val mutex = Mutex()
    private val inFlightKeys = LinkedHashSet<String>()
    private val cachedResults = LinkedHashMap<String, RecoveryResult>()
    private val activeStarts = LinkedHashMap<String, CompletableDeferred<WhiteNoiseProgressResponse>>()
    private val controlRequests = LinkedHashMap<String, CompletableDeferred<WhiteNoiseProgressResponse>>()
    private val heartbeatRequests = LinkedHashMap<String, CompletableDeferred<WhiteNoiseProgressResponse>>()
    private val ackedPlayedMsByRequest = LinkedHashMap<String, Long>()
    private val endedAtMs = LinkedHashMap<String, Long>()

    private val cacheStore = VoiceInputSessionStore(2)

    private val durationTracker = SessionTracker { clientClockIdProvider.invoke() as String }
    private var highestSeq = 0L
    private var flushing = false

    private var lastPositionMs: Long = 0

    private var currentSession: WhiteNoisePlaybackIdentity? = null
    private var currentScene: WhiteNoiseServerCursor? = null
    private var playedOffsetMs: Long = 0L
    private var lastHeartbeatMs: Long = 0L

    private var pendingStartId: String? = null

    private var heartbeat: TimerIntent? = null

    var playbackState: PlaybackState? = null

    private var pendingPlayState: PlaybackState? = null

    private var intercepting = false

    private val playedDurations = LinkedHashMap<String, WhiteNoiseRecoveryBatch>()

    private var autoRecoveryEnabled = false

    var deadlineMs: Long? = null

    private var activeRecoveryId: String? = null

    private var permissionVersion: String? = null

    private var recoveryPermissionVersion: String? = null

    private var currentPlayedMs: Long = 0L

    private var generation = 0L

    private val recoveryRequiredErrors = setOf(
        ErrorType.OFFLINE_RECOVERY_REQUIRED,
        ErrorType.SEQ_GAP,
        ErrorType.SEQ_STALE,
        ErrorType.SEQ_CONFLICT
    )

    private val sequenceErrors = setOf(
        ErrorType.SEQ_STALE,
        ErrorType.SEQ_CONFLICT,
        ErrorType.SESSION_MISMATCH,
        ErrorType.IDEMPOTENCY_CONFLICT
    )

    fun markPending(playedMs: Long, sceneId: String) {
        // Set before the update, so the cycle that follows sees a pending flush.
        flushing = true
        updatePlayedTime(playedMs)
        cacheStore.updateScene(lastPositionMs, sceneId)
        // Durations are accumulated only in intercept mode. Outside it only the position cache is
        // updated.
        if (intercepting) {
            durationTracker.accumulateUpTo(currentPlayedMs)
            durationTracker.updateSceneId(sceneId)
            persistPendingRecovery()
        }
    }

    fun buildControlRequest(base: WhiteNoiseControlRequest): WhiteNoiseControlRequest {
        // Throws IllegalArgumentException when no scene is known.
        val scene = requireNotNull(currentScene)
        // seq advances by one past the server cursor. Played and monotonic times never fall below
        // the cursor: base 5000 ms against cursor 7000 ms sends 7000.
        return base.copy(
            accessToken = repository.bearerToken(),
            playSessionId = scene.playSessionId,
            seq = scene.seq + 1,
            clientPlayedMs = maxOf(base.clientPlayedMs, scene.clientPlayedMs),
            monotonicMs = maxOf((clientMonotonicClock.invoke() as Number).toLong(), scene.monotonicMs),
            clientClockAt = (clock.invoke() as Number).toLong(),
            permissionVersion = permissionVersion
        )
    }

    suspend fun runSyncCycle(): RecoveryResult {
        val result = processSyncCycle()
        // Play state is realigned only after a merged, non-terminal result outside intercept mode.
        if (result !is MergedSnapshot || intercepting || result.snapshot.status.isTerminal) return result
        val local = pendingPlayState
        // If the server status differs from the local pending state, PAUSE or RESUME is sent to
        // match it. A rejected, ended, failed or terminal result stops the cycle.
        if (local != null && currentScene?.status != SessionState.parseOrUnknown(local.name)) {
            val aligned = dispatchEvent(
                if (local == PlaybackState.PAUSED) Action.PAUSE else Action.RESUME
            )
            if (aligned is Rejected || aligned is SessionEnded || aligned == Failed ||
                aligned is MergedSnapshot && aligned.snapshot.status.isTerminal
            ) {
                return aligned
            }
        }
        // Pending from the heartbeat means nothing was sent, so the sync result stands.
        return when (val heartbeatResult = sendPendingHeartbeat()) {
            Pending -> result
            else -> heartbeatResult
        }
    }

    suspend fun processSyncCycle(): RecoveryResult {
        return mutex.withLock {
            // While a start is pending, no recovery runs. A completed pending start reports
            // Failed, otherwise Pending.
            if (pendingStartId != null) return if (completePendingStart()) Failed else Pending
            val session = currentSession ?: return Pending
            val scene = currentScene ?: return Pending
            val now = (clock.invoke() as Number).toLong()
            // A start time of 0 means nothing has been tracked yet, so the offline-window check is
            // skipped.
            val startMs = durationTracker.sessionStartMs
            // 离线超过 24 小时不再补报
            if (startMs != 0L && now - startMs > 86_400_000L) {
                return endSession(OpenSessionReason.OFFLINE_WINDOW_EXPIRED)
            }
            if (!intercepting) return Pending
            if (durationTracker.snapshot?.recoveryId == null) {
                val prerequisite = sendRecoveryPrerequisites()
                if (prerequisite != Pending) return prerequisite
            }
            val userId = repository.sessionManager.getUserId()
            var recovery = durationTracker.finish(
                currentPlayedMs,
                now,
                (playbackState ?: PlaybackState.PLAYING).name
            )
            // A blank scene id in the payload falls back to the current scene.
            if (recovery.currentSceneId.isBlank()) {
                recovery = OfflineRecoveryPayload(
                    recovery.recoveryId,
                    recovery.sceneDurations,
                    scene.sceneId,
                    recovery.finalPlayState,
                    recovery.offlineSinceMs,
                    recovery.finalEndReason
                )
            }
            // The permission version is pinned when a recovery id is first seen, so every retry of
            // the same recovery sends the same version even if permissionVersion changes later.
            if (activeRecoveryId != recovery.recoveryId) {
                activeRecoveryId = recovery.recoveryId
                recoveryPermissionVersion = permissionVersion
            }
            // Persisted before the network call, so the payload survives if the process dies while
            // the post is in flight.
            persistPendingRecovery()
            val targetSessionId = session.sessionId
            val result = runCatching {
                repository.postRecover(session, recovery, recoveryPermissionVersion)
            }
            result.onFailure { t ->
                if (t is CancellationException) throw t
                // The user or session may have changed while suspended; a stale result then
                // returns Pending and leaves state untouched.
                if (repository.sessionManager.getUserId() != userId ||
                    currentSession?.sessionId != targetSessionId
                ) return Pending
                when (t) {
                    is IOException -> if (t !is SocketTimeoutException &&
                        (t is UnknownHostException || t is ConnectException || t is NoRouteToHostException)
                    ) {
                        durationTracker.restoreSnapshot()
                    }
                    is WhiteNoiseApiException -> when (t.errorType) {
                        ErrorType.OFFLINE_WINDOW_EXPIRED -> {
                            durationTracker.clearSnapshot()
                            return endSession(OpenSessionReason.OFFLINE_WINDOW_EXPIRED)
                        }
                        ErrorType.OFFLINE_EVENT_INVALID,
                        ErrorType.RECOVERY_PAYLOAD_INVALID      -> {
                            durationTracker.clearSnapshot()
                            return endSession(OpenSessionReason.OFFLINE_QUEUE_OVERFLOW)
                        }
                        else                                     -> handleErrorType(t.errorType)?.let { return it }
                    }
                }
                return Failed
            }
            val response = result.getOrThrow()
            if (repository.sessionManager.getUserId() != userId ||
                currentSession?.sessionId != targetSessionId
            ) return Pending
            // Progress is applied before the error type is checked, so data carried by a rejecting
            // response is still recorded.
            val outcome = applyProgress(targetSessionId, response.data)
            val rejection = response.errorType
            if (rejection == ErrorType.OFFLINE_WINDOW_EXPIRED) {
                durationTracker.clearSnapshot()
                return endSession(OpenSessionReason.OFFLINE_WINDOW_EXPIRED)
            }
            if (rejection == ErrorType.OFFLINE_EVENT_INVALID || rejection == ErrorType.RECOVERY_PAYLOAD_INVALID) {
                durationTracker.clearSnapshot()
                return endSession(OpenSessionReason.OFFLINE_QUEUE_OVERFLOW)
            }
            if (rejection != null) {
                return handleErrorType(rejection) ?: Failed
            }
            if (outcome is MergedSnapshot) {
                durationTracker.clearSnapshot()
                // The merged recovery is finished; the next batch gets a fresh id.
                durationTracker.nextRecoveryId = durationTracker.recoveryIdFactory()
                controlRequests.remove(targetSessionId)
                heartbeatRequests.remove(targetSessionId)
                // Intercept mode ends only when no totals and no snapshot remain; otherwise the
                // remainder is persisted for a later cycle.
                if (durationTracker.totals.isEmpty() && durationTracker.snapshot == null) {
                    recoveryStore?.onRecoveryCleared()
                    durationTracker.clear()
                    intercepting = false
                    playbackState = null
                } else {
                    persistPendingRecovery()
                }
            }
            return outcome
        }
    }

    companion object {

        // 退避时长：1s 起按 2 的幂增长，上限 30s
        fun retryDelayMs(attempt: Int): Long {
            // The attempt is clamped before shifting, so large values cannot overflow. Attempt 0
            // gives 1000, 3 gives 8000, and 5 or more gives 32000, which is capped to 30000. A
            // negative attempt gives 1000.
            val delay = 1000L shl attempt.coerceIn(0, 5)
            if (delay > 30_000L) {
                return 30_000L
            }
            return delay
        }

        fun isStillCurrent(
            manager: WhiteNoiseRecoveryManager,
            userId: String?,
            expectedGeneration: Long,
            isActive: () -> Boolean,
            retried: Ref.BooleanRef,
            pendingLookup: () -> Any?
        ): Boolean =
            manager.repository.sessionManager.getUserId() == userId &&
                (manager.generation == expectedGeneration && isActive() ||
                    retried.element && pendingLookup() != null)

        fun toOfflineRecovery(recovery: WhiteNoisePendingRecovery): OfflineRecoveryPayload =
            OfflineRecoveryPayload(
                recovery.recoveryId,
                recovery.toSceneDurations(),
                recovery.currentSceneId,
                recovery.finalPlayState,
                recovery.offlineSinceMs,
                recovery.finalEndReason
            )

        fun snapshotFromProgress(dto: WhiteNoiseProgressDto): ProgressSnapshot {
            // Missing report fields become empty strings. A missing report stays null.
            val report = dto.report?.let { r ->
                ProgressReport(
                    r.totalPlaySeconds,
                    r.sceneId ?: "",
                    r.displayPeakOnline,
                    r.sceneTitle ?: "",
                    r.companionCopy ?: ""
                )
            }
            return ProgressSnapshot(
                dto.sceneId,
                SessionState.parseOrUnknown(dto.status),
                dto.displayOnlineCount,
                dto.totalListenSeconds,
                dto.experienceCreditedSeconds,
                dto.timerDeadlineMs,
                dto.nextHeartbeatSeconds,
                dto.permissionChanged,
                report,
                dto.experienceId
            )
        }

        /**
         * Fields the start response lacks keep their defaults.
         */
        fun snapshotFromStart(dto: WhiteNoiseStartDto): ProgressSnapshot = ProgressSnapshot(
            sceneId = dto.sceneId,
            status = SessionState.parseOrUnknown(dto.status),
            displayOnlineCount = dto.displayOnlineCount,
            nextHeartbeatSeconds = dto.heartbeatIntervalSeconds,
            experienceId = dto.experienceId
        )

        fun hasPrerequisite(recovery: WhiteNoisePendingRecovery): Boolean =
            recovery.prerequisiteControl != null || recovery.prerequisiteHeartbeat != null

        fun isTransientError(e: Throwable): Boolean {
            // IO errors count as transient unless the host was unreachable (unknown host, refused,
            // no route). Timeouts always count.
            if (e is IOException && (e is SocketTimeoutException ||
                    e !is UnknownHostException && e !is ConnectException && e !is NoRouteToHostException)
            ) {
                return true
            }
            // HTTP 429 and any 5xx are treated as transient.
            if (e is HttpException && (e.code() == 429 || e.code() >= 500)) {
                return true
            }
            return e is WhiteNoiseApiException && e.errorType.isRetryable
        }

        /**
         * The set is rebuilt on each call. A null error type is never terminal.
         */
        fun isTerminalError(errorType: ErrorType?): Boolean = setOf(
            ErrorType.OFFLINE_WINDOW_EXPIRED,
            ErrorType.RECOVERY_PAYLOAD_INVALID,
            ErrorType.OFFLINE_EVENT_INVALID,
            ErrorType.TOKEN_INVALID,
            ErrorType.TOKEN_MISMATCH,
            ErrorType.EXPERIENCE_REPLACED,
            ErrorType.EXPERIENCE_EXPIRED,
            ErrorType.PERMISSION_DENIED,
            ErrorType.SCENE_NOT_PLAYABLE,
            ErrorType.PARAM_INVALID,
            ErrorType.ACTIVE_TOKEN_INVALID,
            ErrorType.DEVICE_MISMATCH,
            ErrorType.RECOVERY_WINDOW_EXPIRED
        ).contains(errorType)

        fun isRetryableError(e: Throwable): Boolean {
            // Unlike isTransientError, every IOException is retryable here, including unreachable
            // hosts.
            if (e is IOException || e is WhiteNoiseApiException && e.errorType.isRetryable) {
                return true
            }
            return e is HttpException && (e.code() == 429 || e.code() >= 500)
        }
    }

}
