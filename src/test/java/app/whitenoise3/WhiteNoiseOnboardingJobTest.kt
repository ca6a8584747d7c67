/*
 * Runs the onboarding flow end to end under Robolectric against an in-process server that the
 * companion object starts once per class. The test signs a new user in on that server, stores the
 * session and consent, waits for config, opens the user's databases and sets the nickname, and
 * only then opens ConversationActivity with the registration extra. It waits for the activity's
 * single auto-play job through await, checks the server's recorded start request and the playback
 * state, and replays the same request id through the launcher to see that nothing new starts.
 */
package app.whitenoise3

import android.content.Intent
import androidx.test.core.app.ApplicationProvider
import com.facebook.imagepipeline.nativecode.SomoHelpers
import com.soltarex.somo.App
import com.soltarex.somo.basework.common.PrivacyChecker
import com.soltarex.somo.basework.common.audio.WhiteNoiseLauncherEntryPoint
import com.soltarex.somo.feature.chat.ui.ConversationActivity
import dagger.hilt.android.EntryPointAccessors
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import standin.ChatArea
import standin.LoginArea
import standin.StandInServer

/**
 * From the start: a new user's first nickname opens the onboarding
 * conversation, whose welcome white-noise card plays in the chat through the app's own launcher
 * without opening the player: the session starts on /start with source ONBOARDING; the same
 * attempt played again starts nothing new.
 */
@RunWith(RobolectricTestRunner::class)
class WhiteNoiseOnboardingJobTest {

    private val app get() = ApplicationProvider.getApplicationContext<App>()

    /** Runs [block] on the main thread, as the chat does, while the main looper keeps turning. */
    private fun <T> await(block: suspend () -> T): T {
        var result: Result<T>? = null
        // MainScope runs on the main dispatcher, which under Robolectric only moves while the loop
        // below idles the main looper; runCatching keeps a failure so getOrThrow rethrows it on
        // the test thread.
        MainScope().launch { result = runCatching { block() } }
        // 400 rounds of 20 ms real sleep bound the wait at about 8 s of wall time and 20 s of
        // looper time.
        repeat(400) {
            if (result != null) return result!!.getOrThrow()
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS)
            Thread.sleep(20)
        }
        error("timed out: ${app.audioSessionProvider.get().playback?.state?.value} ${server.requests()}")
    }

    @Test
    fun welcomeCardPlaysInTheOnboardingChat() {
        val (userId, token) = server.area(LoginArea::class.java).signIn("13800000087", null)
        app.sessionManager.setHasShowPrivacy(true)
        app.sessionManager.storeAuthInfo(token = token, userId = userId, nickname = null)
        PrivacyChecker.onPrivacyAgreed()
        runBlocking { app.networkStarter.awaitConfig(false) }
        SomoHelpers.initDatabases(app, userId)
        runBlocking { app.nicknameOnboardingManager.get().setNickname("小满") }
        val chat = Robolectric.buildActivity(ConversationActivity::class.java, Intent(app, ConversationActivity::class.java).putExtra("nickname_registration", true)).setup()

        val jobs = chat.get().autoPlayJobs
        // Polls every 50 ms until the map holds a job; single fails if more than one job started.
        await { while (jobs.isEmpty()) delay(50); jobs.values.single().join() }
        val start = server.requests("/api/white-noise/start").single()
        assertEquals("rain_night", start.params["sceneId"])
        assertEquals("ONBOARDING", start.params["source"])
        assertEquals("rain_night", app.audioSessionProvider.get().playback!!.state.value.sceneId)
        assertNull(shadowOf(chat.get()).nextStartedActivity)

        // The same attempt again: its start record is used up, nothing new starts.
        val requestId = server.area(ChatArea::class.java).conversation(userId).firstNotNullOf { it.extra.get("requestId") }.asString
        val launcher = EntryPointAccessors.fromApplication(app, WhiteNoiseLauncherEntryPoint::class.java).whiteNoiseLauncher()
        assertFalse(await { launcher.playOnboardingWelcome(userId, requestId, "rain_night") { true } })
        assertEquals(1, server.requests("/api/white-noise/start").size)
        chat.pause().stop().destroy()
    }

    companion object {
        lateinit var server: StandInServer

        @JvmStatic
        @BeforeClass
        fun startServer() {
            server = StandInServer().start(0)
            // Cleared again in stopServer so the address does not reach later test classes in the
            // same JVM.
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
