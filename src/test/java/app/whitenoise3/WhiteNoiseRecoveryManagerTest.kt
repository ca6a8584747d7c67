/*
 * Unit-tests WhiteNoiseRecoveryManager against RecordingSource, a FollowupSession written in the
 * test that records every start and control request it receives and answers at once. Starts come
 * back with a fixed experience exp-1, play session ps-1 and accepted seq 3, and each control is
 * echoed back as accepted at its own clientSeq, so the tests can read the exact seq, action and
 * timer fields the manager sent. newManager builds a fresh manager with constant clock values for
 * each test; the first three tests start playback and then send one action, and the last checks
 * that a pending stored recovery does not block a start.
 */
package app.whitenoise3

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import app.whitenoise.FollowupSession
import app.whitenoise.WhiteNoiseProgressResponse
import com.lorvodex.xhs.xhsstorage.XhsKV
import com.soltarex.somo.basework.common.SessionManager
import com.soltarex.somo.feature.whitenoise.data.api.WhiteNoiseControlRequest
import com.soltarex.somo.feature.whitenoise.data.api.WhiteNoiseHeartbeatRequest
import com.soltarex.somo.feature.whitenoise.data.api.WhiteNoiseProgressDto
import com.soltarex.somo.feature.whitenoise.data.api.WhiteNoiseStartDto
import com.soltarex.somo.feature.whitenoise.data.api.WhiteNoiseStartRequest
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.test.runTest
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * The player (/start, /control) and the sleep timer (CANCEL_TIMER) at the level of the
 * recovery manager, against a recording source that answers like the server: every control is
 * accepted at its own seq.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class WhiteNoiseRecoveryManagerTest {

    private class RecordingSource(override val sessionManager: SessionManager) : FollowupSession {
        val controls = mutableListOf<WhiteNoiseControlRequest>()
        val starts = mutableListOf<WhiteNoiseStartRequest>()

        override fun currentUserId(): String? = sessionManager.getUserId()
        /**
         * Ids are numbered by how many requests were recorded so far: before any request it gives
         * req-0, after one start req-1.
         */
        override fun newRequestId(): String = "req-${controls.size + starts.size}"
        override fun bearerToken(): String = "Bearer test"
        override fun deviceId(): String = "device-1"
        override suspend fun postClientLog(eventType: String, message: String, sessionId: String, deviceId: String, appVersion: String, platform: String) {}
        override suspend fun fetchDisplayToken(sceneId: String): String? = "display-$sceneId"

        /**
         * The accepted seq of 3 is what the next control counts from; the pause test expects seq
         * 4, one past it.
         */
        override suspend fun startPlayback(request: WhiteNoiseStartRequest): WhiteNoiseStartDto {
            starts += request
            return WhiteNoiseStartDto(
                experienceId = "exp-1",
                currentPlaySessionId = "ps-1",
                activeToken = "token-1",
                sceneId = request.sceneId,
                status = "PLAYING",
                acceptedSeq = 3,
                recoverSupported = true,
            )
        }

        /**
         * Echoing clientSeq as acceptedSeq accepts every control; a missing targetSceneId falls
         * back to rain, and only PAUSE yields PAUSED.
         */
        override suspend fun postControl(request: WhiteNoiseControlRequest): WhiteNoiseProgressResponse {
            controls += request
            return WhiteNoiseProgressResponse(
                WhiteNoiseProgressDto(
                    experienceId = request.experienceId,
                    currentPlaySessionId = request.currentPlaySessionId,
                    sceneId = request.targetSceneId ?: "rain",
                    status = if (request.action == "PAUSE") "PAUSED" else "PLAYING",
                    acceptedSeq = request.clientSeq,
                    acceptedClientPlayedMs = request.clientPlayedMs,
                    acceptedClientMonotonicMs = request.clientMonotonicMs,
                ),
                null,
            )
        }

        /**
         * Heartbeat and recover answer without progress, so a saved recovery is never settled by
         * this source; the last test depends on that.
         */
        override suspend fun postHeartbeat(request: WhiteNoiseHeartbeatRequest) = WhiteNoiseProgressResponse(null, null)
        override suspend fun postRecover(playback: WhiteNoisePlaybackIdentity, batch: WhiteNoiseRecoveryBatch, clientReason: String?) =
            WhiteNoiseProgressResponse(null, null)

        override fun buildStartRequest(sceneId: String, eventType: String, durationSeconds: Int?, clientClockId: String, clientMonotonicMs: Long) =
            WhiteNoiseStartRequest(
                requestId = "start-1", sceneId = sceneId, source = eventType, timerSeconds = durationSeconds,
                clientTimeZoneId = "UTC", clientUtcOffsetMinutes = 0, clientTimeZoneReportedAtMs = 0L,
                progressProtocolVersion = 2, clientClockId = clientClockId, clientMonotonicMs = clientMonotonicMs,
            )
    }

    private fun newManager(): Pair<WhiteNoiseRecoveryManager, RecordingSource> {
        val context = ApplicationProvider.getApplicationContext<Application>()
        XhsKV.initialize(context, false)
        // The lambda throws if SessionManager ever calls it, so any such call fails the test.
        val source = RecordingSource(SessionManager(context) { error("not used") })
        // Constant clock id and time values keep each request the manager builds the same from run
        // to run.
        val manager = WhiteNoiseRecoveryManager(source, { "clock-1" }, { 1_000L }, { 5_000L }, null)
        return manager to source
    }

    @Test
    fun pauseAfterStartIsSentAsControlWithTheNextSeq() = runBlocking {
        val (manager, source) = newManager()
        val started = manager.startWhiteNoise("rain", "WHITE_NOISE_PAGE", { true }, { null }, null, {})
        assertTrue(started.isSuccess)
        assertEquals("rain", source.starts.single().sceneId)

        val result = manager.dispatchEvent(Action.PAUSE)

        val control = source.controls.single()
        assertEquals("PAUSE", control.action)
        // Four is the start's accepted seq of 3 plus one.
        assertEquals(4L, control.clientSeq)
        assertEquals("ps-1", control.currentPlaySessionId)
        // The echoed PAUSED status reaches the merged snapshot as SessionState.PAUSED.
        assertTrue(result is MergedSnapshot)
        assertEquals(SessionState.PAUSED, (result as MergedSnapshot).snapshot.status)
    }

    @Test
    fun settingTheSleepTimerSendsSetTimerWithItsSeconds() = runBlocking {
        val (manager, source) = newManager()
        manager.startWhiteNoise("rain", "WHITE_NOISE_PAGE", { true }, { null }, null, {})

        // 30 * 60 gives 1800 seconds, sent unchanged as timerSeconds.
        val result = manager.setTimer(30 * 60)

        val control = source.controls.single()
        assertEquals("SET_TIMER", control.action)
        assertEquals(1800, control.timerSeconds)
        assertTrue(result is MergedSnapshot)
    }

    @Test
    fun cancellingTheSleepTimerSendsCancelTimer() = runBlocking {
        val (manager, source) = newManager()
        manager.startWhiteNoise("rain", "WHITE_NOISE_PAGE", { true }, { null }, null, {})

        manager.dispatchEvent(Action.CANCEL_TIMER)

        val control = source.controls.single()
        assertEquals("CANCEL_TIMER", control.action)
        // Cancelling carries no seconds, so timerSeconds stays null.
        assertEquals(null, control.timerSeconds)
    }

    @Test
    fun startGoesOnWhenAStoredRecoveryStaysUnsettled() = runTest {
        val (manager, source) = newManager()
        // The source answers /recover without progress, so this recovery stays pending.
        val batch = WhiteNoiseRecoveryBatch("rec-0", listOf(WhiteNoiseSceneDuration("rain", 60_000L)), "rain", "PLAYING", 0L, null)
        manager.saveRecoveries(WhiteNoisePlaybackIdentity("exp-0", "token-0", ""), listOf(batch), null, 0L)

        // runTest skips delays on virtual time, so this bound fails quickly in real time if start
        // keeps waiting on the pending recovery.
        val started = withTimeout(60_000L) { manager.startWhiteNoise("rain", "WHITE_NOISE_PAGE", { true }, { null }, null, {}) }

        assertTrue(started.isSuccess)
        assertEquals("rain", source.starts.single().sceneId)
        // The unsettled recovery stays stored after the start, still under its own id.
        assertEquals("rec-0", manager.loadRecoveries().single().recoveryId)
    }
}
