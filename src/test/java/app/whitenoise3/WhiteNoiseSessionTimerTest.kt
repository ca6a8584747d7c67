/*
 * Drives WhiteNoiseSession over WhiteNoiseRecoveryManager and an in-test Server that appends each
 * request's action name in order, the way the player screen calls it: start, set a timer, stop.
 * The session's coroutines run in a scope on Dispatchers.Main.immediate, so after each call the
 * test idles the Robolectric main looper to let queued work and the server round trip finish
 * before it reads server.actions or the session state. The Server marks the experience ENDED on
 * STOP or TIMER_END and only then attaches a report built from the client's played time, which the
 * test expects to find in the state after the user stop.
 */
package app.whitenoise3

import android.app.Application
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import app.whitenoise.FollowupSession
import app.whitenoise.WhiteNoiseProgressResponse
import com.lorvodex.xhs.xhsstorage.XhsKV
import com.soltarex.somo.basework.common.SessionManager
import com.soltarex.somo.feature.whitenoise.data.api.WhiteNoiseControlRequest
import com.soltarex.somo.feature.whitenoise.data.api.WhiteNoiseHeartbeatRequest
import com.soltarex.somo.feature.whitenoise.data.api.WhiteNoiseProgressDto
import com.soltarex.somo.feature.whitenoise.data.api.WhiteNoiseReportDto
import com.soltarex.somo.feature.whitenoise.data.api.WhiteNoiseStartDto
import com.soltarex.somo.feature.whitenoise.data.api.WhiteNoiseStartRequest
import com.soltarex.somo.feature.whitenoise.ui.WhiteNoiseEmptyPlaceholder
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import service.ContextHolder
import service.ServiceController

/**
 * Through the session the player screen drives: a scene starts on the server, the
 * sleep timer goes out as SET_TIMER, a stop by the user ends the experience with STOP, and the
 * server's companion report of the ended experience lands in the session state.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class WhiteNoiseSessionTimerTest {
    private class Server(override val sessionManager: SessionManager) : FollowupSession {
        /**
         * Start is recorded as START:scene and each control by its bare action, so the final list
         * shows the exact order of calls.
         */
        val actions = mutableListOf<String>()
        override fun currentUserId(): String? = sessionManager.getUserId()
        override fun newRequestId(): String = "req-${actions.size}"
        override fun bearerToken(): String = "Bearer test"
        override fun deviceId(): String = "device-1"
        override suspend fun postClientLog(eventType: String, message: String, sessionId: String, deviceId: String, appVersion: String, platform: String) {}
        override suspend fun fetchDisplayToken(sceneId: String): String? = "display-$sceneId"
        override suspend fun startPlayback(request: WhiteNoiseStartRequest): WhiteNoiseStartDto {
            actions += "START:${request.sceneId}"
            return WhiteNoiseStartDto(experienceId = "exp-1", currentPlaySessionId = "ps-1", activeToken = "token-1",
                sceneId = request.sceneId, status = "PLAYING", acceptedSeq = 0)
        }
        override suspend fun postControl(request: WhiteNoiseControlRequest): WhiteNoiseProgressResponse {
            actions += request.action
            // Both STOP and TIMER_END end the experience; any other action keeps it PLAYING.
            val ended = request.action == "STOP" || request.action == "TIMER_END"
            return WhiteNoiseProgressResponse(
                WhiteNoiseProgressDto(experienceId = request.experienceId, currentPlaySessionId = request.currentPlaySessionId,
                    sceneId = "rain", status = if (ended) "ENDED" else "PLAYING", acceptedSeq = request.clientSeq,
                    acceptedClientPlayedMs = request.clientPlayedMs, acceptedClientMonotonicMs = request.clientMonotonicMs,
                    // The companion report comes with the final progress.
                    report = if (ended) WhiteNoiseReportDto(sceneId = "rain", sceneTitle = "Rain", totalPlaySeconds = request.clientPlayedMs / 1000,
                        displayPeakOnline = 12, companionCopy = "Rested with 12 others") else null),
                null,
            )
        }
        /**
         * Heartbeat and recover return no progress and record nothing, so they never appear in
         * actions.
         */
        override suspend fun postHeartbeat(request: WhiteNoiseHeartbeatRequest) = WhiteNoiseProgressResponse(null, null)
        override suspend fun postRecover(playback: WhiteNoisePlaybackIdentity, batch: WhiteNoiseRecoveryBatch, clientReason: String?) =
            WhiteNoiseProgressResponse(null, null)
        override fun buildStartRequest(sceneId: String, eventType: String, durationSeconds: Int?, clientClockId: String, clientMonotonicMs: Long) =
            WhiteNoiseStartRequest(requestId = "start-1", sceneId = sceneId, source = eventType, clientTimeZoneId = "UTC",
                clientUtcOffsetMinutes = 0, clientTimeZoneReportedAtMs = 0L, progressProtocolVersion = 2,
                clientClockId = clientClockId, clientMonotonicMs = clientMonotonicMs)
    }

    @Test
    fun timerAndStopReachTheServerInOrder() {
        val context = ApplicationProvider.getApplicationContext<Application>()
        XhsKV.initialize(context, false)
        val server = Server(SessionManager(context) { error("not used") })
        val manager = WhiteNoiseRecoveryManager(server, { "clock-1" }, { 1_000L }, { 5_000L }, null)
        // SupervisorJob keeps one failed child from cancelling the others; Main.immediate runs
        // work on the main looper, which this test turns by hand.
        val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)
        // The session gets real playback and service controllers on the application context, with
        // the manager as its link to the server.
        val session = WhiteNoiseSession(PlaybackController(context), WhiteNoiseEmptyPlaceholder(),
            ServiceController(ContextHolder(context)), scope, manager) { true }

        session.startSession("rain", "Rain", null, "display-rain")
        // Idling runs the main-thread work the start queued, including the server call, before the
        // assertions.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf("START:rain"), server.actions)
        assertTrue(session.state.value.hasActiveSession())

        // Only the action name is recorded, so the timer value itself is not checked here.
        session.setTimer(30)
        shadowOf(Looper.getMainLooper()).idle()
        session.stopWithReason(StopReason.USER_STOPPED, true)
        shadowOf(Looper.getMainLooper()).idle()

        // SET_TIMER must sit between the start and the STOP.
        assertEquals(listOf("START:rain", "SET_TIMER", "STOP"), server.actions)
        assertEquals(StopReason.USER_STOPPED, session.state.value.finishReason)
        // The report comes from the STOP response, which the Server filled in because that action
        // ended the experience.
        assertEquals("Rested with 12 others", session.state.value.serverReport?.companionCopy)
        assertEquals(12, session.state.value.serverReport?.displayPeakOnline)
        // Cancelling the scope ends any session work still running.
        scope.cancel()
    }
}
