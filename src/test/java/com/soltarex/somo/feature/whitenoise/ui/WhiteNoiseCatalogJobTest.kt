/*
 * One Robolectric test runs the full app against a local HTTP server that is started once for the
 * class. The test signs a user in on the server, stores the returned token in the app's session,
 * agrees to privacy and credits listening time. It then opens WhiteNoiseActivity through the
 * reminder's alarm intent and polls until the view model reaches WhiteNoiseReadyState. From there
 * it checks the scenes in each mode, the lock flags, the request counts and the bearer header.
 * Finally it drives mode selection and the unlock of a locked scene, and checks both the app's
 * state and the server's record. The server URL reaches the app through the somo.baseUrl system
 * property.
 */
package com.soltarex.somo.feature.whitenoise.ui

import android.content.Intent
import androidx.test.core.app.ApplicationProvider
import app.whitenoise2.Available
import app.whitenoise2.WhiteNoiseMode
import com.soltarex.somo.basework.common.PrivacyChecker
import com.soltarex.somo.App
import java.util.concurrent.TimeUnit
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import standin.LoginArea
import standin.StandInServer
import standin.WhiteNoiseArea

/**
 * The catalog opened from the running app (App, its DI graph, the stand-in server)
 * loads /api/white-noise/bootstrap and /overview and shows the scenes of each mode, locked scenes
 * marked; the reminder notification's intent opens the same screen.
 */
@RunWith(RobolectricTestRunner::class)
class WhiteNoiseCatalogJobTest {

    private val app get() = ApplicationProvider.getApplicationContext<App>()

    /**
     * Polls at most 100 times. Each round advances the main looper by 100 ms and sleeps 20 ms of
     * real time so the network threads can answer. It returns quietly either way, so callers
     * assert on the condition afterwards.
     */
    private fun idleUntil(done: () -> Boolean) {
        repeat(100) {
            if (done()) return
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)
            Thread.sleep(20)
        }
    }

    @Test
    fun catalogShowsScenesByModeFromBootstrapAndOverview() {
        val (userId, token) = server.area(LoginArea::class.java).signIn("13800000081", "Ada")
        // The privacy flag, the stored auth and the privacy agreement are all set before the
        // activity is built, so its first requests carry the token checked further down.
        app.sessionManager.setHasShowPrivacy(true)
        app.sessionManager.storeAuthInfo(token = token, userId = userId, nickname = "Ada")
        PrivacyChecker.onPrivacyAgreed()
        // An hour listened before: enough for today's unlock.
        server.area(WhiteNoiseArea::class.java).credit(userId, 3600)

        // Builds the activity from the alarm intent, so this test also covers the reminder path
        // into the catalog screen.
        val intent = WhiteNoiseActivity.createAlarmIntent(app, "push_white_noise", "r-1")
        val activity = Robolectric.buildActivity(WhiteNoiseActivity::class.java, intent).setup().get()
        idleUntil { activity.viewModel.uiState.value.loadState is WhiteNoiseReadyState }
        // The message includes the load state and every request the server saw, which shows why
        // loading stalled if it did.
        assertTrue("${activity.viewModel.uiState.value.loadState} ${server.requests()}", activity.viewModel.uiState.value.loadState is WhiteNoiseReadyState)

        val data = (activity.viewModel.uiState.value.loadState as WhiteNoiseReadyState).data
        // Order matters in these lists. ocean_wave and campfire appear under both SLEEP and RELAX,
        // so one scene can belong to several modes.
        assertEquals(listOf("rain_night", "ocean_wave", "campfire"), data.categories[WhiteNoiseMode.SLEEP]!!.map { it.id })
        assertEquals(listOf("forest_morning", "cafe_corner"), data.categories[WhiteNoiseMode.FOCUS]!!.map { it.id })
        assertEquals(listOf("ocean_wave", "campfire", "snow_cabin"), data.categories[WhiteNoiseMode.RELAX]!!.map { it.id })
        assertFalse(data.categories[WhiteNoiseMode.RELAX]!!.first { it.id == "campfire" }.isUnlocked)
        assertTrue(data.categories[WhiteNoiseMode.SLEEP]!!.first().isUnlocked)
        // Exactly one call to bootstrap and one to overview means opening the screen does not
        // repeat either load.
        assertEquals(1, server.requests("/api/white-noise/bootstrap").size)
        assertEquals(1, server.requests("/api/white-noise/overview").size)
        assertEquals("Bearer $token", server.requests("/api/white-noise/overview")[0].authorization)

        // The mode change is checked without idling, so selectMode must update uiState
        // synchronously.
        activity.viewModel.selectMode(WhiteNoiseMode.FOCUS)
        assertEquals(WhiteNoiseMode.FOCUS, activity.viewModel.uiState.value.mode)

        // Unlock: a tap on the locked scene prompts, the confirm unlocks it on /unlock.
        val campfire = data.categories[WhiteNoiseMode.RELAX]!!.first { it.id == "campfire" }
        activity.viewModel.openScene(campfire)
        assertTrue(activity.viewModel.uiState.value.unlockPrompt is Available)
        // The true argument is the confirm that follows the prompt; the unlock request itself runs
        // asynchronously, hence the wait below.
        activity.viewModel.selectSound(campfire, true)
        idleUntil { !activity.viewModel.uiState.value.isUnlocking }
        assertEquals("campfire", server.requests("/api/white-noise/unlock").single().params["sceneId"])
        // Reads the load state again after unlocking instead of relying on the data captured
        // earlier.
        val after = (activity.viewModel.uiState.value.loadState as WhiteNoiseReadyState).data
        assertTrue(after.categories[WhiteNoiseMode.RELAX]!!.first { it.id == "campfire" }.isUnlocked)
        // Checks the server's own listener record as well, not just the app's view of it.
        assertEquals("campfire", server.area(WhiteNoiseArea::class.java).listener(userId).unlockSceneId)
    }

    companion object {
        /**
         * One server is shared by every test in the class.
         */
        lateinit var server: StandInServer

        @JvmStatic
        @BeforeClass
        fun startServer() {
            // Port 0 lets the server pick a free port; url() then reports the one it chose.
            server = StandInServer().start(0)
            System.setProperty("somo.baseUrl", server.url())
        }

        @JvmStatic
        @AfterClass
        fun stopServer() {
            server.stop()
            // Clearing the property keeps later test classes from pointing at a server that has
            // been stopped.
            System.clearProperty("somo.baseUrl")
        }
    }
}
