package com.soltarex.somo

import android.content.Intent
import androidx.lifecycle.ViewModelProvider
import androidx.test.core.app.ApplicationProvider
import app.onboarding.PageStep
import com.soltarex.somo.basework.common.SessionManager
import com.soltarex.somo.feature.login.viewmodel.LoginRouterViewModel
import java.util.concurrent.TimeUnit
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.android.controller.ActivityController
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import standin.StandInServer

/**
 * A new user sees the launch animation hand over to the privacy step of the login
 * flow; a user with a stored session lands on home. Runs App + MainActivity from the launcher
 * intent against the stand-in server.
 */
@RunWith(RobolectricTestRunner::class)
class StartupJobTest {

    /** The composed activities this test opened. */
    private val opened = ArrayList<ActivityController<*>>()

    /**
     * The host's part: a test's activities are closed and their last frames run before the next test. Compose's
     * main-thread dispatcher outlives the test; a frame it scheduled before the looper's reset never comes, and
     * then no later composition runs.
     */
    @After
    fun closeActivities() {
        opened.asReversed().forEach { runCatching { it.pause().stop().destroy() } }
        repeat(50) { ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS) }
    }

    /** A session the stand-in server knows: an unknown token's 401 ends the session. */
    private fun knownSession(): Pair<String, String> =
        server.state().createUser("1370000${(1000..9999).random()}").let { server.state().openSession(it, "device-1") to it.userId }

    private fun launch(): MainActivity {
        val app = ApplicationProvider.getApplicationContext<App>()
        val intent = app.packageManager.getLaunchIntentForPackage(app.packageName)
            ?: Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setClass(app, MainActivity::class.java)
        val activity = Robolectric.buildActivity(MainActivity::class.java, intent).setup().also { opened += it }.get()
        // The launch animation runs on the main looper's clock; 5 s covers it.
        repeat(50) { ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS) }
        return activity
    }

    private fun routeOf(activity: MainActivity): PageStep? =
        ViewModelProvider(activity)[LoginRouterViewModel::class.java].route.value

    @Test
    fun newUserLandsOnPrivacyStep() {
        val activity = launch()
        assertTrue("launch animation finished", DimensionLaunch.finished())
        assertEquals(PageStep.PRIVACY, routeOf(activity))
    }

    @Test
    fun storedSessionLandsOnHome() {
        val app = ApplicationProvider.getApplicationContext<App>()
        val session: SessionManager = app.sessionManager
        // A session as the login flow stores it: privacy accepted, a real user with a token.
        session.setHasShowPrivacy(true)
        knownSession().let { (token, userId) -> session.storeAuthInfo(token = token, userId = userId, nickname = "Ada") }
        val activity = launch()
        assertEquals(PageStep.MAIN, routeOf(activity))
        // The NavHost's start destination follows the route: home, not login_flow.
        assertTrue(session.isUserLogin())
    }

    /** MainActivity.finishLaunch sets this flag once the launch animation has handed over. */
    private object DimensionLaunch {
        fun finished() = com.soltarex.somo.basework.common.AppLaunchState.launchFinished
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
