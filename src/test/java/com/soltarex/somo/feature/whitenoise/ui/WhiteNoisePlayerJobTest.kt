package com.soltarex.somo.feature.whitenoise.ui

import android.content.Intent
import android.media.AudioManager
import app.whitenoise3.AssetCache
import androidx.test.core.app.ApplicationProvider
import com.soltarex.somo.App
import com.soltarex.somo.basework.common.PrivacyChecker
import com.soltarex.somo.feature.whitenoise.playback.WhiteNoisePlaybackService
import java.util.concurrent.TimeUnit
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import standin.LoginArea
import standin.StandInServer
import standin.WhiteNoiseArea

/**
 * From the running app: the player activity opened with a scene
 * loads /display, starts the session on /start, sends PAUSE/RESUME on /control, the sleep timer
 * sends SET_TIMER and CANCEL_TIMER, the stop ends the experience and the companion report shows
 * the server's report; the playback service puts up its media notification and pauses when audio
 * becomes noisy.
 */
@RunWith(RobolectricTestRunner::class)
class WhiteNoisePlayerJobTest {

    private val app get() = ApplicationProvider.getApplicationContext<App>()

    private fun idleUntil(steps: Int = 150, done: () -> Boolean): Boolean {
        repeat(steps) {
            if (done()) return true
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)
            Thread.sleep(20)
        }
        return done()
    }

    private var token = ""

    /** The requests this test's user sent on [path] (the server is shared by the class's tests). */
    private fun mine(path: String) = server.requests(path).filter { it.authorization == "Bearer $token" }

    private fun signIn(phone: String): String {
        val (userId, token) = server.area(LoginArea::class.java).signIn(phone, "Ada")
        this.token = token
        app.sessionManager.setHasShowPrivacy(true)
        app.sessionManager.storeAuthInfo(token = token, userId = userId, nickname = "Ada")
        PrivacyChecker.onPrivacyAgreed()
        return userId
    }

    private fun controls(): List<String?> = mine("/api/white-noise/control").map { it.params["action"] }

    private fun openPlayer(sceneId: String): WhiteNoisePlayerActivity {
        val intent = WhiteNoisePlayerActivity.createIntent(app, sceneId, null, listOf("正在进入"))
        val activity = Robolectric.buildActivity(WhiteNoisePlayerActivity::class.java, intent).setup().get()
        assertTrue("${activity.viewModel.uiState.value} ${server.requests()}", idleUntil { mine("/api/white-noise/start").isNotEmpty() && activity.viewModel.uiState.value.playerData != null })
        return activity
    }

    @Test
    fun playerStartsControlsTimesAndReports() {
        val userId = signIn("13800000082")
        val activity = openPlayer("ocean_wave")
        val vm = activity.viewModel
        assertEquals("ocean_wave", vm.uiState.value.playerData!!.sceneId)
        // The player data carries the fresh display's token.
        assertNotNull(vm.uiState.value.playerData!!.displayToken)
        assertTrue(mine("/api/white-noise/display").any { it.params["sceneId"] == "ocean_wave" })
        val starts = mine("/api/white-noise/start")
        assertEquals(starts.toString(), "ocean_wave", starts.first().params["sceneId"])
        val listener = server.area(WhiteNoiseArea::class.java).listener(userId)
        assertTrue(idleUntil { listener.current != null })
        val experience = listener.current!!

        // The heartbeat reports the played time while the scene plays.
        assertTrue(idleUntil(250) { mine("/api/white-noise/heartbeat").isNotEmpty() })
        assertEquals(experience.experienceId, mine("/api/white-noise/heartbeat").first().params["experienceId"])

        // Pause and resume from the player's button.
        vm.togglePlayback()
        assertTrue(idleUntil { "PAUSE" in controls() })
        vm.togglePlayback()
        assertTrue(idleUntil { "RESUME" in controls() })

        // Sleep timer: 30 minutes from the sheet, then off again.
        vm.openTimerSheet()
        vm.selectTimerMinutes(30)
        vm.startTimer()
        assertFalse(vm.uiState.value.isTimerSheetVisible)
        assertTrue(idleUntil { "SET_TIMER" in controls() })
        assertEquals("1800", mine("/api/white-noise/control").last { it.params["action"] == "SET_TIMER" }.params["timerSeconds"])
        assertNotNull(experience.timerDeadlineMs)
        val remaining = vm.uiState.value.remainingTimerSeconds
        assertTrue("countdown $remaining", remaining != null && remaining in 1790..1800)
        vm.selectTimerMinutes(0)
        vm.startTimer()
        assertTrue(idleUntil { "CANCEL_TIMER" in controls() })
        assertNull(experience.timerDeadlineMs)
        // Let the app take in the server's answer before the next control.
        repeat(10) { ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS); Thread.sleep(20) }

        // Stop: the experience ends and its report becomes the companion report.
        vm.stopAndShowReport()
        assertTrue(
            "${controls()} ${experience.status} ${app.audioSessionProvider.get().playback?.state?.value}",
            idleUntil { "STOP" in controls() && vm.uiState.value.companionReport != null },
        )
        assertEquals("ENDED", experience.status)
        val report = vm.uiState.value.companionReport!!
        assertTrue(report.isServerAuthoritative)
        assertTrue(report.companionCopy!!.contains("海浪"))
    }

    @Test
    fun playbackServiceShowsItsNotificationAndPausesOnNoisyAudio() {
        signIn("13800000083")
        val activity = openPlayer("rain_night")
        val started = shadowOf(app).nextStartedService
        assertEquals(WhiteNoisePlaybackService::class.java.name, started.component!!.className)

        val service = Robolectric.buildService(WhiteNoisePlaybackService::class.java, started).create().startCommand(0, 1).get()
        repeat(5) { ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS) }
        val notification = shadowOf(service).lastForegroundNotification
        assertNotNull(notification)
        assertEquals(1002, shadowOf(service).lastForegroundNotificationId)

        val session = app.audioSessionProvider.get().playback!!
        session.setUserPlaying(true)
        app.sendBroadcast(Intent(AudioManager.ACTION_AUDIO_BECOMING_NOISY).setPackage(app.packageName))
        assertTrue(idleUntil { "PAUSE" in controls() })
        assertFalse(session.state.value.isPlaying)
        activity.finish()
    }

    @Test
    fun interruptedSessionIsRecoveredOnRecover() {
        val userId = signIn("13800000088")
        openPlayer("cafe_corner")
        val listener = server.area(WhiteNoiseArea::class.java).listener(userId)
        assertTrue(idleUntil { listener.current != null })
        val experience = listener.current!!
        // The app went silent for five minutes (killed, offline): its next heartbeat is refused
        // until the offline time is recovered.
        server.advanceClock(5 * 60_000L)
        val heartbeats = mine("/api/white-noise/heartbeat").size
        assertTrue(idleUntil(300) { mine("/api/white-noise/heartbeat").size > heartbeats })
        // The app books the offline time locally; the next scene's start sends it on /recover first.
        repeat(20) { ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS); Thread.sleep(20) }
        openPlayer("forest_morning")
        assertTrue("${server.requests().takeLast(8)}", idleUntil(300) { mine("/api/white-noise/recover").isNotEmpty() })
        val recover = mine("/api/white-noise/recover").first()
        assertEquals(experience.experienceId, recover.params["experienceId"])
        assertEquals("cafe_corner", recover.params["currentSceneId"])
        assertTrue(experience.creditedSeconds > 0)
    }

    @Test
    fun sceneAssetsDownloadInPriorityOrderIntoTheCache() {
        signIn("13800000084")
        val before = server.requests().size
        val activity = openPlayer("forest_morning")
        val audio = activity.viewModel.uiState.value.playerData!!.audioUrl
        // Every free scene's audio comes down too (the catalog's scenes behind the playing one).
        val others = listOf("rain_night", "ocean_wave", "cafe_corner")
        assertTrue(idleUntil(300) { AssetCache.cachedFile(app, audio) != null && others.all { AssetCache.cachedFile(app, audio.replace("forest_morning", it)) != null } })
        // Media (images go by their own job): the current scene's audio first, then other audio
        // before the current scene's video, and every audio before the other videos.
        val media = server.requests().drop(before).filter { it.path.startsWith("/white-noise/assets/") && !it.path.endsWith(".png") }
            .map { it.path.removePrefix("/white-noise/assets/") }.distinct()
        assertEquals(media.toString(), "forest_morning/audio.wav", media.first())
        assertEquals(media.toString(), 3, media.filter { it.substringBefore('/') in others }.takeWhile { it.endsWith(".wav") }.size)
        val firstVideo = media.indexOfFirst { it.endsWith(".mp4") }
        assertTrue(media.toString(), firstVideo < 0 || media[firstVideo] == "forest_morning/video.mp4")
    }

    companion object {
        lateinit var server: StandInServer

        @JvmStatic
        @BeforeClass
        fun startServer() {
            server = StandInServer().start(0)
            System.setProperty("somo.baseUrl", server.url())
        }

        @JvmStatic
        @AfterClass
        fun stopServer() {
            server.stop()
            System.clearProperty("somo.baseUrl")
        }
    }
}
