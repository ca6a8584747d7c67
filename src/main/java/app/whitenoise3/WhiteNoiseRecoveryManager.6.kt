package app.whitenoise3

import com.soltarex.somo.feature.whitenoise.data.api.WhiteNoiseApiException
import com.soltarex.somo.feature.whitenoise.data.api.WhiteNoiseControlRequest
import java.util.concurrent.CancellationException
import kotlinx.coroutines.sync.Mutex
import app.whitenoise.WhiteNoiseProgressResponse
import whitenoisedata.WhiteNoiseRecoveryStore
import whitenoisedata.WhiteNoiseRepository
import whitenoise.api.ErrorType

// Submits control requests, retries or recovers after failures, and sends
// pending offline recoveries. Members used here but declared in other parts of this class:
//   fun isTransientFailure(e: Throwable): Boolean
//   fun shouldRetry(e: Throwable): Boolean
//   fun buildControlRequest(request: WhiteNoiseControlRequest): WhiteNoiseControlRequest
//   fun applyProgress(experienceId: String, dto: WhiteNoiseProgressDto)
//   fun applyResponse(experienceId: String, response: WhiteNoiseProgressResponse): Boolean
//   fun startRecovery(command: Command, state: PlaybackState, sceneId: String): RecoveryResult
//   fun handleResponse(experienceId: String, response: WhiteNoiseProgressResponse, command: Command, state: PlaybackState, sceneId: String): RecoveryResult
//   fun toFailureResult(errorType: ErrorType): RecoveryResult?
//   suspend fun flushRecoveries()
class WhiteNoiseRecoveryManager(
    private val repository: WhiteNoiseRepository,
    private val recoveryStore: WhiteNoiseRecoveryStore?,
    private val clock: () -> Long,
    private val recoveryErrorTypes: Set<ErrorType>,
    private val rebaseErrorTypes: Set<ErrorType>,
) {
    private var currentExperienceId: String? = null
    private var currentSession: WhiteNoisePlaybackIdentity? = null
    private var currentSceneId: String? = null
    private var currentScene: WhiteNoiseServerCursor? = null
    private var highestSeq: Long = 0L
    private var lastHeartbeatMs: Long = 0L
    private var deadlineMs: Long? = null
    private val controlRequests = mutableMapOf<String, WhiteNoiseControlRequest>()
    private val heartbeatRequests = mutableMapOf<String, WhiteNoiseControlRequest>()
    private val cachedResults = mutableMapOf<String, WhiteNoiseProgressResponse>()
    private val requestSeqs = mutableMapOf<String, Long>()
    private var flushing: Boolean = false
    private var generation: Long = 0
    private val mutex: Mutex = Mutex()

    suspend fun submitRequest(
        request: WhiteNoiseControlRequest,
        clientSeq: Long?,
    ): RecoveryResult {
        var currentRequest = request
        // The generation and user are captured before any network call so that a reset or account
        // switch during a suspension can be detected afterwards.
        val startGeneration = generation
        val userId = repository.session.userId
        // valueOf throws IllegalArgumentException for an unknown action string, before anything is
        // stored or sent.
        val action = ControlAction.valueOf(request.action)
        // The request is sent at most twice; a retry uses a rebuilt request.
        for (attempt in 0 until 2) {
            // The request is abandoned with NoChange if the generation moved, the current session
            // belongs to another experience, or currentExperienceId is set.
            if (startGeneration != generation ||
                currentSession?.experienceId != currentRequest.experienceId ||
                currentExperienceId != null
            ) {
                return RecoveryResult.NoChange
            }
            // The request stays recorded per experience until a response has no retryable error or
            // a failure is not transient, so retryable requests remain available.
            controlRequests[currentRequest.experienceId] = currentRequest
            if (clientSeq != null) {
                requestSeqs[currentRequest.requestId] = clientSeq
            }
            try {
                val response = repository.postControl(currentRequest)
                // If the user or generation changed while waiting, the caller gets NoChange; the
                // response is still applied when the user is unchanged.
                if (repository.session.userId != userId || generation != startGeneration) {
                    if (repository.session.userId == userId) {
                        applyProgress(currentRequest.experienceId, response.progress)
                        applyResponse(currentRequest.experienceId, response)
                    }
                    return RecoveryResult.NoChange
                }
                val errorType = response.errorType
                val progress = response.progress
                if (errorType == null || !errorType.isRetryable) {
                    controlRequests.remove(currentRequest.experienceId)
                }
                // The error type is stripped here so handleResponse judges only the progress; the
                // error is acted on below.
                val result = handleResponse(
                    currentRequest.experienceId,
                    WhiteNoiseProgressResponse(progress, null),
                    action.toCommand(),
                    action.toPlaybackState(),
                    currentRequest.targetSceneId,
                )
                if (result is RecoveryResult.Rejected) return result
                if (result is RecoveryResult.Applied && result.snapshot.playState.isTerminal) return result
                if (result !is RecoveryResult.Applied) {
                    if (errorType == null) return result
                    if (errorType !in recoveryErrorTypes && !errorType.isRetryable) {
                        return toFailureResult(errorType) ?: RecoveryResult.Failed(action, errorType)
                    }
                    return startRecovery(action.toCommand(), action.toPlaybackState(), currentRequest.targetSceneId)
                }
                // highestSeq only advances on an error-free success and never goes back; with
                // highestSeq 7 and seq 5 it stays 7.
                if (errorType == null) {
                    val seq = requestSeqs.remove(currentRequest.requestId)
                    if (seq != null) {
                        highestSeq = maxOf(highestSeq, seq)
                    }
                    return result
                }
                // OFFLINE_RECOVERY_REQUIRED, SEQ_GAP, retryable errors and a STATE_CONFLICT with
                // OFFLINE_PENDING progress all skip this block and start recovery below.
                if (errorType != ErrorType.OFFLINE_RECOVERY_REQUIRED && errorType != ErrorType.SEQ_GAP) {
                    if ((errorType != ErrorType.STATE_CONFLICT || progress?.status != "OFFLINE_PENDING") &&
                        !errorType.isRetryable
                    ) {
                        val canRebase = errorType in rebaseErrorTypes ||
                            (errorType == ErrorType.STATE_CONFLICT && action == ControlAction.SWITCH_SCENE)
                        // A rebase needs a server cursor (acceptedSeq of 0 or more) and happens
                        // only on the first attempt. On the second attempt the same error starts
                        // recovery instead.
                        if (canRebase && progress != null && progress.acceptedSeq >= 0L && attempt == 0) {
                            currentRequest = buildControlRequest(currentRequest)
                            continue
                        }
                        // A session mismatch without a usable cursor cannot be rebased, so a full
                        // resync is requested.
                        if (errorType == ErrorType.SESSION_MISMATCH && (progress == null || progress.acceptedSeq < 0L)) {
                            return RecoveryResult.ResyncRequired(ResyncReason.CURSOR_INVALID)
                        }
                        if (canRebase) {
                            return startRecovery(action.toCommand(), action.toPlaybackState(), currentRequest.targetSceneId)
                        }
                        return toFailureResult(errorType) ?: RecoveryResult.Failed(action, errorType)
                    }
                }
                return startRecovery(action.toCommand(), action.toPlaybackState(), currentRequest.targetSceneId)
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                if (!isTransientFailure(e)) controlRequests.remove(currentRequest.experienceId)
                if (repository.session.userId != userId || generation != startGeneration) {
                    return RecoveryResult.NoChange
                }
                val apiError = e as? WhiteNoiseApiException
                // Only an IDEMPOTENCY_CONFLICT on the first attempt retries with a rebuilt
                // request; every other exception is resolved here.
                if (apiError == null || apiError.errorType != ErrorType.IDEMPOTENCY_CONFLICT || attempt != 0) {
                    val failure = handleFailure(
                        e,
                        currentRequest.experienceId,
                        action.toCommand(),
                        action.toPlaybackState(),
                        currentRequest.targetSceneId,
                    )
                    if (failure != RecoveryResult.NoChange) return failure
                    // Non-API exceptions are reported as UNKNOWN when handleFailure has nothing to
                    // offer.
                    return RecoveryResult.Failed(action, apiError?.errorType ?: ErrorType.UNKNOWN)
                }
                currentRequest = buildControlRequest(currentRequest)
            }
        }
        // Reached only if every attempt ended by rebuilding the request.
        return RecoveryResult.Failed(action, ErrorType.STATE_CONFLICT)
    }

    suspend fun recoverPending() {
        val store = recoveryStore ?: return
        val userId = repository.session.userId
        val pending = store.load() ?: return
        // Expired or not-worth-sending records are dropped without a network call.
        if (pending.isExpired(clock()) || !pending.isWorthSending()) {
            store.clear()
            return
        }
        val outcome = runCatching {
            repository.postRecover(
                WhiteNoisePlaybackIdentity(pending.experienceId, pending.activeToken, ""),
                WhiteNoiseRecoveryReport(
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
            // A retryable failure keeps the record for a later call; success and non-retryable
            // failures fall through to clearing.
            if (shouldRetry(error)) return
        }
        // Only clear the stored recovery if it is still the one that was sent.
        if (repository.session.userId == userId) {
            if (store.load()?.recoveryId == pending.recoveryId) {
                store.clear()
            }
        }
    }

    fun handleFailure(
        e: Throwable,
        experienceId: String,
        command: Command,
        state: PlaybackState,
        sceneId: String,
    ): RecoveryResult {
        if (e is CancellationException) throw e
        // Failures for an experience other than the current session's yield NoChange. The retry
        // check runs before any error-type mapping.
        if (currentSession?.experienceId == experienceId) {
            if (shouldRetry(e)) return startRecovery(command, state, sceneId)
            val apiError = e as? WhiteNoiseApiException
            if (apiError != null) {
                if (apiError.errorType in recoveryErrorTypes) return startRecovery(command, state, sceneId)
                val result = toFailureResult(apiError.errorType)
                if (result != null) return result
            }
        }
        return RecoveryResult.NoChange
    }
}
