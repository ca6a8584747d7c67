package app.whitenoise3

import com.soltarex.somo.feature.whitenoise.data.WhiteNoisePendingRecovery
import com.soltarex.somo.feature.whitenoise.data.api.WhiteNoiseApiException
import com.soltarex.somo.feature.whitenoise.data.api.WhiteNoiseControlRequest
import com.soltarex.somo.feature.whitenoise.data.api.WhiteNoiseProgressDto
import com.soltarex.somo.feature.whitenoise.data.api.WhiteNoiseStartDto
import app.publish.VoiceInputSessionStore
import java.util.concurrent.CancellationException
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import app.whitenoise.WhiteNoiseProgressResponse
import app.whitenoise.WhiteNoiseRecoveryStore
import app.whitenoise.WhiteNoiseRepository
import whitenoise.api.ErrorType

class WhiteNoiseRecoveryManager(
    private val repository: WhiteNoiseRepository,
    private val recoveryStore: WhiteNoiseRecoveryStore,
    private val clock: () -> Long,
    private val clientMonotonicClock: () -> Long,
    private val clientClockIdProvider: () -> String,
) {
    // ---- 状态 ----
    // 各场景的服务器游标。key = experienceId
    private val activeStarts = mutableMapOf<String, WhiteNoiseServerCursor>()

    private val heartbeatRequests = mutableMapOf<String, WhiteNoiseControlRequest>()

    private val activeExperienceIds = linkedSetOf<String>()

    private val playedDurations = linkedMapOf<String, Long>()

    private val ackedPlayedMsByRequest = linkedMapOf<String, Long>()

    private val cacheStore = VoiceInputSessionStore()

    private val durationTracker = SessionTracker(cacheStore)

    private val endedAtMs = linkedMapOf<String, Long>()
    private val mutex = Mutex()
    private var currentExperienceId: String? = null
    private var currentSession: WhiteNoisePlaybackIdentity? = null
    private var currentScene: WhiteNoiseServerCursor? = null
    private var permissionVersion: String? = null
    private var lastPositionMs: Long = 0L
    private var playedOffsetMs: Long = 0L
    private var currentPlayedMs: Long = 0L
    private var deadlineMs: Long? = null
    private var generation: Long = 0L
    private var autoRecoveryEnabled = false
    private var intercepting = false
    private var heartbeat: TimerIntent? = null
    private var highestSeq: Long = 0L

    private var pendingPlayState: PlaybackState? = null

    /** 在 mutex 上串行提交结束请求。 */
    suspend fun handleRequest(submission: WhiteNoiseEndSubmission): RecoveryResult = mutex.withLock {
        sendControlRequest(submission)
    }

    /** 由 [handleRequest] 内部调用：锁已持有，不能调用公开入口（会死锁）。 */
    private suspend fun sendControlRequest(
        submission: WhiteNoiseEndSubmission,
    ): RecoveryResult {
        if (repository.sessionManager.getUserId() != submission.accountKey) return RecoveryResult.RejectedResult
        val identity = submission.identity
        val pending = loadRecoveries()
        // Only experiences with a stored pending recovery are submitted.
        if (pending.none { it.experienceId == identity.experienceId }) return RecoveryResult.RejectedResult

        val offline = submission.wasOffline
        if (offline) return RecoveryResult.ContentLambda

        val hasPrereq =
            loadRecoveries().any { it.experienceId == identity.experienceId && it.hasPrerequisite() }
        if (hasPrereq) return RecoveryResult.ContentLambda

        settlePendingRecovery(identity.experienceId)

        try {
            val base = activeStarts[identity.experienceId] ?: submission.cursor
            // The next seq is one past the last accepted one. A cursor tracked in activeStarts
            // takes precedence over the one carried by the submission.
            val seq = base.acceptedSeq + 1
            val request = WhiteNoiseControlRequest(
                requestId = submission.requestId,
                experienceId = identity.experienceId,
                playSessionId = base.currentPlaySessionId,
                activeToken = identity.activeToken,
                seq = seq,
                clientPlayedMs = submission.clientPlayedMs,
                action = submission.action.name,
                eventAtMs = submission.eventAtMs,
                permissionVersion = submission.permissionVersion,
                clientClockId = identity.clientClockId,
                monotonicMs = submission.monotonicMs,
            )
            // The request and end total are persisted before the network call. This way a failed
            // or interrupted call leaves them on disk. Spans captured earlier are kept.
            val stored = loadRecoveries().map {
                if (it.experienceId != identity.experienceId) it
                else it.copy(
                    lastRequest = request,
                    endTotalPlayedMs = submission.clientPlayedMs,
                    sceneSpans = it.sceneSpans ?: getPlayedSpans(submission.clientPlayedMs),
                )
            }
            savePendingRecoveries(ArrayList(stored))

            val dto = repository.postControl(request)
            // The account may have changed during postControl. In that case the response is
            // discarded and no state is touched.
            if (repository.sessionManager.getUserId() != submission.accountKey) return RecoveryResult.RejectedResult
            // A terminal status is acted on only when the data belongs to this experience. It
            // caches the snapshot and drops the experience.
            if (dto.errorType == null && dto.data != null && dto.data.experienceId == identity.experienceId) {
                if (WhiteNoiseEnumLookup.parseOrUnknown(dto.data.status).isTerminal()) {
                    val snapshot = dto.data.fromProgressDto()
                    cacheSnapshot(identity.experienceId, snapshot.report)
                    removeExperience(identity.experienceId)
                    return RecoveryResult.MergedSnapshot(snapshot)
                }
            }
            // Non-retryable errors drop the experience. Everything else goes through
            // applyResponse.
            dto.errorType?.let {
                if (it.isNonRetryableError()) {
                    removeExperience(identity.experienceId)
                    return RecoveryResult.ContentLambda
                }
            }

            applyResponse(identity.experienceId, dto)
            return RecoveryResult.ContentLambda
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            // Same account check as after a successful call.
            if (repository.sessionManager.getUserId() != submission.accountKey) return RecoveryResult.RejectedResult
            if (e is WhiteNoiseApiException && e.errorType.isNonRetryableError()) {
                removeExperience(identity.experienceId)
            } else if (e is WhiteNoiseApiException && e.errorType == ErrorType.OFFLINE_RECOVERY_REQUIRED) {
                removeRecoveriesFor(identity.experienceId)
            }
            return RecoveryResult.ContentLambda
        }
    }

    /** Submits the current timer intent under the mutex. */
    suspend fun syncTimer(): RecoveryResult = mutex.withLock {
        val intent = heartbeat ?: return@withLock RecoveryResult.RejectedResult
        val revision = intent.revision
        // Intents whose revision is not above highestSeq are stale or duplicates. highestSeq only
        // advances on Accepted or MergedSnapshot, so a failed revision can be sent again.
        if (revision <= highestSeq) return@withLock RecoveryResult.RejectedResult
        val identity = currentSession ?: return@withLock RecoveryResult.RejectedResult
        val cursor = currentScene ?: return@withLock RecoveryResult.RejectedResult
        // Timer requests go out only while currentExperienceId is null. start() clears it.
        if (currentExperienceId != null) return@withLock RecoveryResult.RejectedResult
        // 拦截中不发送定时器请求。
        if (intercepting) return@withLock RecoveryResult.ContentLambda

        val request = WhiteNoiseControlRequest(
            requestId = repository.newRequestId(),
            experienceId = identity.experienceId,
            playSessionId = cursor.currentPlaySessionId,
            activeToken = identity.activeToken,
            seq = cursor.acceptedSeq + 1,
            clientPlayedMs = currentPlayedMs,
            action = if (intent.seconds == null) "CANCEL_TIMER" else "SET_TIMER",
            timerSeconds = intent.seconds,
            eventAtMs = clock(),
            permissionVersion = permissionVersion,
            clientClockId = identity.clientClockId,
            monotonicMs = clientMonotonicClock(),
        )
        // Records the intent revision under this request id.
        ackedPlayedMsByRequest[request.requestId] = revision
        val outcome = submitRequest(request, revision)
        when (outcome) {
            is RecoveryResult.MergedSnapshot,
            is RecoveryResult.Accepted -> highestSeq = maxOf(highestSeq, revision)
            else -> {}
        }
        return@withLock outcome
    }

    // ------------------------------------------------------------------
    // 寿命
    // ------------------------------------------------------------------

    /** 重置状态并返回终止结果。 */
    fun openSession(reason: ErrorCode): RecoveryOutcome.Terminated {
        reset()
        return RecoveryOutcome.Terminated(reason)
    }

    // 服务器用进度填充。
    private fun applyProgress(experienceId: String, progress: WhiteNoiseProgressDto?) {
        val current = activeStarts[experienceId] ?: return
        if (progress == null || progress.experienceId != experienceId) return
        // A negative server seq is taken as "no seq". Every field takes the max, so the cursor
        // never moves back. Example: current seq 5 / 12000 ms with progress seq 7 / 11000 ms gives
        // seq 7 / 12000 ms. Null fields keep their current values.
        if (progress.acceptedSeq < 0L || progress.acceptedSeq >= current.acceptedSeq) {
            activeStarts[experienceId] = WhiteNoiseServerCursor(
                currentPlaySessionId = progress.currentPlaySessionId ?: current.currentPlaySessionId,
                sceneId = progress.sceneId ?: current.sceneId,
                status = progress.status?.let { WhiteNoiseEnumLookup.parseOrUnknown(it) } ?: current.status,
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
        var time = timeMs
        if (time < lastPositionMs) time = lastPositionMs   // allow forward seeks, ignore back-resets
        lastPositionMs = time
        var raw = time - playedOffsetMs
        if (raw < 0L) raw = 0L
        // Played time can never exceed the monotonic time elapsed since [deadlineMs]. Example:
        // deadline 1000 and clock 4000 give 3000, so a raw 5000 becomes 3000. Before the first
        // start() the deadline is null and there is no cap.
        deadlineMs?.let { deadline ->
            val overdue = (clientMonotonicClock() - deadline).coerceAtLeast(0L)
            raw = minOf(raw, overdue)
        }
        currentPlayedMs = raw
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
        val dto = response.data ?: return false
        if (dto.experienceId != experienceId) return false
        // A retryable error leaves the pending recovery untouched.
        response.errorType?.let { if (it.isRetryable()) return false }
        val pending = loadRecoveries()
        // Only entries that already satisfy hasPrerequisite are merged. Without one, nothing
        // changes.
        if (pending.none { it.experienceId == experienceId && it.hasPrerequisite() }) {
            return false
        }
        val resolved = WhiteNoiseEnumLookup.parseOrUnknown(dto.status)
        if (resolved.isTerminal()) {
            cacheSnapshot(experienceId, dto.fromProgressDto().report)
            removeExperience(experienceId)
            return true
        }
        // A negative accepted value carries no usable position, so nothing is merged.
        if (dto.acceptedClientPlayedMs < 0L) return false
        val updated = pending.map { item ->
            if (item.experienceId != experienceId || !item.hasPrerequisite()) return@map item
            // This `return` leaves applyResponse itself, not just the map lambda. If any matching
            // entry has no end total, nothing is saved and the in-memory state is unchanged.
            val end = item.endTotalPlayedMs ?: return false
            // Only the part beyond what the server accepted is kept. Example: end 90000 and
            // accepted 60000 leave 30000. With spans, the per-scene sums cover the range
            // 60000..90000 instead.
            val merged = (end - dto.acceptedClientPlayedMs).coerceAtLeast(0L)
            val scene = item.currentSceneId
            // Each merged entry gets a new request id and loses lastRequest, so the next
            // submission builds a fresh request.
            val requestId = repository.newRequestId()
            val durations = item.sceneSpans?.let {
                PlayedTimeUtils.sumPlayedMsPerScene(
                    spans = it,
                    fromMs = dto.acceptedClientPlayedMs,
                    toMs = end,
                ).map { item ->
                    WhiteNoisePendingRecovery.PersistedSceneDuration(item.sceneId, item.playedMs)
                }
            } ?: if (merged > 0L) listOf(
                WhiteNoisePendingRecovery.PersistedSceneDuration(scene, merged)
            ) else emptyList()
            item.copy(
                requestId = requestId,
                sceneDurations = durations,
                currentSceneId = scene,
                lastRequest = null,
                lastRequestAtMs = null,
            )
        }
        // The merged list is saved before the in-memory tracking is dropped.
        savePendingRecoveries(ArrayList(updated))
        activeExperienceIds.remove(experienceId)
        endedAtMs.remove(experienceId)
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
        // Blank ids count as missing.
        if (experienceId.isNullOrBlank() || token.isNullOrBlank() || sessionId.isNullOrBlank()) {
            return Result.failure(
                WhiteNoiseApiException(ErrorType.INTERNAL_ERROR, 0, "start 响应缺少播放身份")
            )
        }

        currentExperienceId = null
        currentSession = WhiteNoisePlaybackIdentity(
            experienceId = experienceId,
            activeToken = token,
            clientClockId = measuredClientClockId,
        )
        currentScene = WhiteNoiseServerCursor(
            currentPlaySessionId = sessionId,
            sceneId = dto.sceneId.orEmpty(),
            status = WhiteNoiseEnumLookup.parseOrUnknown(dto.status),
            acceptedSeq = dto.acceptedSeq,
            acceptedClientPlayedMs = dto.acceptedClientPlayedMs,
            acceptedClientMonotonicMs = dto.acceptedClientMonotonicMs,
        )
        permissionVersion = dto.permissionVersion
        autoRecoveryEnabled = dto.recoverSupported
        // Playback never resumes below any known played time. Example: local 40000, current 0 and
        // server 45000 give 45000.
        currentPlayedMs = maxOf(localPlayedMs, currentPlayedMs, dto.acceptedClientPlayedMs)
        // The cap in updatePlayedTime is measured from this start instant.
        deadlineMs = startedAtMonotonicMs
        intercepting = false
        durationTracker.reset()

        return Result.success(
            WhiteNoiseProgressSnapshot(
                sceneId = dto.sceneId,
                status = WhiteNoiseEnumLookup.parseOrUnknown(dto.status),
                displayOnlineCount = dto.displayOnlineCount,
                totalListenSeconds = dto.userState?.totalListenSeconds ?: 0L,
                creditedSeconds = dto.experienceCreditedSeconds,
                timerDeadlineMs = dto.timerDeadlineMs,
                heartbeatIntervalSeconds = dto.heartbeatIntervalSeconds,
            )
        )
    }
}
