/*
 * Declares the remote calls one white-noise playback session makes, together with the identity
 * values they need: user id, request id, bearer token and device id. buildStartRequest assembles
 * the request that startPlayback sends. The control, heartbeat and recover calls all return a
 * progress response, so one code path can handle every progress reply.
 */
package app.whitenoise

import app.whitenoise3.WhiteNoisePlaybackIdentity
import app.whitenoise3.WhiteNoiseRecoveryBatch
import com.soltarex.somo.basework.common.SessionManager
import com.soltarex.somo.feature.whitenoise.data.api.WhiteNoiseControlRequest
import com.soltarex.somo.feature.whitenoise.data.api.WhiteNoiseHeartbeatRequest
import com.soltarex.somo.feature.whitenoise.data.api.WhiteNoiseStartDto
import com.soltarex.somo.feature.whitenoise.data.api.WhiteNoiseStartRequest

/**
 * The white-noise progress calls of one signed-in user: start, control, heartbeat, recover and the
 * client log. [WhiteNoiseRemoteSource] implements it over WhiteNoiseApi.
 */
interface FollowupSession {
    val sessionManager: SessionManager

    fun currentUserId(): String?

    fun newRequestId(): String

    fun bearerToken(): String

    fun deviceId(): String

    suspend fun postClientLog(
        eventType: String,
        message: String,
        sessionId: String,
        deviceId: String,
        appVersion: String,
        platform: String
    )

    suspend fun fetchDisplayToken(sceneId: String): String?

    suspend fun startPlayback(request: WhiteNoiseStartRequest): WhiteNoiseStartDto

    /**
     * WhiteNoiseEnvelopes.progressResponse can build this result from a rejecting envelope,
     * keeping the server's data next to the error. Callers should merge that data before acting on
     * the error.
     */
    suspend fun postControl(request: WhiteNoiseControlRequest): WhiteNoiseProgressResponse

    suspend fun postHeartbeat(request: WhiteNoiseHeartbeatRequest): WhiteNoiseProgressResponse

    suspend fun postRecover(
        playback: WhiteNoisePlaybackIdentity,
        batch: WhiteNoiseRecoveryBatch,
        clientReason: String?
    ): WhiteNoiseProgressResponse

    /**
     * The returned request is the argument that startPlayback expects.
     */
    fun buildStartRequest(
        sceneId: String,
        eventType: String,
        durationSeconds: Int?,
        clientClockId: String,
        clientMonotonicMs: Long
    ): WhiteNoiseStartRequest
}
