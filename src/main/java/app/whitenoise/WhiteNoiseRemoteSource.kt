package app.whitenoise

import app.whitenoise3.WhiteNoisePlaybackIdentity
import app.whitenoise3.WhiteNoiseRecoveryBatch
import com.facebook.imageutils.c_2
import com.soltarex.somo.basework.common.SessionManager
import com.soltarex.somo.feature.whitenoise.data.api.WhiteNoiseClientLogRequest
import com.soltarex.somo.feature.whitenoise.data.api.WhiteNoiseControlRequest
import com.soltarex.somo.feature.whitenoise.data.api.WhiteNoiseDisplayDto
import com.soltarex.somo.feature.whitenoise.data.api.WhiteNoiseDisplayRequest
import com.soltarex.somo.feature.whitenoise.data.api.WhiteNoiseHeartbeatRequest
import com.soltarex.somo.feature.whitenoise.data.api.WhiteNoiseRecoverRequest
import com.soltarex.somo.feature.whitenoise.data.api.WhiteNoiseSceneDurationDto
import com.soltarex.somo.feature.whitenoise.data.api.WhiteNoiseStartRequest
import whitenoise.api.WhiteNoiseApi
import java.util.UUID

/**
 * Each call builds the Authorization value from the current session token, so a token change
 * applies to the next request.
 */
class WhiteNoiseRemoteSource(
    private val api: WhiteNoiseApi,
    private val sessionManager: SessionManager
) : FollowupSession {

    override fun currentUserId(): String? = sessionManager.userId

    // Minimal log upload: intentionally ignore failures.
    override suspend fun postClientLog(
        eventType: String,
        message: String,
        sessionId: String,
        deviceId: String,
        appVersion: String,
        platform: String
    ) {
        try {
            // The payload is cut to its first 512 characters and timezone is always sent as null.
            api.uploadClientLog(
                bearerToken(),
                WhiteNoiseClientLogRequest(
                    requestId = newRequestId(),
                    sessionId = sessionId,
                    eventType = eventType,
                    payload = message.take(512),
                    deviceId = deviceId,
                    appVersion = appVersion,
                    platform = platform,
                    timezone = null
                )
            )
        } catch (_: Throwable) {
            // ignore
        }
    }

    suspend fun postControl(request: WhiteNoiseControlRequest): Any? {
        val token = bearerToken()
        return c_2.A(
            api.sendControl(token, request),
            "control"
        )
    }

    suspend fun postRecover(
        playback: WhiteNoisePlaybackIdentity,
        batch: WhiteNoiseRecoveryBatch,
        clientReason: String?
    ): Any? {
        val token = bearerToken()
        return c_2.A(
            api.recoverProgress(
                token,
                WhiteNoiseRecoverRequest(
                    recoveryId = batch.recoveryId,
                    experienceId = playback.experienceId,
                    activeToken = playback.activeToken,
                    sceneDurations = batch.sceneDurations.map {
                        // map keeps the batch order, one DTO per scene with playedMs unchanged.
                        WhiteNoiseSceneDurationDto(sceneId = it.sceneId, playedMs = it.playedMs)
                    },
                    currentSceneId = batch.currentSceneId,
                    finalPlayState = batch.finalPlayState,
                    clientReason = clientReason,
                    finalEndReason = batch.finalEndReason
                )
            ),
            "recover"
        )
    }

    override suspend fun fetchDisplayToken(sceneId: String): String? {
        val token = bearerToken()
        val request = WhiteNoiseDisplayRequest(
            sceneId = sceneId,
            sceneType = "WHITE_NOISE_PAGE",
            requestId = newRequestId()
        )
        val response = api.fetchDisplay(token, request)
        // The cast throws if the result is not a WhiteNoiseDisplayDto, null included. The DTO's
        // displayToken is returned as is and may be null.
        val data = c_2.I(response, "display") as WhiteNoiseDisplayDto
        return data.displayToken
    }

    suspend fun postStart(request: WhiteNoiseStartRequest): Any? =
        c_2.I(api.startSession(bearerToken(), request), "start")

    suspend fun postHeartbeat(request: WhiteNoiseHeartbeatRequest): Any? =
        c_2.A(api.heartbeat(bearerToken(), request), "heartbeat")

    fun buildStartRequest(
        sceneId: String,
        eventType: String,
        durationSeconds: Int?,
        displayToken: String,
        clientTimeMs: Long
    ): WhiteNoiseStartRequest {
        val reportedZone = c_2.h()
        // Arguments are positional, so their order must follow the WhiteNoiseStartRequest
        // constructor. sceneType matches the one used in fetchDisplayToken.
        return WhiteNoiseStartRequest(
            newRequestId(),
            sceneId,
            "WHITE_NOISE_PAGE",
            eventType,
            durationSeconds,
            reportedZone.zoneId,
            reportedZone.offsetMinutes,
            reportedZone.zoneVersion,
            2,
            displayToken,
            clientTimeMs
        )
    }

    /**
     * Every call yields a fresh random id, so a repeated request never reuses one.
     */
    private fun newRequestId(): String = UUID.randomUUID().toString()

    private fun bearerToken(): String = "Bearer ${sessionManager.token}"

}
