package app.whitenoise3

import app.mindfulness3.IndexedProvider
import app.publish.WhiteNoisePlayedSceneRecorder
import app.whitenoise.FollowupSession
import app.whitenoise.WhiteNoiseProgressResponse
import app.whitenoise.WhiteNoiseRecoveryStore
import com.google.gson.JsonSyntaxException
import com.soltarex.somo.basework.common.utils.SomoKV
import com.soltarex.somo.feature.whitenoise.data.WhiteNoisePendingRecovery
import com.soltarex.somo.feature.whitenoise.data.api.WhiteNoiseApiException
import com.soltarex.somo.feature.whitenoise.data.api.WhiteNoiseControlRequest
import com.soltarex.somo.feature.whitenoise.data.api.WhiteNoiseHeartbeatRequest
import com.soltarex.somo.feature.whitenoise.data.api.WhiteNoiseProgressDto
import com.soltarex.somo.feature.whitenoise.data.api.WhiteNoiseStartDto
import com.soltarex.somo.feature.whitenoise.data.api.WhiteNoiseStartRequest
import com.soltarex.somo.feature.whitenoise.playback.WhiteNoisePlayedSceneSpan
import java.io.IOException
import java.net.ConnectException
import java.net.NoRouteToHostException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.util.LinkedHashMap
import java.util.LinkedHashSet
import java.util.UUID
import java.util.concurrent.CancellationException
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.delay
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import retrofit2.HttpException
import whitenoise.api.ErrorType

/**
 * Keeps the server-side state of one white-noise experience: start, control, heartbeat, timer and
 * the offline recovery that is replayed after an interrupted session.
 */
class WhiteNoiseRecoveryManager(
    private val repository: FollowupSession,
    clockIdSource: () -> Any,
    monotonicSource: () -> Any,
    wallClockSource: () -> Any,
    private val recoveryStore: WhiteNoiseRecoveryStore?,
) {
    /**
     * The injected sources return Any, so these lambdas convert on every call: the clock id
     * through toString, the two clocks through a cast to Number, which throws ClassCastException
     * if a source returns anything else.
     */
    private val clientClockIdProvider: () -> String = { clockIdSource().toString() }
    private val clientMonotonicClock: () -> Long = { (monotonicSource() as Number).toLong() }
    private val clock: () -> Long = { (wallClockSource() as Number).toLong() }

    /**
     * Orders the network paths: processSyncCycle, startWhiteNoise, handleRequest, syncTimer, the
     * send in dispatchEvent and sendHeartbeat, and flushRecoveries. A coroutine Mutex is not
     * reentrant, so code that already holds it must call the private helpers (sendControlRequest,
     * processPendingRecoveries), not these entry points.
     */
    private val mutex = Mutex()
    private val inFlightKeys = LinkedHashSet<String>()
    /**
     * Ended recoveries per user id. loadRecoveries fills an entry from storage the first time that
     * user is seen, and savePendingRecoveries replaces it, so storage is read at most once per
     * user for the life of this manager.
     */
    private val cachedResults = LinkedHashMap<String, List<WhiteNoisePendingRecovery>>()
    /**
     * Server cursors keyed by experienceId. applyProgress only updates an entry that is already
     * present, and removeExperience drops it.
     */
    private val activeStarts = LinkedHashMap<String, WhiteNoiseServerCursor>()
    /**
     * The last control request sent for each experienceId and not yet settled. submitRequest
     * stores it before posting and removes it unless the error is retryable,
     * sendControlOrHeartbeat resends it, and finishSession attaches it to the stored recoveries as
     * a prerequisite.
     */
    private val controlRequests = LinkedHashMap<String, WhiteNoiseControlRequest>()
    /**
     * The last heartbeat sent for each experienceId and not yet settled. sendHeartbeat keeps it
     * after a transient failure so that sendControlOrHeartbeat or a stored recovery can resend it.
     */
    private val heartbeatRequests = LinkedHashMap<String, WhiteNoiseHeartbeatRequest>()
    /**
     * Maps a timer request's requestId to the timer intent revision it carries. When
     * sendControlOrHeartbeat resends that control and it succeeds with no error, the revision is
     * taken out and raises highestSeq.
     */
    private val ackedPlayedMsByRequest = LinkedHashMap<String, Long>()
    private val endedAtMs = LinkedHashMap<String, Long>()

    /**
     * Records scene changes against player positions; getPlayedSpans reads per-scene spans from
     * it. clearAllState replaces it with a fresh recorder.
     */
    private var cacheStore = WhiteNoisePlayedSceneRecorder()

    /** The scene the recorder is on; null until the first scene is recorded. */
    private var recordedSceneId: String? = null

    /**
     * Books played time per scene while intercepting. Its function sums the recorder's spans
     * between two played positions for each scene, so every total comes from the same span data as
     * getPlayedSpans.
     */
    private val durationTracker = SessionTracker { fromMs: Long, toMs: Long -> PlayedTimeUtils.sumPlayedMsPerScene(getPlayedSpans(toMs), fromMs, toMs) }
    /**
     * Highest timer intent revision the server has acknowledged. syncTimer refuses any intent
     * whose revision is not above it.
     */
    private var highestSeq = 0L
    /**
     * Set by markPending and cleared only by clearAllState. While it is true, dispatchEvent stops
     * recording SWITCH_SCENE changes into the recorder.
     */
    private var flushing = false

    /**
     * Highest player position seen so far. updatePlayedTime never lets it go down, so a position
     * that resets backwards is treated as no progress.
     */
    private var lastPositionMs: Long = 0

    internal var currentSession: WhiteNoisePlaybackIdentity? = null
    private var currentScene: WhiteNoiseServerCursor? = null
    /**
     * Subtracted from player positions to get played time, and added back when the recorder is
     * read; clearAllState resets it to 0.
     */
    private var playedOffsetMs: Long = 0L
    /**
     * Used as a counter, not a time: scheduleHeartbeat pre-increments it to number each timer
     * intent, so revisions strictly increase.
     */
    private var lastHeartbeatMs: Long = 0L

    /**
     * While non-null, processSyncCycle returns Pending without doing anything.
     */
    private var pendingStartId: String? = null

    /**
     * The latest timer intent (revision plus seconds, null seconds meaning cancel) that syncTimer
     * sends.
     */
    private var heartbeat: TimerIntent? = null

    /**
     * Play state written into recovery batches while intercepting; null is treated as PLAYING when
     * a batch is built or persisted.
     */
    var playbackState: PlaybackState? = null

    /**
     * The play state the local player wants. runSyncCycle sends PAUSE or RESUME when the server
     * cursor's status does not match it, and autoRecover uses it as the first playbackState.
     */
    internal var pendingPlayState: PlaybackState? = null

    /**
     * True once autoRecover has taken over. While it is set, dispatchEvent, sendHeartbeat and
     * updatePlayedTime book time locally instead of posting, and syncTimer holds timer changes
     * back.
     */
    internal var intercepting = false

    private val playedDurations = LinkedHashMap<String, WhiteNoiseRecoveryBatch>()

    /**
     * Copied from the start response's recoverSupported. autoRecover returns SkippedResult while
     * it is false, so an experience that cannot recover never enters intercepting mode.
     */
    private var autoRecoveryEnabled = false

    /**
     * Monotonic time of the start request. updatePlayedTime caps played time at the monotonic time
     * that has passed since then; null removes the cap.
     */
    var deadlineMs: Long? = null

    /**
     * Recovery id of the batch processSyncCycle is posting. recoveryPermissionVersion is captured
     * when that id is first seen, so every resend of the same batch carries the same permission
     * version even after permissionVersion changes.
     */
    private var activeRecoveryId: String? = null

    private var permissionVersion: String? = null

    private var recoveryPermissionVersion: String? = null

    /**
     * Played time in milliseconds, clamped by updatePlayedTime. It is the clientPlayedMs of
     * controls, heartbeats and timers, and the end of the range that is booked.
     */
    internal var currentPlayedMs: Long = 0L

    /**
     * Incremented by clearAllState. Suspending operations read it before they suspend and compare
     * it afterwards, and drop their result when it has changed.
     */
    private var generation = 0L

    /**
     * In submitRequest and handleFailure these errors move the event into offline recovery instead
     * of failing it.
     */
    private val recoveryRequiredErrors = setOf(
        ErrorType.OFFLINE_RECOVERY_REQUIRED,
        ErrorType.SEQ_GAP,
        ErrorType.SEQ_STALE,
        ErrorType.SEQ_CONFLICT
    )

    /**
     * In submitRequest these errors allow one rebase of the request on the merged cursor (first
     * attempt only), and later lead to offline recovery.
     */
    private val sequenceErrors = setOf(
        ErrorType.SEQ_STALE,
        ErrorType.SEQ_CONFLICT,
        ErrorType.SESSION_MISMATCH,
        ErrorType.IDEMPOTENCY_CONFLICT
    )

    /** Starts the local accounting of [sceneId] at [playedMs] listened (0 for a new session). */
    fun beginScene(playedMs: Long, sceneId: String) {
        updatePlayedTime(playedMs)
        cacheStore.onSceneChanged(lastPositionMs, sceneId)
        recordedSceneId = sceneId
    }

    /** Sends a client log line for the current scene (failures are swallowed by the source). */
    suspend fun reportEvent(eventType: String, message: String, sceneId: String?) {
        // Passes an empty string for the sixth-from-last argument and a null sceneId as an empty
        // string.
        repository.postClientLog(eventType, message, sceneId.orEmpty(), repository.deviceId(), "", "android")
    }

    /**
     * Unlike beginScene, this also sets flushing and, while intercepting, closes the tracker's
     * running segment before switching scene.
     */
    fun markPending(playedMs: Long, sceneId: String) {
        flushing = true
        updatePlayedTime(playedMs)
        cacheStore.onSceneChanged(lastPositionMs, sceneId)
        recordedSceneId = sceneId
        if (intercepting) {
            // Time up to now is booked to the old scene before the tracker's scene is replaced, so
            // the switch does not move earlier time onto the new scene.
            durationTracker.accumulateUpTo(currentPlayedMs)
            durationTracker.sceneId = sceneId
            persistPendingRecovery()
        }
    }

    /**
     * Rebases a rejected request on the merged cursor. Example: acceptedSeq 7, base clientPlayedMs
     * 10,000 and acceptedClientPlayedMs 12,000 give clientSeq 8 and clientPlayedMs 12,000; the
     * monotonic time is never below the accepted one either. currentScene must be set, or
     * requireNotNull throws.
     */
    fun buildControlRequest(base: WhiteNoiseControlRequest): WhiteNoiseControlRequest {
        val scene = requireNotNull(currentScene)
        return base.copy(
            currentPlaySessionId = scene.currentPlaySessionId,
            clientSeq = scene.acceptedSeq + 1,
            clientPlayedMs = maxOf(base.clientPlayedMs, scene.acceptedClientPlayedMs),
            clientMonotonicMs = maxOf(clientMonotonicClock.invoke(), scene.acceptedClientMonotonicMs),
            clientEventAtMs = clock.invoke(),
            knownPermissionVersion = permissionVersion
        )
    }

    /**
     * Runs a recovery sync, then brings the server's play state in line with the local one, then
     * flushes any pending control or heartbeat. Each step takes the mutex on its own, so other
     * callers can run between them.
     */
    suspend fun runSyncCycle(): RecoveryResult {
        val result = processSyncCycle()
        // Goes on only after a non-terminal merge with intercepting already cleared, which is when
        // processSyncCycle has delivered the offline batch.
        if (result !is MergedSnapshot || intercepting || result.snapshot.status.isTerminal) return result
        val local = pendingPlayState
        // Compares the cursor's status with the local play state parsed by name; a null
        // pendingPlayState sends nothing.
        if (local != null && currentScene?.status != EnumLookup.parseOrUnknown(local.name)) {
            val aligned = dispatchEvent(
                if (local == PlaybackState.PAUSED) Action.PAUSE else Action.RESUME
            )
            // Alignment outcomes that end or reject the session are returned at once; any other
            // outcome continues with the heartbeat flush.
            if (aligned is Rejected || aligned is SessionEnded || aligned is Failed ||
                aligned is MergedSnapshot && aligned.snapshot.status.isTerminal
            ) {
                return aligned
            }
        }
        // Waiting means nothing was pending to send, so the recovery result is the answer.
        return when (val heartbeatResult = sendControlOrHeartbeat()) {
            Waiting -> result
            else -> heartbeatResult
        }
    }

    /**
     * Posts the offline batch under the mutex. It checks the 24-hour window, settles any pending
     * control or heartbeat, freezes the tracker into a batch, persists it and calls postRecover.
     * On a merge it starts a new batch and leaves intercepting mode once nothing is left to send.
     */
    suspend fun processSyncCycle(): RecoveryResult {
        return mutex.withLock {
            // Returns Pending while a start is outstanding, before any session or cursor exists,
            // or when not intercepting.
            if (pendingStartId != null) return Pending
            val session = currentSession ?: return Pending
            val scene = currentScene ?: return Pending
            val now = clock.invoke()
            // startedAtMs is 0 until the tracker has started, which skips the window check;
            // otherwise it is the wall-clock time accounting began.
            val startMs = durationTracker.startedAtMs
            // 离线超过 24 小时不再补报
            if (startMs != 0L && now - startMs > 86_400_000L) {
                return openSession(ErrorCode.OFFLINE_WINDOW_EXPIRED)
            }
            if (!intercepting) return Pending
            // With no frozen batch yet, a control or heartbeat the server has not seen must be
            // settled first; any outcome other than Waiting stops this cycle.
            if (durationTracker.snapshot?.recoveryId == null) {
                val prerequisite = sendControlOrHeartbeat()
                if (prerequisite != Waiting) return prerequisite
            }
            val userId = repository.sessionManager.getUserId()
            // finish freezes the totals up to currentPlayedMs into a batch stamped with now and
            // the play state, with PLAYING when none is set.
            var recovery = durationTracker.finish(
                currentPlayedMs,
                now,
                (playbackState ?: PlaybackState.PLAYING).name
            )
            // A batch with a blank scene takes the server cursor's sceneId, so the recover payload
            // always names a scene.
            if (recovery.currentSceneId.isBlank()) {
                recovery = WhiteNoiseRecoveryBatch(
                    recovery.recoveryId,
                    recovery.sceneDurations,
                    scene.sceneId,
                    recovery.finalPlayState,
                    recovery.frozenAtMs,
                    recovery.finalEndReason
                )
            }
            // Captured only when the recovery id changes, so a resend of the same batch keeps its
            // first permission version.
            if (activeRecoveryId != recovery.recoveryId) {
                activeRecoveryId = recovery.recoveryId
                recoveryPermissionVersion = permissionVersion
            }
            // Persisted before the network call so the frozen batch survives if the process dies
            // while postRecover is in flight.
            persistPendingRecovery()
            val targetSessionId = session.experienceId
            val result = runCatching {
                repository.postRecover(session, recovery, recoveryPermissionVersion)
            }
            result.onFailure { t ->
                if (t is CancellationException) throw t
                // If the account or the experience changed during the call, the failure belongs to
                // an old session and is ignored.
                if (repository.sessionManager.getUserId() != userId ||
                    currentSession?.experienceId != targetSessionId
                ) return Pending
                when (t) {
                    is IOException -> if (t !is SocketTimeoutException &&
                        (t is UnknownHostException || t is ConnectException || t is NoRouteToHostException)
                    ) {
                        durationTracker.restoreSnapshot()
                    }
                    is WhiteNoiseApiException -> when (t.errorType) {
                        // The server no longer accepts this recovery: the frozen batch is dropped
                        // and all state is cleared through openSession.
                        ErrorType.OFFLINE_WINDOW_EXPIRED -> {
                            durationTracker.clearSnapshot()
                            return openSession(ErrorCode.OFFLINE_WINDOW_EXPIRED)
                        }
                        ErrorType.OFFLINE_EVENT_INVALID,
                        ErrorType.RECOVERY_PAYLOAD_INVALID      -> {
                            durationTracker.clearSnapshot()
                            return openSession(ErrorCode.OFFLINE_QUEUE_OVERFLOW)
                        }
                        else                                     -> resultForError(t.errorType)?.let { return it }
                    }
                }
                return Failed()
            }
            val response = result.getOrThrow()
            // Same stale check as on failure, because postRecover suspended.
            if (repository.sessionManager.getUserId() != userId ||
                currentSession?.experienceId != targetSessionId
            ) return Pending
            // Merged before the error is read, so the cursor advances even when the body also
            // carries a rejection.
            val outcome = mergeProgress(targetSessionId, response.data)
            val rejection = response.errorType
            if (rejection == ErrorType.OFFLINE_WINDOW_EXPIRED) {
                durationTracker.clearSnapshot()
                return openSession(ErrorCode.OFFLINE_WINDOW_EXPIRED)
            }
            if (rejection == ErrorType.OFFLINE_EVENT_INVALID || rejection == ErrorType.RECOVERY_PAYLOAD_INVALID) {
                durationTracker.clearSnapshot()
                return openSession(ErrorCode.OFFLINE_QUEUE_OVERFLOW)
            }
            if (rejection != null) {
                return resultForError(rejection) ?: Failed()
            }
            if (outcome is MergedSnapshot) {
                // A new session id makes the next booked time a new batch instead of reusing the
                // accepted recovery id.
                durationTracker.clearSnapshot()
                durationTracker.sessionId = durationTracker.nextId()
                controlRequests.remove(targetSessionId)
                heartbeatRequests.remove(targetSessionId)
                // Intercepting mode ends only if nothing was booked since the freeze; otherwise
                // the remaining time is persisted as the next pending batch.
                if (durationTracker.totals.isEmpty() && durationTracker.snapshot == null) {
                    recoveryStore?.clearPendingRecovery()
                    durationTracker.reset()
                    intercepting = false
                    playbackState = null
                } else {
                    persistPendingRecovery()
                }
            }
            return outcome
        }
    }

    /**
     * ExperienceId of the session being ended, set by finishSession. While it is set,
     * submitRequest, syncTimer, sendHeartbeat and persistPendingRecovery stop; start and
     * clearAllState reset it to null.
     */
    private var currentExperienceId: String? = null
    /**
     * Final reports per experience in insertion order, capped at eight entries.
     */
    private val cachedDurations = linkedMapOf<String, WhiteNoiseServerReport>()
    private val serverEndedExperiences = linkedSetOf<String>()
    private val expiredDeadlines = linkedMapOf<String, Any>()

    /**
     * A null report is ignored. Writing an existing key keeps its old place in the LinkedHashMap,
     * so eviction always removes the earliest first insert; a ninth new experience evicts the
     * first.
     */
    private fun cacheSnapshot(experienceId: String, snapshot: WhiteNoiseServerReport?) {
        snapshot ?: return
        cachedDurations[experienceId] = snapshot
        while (cachedDurations.size > 8) {
            cachedDurations.remove(cachedDurations.keys.first())
        }
    }

    /**
     * A non-null value outside 60..7200 throws IllegalArgumentException before a revision is used.
     * Each call makes a new intent with the next revision, so a later intent always outranks an
     * earlier one.
     */
    private fun scheduleHeartbeat(sceneDurationSec: Int?) {
        sceneDurationSec?.let { require(it in 60..7200) }
        heartbeat = TimerIntent(++lastHeartbeatMs, sceneDurationSec)
    }

    /**
     * The recorder stores raw player positions. Example: offset 5,000 and currentPlayedMs 20,000
     * read the recorder up to 25,000, and a span 5,000..25,000 comes back as 0..20,000.
     */
    internal fun getPlayedSpans(currentPlayedMs: Long): List<WhiteNoisePlayedSceneSpan> =
        cacheStore.snapshot(currentPlayedMs + playedOffsetMs).map {
            it.copy(
                fromPlayedMs = it.fromPlayedMs - playedOffsetMs,
                toPlayedMs = it.toPlayedMs - playedOffsetMs,
            )
        }

    /**
     * Drops the cursor and every stored recovery of the experience, ended batches included, and
     * writes the shortened list.
     */
    private fun removeExperience(experienceId: String) {
        activeStarts.remove(experienceId)
        expiredDeadlines.remove(experienceId)
        serverEndedExperiences.remove(experienceId)
        savePendingRecoveries(loadRecoveries().filterNot { it.experienceId == experienceId })
    }

    // Sends the pending control of the active session, or its heartbeat when no control is pending.
    private suspend fun sendControlOrHeartbeat(): RecoveryResult {
        val pendingControl = controlRequests
        val pendingHeartbeat = heartbeatRequests
        val identity = currentSession ?: return Waiting
        val control = pendingControl[identity.experienceId]
        val heartbeat = pendingHeartbeat[identity.experienceId]
        if (control == null && heartbeat == null) return Waiting
        // Generation and user are captured before the suspending post, so a response that arrives
        // after a reset or an account switch is dropped with Waiting.
        val actionGeneration = generation
        val actionUserId = repository.sessionManager.userId
        try {
            val response = when {
                // A pending control is sent before a heartbeat; the heartbeat waits for the next
                // call.
                control != null -> repository.postControl(control)
                else -> repository.postHeartbeat(requireNotNull(heartbeat))
            }
            if (generation != actionGeneration ||
                repository.sessionManager.userId != actionUserId
            ) return Waiting
            val snapshot = response.data
            val error = response.errorType
            // The server wants offline recovery and sent no progress: both pending requests are
            // dropped, so processSyncCycle can go on to postRecover instead of resending them.
            if (error == ErrorType.OFFLINE_RECOVERY_REQUIRED && snapshot == null) {
                pendingControl.remove(identity.experienceId)
                pendingHeartbeat.remove(identity.experienceId)
                return Waiting
            }
            // A retryable error falls to Failed with both requests kept for the next attempt.
            if (error == null || !error.isRetryable) {
                // The snapshot is used only if it names this experience and carries a non-negative
                // accepted played time.
                if (snapshot?.experienceId == identity.experienceId && snapshot.acceptedClientPlayedMs >= 0L) {
                    val result = mergeProgress(identity.experienceId, snapshot)
                    // Anything other than a non-terminal Accepted result is returned as is, with
                    // the pending requests kept.
                    if (result !is Accepted || result.snapshot.status.isTerminal()) return result
                    error?.let { resultForError(it) }?.let { return it }
                    pendingControl.remove(identity.experienceId)
                    pendingHeartbeat.remove(identity.experienceId)
                    if (error == null && control != null) {
                        // A timer control that succeeded with no error raises highestSeq to the
                        // revision it carried.
                        ackedPlayedMsByRequest.remove(control.requestId)?.let { highestSeq = maxOf(highestSeq, it) }
                    }
                    val scene = requireNotNull(currentScene)
                    // The tracker restarts from the accepted played position on the current scene,
                    // so time the server has now acknowledged is not booked again.
                    durationTracker.start(scene.acceptedClientPlayedMs, currentPlayedMs, recordedSceneId ?: scene.sceneId)
                    persistPendingRecovery()
                    return Waiting
                }
                error?.let { resultForError(it) }?.let { return it }
            }
            return Failed()
        } catch (e: CancellationException) {
            throw e
        } catch (throwable: Exception) {
            if (generation != actionGeneration ||
                actionUserId != repository.sessionManager.userId
            ) return Waiting
            // Same rule as for a response body: the server wants recovery, so the pending requests
            // give way to postRecover.
            if (throwable is WhiteNoiseApiException && throwable.errorType == ErrorType.OFFLINE_RECOVERY_REQUIRED) {
                pendingControl.remove(identity.experienceId)
                pendingHeartbeat.remove(identity.experienceId)
                return Waiting
            }
            return (throwable as? WhiteNoiseApiException)?.errorType?.let { resultForError(it) } ?: Failed()
        }
    }

    /**
     * Drains the stored recoveries in order while the user stays the same. Returns false when the
     * list is empty or the user changed, and true when the head entry must wait for a later retry.
     * The caller must hold the mutex.
     */
    private suspend fun processPendingRecoveries(): Boolean {
        val userId = repository.sessionManager.userId
        while (userId == repository.sessionManager.userId) {
            // Rebuilds the head experience's ENDED batches from the end cursor first (once per
            // online end) and then reloads, because settling rewrites the list.
            settlePendingRecovery(loadRecoveries().firstOrNull()?.experienceId ?: return false)
            val recovery = loadRecoveries().firstOrNull() ?: return false
            // An expired entry drops every stored recovery of its experience, not just that entry.
            if (recovery.isExpired(clock())) {
                removeExperience(recovery.experienceId)
                continue
            }
            try {
                // An entry with a prerequisite resends that control (or else the heartbeat) first;
                // applyResponse then turns the entry into a plain recover batch.
                if (hasPrerequisite(recovery)) {
                    val progress = recovery.prerequisiteControl?.let { repository.postControl(it) }
                        ?: repository.postHeartbeat(requireNotNull(recovery.prerequisiteHeartbeat))
                    if (userId != repository.sessionManager.userId) return false
                    val error = progress.errorType
                    if (error != null && isTerminalError(error)) {
                        removeExperience(recovery.experienceId)
                        continue
                    }
                    // The server wants recovery without sending progress: prerequisites are
                    // stripped and the loop posts the batches themselves next.
                    if (progress.errorType == ErrorType.OFFLINE_RECOVERY_REQUIRED && progress.data == null) {
                        removeRecoveriesFor(recovery.experienceId)
                        continue
                    }
                    // When applyResponse settles the entry the loop continues and sends it as a
                    // recover batch; otherwise it stays stored and true is returned.
                    if (!applyResponse(recovery.experienceId, progress)) return true
                    continue
                }
                // The identity is rebuilt from the stored entry with an empty clock id.
                val identity = WhiteNoisePlaybackIdentity(recovery.experienceId, recovery.activeToken, "")
                val progress = repository.postRecover(identity, toOfflineRecovery(recovery), recovery.permissionVersion)
                if (userId != repository.sessionManager.userId) return false
                val error = progress.errorType
                val snapshot = progress.data
                if (error != null && isTerminalError(error)) {
                    removeExperience(recovery.experienceId)
                    continue
                }
                // A matching progress without error settles the batch; an ended batch also needs a terminal status.
                if (progress.errorType == null && snapshot?.experienceId == recovery.experienceId) {
                    if (recovery.finalPlayState == "ENDED") {
                        // An ENDED batch is removed only once the server reports a terminal
                        // status; a non-terminal one stays stored and the drain stops.
                        if (!EnumLookup.parseOrUnknown(snapshot.status).isTerminal()) return true
                        cacheSnapshot(recovery.experienceId, snapshotFromProgress(snapshot).report)
                        activeStarts.remove(recovery.experienceId)
                    }
                    // Only the batch just accepted is removed; other batches of the same
                    // experience stay queued.
                    savePendingRecoveries(loadRecoveries().filterNot { it.recoveryId == recovery.recoveryId })
                    continue
                }
                return true
            } catch (e: CancellationException) {
                throw e
            } catch (throwable: Exception) {
                if (userId != repository.sessionManager.userId) return false
                if (throwable is WhiteNoiseApiException && isTerminalError(throwable.errorType)) {
                    removeExperience(recovery.experienceId)
                    continue
                }
                // A recovery-required exception only moves things on when a prerequisite is
                // pending; otherwise the entry waits.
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

    private suspend fun processPendingRecoveriesLocked(): Boolean = mutex.withLock {
        processPendingRecoveries()
    }

    /**
     * Updates the cache under the session manager's user id and writes the JSON list under the
     * store's recovery key plus "_ended". Nothing is written without a store or when the store's
     * user id is empty, but the cache is still updated.
     */
    private fun savePendingRecoveries(recoveries: List<WhiteNoisePendingRecovery>) {
        val userId = repository.sessionManager.userId
        cachedResults[userId] = recoveries
        recoveryStore?.let { store ->
            store.sessionManager.userId.takeIf { it.isNotEmpty() }
                ?.let { storedUserId ->
                    SomoKV.putString(
                        WhiteNoiseRecoveryStore.recoveryKey(storedUserId) + "_ended",
                        store.gson.toJson(recoveries)
                    )
                }
        }
    }

    /**
     * Starts playback under the mutex. It drains stored recoveries and the single pending recovery
     * first, then posts the start with retries, refreshing the display token up to twice. If a
     * followup end intent already exists once a start succeeds, the end is sent at once; otherwise
     * the response is applied through start.
     */
    suspend fun startWhiteNoise(
        sessionId: String,
        sceneId: String,
        triggerContext: () -> Boolean,
        followupProvider: () -> WhiteNoiseEndIntent?,
        deferReason: WhiteNoiseStartRequest?,
        nowMs: suspend () -> Unit,
    ): Result<WhiteNoiseProgressSnapshot> {
        if (recordedSceneId == null) {
            cacheStore.onSceneChanged(lastPositionMs, sessionId)
            recordedSceneId = sessionId
        }
        // Generation, account, clock id, monotonic time and played position are taken before
        // waiting for the lock, so isStillCurrent can notice a reset that happens while waiting.
        val expectedGeneration = generation
        val accountId = repository.currentUserId()
        val clientClockId = (deferReason?.clientClockId ?: clientClockIdProvider.invoke())
        val clientMonotonicMs = (deferReason?.clientMonotonicMs ?: clientMonotonicClock.invoke())
        val positionMs = currentPlayedMs
        // A deferReason, when given, supplies the whole start request as well as its clock values,
        // so the start is re-sent as recorded.
        var request = deferReason ?: repository.buildStartRequest(sessionId, sceneId, null, clientClockId, clientMonotonicMs)
        return mutex.withLock {
            val started = Ref.BooleanRef()
            // Stale when the account changed, or when the generation changed or the trigger turned
            // false, unless a start was already sent and a followup end intent exists.
            if (!isStillCurrent(this, accountId, expectedGeneration, triggerContext, started, followupProvider)) {
                return@withLock Result.failure(CancellationException("obsolete start"))
            }

            // Let pending recoveries drain before starting a new playback.
            var waitAttempt = 0
            // Stops when processPendingRecoveries reports none left, or when a recovery is still
            // pending after three retries (it stays stored for the flush after the start);
            // otherwise the delay grows with each attempt.
            while (loadRecoveries().isNotEmpty()) {
                if (!isStillCurrent(this, accountId, expectedGeneration, triggerContext, started, followupProvider)) {
                    return@withLock Result.failure(CancellationException("obsolete start"))
                }
                // False from processPendingRecoveries means nothing is left or the user changed.
                // Delays before the next attempt are 1,000, 2,000 and 4,000 ms.
                if (!processPendingRecoveries() || waitAttempt == 3) {
                    break
                }
                delay(retryDelayMs(waitAttempt++))
            }
            recoverPending()

            var backoffAttempt = 0
            var tokenRefreshCount = 0
            var missingIdentityCount = 0
            var refreshToken = false
            var result: Result<WhiteNoiseProgressSnapshot>
            while (true) {
                if (!isStillCurrent(this, accountId, expectedGeneration, triggerContext, started, followupProvider)) {
                    result = Result.failure(CancellationException("obsolete start"))
                    break
                }
                try {
                    // A refreshed display token is sent with a new request id, so the retry is a
                    // new request rather than a repeat of the rejected one.
                    if (refreshToken) {
                        val displayToken = repository.fetchDisplayToken(sessionId)
                        request = request.copy(requestId = repository.newRequestId(), displayToken = displayToken)
                        refreshToken = false
                    }
                    if (!isStillCurrent(this, accountId, expectedGeneration, triggerContext, started, followupProvider)) {
                        result = Result.failure(CancellationException("obsolete start"))
                        break
                    }
                    // Marked before the call so that, once a start may have reached the server,
                    // isStillCurrent accepts it while a followup end intent exists even if the
                    // generation moved.
                    started.element = true
                    val dto = repository.startPlayback(request)
                    val experienceId = dto.experienceId
                    val activeToken = dto.activeToken
                    val currentPlaySessionId = dto.currentPlaySessionId
                    // A response is usable only if experienceId, activeToken and
                    // currentPlaySessionId are all non-blank; the third incomplete response ends
                    // the loop with INTERNAL_ERROR.
                    if (experienceId == null || experienceId.isBlank() ||
                        activeToken == null || activeToken.isBlank() ||
                        currentPlaySessionId == null || currentPlaySessionId.isBlank()
                    ) {
                        // The start response lacks a complete playback identity; retry a few times.
                        missingIdentityCount++
                        if (missingIdentityCount >= 3) {
                            result = Result.failure(
                                WhiteNoiseApiException(
                                    ErrorType.INTERNAL_ERROR,
                                    0,
                                    "start \u54cd\u5e94\u7f3a\u5c11\u64ad\u653e\u8eab\u4efd",
                                ),
                            )
                            break
                        }
                        delay(retryDelayMs(backoffAttempt++))
                        continue
                    }
                    // The caller's callback runs after a valid start response and before the
                    // staleness check that follows.
                    nowMs()
                    if (!isStillCurrent(this, accountId, expectedGeneration, triggerContext, started, followupProvider)) {
                        result = Result.failure(CancellationException("obsolete start"))
                        break
                    }
                    val followup = followupProvider()
                    if (followup != null) {
                        // The caller already wants to end: the end goes through sendControlRequest
                        // directly because the lock is held. The result is the merged snapshot
                        // when the end was accepted and terminal, and a snapshot built from the
                        // start response otherwise.
                        val controlResult = sendControlRequest(buildStopIntent(dto, request, followup, accountId.orEmpty()))
                        val playback = (controlResult as? MergedSnapshot)?.snapshot
                        result = if (playback != null) Result.success(playback) else Result.success(snapshotFromStart(dto))
                        break
                    }
                    // start installs the identity and cursor and fails again if they are missing.
                    result = start(dto, clientClockId, clientMonotonicMs, positionMs)
                    break
                } catch (e: CancellationException) {
                    throw e
                } catch (e: Exception) {
                    if (!isStillCurrent(this, accountId, expectedGeneration, triggerContext, started, followupProvider)) {
                        result = Result.failure(CancellationException("obsolete start"))
                        break
                    }
                    // A rejected display token is refreshed on the next attempt, at most twice.
                    var refreshing = false
                    if (e is WhiteNoiseApiException &&
                        e.errorType == ErrorType.DISPLAY_TOKEN_INVALID_OR_EXPIRED &&
                        deferReason == null
                    ) {
                        // The first and second rejections refresh the token; from the third on,
                        // isRetryableError decides. A token rejection for a deferred request is
                        // never refreshed.
                        val previousRefreshes = tokenRefreshCount
                        tokenRefreshCount = previousRefreshes + 1
                        if (previousRefreshes < 2) {
                            if (followupProvider() != null) {
                                result = Result.failure(e)
                                break
                            }
                            // The next attempt is a fresh send, so isStillCurrent again depends on
                            // the generation until started is set again.
                            started.element = false
                            refreshToken = true
                            refreshing = true
                        }
                    }
                    if (!refreshing && !isRetryableError(e)) {
                        result = Result.failure(e)
                        break
                    }
                    // One backoff counter is shared by identity retries, token refreshes and
                    // retryable errors, so the delay keeps growing across all of them.
                    delay(retryDelayMs(backoffAttempt++))
                }
            }
            result
        }
    }

    // ---- 状态 ----
    // 各场景的服务器游标。key = experienceId

    private val activeExperienceIds = linkedSetOf<String>()

    /** 在 mutex 上串行提交结束请求。 */
    suspend fun handleRequest(submission: WhiteNoiseEndSubmission): RecoveryResult = mutex.withLock {
        sendControlRequest(submission)
    }

    /** 由 [handleRequest] 内部调用：锁已持有，不能调用公开入口（会死锁）。 */
    private suspend fun sendControlRequest(
        submission: WhiteNoiseEndSubmission,
    ): RecoveryResult {
        // The end belongs to another account.
        if (repository.sessionManager.getUserId() != submission.accountKey) return Rejected
        val identity = submission.identity
        val pending = loadRecoveries()
        // A stored recovery for this experience must exist; finishSession and buildStopIntent
        // write it before the submission reaches here.
        if (pending.none { it.experienceId == identity.experienceId }) return Rejected

        val offline = submission.wasOffline
        // An end booked while intercepting is not posted here; it reaches the server through the
        // stored recovery batches.
        if (offline) return ContentLambda

        val hasPrereq =
            loadRecoveries().any { it.experienceId == identity.experienceId && it.hasPrerequisite() }
        // A control or heartbeat from before the end still has to be settled, so the end waits for
        // processPendingRecoveries.
        if (hasPrereq) return ContentLambda

        // The online end's ENDED batches are rebuilt from the end cursor before the end control is
        // sent.
        settlePendingRecovery(identity.experienceId)

        try {
            val base = activeStarts[identity.experienceId] ?: submission.cursor
            // The sequence follows the stored cursor when there is one, else the cursor captured
            // in the submission.
            val seq = base.acceptedSeq + 1
            val request = WhiteNoiseControlRequest(
                requestId = submission.requestId,
                experienceId = identity.experienceId,
                currentPlaySessionId = base.currentPlaySessionId,
                activeToken = identity.activeToken,
                clientSeq = seq,
                clientPlayedMs = submission.clientPlayedMs,
                action = submission.action.name,
                clientEventAtMs = submission.eventAtMs,
                knownPermissionVersion = submission.permissionVersion,
                clientClockId = identity.clientClockId,
                clientMonotonicMs = submission.monotonicMs,
            )
            // The end control is stored as the prerequisite, with the end played time and spans,
            // before posting. If the call fails or the process dies, the replay sends it and can
            // rebuild the batch from the spans.
            val stored = loadRecoveries().map {
                if (it.experienceId != identity.experienceId) it
                else it.copy(
                    prerequisiteControl = request,
                    endTotalPlayedMs = submission.clientPlayedMs,
                    sceneSpans = it.sceneSpans ?: getPlayedSpans(submission.clientPlayedMs),
                )
            }
            savePendingRecoveries(ArrayList(stored))

            val dto = repository.postControl(request)
            if (repository.sessionManager.getUserId() != submission.accountKey) return Rejected
            // A terminal status for this experience ends everything: the report is cached and all
            // of its stored recoveries are removed.
            if (dto.errorType == null && dto.data != null && dto.data.experienceId == identity.experienceId) {
                if (EnumLookup.parseOrUnknown(dto.data.status).isTerminal()) {
                    val snapshot = snapshotFromProgress(dto.data)
                    cacheSnapshot(identity.experienceId, snapshot.report)
                    removeExperience(identity.experienceId)
                    return MergedSnapshot(snapshot)
                }
            }
            dto.errorType?.let {
                if (it.isTerminalError()) {
                    removeExperience(identity.experienceId)
                    return ContentLambda
                }
            }

            // Otherwise applyResponse turns the prerequisite entry into a plain recover batch when
            // the response allows it; the result is ContentLambda either way.
            applyResponse(identity.experienceId, dto)
            return ContentLambda
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            if (repository.sessionManager.getUserId() != submission.accountKey) return Rejected
            // On exception a terminal error removes the experience, and recovery-required strips
            // the prerequisites so the batches are sent plainly; other errors keep the stored end
            // for a later drain.
            if (e is WhiteNoiseApiException && e.errorType.isTerminalError()) {
                removeExperience(identity.experienceId)
            } else if (e is WhiteNoiseApiException && e.errorType == ErrorType.OFFLINE_RECOVERY_REQUIRED) {
                removeRecoveriesFor(identity.experienceId)
            }
            return ContentLambda
        }
    }

    /**
     * Sets ([seconds], 60..7200) or cancels (null) the sleep timer on the server: a new timer
     * intent is recorded and sent as SET_TIMER / CANCEL_TIMER.
     */
    suspend fun setTimer(seconds: Int?): RecoveryResult {
        // Throws IllegalArgumentException for seconds outside 60..7200 before the lock is taken.
        scheduleHeartbeat(seconds)
        return syncTimer()
    }

    /** Submits the current timer intent under the mutex. */
    suspend fun syncTimer(): RecoveryResult = mutex.withLock {
        val intent = heartbeat ?: return@withLock Rejected
        val revision = intent.revision
        // Rejects an intent that has already been acknowledged, so a repeated sync does not resend
        // it.
        if (revision <= highestSeq) return@withLock Rejected
        val identity = currentSession ?: return@withLock Rejected
        val cursor = currentScene ?: return@withLock Rejected
        // An end is in progress for the session.
        if (currentExperienceId != null) return@withLock Rejected
        // 拦截中不发送定时器请求。
        if (intercepting) return@withLock ContentLambda

        val request = WhiteNoiseControlRequest(
            requestId = repository.newRequestId(),
            experienceId = identity.experienceId,
            currentPlaySessionId = cursor.currentPlaySessionId,
            activeToken = identity.activeToken,
            clientSeq = cursor.acceptedSeq + 1,
            clientPlayedMs = currentPlayedMs,
            action = if (intent.seconds == null) "CANCEL_TIMER" else "SET_TIMER",
            timerSeconds = intent.seconds,
            clientEventAtMs = clock(),
            knownPermissionVersion = permissionVersion,
            clientClockId = identity.clientClockId,
            clientMonotonicMs = clientMonotonicClock(),
        )
        // Remembered so that a later resend of this request through sendControlOrHeartbeat can
        // still acknowledge the revision.
        ackedPlayedMsByRequest[request.requestId] = revision
        // The revision goes in as clientSeq, so submitRequest also raises highestSeq through
        // requestSeqs when the control is applied without error.
        val outcome = submitRequest(request, revision)
        when (outcome) {
            is MergedSnapshot,
            is Accepted -> highestSeq = maxOf(highestSeq, revision)
            else -> {}
        }
        return@withLock outcome
    }

    // ------------------------------------------------------------------
    // 寿命
    // ------------------------------------------------------------------

    /** 重置状态并返回终止结果。 */
    fun openSession(reason: ErrorCode): Terminated {
        clearAllState()
        return Terminated(reason)
    }

    // 服务器用进度填充。
    private fun applyProgress(experienceId: String, progress: WhiteNoiseProgressDto?) {
        val current = activeStarts[experienceId] ?: return
        if (progress == null || progress.experienceId != experienceId) return
        if (progress.acceptedSeq < 0L || progress.acceptedSeq >= current.acceptedSeq) {
            activeStarts[experienceId] = WhiteNoiseServerCursor(
                currentPlaySessionId = progress.currentPlaySessionId ?: current.currentPlaySessionId,
                sceneId = progress.sceneId ?: current.sceneId,
                status = progress.status?.let { EnumLookup.parseOrUnknown(it) } ?: current.status,
                acceptedSeq = maxOf(current.acceptedSeq, progress.acceptedSeq),
                acceptedClientPlayedMs = maxOf(
                    current.acceptedClientPlayedMs,
                    progress.acceptedClientPlayedMs,
                ),
                acceptedClientMonotonicMs = maxOf(
                    current.acceptedClientMonotonicMs,
                    progress.acceptedClientMonotonicMs,
                ),
            )
        }
    }

    /** Updates the played time from the player position. The position never moves back
     *  ([lastPositionMs]); the played time is capped by the monotonic time elapsed since
     *  [deadlineMs]. While intercepting, the tracker accumulates and the pending recovery
     *  is persisted. */
    fun updatePlayedTime(timeMs: Long) {
        // Example: lastPositionMs 80,000 and a new position 70,000 keep 80,000, so played time
        // does not go back.
        var time = timeMs
        if (time < lastPositionMs) time = lastPositionMs   // allow forward seeks, ignore back-resets
        lastPositionMs = time
        var raw = time - playedOffsetMs
        if (raw < 0L) raw = 0L
        deadlineMs?.let { deadline ->
            val overdue = (clientMonotonicClock() - deadline).coerceAtLeast(0L)
            raw = minOf(raw, overdue)
        }
        currentPlayedMs = raw
        // While intercepting, each position update books time and rewrites the stored pending
        // recovery.
        if (intercepting) {
            durationTracker.accumulateUpTo(raw)
            persistPendingRecovery()
        }
    }

    // ------------------------------------------------------------------
    // 失败处理
    // ------------------------------------------------------------------

    /** `true` if the response settled or merged the pending recovery. */
    fun applyResponse(experienceId: String, response: WhiteNoiseProgressResponse): Boolean {
        // Nothing is applied for a missing body, a different experience, a retryable error, or
        // when no stored entry of the experience has a prerequisite.
        val dto = response.data ?: return false
        if (dto.experienceId != experienceId) return false
        response.errorType?.let { if (it.isRetryable) return false }
        val pending = loadRecoveries()
        if (pending.none { it.experienceId == experienceId && it.hasPrerequisite() }) {
            return false
        }
        val resolved = EnumLookup.parseOrUnknown(dto.status)
        // A terminal status caches the report and removes every stored recovery of the experience.
        if (resolved.isTerminal()) {
            cacheSnapshot(experienceId, snapshotFromProgress(dto).report)
            removeExperience(experienceId)
            return true
        }
        if (dto.acceptedClientPlayedMs < 0L) return false
        // Each entry with a prerequisite becomes a plain recover batch covering the time after the
        // server's accepted position. Example without spans: end 90,000 and accepted 60,000 give
        // 30,000 ms on the entry's current scene; 0 gives an empty list.
        val updated = pending.map { item ->
            if (item.experienceId != experienceId || !item.hasPrerequisite()) return@map item
            // This return leaves applyResponse itself from inside the inline map, so when any
            // matching entry lacks an end played time nothing is saved and false is returned.
            val end = item.endTotalPlayedMs ?: return false
            val merged = (end - dto.acceptedClientPlayedMs).coerceAtLeast(0L)
            val scene = item.currentSceneId
            // Each converted entry gets a new recovery id, so the server sees it as a new batch.
            val requestId = repository.newRequestId()
            val durations = item.sceneSpans?.let {
                PlayedTimeUtils.sumPlayedMsPerScene(
                    it,
                    dto.acceptedClientPlayedMs,
                    end,
                ).map { item ->
                    WhiteNoisePendingRecovery.PersistedSceneDuration(item.sceneId, item.playedMs)
                }
            } ?: if (merged > 0L) listOf(
                WhiteNoisePendingRecovery.PersistedSceneDuration(scene, merged)
            ) else emptyList()
            item.copy(
                recoveryId = requestId,
                sceneDurations = durations,
                currentSceneId = scene,
                prerequisiteControl = null,
                prerequisiteHeartbeat = null,
            )
        }
        savePendingRecoveries(ArrayList(updated))
        activeExperienceIds.remove(experienceId)
        endedAtMs.remove(experienceId)
        // The cursor is updated only after the list is saved.
        applyProgress(experienceId, dto)
        return true
    }

    /**
     * Applies a start response: sets the playback identity and the server cursor, and starts
     * from the highest of the local, current and server played time. Fails when the response
     * lacks the playback identity.
     */
    fun start(
        dto: WhiteNoiseStartDto,
        measuredClientClockId: String,
        startedAtMonotonicMs: Long,
        localPlayedMs: Long,
    ): Result<WhiteNoiseProgressSnapshot> {
        val experienceId = dto.experienceId
        val token = dto.activeToken
        val sessionId = dto.currentPlaySessionId
        if (experienceId.isNullOrBlank() || token.isNullOrBlank() || sessionId.isNullOrBlank()) {
            return Result.failure(
                WhiteNoiseApiException(ErrorType.INTERNAL_ERROR, 0, "start 响应缺少播放身份")
            )
        }

        // Clears any end marker from an earlier experience, so controls and heartbeats for the new
        // one are not blocked.
        currentExperienceId = null
        currentSession = WhiteNoisePlaybackIdentity(
            experienceId = experienceId,
            activeToken = token,
            clientClockId = measuredClientClockId,
        )
        currentScene = WhiteNoiseServerCursor(
            currentPlaySessionId = sessionId,
            sceneId = dto.sceneId.orEmpty(),
            status = EnumLookup.parseOrUnknown(dto.status),
            acceptedSeq = dto.acceptedSeq,
            acceptedClientPlayedMs = dto.acceptedClientPlayedMs,
            acceptedClientMonotonicMs = dto.acceptedClientMonotonicMs,
        )
        permissionVersion = dto.permissionVersion
        autoRecoveryEnabled = dto.recoverSupported
        // Starts from the highest known value. Example: local 5,000, current 8,000 and server
        // 12,000 give 12,000.
        currentPlayedMs = maxOf(localPlayedMs, currentPlayedMs, dto.acceptedClientPlayedMs)
        // From now on updatePlayedTime caps played time at the monotonic time since the start
        // request.
        deadlineMs = startedAtMonotonicMs
        // A new experience starts online with an empty tracker.
        intercepting = false
        durationTracker.reset()

        return Result.success(
            WhiteNoiseProgressSnapshot(
                sceneId = dto.sceneId,
                status = EnumLookup.parseOrUnknown(dto.status),
                displayOnlineCount = dto.displayOnlineCount,
                totalListenSeconds = dto.userState?.totalListenSeconds ?: 0L,
                experienceCreditedSeconds = dto.experienceCreditedSeconds,
                timerDeadlineMs = dto.timerDeadlineMs,
                nextHeartbeatSeconds = dto.heartbeatIntervalSeconds,
            )
        )
    }

    var currentSceneId: String? = null

    /** 生命周期世代号，每次清空状态时自增；加锁前后比较，丢弃过期的操作。 */

    /** 与当前会话 experienceId 相同时不再发送控制请求 */
    var controlSuppressedExperienceId: String? = null

    /** 当前会话的播放标识（含 activeToken） */

    /** 当前服务端游标 */

    /** 当前权限版本 */

    /** 累积播放时长（毫秒），用于 clientPlayedMs */

    /** 当前播放进度（毫秒） */

    /** 按用户缓存的待补发记录 */

    // ===== 补发记录持久化 =====

    fun loadRecoveries(): List<WhiteNoisePendingRecovery> {
        val uid = repository.sessionManager.getUserId()
        // Storage is read at most once per user id; later calls return the cached list, which
        // savePendingRecoveries keeps current.
        return cachedResults.getOrPut(uid) {
            val store = recoveryStore
            val list: List<WhiteNoisePendingRecovery> = if (store != null) {
                val storeUid = store.sessionManager.getUserId().takeIf { it.isNotEmpty() }
                val json = storeUid?.let {
                    // The ended list lives under the store's recovery key plus "_ended", apart
                    // from the single pending recovery that persistPendingRecovery writes under
                    // the bare key.
                    SomoKV.getString(WhiteNoiseRecoveryStore.recoveryKey(it) + "_ended", "").takeIf { s -> s.isNotEmpty() }
                }
                if (json != null) {
                    runCatching {
                        store.gson.fromJson(json, Array<WhiteNoisePendingRecovery>::class.java)?.toList()
                            ?: emptyList()
                    }.getOrElse {
                        // 只容忍解析失败，其他异常照常抛出
                        if (it !is JsonSyntaxException) throw it
                        emptyList()
                    }
                } else {
                    emptyList()
                }
            } else {
                emptyList()
            }
            // 已结束列表里已有同一体验时，清掉单条待恢复记录
            val pending = store?.loadPendingRecovery()
            if (pending != null && list.any { it.experienceId == pending.experienceId }) {
                store?.clearPendingRecovery()
            }
            list
        }
    }

    /**
     * Turns recovery batches into stored entries for the identity and puts them in front of the
     * stored list. terminalReason is stored as offlineSinceMs, and terminalKey as the permission
     * version, except for the batch being posted, which keeps its captured version.
     */
    fun saveRecoveries(
        identity: WhiteNoisePlaybackIdentity,
        batches: List<WhiteNoiseRecoveryBatch>,
        terminalKey: String?,
        terminalReason: Long
    ) {
        val newRecoveries = batches.map { batch ->
            WhiteNoisePendingRecovery(
                recoveryId = batch.recoveryId,
                experienceId = identity.experienceId,
                activeToken = identity.activeToken,
                sceneDurations = batch.sceneDurations.map { sd ->
                    WhiteNoisePendingRecovery.PersistedSceneDuration(
                        sceneId = sd.sceneId,
                        playedMs = sd.playedMs
                    )
                },
                currentSceneId = batch.currentSceneId,
                finalPlayState = batch.finalPlayState,
                offlineSinceMs = terminalReason,
                permissionVersion = if (batch.recoveryId == this@WhiteNoiseRecoveryManager.activeRecoveryId) this@WhiteNoiseRecoveryManager.recoveryPermissionVersion else terminalKey,
                finalEndReason = batch.finalEndReason
            )
        }
        // distinctBy keeps the first occurrence, so a new batch replaces a stored one with the
        // same recoveryId.
        val merged = (newRecoveries + loadRecoveries()).distinctBy { it.recoveryId }
        savePendingRecoveries(merged)
    }

    /**
     * Keeps every entry but strips the prerequisite control and heartbeat from those of the
     * experience, and drops its pending in-memory requests, so the batches are then sent through
     * postRecover.
     */
    fun removeRecoveriesFor(experienceId: String) {
        val filtered = loadRecoveries().map {
            if (it.experienceId == experienceId) {
                it.copy(prerequisiteControl = null, prerequisiteHeartbeat = null)
            } else {
                it
            }
        }
        savePendingRecoveries(filtered)
        controlRequests.remove(experienceId)
        heartbeatRequests.remove(experienceId)
    }

    // ===== dispatchEvent: 控制事件入口 =====

    suspend fun dispatchEvent(type: Action, sceneId: String? = null): RecoveryResult {
        if (type.isTerminal()) {
            // Null when there is no session or cursor, or when the same experience is already
            // ending.
            val request = finishSession(type) ?: return SkippedResult
            return handleRequest(request)
        }

        if (type == Action.SET_TIMER || type == Action.CANCEL_TIMER) {
            return if (type == Action.SET_TIMER) {
                // SET_TIMER needs a duration that this entry point does not take, so it is
                // rejected; setTimer is the way in. CANCEL_TIMER records a null intent and syncs
                // it.
                RejectedResult(type, ErrorType.PARAM_INVALID)
            } else {
                scheduleHeartbeat(null)
                syncTimer()
            }
        }

        // Generation, played time and both clocks are read before waiting for the lock, so the
        // request describes the moment of the event.
        val snapshotGen = generation
        val playedMsSnapshot = currentPlayedMs
        val mono = clientMonotonicClock()
        val localTs = clock()
        if (type == Action.SWITCH_SCENE && sceneId != null) {
            // The scene change is recorded at once at the current position, before the lock,
            // unless markPending has set flushing.
            if (!flushing) {
                cacheStore.onSceneChanged(lastPositionMs, sceneId)
                recordedSceneId = sceneId
            }
        }
        return mutex.withLock {
            // A reset while waiting for the lock makes the event stale.
            if (generation != snapshotGen) return@withLock SkippedResult
            val session = currentSession ?: return@withLock SkippedResult
            val scene = currentScene ?: return@withLock SkippedResult
            // Controls are held back while this experience's id is marked as suppressed.
            if (controlSuppressedExperienceId == session.experienceId) return@withLock SkippedResult

            if (intercepting) {
                // While intercepting, the event only books time and play state locally and returns
                // BufferedResult.
                applyPlaybackState(type.toCommand(), type.toPlaybackState(), sceneId)
            } else {
                val requestId = WhiteNoiseControlRequest(
                    requestId = repository.newRequestId(),
                    experienceId = session.experienceId,
                    currentPlaySessionId = scene.currentPlaySessionId,
                    activeToken = session.activeToken,
                    clientSeq = scene.acceptedSeq + 1,
                    clientPlayedMs = playedMsSnapshot,
                    action = type.name,
                    targetSceneId = sceneId,
                    clientEventAtMs = localTs,
                    knownPermissionVersion = permissionVersion,
                    clientClockId = session.clientClockId,
                    clientMonotonicMs = mono
                )
                // A null clientSeq: a plain control carries no timer revision to acknowledge.
                submitRequest(requestId, null)
            }
        }
    }

    // ===== 基础设施 =====

    fun clearAllState() {
        // Incremented first, so any operation suspended at this moment sees the change and drops
        // its result. Stored ended recoveries, their cache, activeStarts and the active recovery
        // id are kept.
        generation++
        controlRequests.clear()
        heartbeatRequests.clear()
        controlSuppressedExperienceId = null
        currentSession = null
        currentScene = null
        permissionVersion = null
        currentPlayedMs = 0
        lastPositionMs = 0
        playedOffsetMs = 0L
        flushing = false
        cacheStore = WhiteNoisePlayedSceneRecorder()
        recordedSceneId = null
        deadlineMs = null
        autoRecoveryEnabled = false
        playbackState = null
        pendingPlayState = null
        intercepting = false
        durationTracker.reset()
        currentSceneId = null
        currentExperienceId = null
        heartbeat = null
        highestSeq = 0L
        ackedPlayedMsByRequest.clear()
    }

    // ===== 离线接管 =====

    fun autoRecover(status: Command, state: PlaybackState?, sceneId: String?): RecoveryResult {
        if (!autoRecoveryEnabled) return SkippedResult
        val scene = currentScene ?: return SkippedResult
        intercepting = true
        // The initial play state is the local wish, else PAUSED when the server cursor is paused,
        // else PLAYING.
        if (playbackState == null) {
            playbackState = pendingPlayState
                ?: if (scene.status == SessionState.PAUSED) PlaybackState.PAUSED else PlaybackState.PLAYING
        }

        // The scene is the last one recorded locally, else the cursor's scene.
        val sceneWaterfall = recordedSceneId ?: scene.sceneId
        val startTime = scene.acceptedClientPlayedMs
        val startMs = clock()

        if (durationTracker.startedAtMs == 0L) {
            durationTracker.sceneId = sceneWaterfall
            durationTracker.lastTimeMs = startTime
            durationTracker.startedAtMs = startMs
            durationTracker.sessionId = durationTracker.nextId()
        }

        return applyPlaybackState(status, state, sceneId)
    }

    /**
     * Books time up to currentPlayedMs into the tracker, updates the play state when one is given
     * and persists the pending recovery. Returns BufferedResult, or terminates once 24 hours have
     * passed since accounting began.
     */
    fun applyPlaybackState(status: Command, state: PlaybackState?, sceneId: String?): RecoveryResult {
        if (currentScene == null) return SkippedResult
        val mark = clock()
        val elapsed = durationTracker.startedAtMs
        // 本地记账开始超过 24 小时后不再接管
        if (elapsed != 0L && mark - elapsed > 86400000L) return openSession(ErrorCode.OFFLINE_WINDOW_EXPIRED)

        if (status == Command.SWITCH_SCENE && sceneId != null) {
            // On a scene switch the tracker scene becomes recordedSceneId, falling back to the
            // target sceneId, after time up to now has been booked.
            val prevScene = recordedSceneId ?: sceneId
            durationTracker.accumulateUpTo(currentPlayedMs)
            durationTracker.sceneId = prevScene
        } else {
            durationTracker.accumulateUpTo(currentPlayedMs)
        }

        playbackState = state ?: playbackState
        persistPendingRecovery()
        return BufferedResult
    }

    /**
     * Maps a control's requestId to the timer revision it carries, so a success without error can
     * raise highestSeq.
     */
    private val requestSeqs = mutableMapOf<String, Long>()

    /**
     * Posts a control at most twice: a second attempt is made only after a rebase on the merged
     * cursor, for sequence errors or an IDEMPOTENCY_CONFLICT exception on the first attempt.
     * Depending on the error, the outcome is a merged result, a mapped error, a restart, or
     * offline recovery through autoRecover.
     */
    suspend fun submitRequest(
        request: WhiteNoiseControlRequest,
        clientSeq: Long?,
    ): RecoveryResult {
        var currentRequest = request
        val startGeneration = generation
        val userId = repository.sessionManager.userId
        val action = Action.valueOf(request.action)
        // The request is sent at most twice; a retry uses a rebuilt request.
        for (attempt in 0 until 2) {
            // Stale when the generation changed, the request is for another experience, or an end
            // is in progress.
            if (startGeneration != generation ||
                currentSession?.experienceId != currentRequest.experienceId ||
                currentExperienceId != null
            ) {
                return NoChange
            }
            // Stored as pending before posting, so sendControlOrHeartbeat or finishSession can
            // pick it up if the call fails.
            controlRequests[currentRequest.experienceId] = currentRequest
            if (clientSeq != null) {
                requestSeqs[currentRequest.requestId] = clientSeq
            }
            try {
                val response = repository.postControl(currentRequest)
                if (repository.sessionManager.userId != userId || generation != startGeneration) {
                    // After a reset for the same user, the response still updates activeStarts and
                    // the stored recoveries, but not the current cursor.
                    if (repository.sessionManager.userId == userId) {
                        applyProgress(currentRequest.experienceId, response.data)
                        applyResponse(currentRequest.experienceId, response)
                    }
                    return NoChange
                }
                val errorType = response.errorType
                val progress = response.data
                // A retryable error keeps the request pending for a resend.
                if (errorType == null || !errorType.isRetryable) {
                    controlRequests.remove(currentRequest.experienceId)
                }
                // The error is left out here so that handleProgressResponse only merges; the error
                // is classified below. The target scene fills the parameter named requestId.
                val result = handleProgressResponse(
                    currentRequest.experienceId,
                    WhiteNoiseProgressResponse(progress, null),
                    action.toCommand(),
                    action.toPlaybackState(),
                    currentRequest.targetSceneId,
                )
                if (result is Rejected) return result
                if (result is Applied && result.snapshot.status.isTerminal) return result
                if (result !is Applied) {
                    // A non-merged result with no error (no body, or a stale experience) is
                    // returned as is.
                    if (errorType == null) return result
                    // Errors that are neither recovery-required nor retryable are mapped; the rest
                    // switch to offline recovery.
                    if (errorType !in recoveryRequiredErrors && !errorType.isRetryable) {
                        return resultForError(errorType) ?: Failed(action, errorType)
                    }
                    return startRecovery(action.toCommand(), action.toPlaybackState(), currentRequest.targetSceneId)
                }
                if (errorType == null) {
                    // Only an error-free success acknowledges a timer revision.
                    val seq = requestSeqs.remove(currentRequest.requestId)
                    if (seq != null) {
                        highestSeq = maxOf(highestSeq, seq)
                    }
                    return result
                }
                if (errorType != ErrorType.OFFLINE_RECOVERY_REQUIRED && errorType != ErrorType.SEQ_GAP) {
                    // A STATE_CONFLICT whose progress reports OFFLINE_PENDING, and every retryable
                    // error, skip to offline recovery at the end.
                    if ((errorType != ErrorType.STATE_CONFLICT || progress?.status != "OFFLINE_PENDING") &&
                        !errorType.isRetryable
                    ) {
                        val canRebase = errorType in sequenceErrors ||
                            (errorType == ErrorType.STATE_CONFLICT && action == Action.SWITCH_SCENE)
                        // Rebased once only on the first attempt, and only with a valid accepted
                        // sequence; buildControlRequest reads the cursor just merged.
                        if (canRebase && progress != null && progress.acceptedSeq >= 0L && attempt == 0) {
                            currentRequest = buildControlRequest(currentRequest)
                            continue
                        }
                        // A session mismatch with no usable cursor cannot be rebased and needs a
                        // new start.
                        if (errorType == ErrorType.SESSION_MISMATCH && (progress == null || progress.acceptedSeq < 0L)) {
                            return RestartRequired(ErrorCode.CURSOR_INVALID)
                        }
                        if (canRebase) {
                            return startRecovery(action.toCommand(), action.toPlaybackState(), currentRequest.targetSceneId)
                        }
                        return resultForError(errorType) ?: Failed(action, errorType)
                    }
                }
                return startRecovery(action.toCommand(), action.toPlaybackState(), currentRequest.targetSceneId)
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                // Transient failures keep the request pending; other failures drop it.
                if (!isTransientError(e)) controlRequests.remove(currentRequest.experienceId)
                if (repository.sessionManager.userId != userId || generation != startGeneration) {
                    return NoChange
                }
                val apiError = e as? WhiteNoiseApiException
                // Only an IDEMPOTENCY_CONFLICT on the first attempt is retried with a rebuilt
                // request; anything else goes to handleFailure, and a NoChange from it becomes
                // Failed.
                if (apiError == null || apiError.errorType != ErrorType.IDEMPOTENCY_CONFLICT || attempt != 0) {
                    val failure = handleFailure(
                        e,
                        currentRequest.experienceId,
                        action.toCommand(),
                        action.toPlaybackState(),
                        currentRequest.targetSceneId,
                    )
                    if (failure != NoChange) return failure
                    return Failed(action, apiError?.errorType ?: ErrorType.UNKNOWN)
                }
                currentRequest = buildControlRequest(currentRequest)
            }
        }
        // Reached only when the rebased second attempt also ended in a rebase.
        return Failed(action, ErrorType.STATE_CONFLICT)
    }

    /**
     * Sends the single pending recovery written by persistPendingRecovery. An expired entry, or
     * one not worth sending, is cleared without a call; a retryable failure leaves it for later;
     * any other outcome clears it.
     */
    suspend fun recoverPending() {
        val store = recoveryStore ?: return
        val userId = repository.sessionManager.userId
        val pending = store.loadPendingRecovery() ?: return
        if (pending.isExpired(clock()) || !pending.isWorthSending()) {
            store.clearPendingRecovery()
            return
        }
        val outcome = runCatching {
            repository.postRecover(
                WhiteNoisePlaybackIdentity(pending.experienceId, pending.activeToken, ""),
                WhiteNoiseRecoveryBatch(
                    pending.recoveryId,
                    pending.toSceneDurations(),
                    pending.currentSceneId,
                    pending.finalPlayState,
                    pending.offlineSinceMs,
                    pending.finalEndReason,
                ),
                pending.permissionVersion,
            )
        }
        val error = outcome.exceptionOrNull()
        if (error != null) {
            if (error is CancellationException) throw error
            if (isRetryableError(error)) return
        }
        if (outcome.getOrNull()?.errorType?.isRetryable == true) return
        // Only clear the stored recovery if it is still the one that was sent.
        if (repository.sessionManager.userId == userId) {
            if (store.loadPendingRecovery()?.recoveryId == pending.recoveryId) {
                store.clearPendingRecovery()
            }
        }
    }

    /** Takes over offline: the event is booked locally and replayed through /recover later. */
    private fun startRecovery(command: Command, state: PlaybackState, sceneId: String?): RecoveryResult =
        autoRecover(command, state, sceneId)

    /**
     * Classifies a failed call for the current experience: retryable errors (any IOException,
     * retryable API errors, HTTP 429 or 5xx) and recovery-required errors switch to offline
     * booking; other API errors are mapped. Failures for another experience, and unmapped errors,
     * give NoChange.
     */
    fun handleFailure(
        e: Throwable,
        experienceId: String,
        command: Command,
        state: PlaybackState,
        sceneId: String?,
    ): RecoveryResult {
        if (e is CancellationException) throw e
        if (currentSession?.experienceId == experienceId) {
            if (isRetryableError(e)) return startRecovery(command, state, sceneId)
            val apiError = e as? WhiteNoiseApiException
            if (apiError != null) {
                if (apiError.errorType in recoveryRequiredErrors) return startRecovery(command, state, sceneId)
                val result = resultForError(apiError.errorType)
                if (result != null) return result
            }
        }
        return NoChange
    }

    var bound: Boolean = false
    var lastSyncMonotonicMs: Long = 0L
    var lastSyncWallClockMs: Long = 0L
    /**
     * The cursor each experience had when finishSession ended it; settlePendingRecovery falls back
     * to it when activeStarts has no entry.
     */
    val finishedCursors = LinkedHashMap<String, WhiteNoiseServerCursor>()
    /**
     * Experiences ended while online whose ENDED batches still need settling;
     * settlePendingRecovery consumes each entry once.
     */
    val pendingEndExperienceIds = LinkedHashSet<String>()
    val latestProgress = LinkedHashMap<String, WhiteNoiseProgressDto>()
    val syncedPlayedMs = LinkedHashMap<String, Long>()
    val finishAcceptedPlayedMs = LinkedHashMap<String, Long>()

    /**
     * Applies a response to activeStarts and the stored recoveries, merges it into the cursor when
     * it is for the current session, then turns any error into an outcome. The last parameter is
     * passed on as the scene id for offline recovery.
     */
    fun handleProgressResponse(
        experienceId: String,
        response: WhiteNoiseProgressResponse,
        command: Command,
        playbackState: PlaybackState,
        requestId: String?,
    ): RecoveryResult {
        val progress = response.data
        applyProgress(experienceId, progress)
        applyResponse(experienceId, response)
        if (currentSession?.experienceId != experienceId) {
            return NoChange
        }
        val merged = mergeProgress(experienceId, progress)
        // Without an error the merge result is the answer; a terminating merge also wins over any
        // error.
        val error = response.errorType ?: return merged
        if (merged is Terminated) {
            return merged
        }
        return when {
            error == ErrorType.OFFLINE_RECOVERY_REQUIRED || error == ErrorType.SEQ_GAP ||
                (error == ErrorType.STATE_CONFLICT && progress?.status == "OFFLINE_PENDING") ->
                startRecovery(command, playbackState, requestId)
            error == ErrorType.SEQ_STALE || error == ErrorType.SEQ_CONFLICT || error == ErrorType.SESSION_MISMATCH -> when {
                // A sequence error that came with a valid cursor has already been absorbed by the
                // merge.
                progress != null && progress.acceptedSeq >= 0L -> merged
                error == ErrorType.SESSION_MISMATCH -> RestartRequired(ErrorCode.CURSOR_INVALID)
                else -> startRecovery(command, playbackState, requestId)
            }
            // A state conflict without OFFLINE_PENDING rejects the event.
            error == ErrorType.STATE_CONFLICT -> RejectedResult(null, error)
            else -> resultForError(error) ?: merged
        }
    }

    /**
     * Before the heartbeat, a pending control or heartbeat is flushed outside the lock, and
     * outcomes that end the session are returned at once. The heartbeat itself is built and posted
     * under the lock, or booked locally while intercepting.
     */
    suspend fun sendHeartbeat(playbackState: PlaybackState): RecoveryResult {
        val heartbeats = heartbeatRequests
        var result: RecoveryResult = NoChange
        val heartbeatGeneration = generation
        if (!intercepting) {
            val pendingEvent = sendControlOrHeartbeat()
            if (pendingEvent is RestartRequired || pendingEvent is Terminated || pendingEvent == TokenExpired ||
                pendingEvent is MergedSnapshot && pendingEvent.snapshot.status.isTerminal()
            ) {
                return pendingEvent
            }
        }
        mutex.withLock {
            // The session changed while waiting for the lock.
            if (heartbeatGeneration != generation) return result
            val session = currentSession ?: return result
            val experienceId = session.experienceId
            val cursor = currentScene ?: return result
            // No heartbeats while this experience is ending.
            if (currentExperienceId == experienceId) return result
            if (intercepting) {
                return applyPlaybackState(Command.HEARTBEAT, playbackState, null)
            }
            val remote = repository
            val userId = remote.sessionManager.userId
            // Carries the next sequence after the cursor and the current played time.
            val request = WhiteNoiseHeartbeatRequest(
                session.experienceId,
                cursor.currentPlaySessionId,
                session.activeToken,
                cursor.acceptedSeq + 1L,
                currentPlayedMs,
                playbackState.name,
                clock.invoke(),
                permissionVersion,
                remote.deviceId(),
                session.clientClockId,
                clientMonotonicClock.invoke(),
            )
            // Stored before posting, so a transient failure leaves it for sendControlOrHeartbeat
            // to resend.
            heartbeats[experienceId] = request
            val outcome = runCatching { remote.postHeartbeat(request) }
            val failure = outcome.exceptionOrNull()
            // A transient failure keeps the request so it can be resent.
            if (failure == null || !isTransientError(failure)) {
                heartbeats.remove(session.experienceId)
            }
            // The result is set only if the user is unchanged; otherwise NoChange is returned.
            outcome.fold(
                onSuccess = { response ->
                    if (remote.sessionManager.userId == userId) {
                        result = handleProgressResponse(experienceId, response, Command.HEARTBEAT, playbackState, null)
                    }
                },
                onFailure = { error ->
                    if (error is CancellationException) {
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

    /**
     * Ends an experience right after its start response: builds the identity and cursor from the
     * start response, stores an ENDED batch for the time after the accepted position, and returns
     * the end submission.
     */
    fun buildStopIntent(
        dto: WhiteNoiseStartDto,
        request: WhiteNoiseStartRequest,
        snapshot: WhiteNoiseEndIntent,
        userId: String,
    ): WhiteNoiseEndSubmission {
        val identity = WhiteNoisePlaybackIdentity(dto.experienceId.orEmpty(), dto.activeToken.orEmpty(), request.clientClockId)
        val sceneId = dto.sceneId ?: request.sceneId
        val cursor = WhiteNoiseServerCursor(
            dto.currentPlaySessionId.orEmpty(),
            sceneId,
            EnumLookup.parseOrUnknown(dto.status.orEmpty()),
            dto.acceptedSeq,
            dto.acceptedClientPlayedMs,
            dto.acceptedClientMonotonicMs,
        )
        val localSceneId = snapshot.sceneId
        // Example: local 50,000, accepted 10,000 and 40,000 ms of monotonic time since the start
        // request give an end of 40,000.
        val localPlayedMs = snapshot.playedMs.coerceAtLeast(dto.acceptedClientPlayedMs)
        val elapsedMs = (clientMonotonicClock.invoke() - request.clientMonotonicMs).coerceAtLeast(0L)
        // Played time cannot exceed the time elapsed since the start request.
        val endPlayedMs = localPlayedMs.coerceAtMost(elapsedMs)
        val remote = repository
        val deviceId = remote.deviceId()
        // Scene time counts only between the server's accepted position and the capped end.
        val durations = PlayedTimeUtils.sumPlayedMsPerScene(snapshot.sceneSpans, dto.acceptedClientPlayedMs, endPlayedMs)
        // Saved before the end is posted, so sendControlRequest finds a stored recovery for the
        // experience.
        saveRecoveries(
            identity,
            listOf(
                WhiteNoiseRecoveryBatch(
                    remote.newRequestId(),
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
        // Matched on ordinal, so every branch depends on the declaration order of ErrorType. The
        // openSession branches clear all state as a side effect of the call.
        23 -> openSession(ErrorCode.OFFLINE_WINDOW_EXPIRED)
        7, 8, 13, 14 -> RestartRequired(ErrorCode.TOKEN_INVALID)
        9, 10, 11, 17 -> RestartRequired(ErrorCode.CLOCK_INVALID)
        5 -> RestartRequired(ErrorCode.CURSOR_INVALID)
        26, 27 -> openSession(ErrorCode.EXPERIENCE_GONE)
        18, 19 -> openSession(ErrorCode.PERMISSION_DENIED)
        12 -> openSession(ErrorCode.OFFLINE_WINDOW_EXPIRED)
        else -> null
    }

    /**
     * Merges a progress body into currentScene for the current experience. Responses for another
     * experience or without a body change nothing; a body with a blank or different experienceId
     * terminates with PROTOCOL_VIOLATION.
     */
    fun mergeProgress(experienceId: String, dto: WhiteNoiseProgressDto?): RecoveryResult {
        val sessionExperienceId = currentSession?.experienceId
        val hasData = dto != null
        val responseExperienceId = dto?.experienceId
        val action = when {
            experienceId != sessionExperienceId -> SyncAction.DROP_STALE
            !hasData -> SyncAction.DROP_NO_DATA
            responseExperienceId.isNullOrBlank() -> SyncAction.PROTOCOL_VIOLATION
            responseExperienceId == experienceId -> SyncAction.MERGE
            else -> SyncAction.PROTOCOL_VIOLATION
        }
        return when (action) {
            SyncAction.DROP_STALE, SyncAction.DROP_NO_DATA -> NoChange
            SyncAction.PROTOCOL_VIOLATION -> openSession(ErrorCode.PROTOCOL_VIOLATION)
            SyncAction.MERGE -> {
                val progress = requireNotNull(dto)
                val cursor = currentScene
                // A missing status keeps the cursor's status, else UNKNOWN.
                val status = progress.status?.let { EnumLookup.parseOrUnknown(it) }
                    ?: if (cursor != null) cursor.status else SessionState.UNKNOWN
                // Accepted counters only move forward.
                currentScene = WhiteNoiseServerCursor(
                    progress.currentPlaySessionId ?: cursor?.currentPlaySessionId ?: "",
                    progress.sceneId ?: cursor?.sceneId ?: "",
                    status,
                    Math.max(cursor?.acceptedSeq ?: 0L, progress.acceptedSeq),
                    Math.max(cursor?.acceptedClientPlayedMs ?: 0L, progress.acceptedClientPlayedMs),
                    Math.max(cursor?.acceptedClientMonotonicMs ?: 0L, progress.acceptedClientMonotonicMs),
                )
                val newPermissionVersion = progress.permissionVersion
                // A null permission version keeps the current one.
                if (newPermissionVersion != null) {
                    permissionVersion = newPermissionVersion
                }
                val snapshot = snapshotFromProgress(progress)
                val mergedStatus = currentScene?.status ?: SessionState.UNKNOWN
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

    /**
     * Writes the single pending recovery for the current session under the bare recovery key,
     * replacing the previous one. It uses the tracker's frozen batch if there is one, else builds
     * a live batch from the totals plus the time not yet booked. It does nothing while ending,
     * without a store or session, or before the tracker has a scene.
     */
    fun persistPendingRecovery() {
        if (currentExperienceId != null) return
        val store = recoveryStore ?: return
        val session = currentSession ?: return
        val currentPlayedMs = currentPlayedMs
        val finalPlayState = (playbackState ?: PlaybackState.PLAYING).name
        val tracker = durationTracker
        var batch = tracker.snapshot
        if (batch == null) {
            val trackedSceneId = tracker.sceneId
            batch = if (trackedSceneId == null) {
                null
            } else {
                // Negative when played time is below the last booked point, which is treated as
                // nothing new.
                val lastTimeMs = currentPlayedMs - tracker.lastTimeMs
                val delta = if (lastTimeMs < 0L) 0L else lastTimeMs
                val totals = LinkedHashMap(tracker.totals)
                if (delta > 0L) {
                    // Example: startPlayedMs 30,000 and currentPlayedMs 45,000 add the spans covering
                    // those 15,000 ms.
                    for (span in tracker.spansBetween(tracker.lastTimeMs, currentPlayedMs)) {
                        val sceneId = span.sceneId
                        totals[sceneId] = (totals[sceneId] ?: 0L) + span.playedMs
                    }
                }
                WhiteNoiseRecoveryBatch(
                    tracker.sessionId,
                    totals.map { (scene, ms) -> WhiteNoiseSceneDuration(scene, ms) },
                    trackedSceneId,
                    finalPlayState,
                    tracker.startedAtMs,
                    null,
                )
            }
        }
        if (batch == null) return
        val durations = batch.sceneDurations.map {
            WhiteNoisePendingRecovery.PersistedSceneDuration(it.sceneId, it.playedMs)
        }
        // A blank scene falls back to the cursor's scene.
        val currentSceneId = batch.currentSceneId.ifBlank { currentScene?.sceneId ?: "" }
        val persisted = WhiteNoisePendingRecovery(
            batch.recoveryId,
            session.experienceId,
            session.activeToken,
            durations,
            currentSceneId,
            batch.finalPlayState,
            tracker.startedAtMs,
            if (batch.recoveryId == activeRecoveryId) recoveryPermissionVersion else permissionVersion,
        )
        val userId = store.sessionManager.userId
        if (userId.isNotEmpty()) {
            SomoKV.putString(WhiteNoiseRecoveryStore.recoveryKey(userId), store.gson.toJson(persisted))
        }
    }

    /**
     * Starts an end. It marks the experience as ending, books the last time, stores the frozen
     * batch (if any) plus a final ENDED batch in the ended list and clears the single pending
     * recovery. It returns the submission for handleRequest, or null when there is no session or
     * the same experience is already ending. A non-terminal action throws
     * IllegalArgumentException.
     */
    fun finishSession(action: Action): WhiteNoiseEndSubmission? {
        require(action.isTerminal())
        val session = currentSession ?: return null
        val experienceId = session.experienceId
        val cursor = currentScene ?: return null
        val acceptedPlayedMs = cursor.acceptedClientPlayedMs
        if (currentExperienceId == experienceId) return null
        // Set before anything else, so submitRequest, syncTimer, sendHeartbeat and
        // persistPendingRecovery stop for this experience from now on.
        currentExperienceId = experienceId
        val offline = intercepting
        finishedCursors[experienceId] = cursor
        // Only an online end is settled later against the end cursor; an offline end goes out as
        // booked.
        if (!offline) {
            pendingEndExperienceIds.add(experienceId)
            finishAcceptedPlayedMs[experienceId] = acceptedPlayedMs
        }
        val sceneId = recordedSceneId ?: cursor.sceneId
        val nowMs = clock.invoke()
        val tracker = durationTracker
        // Start tracking from the accepted position if nothing was tracked yet.
        if (tracker.startedAtMs == 0L) {
            tracker.sceneId = sceneId
            tracker.lastTimeMs = acceptedPlayedMs
            tracker.startedAtMs = nowMs
            tracker.sessionId = tracker.nextId()
        }
        val currentPlayedMs = currentPlayedMs
        val reason = action.name
        val endedAtMs = clock.invoke()
        tracker.accumulateUpTo(currentPlayedMs)
        val pending = tracker.snapshot
        // The final batch reuses the tracker's id unless a frozen batch already holds it.
        val batchId = if (pending == null) tracker.sessionId else tracker.nextId()
        val durations = tracker.totals.map { (scene, ms) -> WhiteNoiseSceneDuration(scene, ms) }
        val batches = listOfNotNull(
            pending,
            WhiteNoiseRecoveryBatch(batchId, durations, tracker.sceneId ?: "", "ENDED", endedAtMs, reason),
        )
        saveRecoveries(session, batches, permissionVersion, tracker.startedAtMs)
        // When neither batch is the one being posted, every stored entry of the experience gets
        // the pending control and heartbeat as prerequisites, with the end played time and spans,
        // so the replay settles them first and can rebuild the durations.
        if (batches.none { it.recoveryId == activeRecoveryId }) {
            val updated = loadRecoveries().map { recovery ->
                if (recovery.experienceId == experienceId) {
                    recovery.copy(
                        prerequisiteControl = controlRequests[experienceId],
                        prerequisiteHeartbeat = heartbeatRequests[experienceId],
                        endTotalPlayedMs = this.currentPlayedMs,
                        sceneSpans = getPlayedSpans(this.currentPlayedMs),
                    )
                } else {
                    recovery
                }
            }
            savePendingRecoveries(updated)
        }
        // Everything is in the ended list now, so the single pending recovery would duplicate it.
        recoveryStore?.clearPendingRecovery()
        val remote = repository
        return WhiteNoiseEndSubmission(
            session,
            cursor,
            action,
            currentPlayedMs,
            remote.deviceId(),
            clientMonotonicClock.invoke(),
            clock.invoke(),
            permissionVersion,
            remote.sessionManager.userId,
            offline,
        )
    }

    fun settlePendingRecovery(experienceId: String) {
        // A recovery that can already be resolved on its own is left untouched.
        if (loadRecoveries().any { it.experienceId == experienceId && hasPrerequisite(it) }) return
        // Runs at most once per online end, because the removal consumes the marker.
        if (!pendingEndExperienceIds.remove(experienceId)) return
        // Prefers the live cursor, else the one saved when the end started.
        val start = activeStarts[experienceId] ?: finishedCursors[experienceId] ?: return
        val acceptedPlayed = start.acceptedClientPlayedMs
        val updated = loadRecoveries().map { r ->
            if (r.experienceId == experienceId && r.finalPlayState == "ENDED") {
                val freshPlayed = r.sceneDurations.sumOf { it.playedMs }
                // Time played after the recorded end point is not counted towards the scene duration.
                val endAt = endedAtMs.remove(experienceId) ?: acceptedPlayed
                var mutedPlayed = acceptedPlayed - endAt
                if (mutedPlayed < 0L) mutedPlayed = 0L
                var finalSceneDur = freshPlayed - mutedPlayed
                if (finalSceneDur < 0L) finalSceneDur = 0L

                val newRequestId = repository.newRequestId()

                // With spans the durations are recounted from the accepted position to the stored
                // end played time; without them the single-scene total is used on the cursor's
                // scene.
                val finalDurations = if (r.sceneSpans != null) {
                    PlayedTimeUtils.sumPlayedMsPerScene(
                        r.sceneSpans, acceptedPlayed, r.endTotalPlayedMs ?: currentPlayedMs
                    ).map { d -> WhiteNoisePendingRecovery.PersistedSceneDuration(d.sceneId, d.playedMs) }
                } else if (finalSceneDur > 0L) {
                    listOf(WhiteNoisePendingRecovery.PersistedSceneDuration(start.sceneId, finalSceneDur))
                } else {
                    emptyList()
                }
                // A new recovery id, so the server treats the rebuilt batch as new.
                r.copy(
                    recoveryId = newRequestId,
                    sceneDurations = finalDurations,
                )
            } else {
                r
            }
        }
        savePendingRecoveries(updated)
    }

    /**
     * Under the lock, drains the ended list first and then sends the single pending recovery.
     */
    suspend fun flushRecoveries() {
        mutex.withLock {
            if (loadRecoveries().isNotEmpty()) {
                processPendingRecoveries()
            }
            recoverPending()
        }
    }

    companion object {

        // 退避时长：1s 起按 2 的幂增长，上限 30s
        fun retryDelayMs(attempt: Int): Long {
            // Example: attempt 0 gives 1,000 ms and 4 gives 16,000 ms; 5 gives 32,000, capped to
            // 30,000; below 0 counts as 0 and above 5 as 5.
            val delay = 1000L shl attempt.coerceIn(0, 5)
            if (delay > 30_000L) {
                return 30_000L
            }
            return delay
        }

        /**
         * True when the user is unchanged and either the generation still matches and isActive
         * holds, or a start was already sent and pendingLookup has a result.
         */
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

        fun toOfflineRecovery(recovery: WhiteNoisePendingRecovery): WhiteNoiseRecoveryBatch =
            WhiteNoiseRecoveryBatch(
                recovery.recoveryId,
                recovery.toSceneDurations(),
                recovery.currentSceneId,
                recovery.finalPlayState,
                recovery.offlineSinceMs,
                recovery.finalEndReason
            )

        /**
         * Missing report strings become empty strings.
         */
        fun snapshotFromProgress(dto: WhiteNoiseProgressDto): WhiteNoiseProgressSnapshot {
            val report = dto.report?.let { r ->
                WhiteNoiseServerReport(
                    r.sceneId ?: "",
                    r.sceneTitle ?: "",
                    r.totalPlaySeconds,
                    r.displayPeakOnline,
                    r.companionCopy ?: ""
                )
            }
            return WhiteNoiseProgressSnapshot(
                dto.sceneId,
                EnumLookup.parseOrUnknown(dto.status),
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
         * Fields the start response does not carry keep the snapshot's defaults.
         */
        fun snapshotFromStart(dto: WhiteNoiseStartDto): WhiteNoiseProgressSnapshot = WhiteNoiseProgressSnapshot(
            sceneId = dto.sceneId,
            status = EnumLookup.parseOrUnknown(dto.status),
            displayOnlineCount = dto.displayOnlineCount,
            nextHeartbeatSeconds = dto.heartbeatIntervalSeconds,
            experienceId = dto.experienceId
        )

        fun hasPrerequisite(recovery: WhiteNoisePendingRecovery): Boolean =
            recovery.prerequisiteControl != null || recovery.prerequisiteHeartbeat != null

        /**
         * Timeouts and IOExceptions other than the three connection failures count as transient,
         * as do HTTP 429 and 5xx and retryable API errors. A transient failure keeps the pending
         * request.
         */
        fun isTransientError(e: Throwable): Boolean {
            if (e is IOException && (e is SocketTimeoutException ||
                    e !is UnknownHostException && e !is ConnectException && e !is NoRouteToHostException)
            ) {
                return true
            }
            if (e is HttpException && (e.code() == 429 || e.code() >= 500)) {
                return true
            }
            return e is WhiteNoiseApiException && e.errorType.isRetryable
        }

        /**
         * The set is built on each call; null gives false.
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

        /**
         * Broader than isTransientError: every IOException counts, connection failures included.
         */
        fun isRetryableError(e: Throwable): Boolean {
            if (e is IOException || e is WhiteNoiseApiException && e.errorType.isRetryable) {
                return true
            }
            return e is HttpException && (e.code() == 429 || e.code() >= 500)
        }
    }
}
