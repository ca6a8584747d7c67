package app.whitenoise3

import com.soltarex.somo.feature.whitenoise.data.api.WhiteNoiseApiException
import com.soltarex.somo.feature.whitenoise.data.api.WhiteNoiseStartRequest
import errors.WhiteNoiseErrorType
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.delay
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import app.whitenoise.WhiteNoiseRemoteSource
import app.publish.VoiceInputSessionStore

/**
 * Drives white-noise playback start with recovery draining, session checks and bounded retries,
 * serialized through one mutex.
 */
class WhiteNoiseRecoveryManager(
    private val repository: WhiteNoiseRemoteSource,
    private val clientClockIdProvider: () -> String,
    private val clientMonotonicClock: () -> Long,
    private val cacheStore: VoiceInputSessionStore,
) {
    private var autoRecoveryEnabled: Boolean = true
    private val mutex: Mutex = Mutex()
    private val activeStarts: MutableMap<String, WhiteNoiseStartRequest> = LinkedHashMap<String, WhiteNoiseStartRequest>()
    private val controlRequests: MutableMap<String, WhiteNoiseControlRequest> = LinkedHashMap<String, WhiteNoiseControlRequest>()
    private val cachedResults: MutableMap<String, WhiteNoise> = LinkedHashMap<String, WhiteNoise>()
    private val ackedPlayedMsByRequest: MutableMap<String, Long> = LinkedHashMap<String, Long>()
    private val inFlightKeys: MutableSet<String> = LinkedHashSet<String>()
    private val endedAtMs: MutableMap<String, Long> = LinkedHashMap<String, Long>()
    private var generation: Long = 0L
    private var currentSession: WhiteNoisePlaybackIdentity? = null
    private var currentScene: WhiteNoiseServerCursor? = null
    private var currentPlayedMs: Long = 0L
    private var lastPositionMs: Long = 0L
    private var deadlineMs: Long? = null

    suspend fun startWhiteNoise(
        sessionId: String,
        sceneId: String,
        triggerContext: () -> Boolean,
        followupProvider: () -> FollowupResult?,
        deferReason: WhiteNoiseStartRequest?,
        nowMs: suspend () -> Unit,
    ): Result<WhiteNoise> {
        if (cacheStore.activeSession() == null) {
            cacheStore.beginSession(lastPositionMs, sessionId)
        }
        // Captured before taking the lock, so a start that a newer generation supersedes while
        // waiting fails as "obsolete start".
        val expectedGeneration = generation
        val accountId = repository.currentUserId()
        // A deferred request keeps its own clock id and monotonic time instead of taking fresh
        // ones.
        val clientClockId = (deferReason?.clientClockId ?: clientClockIdProvider.invoke())
        val clientMonotonicMs = (deferReason?.clientMonotonicMs ?: clientMonotonicClock.invoke())
        // Position is read before locking, so later changes do not affect this start.
        val positionMs = currentPlayedMs
        var request = deferReason ?: repository.buildStartRequest(sessionId, sceneId, null, clientClockId, clientMonotonicMs)
        return mutex.withLock {
            // Set just before startPlayback and cleared again on a token refresh; every session
            // check receives it.
            val started = Ref.BooleanRef()
            if (!matchesSession(this, accountId, expectedGeneration, triggerContext, started, followupProvider)) {
                return@withLock Result.failure(CancellationException("obsolete start"))
            }

            // Let pending recoveries drain before starting a new playback.
            var waitAttempt = 0
            // Stops when processPendingRecoveries reports no progress; otherwise the delay grows
            // with each attempt.
            while (loadRecoveries().isNotEmpty()) {
                if (!matchesSession(this, accountId, expectedGeneration, triggerContext, started, followupProvider)) {
                    return@withLock Result.failure(CancellationException("obsolete start"))
                }
                if (!processPendingRecoveries()) {
                    break
                }
                delay(backoffMillis(waitAttempt++))
            }
            recoverPending()

            var backoffAttempt = 0
            var tokenRefreshCount = 0
            var missingIdentityCount = 0
            var refreshToken = false
            var result: Result<WhiteNoise>
            while (true) {
                if (!matchesSession(this, accountId, expectedGeneration, triggerContext, started, followupProvider)) {
                    result = Result.failure(CancellationException("obsolete start"))
                    break
                }
                try {
                    if (refreshToken) {
                        val displayToken = repository.fetchDisplayToken(sessionId)
                        // A refreshed token is sent under a new request id, not the rejected one.
                        request = request.copy(requestId = repository.newRequestId(), displayToken = displayToken)
                        refreshToken = false
                    }
                    if (!matchesSession(this, accountId, expectedGeneration, triggerContext, started, followupProvider)) {
                        result = Result.failure(CancellationException("obsolete start"))
                        break
                    }
                    // From here the session check knows the request was sent.
                    started.element = true
                    val dto = repository.startPlayback(request)
                    val experienceId = dto.experienceId
                    val activeToken = dto.activeToken
                    val currentPlaySessionId = dto.currentPlaySessionId
                    // Blank values count as missing, the same as null.
                    if (experienceId == null || experienceId.isBlank() ||
                        activeToken == null || activeToken.isBlank() ||
                        currentPlaySessionId == null || currentPlaySessionId.isBlank()
                    ) {
                        // The start response lacks a complete playback identity; retry a few times.
                        missingIdentityCount++
                        if (missingIdentityCount >= 3) {
                            result = Result.failure(
                                WhiteNoiseApiException(
                                    WhiteNoiseErrorType.INTERNAL_ERROR,
                                    0,
                                    "start \u54cd\u5e94\u7f3a\u5c11\u64ad\u653e\u8eab\u4efd",
                                ),
                            )
                            break
                        }
                        delay(backoffMillis(backoffAttempt++))
                        continue
                    }
                    // nowMs can suspend, so the session is checked again before the result is
                    // used.
                    nowMs()
                    if (!matchesSession(this, accountId, expectedGeneration, triggerContext, started, followupProvider)) {
                        result = Result.failure(CancellationException("obsolete start"))
                        break
                    }
                    val followup = followupProvider()
                    // With a follow-up, a stop control request is sent; if it yields no playback,
                    // the start response itself is returned as success.
                    if (followup != null) {
                        val controlResult = sendControlRequest(buildStopResult(dto, request, followup, accountId))
                        val playback = (controlResult as? WhiteNoiseControlSuccess)?.result
                        result = if (playback != null) Result.success(playback) else Result.success(fromStartDto(dto))
                        break
                    }
                    result = start(dto, clientClockId, clientMonotonicMs, positionMs)
                    break
                } catch (e: CancellationException) {
                    // Rethrown so cancellation ends the coroutine instead of being retried.
                    throw e
                } catch (e: Exception) {
                    if (!matchesSession(this, accountId, expectedGeneration, triggerContext, started, followupProvider)) {
                        result = Result.failure(CancellationException("obsolete start"))
                        break
                    }
                    // A rejected display token is refreshed on the next attempt, at most twice.
                    var refreshing = false
                    // Deferred requests never refresh their token; they fall through to
                    // shouldRetry.
                    if (e is WhiteNoiseApiException &&
                        e.errorType == WhiteNoiseErrorType.DISPLAY_TOKEN_INVALID_OR_EXPIRED &&
                        deferReason == null
                    ) {
                        val previousRefreshes = tokenRefreshCount
                        tokenRefreshCount = previousRefreshes + 1
                        // Allows two refreshes; a third rejection goes to shouldRetry like any
                        // other error.
                        if (previousRefreshes < 2) {
                            // A pending follow-up fails the start instead of re-sending it with a
                            // new token.
                            if (followupProvider() != null) {
                                result = Result.failure(e)
                                break
                            }
                            started.element = false
                            refreshToken = true
                            refreshing = true
                        }
                    }
                    if (!refreshing && !shouldRetry(e)) {
                        result = Result.failure(e)
                        break
                    }
                    delay(backoffMillis(backoffAttempt++))
                }
            }
            result
        }
    }
}
