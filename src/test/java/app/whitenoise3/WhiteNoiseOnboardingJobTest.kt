package app.whitenoise3

import androidx.test.core.app.ApplicationProvider
import com.soltarex.somo.App
import com.soltarex.somo.basework.common.PrivacyChecker
import com.soltarex.somo.basework.common.audio.WhiteNoiseLauncherEntryPoint
import dagger.hilt.android.EntryPointAccessors
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import standin.LoginArea
import standin.StandInServer

/**
 * Job 8 (issue 8) from the running app: the chat's white-noise launcher (from the DI graph, as the
 * chat card resolves it) plays the onboarding welcome without opening the player: the session
 * starts on /start with source ONBOARDING; the same attempt played again starts nothing new.
 */
@RunWith(RobolectricTestRunner::class)
class WhiteNoiseOnboardingJobTest {

    private val app get() = ApplicationProvider.getApplicationContext<App>()

    /** Runs [block] on the main thread, as the chat does, while the main looper keeps turning. */
    private fun <T> await(block: suspend () -> T): T {
        var result: Result<T>? = null
        MainScope().launch { result = runCatching { block() } }
        repeat(400) {
            if (result != null) return result!!.getOrThrow()
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS)
            Thread.sleep(20)
        }
        error("timed out: ${app.audioSessionProvider.get().playback?.state?.value} ${server.requests()}")
    }

    @Test
    fun welcomePlaysInChatWithoutThePlayerScreen() {
        val (userId, token) = server.area(LoginArea::class.java).signIn("13800000087", "Ada")
        app.sessionManager.setHasShowPrivacy(true)
        app.sessionManager.storeAuthInfo(token = token, userId = userId, nickname = "Ada")
        PrivacyChecker.onPrivacyAgreed()
        val launcher = EntryPointAccessors.fromApplication(app, WhiteNoiseLauncherEntryPoint::class.java).whiteNoiseLauncher()

        var marked = 0
        val played = await { launcher.playOnboardingWelcome("attempt-1", "rain_night", "ref-1") { marked++; true } }
        assertTrue("${server.requests()}", played)
        val start = server.requests("/api/white-noise/start").single()
        assertEquals("rain_night", start.params["sceneId"])
        assertEquals("ONBOARDING", start.params["source"])
        assertEquals("rain_night", app.audioSessionProvider.get().playback!!.state.value.sceneId)
        assertNull(shadowOf(app).nextStartedActivity)

        // The same attempt again: its start record is used up, nothing new starts.
        assertFalse(await { launcher.playOnboardingWelcome("attempt-1", "rain_night", "ref-1") { true } })
        assertEquals(1, server.requests("/api/white-noise/start").size)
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
