/*
 * Implements FollowupSession over WhiteNoiseApi, building request bodies for starting playback,
 * heartbeats, control, recovery, display tokens and client logs. Each network call first builds a
 * bearer header from the SessionManager token. It then passes the raw response and a short label
 * to WhiteNoiseEnvelopes, which unwraps it into either a WhiteNoiseProgressResponse or the data
 * object. buildStartRequest only assembles a WhiteNoiseStartRequest; startPlayback or postStart
 * sends it. Request ids are fresh random UUIDs made on each call.
 */
package app.whitenoise

import app.whitenoise3.WhiteNoisePlaybackIdentity
import app.whitenoise3.WhiteNoiseRecoveryBatch
import app.lane.CommonParamsProvider
import com.soltarex.somo.basework.common.SessionManager
import com.soltarex.somo.feature.whitenoise.data.api.WhiteNoiseClientLogRequest
import com.soltarex.somo.feature.whitenoise.data.api.WhiteNoiseControlRequest
import com.soltarex.somo.feature.whitenoise.data.api.WhiteNoiseDisplayRequest
import com.soltarex.somo.feature.whitenoise.data.api.WhiteNoiseHeartbeatRequest
import com.soltarex.somo.feature.whitenoise.data.api.WhiteNoiseRecoverRequest
import com.soltarex.somo.feature.whitenoise.data.api.WhiteNoiseSceneDurationDto
import com.soltarex.somo.feature.whitenoise.data.api.WhiteNoiseStartDto
import com.soltarex.somo.feature.whitenoise.data.api.WhiteNoiseStartRequest
import whitenoise.api.WhiteNoiseApi
import java.util.UUID

class WhiteNoiseRemoteSource(
    private val api: WhiteNoiseApi,
    override val sessionManager: SessionManager
) : FollowupSession {

    /**
     * The user id comes straight from the session and may be null.
     */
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
            // The message is cut to its first 512 characters.
            api.uploadClientLog(
                bearerToken(),
                WhiteNoiseClientLogRequest(
                    requestId = newRequestId(),
                    logLevel = "INFO",
                    eventCode = eventType,
                    message = message.take(512),
                    extra = mapOf(
                        "sessionId" to sessionId,
                        "deviceId" to deviceId,
                        "appVersion" to appVersion,
                        "platform" to platform
                    )
                )
            )
        } catch (_: Throwable) {
            // ignore
        }
    }

    override suspend fun postControl(request: WhiteNoiseControlRequest): WhiteNoiseProgressResponse {
        // The token is read before the request is sent unchanged, and the response is unwrapped
        // under the "control" label.
        val token = bearerToken()
        return WhiteNoiseEnvelopes.progressResponse(
            api.sendControl(token, request),
            "control"
        )
    }

    override suspend fun postRecover(
        playback: WhiteNoisePlaybackIdentity,
        batch: WhiteNoiseRecoveryBatch,
        clientReason: String?
    ): WhiteNoiseProgressResponse {
        val token = bearerToken()
        // Flattens the playback identity and the recovery batch into one WhiteNoiseRecoverRequest;
        // each scene duration becomes a DTO that keeps its scene id and played milliseconds.
        return WhiteNoiseEnvelopes.progressResponse(
            api.recoverProgress(
                token,
                WhiteNoiseRecoverRequest(
                    recoveryId = batch.recoveryId,
                    experienceId = playback.experienceId,
                    activeToken = playback.activeToken,
                    sceneDurations = batch.sceneDurations.map {
                        WhiteNoiseSceneDurationDto(sceneId = it.sceneId, playedMs = it.playedMs)
                    },
                    currentSceneId = batch.currentSceneId,
                    finalPlayState = batch.finalPlayState,
                    knownPermissionVersion = clientReason,
                    finalEndReason = batch.finalEndReason
                )
            ),
            "recover"
        )
    }

    override suspend fun fetchDisplayToken(sceneId: String): String? {
        val token = bearerToken()
        // Display requests are always tagged with source WHITE_NOISE_PAGE and carry a new request
        // id.
        val request = WhiteNoiseDisplayRequest(
            sceneId = sceneId,
            source = "WHITE_NOISE_PAGE",
            requestId = newRequestId()
        )
        val response = api.fetchDisplay(token, request)
        // The DTO's displayToken is returned as is and may be null.
        val data = WhiteNoiseEnvelopes.requireData(response, "display")
        return data.displayToken
    }

    /**
     * postStart is also public and performs the same send.
     */
    override suspend fun startPlayback(request: WhiteNoiseStartRequest): WhiteNoiseStartDto =
        postStart(request)

    suspend fun postStart(request: WhiteNoiseStartRequest): WhiteNoiseStartDto =
        WhiteNoiseEnvelopes.requireData(api.startSession(bearerToken(), request), "start")

    override suspend fun postHeartbeat(request: WhiteNoiseHeartbeatRequest): WhiteNoiseProgressResponse =
        WhiteNoiseEnvelopes.progressResponse(api.heartbeat(bearerToken(), request), "heartbeat")

    /**
     * eventType is sent as the request source and durationSeconds as timerSeconds, passed through
     * even when null; the progress protocol version is fixed at 2.
     */
    override fun buildStartRequest(
        sceneId: String,
        eventType: String,
        durationSeconds: Int?,
        clientClockId: String,
        clientMonotonicMs: Long
    ): WhiteNoiseStartRequest {
        // The zone snapshot is taken once, so the zone id, UTC offset and reported-at time sent
        // together all come from the same reading.
        val reportedZone = WhiteNoiseEnvelopes.zoneSnapshot()
        // The display token is fetched and set by the caller when the server asks for one.
        return WhiteNoiseStartRequest(
            requestId = newRequestId(),
            sceneId = sceneId,
            source = eventType,
            timerSeconds = durationSeconds,
            clientTimeZoneId = reportedZone.id,
            clientUtcOffsetMinutes = reportedZone.offsetMinutes,
            clientTimeZoneReportedAtMs = reportedZone.reportedAtMs,
            progressProtocolVersion = 2,
            clientClockId = clientClockId,
            clientMonotonicMs = clientMonotonicMs
        )
    }

    /**
     * Each call gets a new random UUID.
     */
    override fun newRequestId(): String = UUID.randomUUID().toString()

    /**
     * Prefixes the current session token with "Bearer "; the token is read on every call, so a
     * changed token is used by the next request.
     */
    override fun bearerToken(): String = "Bearer ${sessionManager.token}"

    /**
     * The device id comes from CommonParamsProvider, not from the session.
     */
    override fun deviceId(): String = CommonParamsProvider.deviceId

}
