/*
 * Checks three effects of the start-up that the privacy agreement triggers: the remote config and
 * the sensitive-period flag are fetched, a time-change broadcast refreshes the home-screen
 * widgets, and a replaced picture shows a toast. Every test first calls signInAndAgree, which
 * creates a fresh user in the shared server state and stores that session before the agreement.
 * The work then runs on worker threads as well as the main looper, so waitUntil polls on the wall
 * clock until the app state changes. The server's request log then proves which endpoints were
 * called.
 */
package com.soltarex.somo

import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Intent
import androidx.test.core.app.ApplicationProvider
import com.lorvodex.configcenter.getConfig
import com.soltarex.somo.basework.common.PrivacyChecker
import com.soltarex.somo.feature.history.mindfulness.widget.content.WidgetContentStore
import com.soltarex.somo.feature.history.mindfulness.widget.dailysign.StaticDailyWidgetProvider
import java.util.concurrent.TimeUnit
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import org.robolectric.Robolectric
import app.greeting.ReplaceImageSuccessEvent
import standin.StandInServer
import standin.StartArea

/**
 * Once the user has agreed to the privacy terms, the start-up fetches the remote config and the
 * sensitive-period flag from the server; a time change refreshes the home-screen widgets; the start-up's content collectors
 * toast a replaced picture.
 */
@RunWith(RobolectricTestRunner::class)
class StartupConfigJobTest {

    /**
     * A getter, so each access returns the App that Robolectric created for the current test.
     */
    private val app get() = ApplicationProvider.getApplicationContext<App>()

    /**
     * Polls for up to 15 s of wall-clock time. Each round advances the main looper by 100 ms and
     * sleeps 50 ms so that worker threads can progress, and the assertion fails once the deadline
     * passes.
     */
    private fun waitUntil(what: String, check: () -> Boolean) {
        val end = System.currentTimeMillis() + 15_000
        while (!check()) {
            assertTrue("timed out waiting for $what", System.currentTimeMillis() < end)
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)
            Thread.sleep(50)
        }
    }

    /** A user the server knows, signed in, who then agrees to the privacy terms (what the privacy step calls). */
    private fun signInAndAgree(sensitive: Boolean): String {
        // A random four-digit suffix, for example 13800004321, makes it unlikely that two tests
        // sharing the server get the same phone number.
        val user = server.state().createUser("1380000${(1000..9999).random()}")
        // This setting is what the /api/issensitive check should report for this user.
        user.sensitivePeriod = sensitive
        val token = server.state().openSession(user, "device-1")
        // The privacy flag and the token are stored before onPrivacyAgreed(), so the start-up it
        // sets off runs for this signed-in user.
        app.sessionManager.setHasShowPrivacy(true)
        app.sessionManager.storeAuthInfo(token = token, userId = user.userId, nickname = "Ada")
        PrivacyChecker.onPrivacyAgreed()
        return user.userId
    }

    @Test
    fun remoteConfigAndSensitivePeriodAreFetchedAtStart() {
        // The config entry is placed before sign-in so that the start-up fetch already sees it.
        server.area(StartArea::class.java).putConfig("somo_start_probe", "on")
        signInAndAgree(sensitive = true)
        waitUntil("the remote config") { getConfig().getAll()["somo_start_probe"] == "on" }
        // Comparing with true means an unknown (null) snapshot keeps the wait going.
        waitUntil("the sensitive-period flag") { app.sensitiveStateHolder.snapshot() == true }
        assertTrue(server.requests("/api/sns/v2/system_service/config").isNotEmpty())
        assertTrue(server.requests("/api/issensitive").isNotEmpty())
    }

    @Test
    fun timeChangeRefreshesTheWidgets() {
        // Binds widget id 7 to the daily-sign provider, so an installed widget exists for the
        // refresh to target.
        shadowOf(AppWidgetManager.getInstance(app)).bindAppWidgetId(7, ComponentName(app, StaticDailyWidgetProvider::class.java))
        val userId = signInAndAgree(sensitive = false)
        waitUntil("the network start-up") { app.networkStarter.loadAsync(false).isCompleted }
        // Baseline count, so that only a fetch made after the time change satisfies the later
        // wait.
        val before = server.requests("/api/widget/content").size
        // Clears earlier broadcasts, so the check below sees only those that follow the time
        // change.
        shadowOf(app).clearBroadcastIntents()

        app.sendBroadcast(Intent(Intent.ACTION_TIME_CHANGED))
        // Runs the receivers queued by the broadcast.
        ShadowLooper.idleMainLooper()

        assertTrue(shadowOf(app).broadcastIntents.any { it.action == "com.soltarex.somo.action.WIDGET_CONTENT_REFRESH" })
        waitUntil("the widget content fetch") { server.requests("/api/widget/content").size > before }
        // The snapshot must belong to this test's user, not a user left over from an earlier test.
        waitUntil("the widget snapshot") { WidgetContentStore.loadSnapshot()?.ownerUserId == userId }
        assertEquals(userId, WidgetContentStore.loadSnapshot()?.ownerUserId)
    }

    /** The network start-up's card collector: a replaced picture in the workflow toasts on the screen shown. */
    @Test
    fun replacedPictureToastsOnTheScreenShown() {
        signInAndAgree(sensitive = false)
        val home = Robolectric.buildActivity(MainActivity::class.java, Intent(Intent.ACTION_MAIN).setClass(app, MainActivity::class.java)).setup()
        val replaced = app.getString(com.soltarex.somo.feature.chat.R.string.try_again_content_replaced)
        // The collector starts once the network start-up has run; until then the event finds no one.
        waitUntil("the toast") {
            // The event is emitted again in every round, since an emission made before the
            // collector starts is lost; each round then advances the looper by 500 ms so the toast
            // can post.
            app.workflowServiceProvider.get().emit(ReplaceImageSuccessEvent.INSTANCE)
            ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS)
            ShadowToast.getTextOfLatestToast() == replaced
        }
        // The activity is closed so that it does not outlive the test.
        home.pause().stop().destroy()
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
