package com.soltarex.somo.feature.mindfulness

import android.appwidget.AppWidgetManager
import android.content.Intent
import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.test.core.app.ApplicationProvider
import com.soltarex.somo.App
import com.soltarex.somo.MainActivity
import com.soltarex.somo.basework.common.PrivacyChecker
import com.soltarex.somo.feature.history.R
import com.soltarex.somo.feature.history.mindfulness.widget.content.WidgetContentStore
import com.soltarex.somo.feature.history.mindfulness.widget.weekmindfulness.WeekMindfulnessWidgetProvider
import java.util.concurrent.TimeUnit
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowLooper
import standin.LoginArea
import standin.StandInServer

/**
 * From the app's start: the widget refresh triggers as the running app meets them. A signed-out start with
 * a week widget fetches nothing and draws the logged-out card; a login refreshes for the new user; boot, time-zone and
 * clock changes (the system broadcasts) refresh again; back in the foreground a fresh snapshot is kept; a logout redraws the
 * logged-out card.
 */
@RunWith(RobolectricTestRunner::class)
class WidgetRefreshTriggersJobTest {

    private val app get() = ApplicationProvider.getApplicationContext<App>()

    /** Idles the main looper until [done] holds (the refreshes run on background threads), for at most 30 s. */
    private fun idleUntil(what: String, done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 30_000
        while (!done()) {
            check(System.currentTimeMillis() < deadline) { "timed out waiting for $what" }
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)
            Thread.sleep(30)
        }
    }

    private fun logoutCard(week: Int) =
        shadowOf(AppWidgetManager.getInstance(app)).getViewFor(week)?.findViewById<View>(R.id.rl_widget_week_logout)?.visibility

    /** The triggers of the refreshes that fetched and saved a snapshot, in order. */
    private fun refreshed() = ShadowLog.getLogsForTag("SomoWidget/Refresh")
        .mapNotNull { Regex("^refreshed: trigger=(\\w+)").find(it.msg)?.groupValues?.get(1) }

    /** Every fetch of the widget content ends in a saved snapshot (a refresh still fetching is waited for). */
    private fun everyFetchSaved() =
        idleUntil("the fetches' snapshots") { refreshed().size == server.requests("/api/widget/content").size }

    @Test
    fun loginBootTimeChangesRefresh_logoutShowsLoggedOut() {
        val (userId, token) = server.area(LoginArea::class.java).signIn("13800000073", "Ann")
        app.sessionManager.setHasShowPrivacy(true)
        PrivacyChecker.onPrivacyAgreed()
        Robolectric.buildActivity(MainActivity::class.java).setup()
        val network = app.networkStarter.loadAsync(false)
        idleUntil("the network start") { network.isCompleted }
        val manager = AppWidgetManager.getInstance(app)
        val week = shadowOf(manager).createWidget(WeekMindfulnessWidgetProvider::class.java, android.R.layout.simple_list_item_1)
        idleUntil("the logged-out card") { logoutCard(week) == View.VISIBLE }
        assertEquals(0, server.requests("/api/widget/content").size)

        // Login while the app runs.
        app.sessionManager.storeAuthInfo(token = token, userId = userId, nickname = "Ann")
        idleUntil("the login's refresh") { refreshed().isNotEmpty() && logoutCard(week) == View.GONE }
        assertEquals(listOf("LOGIN"), refreshed())
        assertEquals(userId, WidgetContentStore.loadSnapshot()!!.ownerUserId)

        // Boot, time-zone and clock changes.
        for (action in listOf(Intent.ACTION_BOOT_COMPLETED, Intent.ACTION_TIMEZONE_CHANGED, Intent.ACTION_TIME_CHANGED)) {
            val before = refreshed().size
            app.sendBroadcast(Intent(action).setPackage(app.packageName))
            idleUntil("the refresh on $action") { refreshed().size > before }
        }
        everyFetchSaved()
        assertEquals(listOf("LOGIN", "BOOT", "MIDNIGHT", "MIDNIGHT"), refreshed().take(4))

        // The process comes to the foreground (on a device the start-up provider drives ProcessLifecycleOwner; here the test
        // moves it, as ShellIntentJobsTest does): the snapshot is still fresh, so nothing is fetched.
        (ProcessLifecycleOwner.get().lifecycle as LifecycleRegistry).handleLifecycleEvent(Lifecycle.Event.ON_START)
        idleUntil("the foreground check") {
            ShadowLog.getLogsForTag("SomoWidget/Refresh").any { it.msg == "skip: snapshot still fresh, trigger=FOREGROUND" }
        }
        everyFetchSaved()

        // Logout: the widget draws the logged-out card again.
        app.sessionManager.clearAllData()
        idleUntil("the logged-out card after logout") { logoutCard(week) == View.VISIBLE }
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
