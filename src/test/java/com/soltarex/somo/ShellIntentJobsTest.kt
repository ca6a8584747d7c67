package com.soltarex.somo

import android.content.Intent
import android.net.Uri
import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.lifecycle.ViewModelProvider
import androidx.test.core.app.ApplicationProvider
import app.onboarding.PageStep
import com.soltarex.somo.basework.common.PrivacyChecker
import com.soltarex.somo.feature.login.viewmodel.LoginRouterViewModel
import com.soltarex.somo.feature.chat.ui.ConversationActivity
import com.soltarex.somo.feature.push.DeepLinkActivity
import java.util.concurrent.TimeUnit
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowLooper
import standin.StandInServer
import standin.StartArea

/**
 * Deep links, push jumplinks and session expiry, run from the start (App + MainActivity from the launcher intent) against the stand-in server.
 */
@RunWith(RobolectricTestRunner::class)
class ShellIntentJobsTest {

    private val app get() = ApplicationProvider.getApplicationContext<App>()

    private fun launcherIntent(): Intent = app.packageManager.getLaunchIntentForPackage(app.packageName)
        ?: Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setClass(app, MainActivity::class.java)

    private fun idle() = repeat(50) { ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS) }

    /** The composed activities this test opened. */
    private val opened = ArrayList<ActivityController<*>>()

    private fun start(intent: Intent = launcherIntent()): ActivityController<MainActivity> =
        Robolectric.buildActivity(MainActivity::class.java, intent).setup().also { opened += it; it.windowFocusChanged(true); idle() }

    /**
     * The host's part: a test's activities are closed and their last frames run before the next test. Compose's
     * main-thread dispatcher outlives the test; a frame it scheduled before the looper's reset never comes, and
     * then no later composition runs.
     */
    @After
    fun closeActivities() {
        opened.asReversed().forEach { runCatching { it.pause().stop().destroy() } }
        idle()
    }

    /** A returning user: a session the server knows, and the privacy terms agreed (which runs the network start-up). */
    private fun signIn(): String {
        val user = server.state().createUser("1380000${(1000..9999).random()}")
        app.sessionManager.setHasShowPrivacy(true)
        app.sessionManager.storeAuthInfo(token = server.state().openSession(user, "device-1"), userId = user.userId, nickname = "Ada")
        PrivacyChecker.onPrivacyAgreed()
        return user.userId
    }

    private fun waitUntil(what: String, check: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!check()) {
            assertTrue("timed out waiting for $what", System.currentTimeMillis() < end)
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)
            Thread.sleep(20)
        }
    }

    /** The activity started next that [match]es; the launch and the dispatcher run on the main looper and on worker threads, so this waits in real time. */
    private fun waitForStarted(what: String, match: (Intent) -> Boolean): Intent {
        var found: Intent? = null
        waitUntil(what) { found = generateSequence { shadowOf(app).nextStartedActivity }.firstOrNull(match); found != null }
        return found!!
    }

    /** A somox:// link through DeepLinkActivity is queued until MainActivity is ready, then lands there. */
    @Test
    fun homeDeepLinkQueuedUntilMainActivityIsReady() {
        signIn()
        val router = app.routerProvider.get()
        val linkActivity = Robolectric.buildActivity(DeepLinkActivity::class.java, Intent(Intent.ACTION_VIEW, Uri.parse("somox://home"))).setup().get()
        idle()
        assertTrue("DeepLinkActivity shows no UI", linkActivity.isFinishing)
        // Nothing to land on yet: the entry waits and MainActivity is opened for it.
        assertNotNull(router.entryQueue.pending.value)
        val opened = shadowOf(app).nextStartedActivity
        assertEquals(MainActivity::class.java.name, opened.component?.className)
        start(opened)
        assertNull("landed once MainActivity is resumed and focused", router.entryQueue.pending.value)
    }

    /** A retention push's chat link through DeepLinkActivity reports CLICKED, opens home, then the conversation, and reports LANDED once it lands there. */
    @Test
    fun retentionChatLinkReportsClickedAndLanded() {
        val area = server.area(StartArea::class.java)
        val touch = area.sendRetentionTouch(signIn(), "今晚早点睡")
        val link = "somox://chat?entry_source=push_chat&touch_id=${touch.touchId}&push_id=${touch.touchId}"
        Robolectric.buildActivity(DeepLinkActivity::class.java, Intent(Intent.ACTION_VIEW, Uri.parse(link))).setup()
        idle()
        waitUntil("CLICKED") { area.touch(touch.touchId).progress >= 1 }
        start(waitForStarted("home opened for the link") { it.component?.className == MainActivity::class.java.name })
        val conversation = waitForStarted("the conversation opened for the link") { it.component?.className == ConversationActivity::class.java.name }
        assertEquals("not landed yet", 1, area.touch(touch.touchId).progress)

        Robolectric.buildActivity(ConversationActivity::class.java, conversation).setup().also { opened += it; it.windowFocusChanged(true) }
        waitUntil("LANDED") { area.touch(touch.touchId).progress == 2 }
        assertNull(app.routerProvider.get().entryQueue.pending.value)
    }

    /** somox://mind from an SMS lands on home, where today's practice starts (/api/mindfulness/session/start) and shows. */
    @Test
    fun mindLinkStartsThePractice() {
        signIn()
        Robolectric.buildActivity(DeepLinkActivity::class.java, Intent(Intent.ACTION_VIEW, Uri.parse("somox://mind?entry_source=sms_mindfulness"))).setup()
        idle()
        val home = start(waitForStarted("home opened for the link") { it.component?.className == MainActivity::class.java.name }).get()
        waitUntil("the practice started") { server.requests("/api/mindfulness/session/start").isNotEmpty() }
        waitUntil("the practice shows") { home.getHost().isShown() }
    }

    /** somox://live opens the conversation, then its live-postcard composer. */
    @Test
    fun liveLinkOpensTheLiveComposer() {
        signIn()
        Robolectric.buildActivity(DeepLinkActivity::class.java, Intent(Intent.ACTION_VIEW, Uri.parse("somox://live"))).setup()
        idle()
        start(waitForStarted("home opened for the link") { it.component?.className == MainActivity::class.java.name })
        val chat = Robolectric.buildActivity(ConversationActivity::class.java, waitForStarted("the conversation") { it.component?.className == ConversationActivity::class.java.name })
            .setup().also { opened += it; it.windowFocusChanged(true) }
        chat.newIntent(waitForStarted("the live composer asked for") { it.getBooleanExtra("com.soltarex.somo.chat.extra.OPEN_LIVE_FROM_DEEPLINK", false) })
        idle()
        assertEquals(View.VISIBLE, chat.get().findViewById<View>(com.soltarex.somo.feature.chat.R.id.view_live_postcard_composer).visibility)
    }

    /** A push_chat link without equal touch/push ids, or with an unknown parameter, is rejected: nothing queued, nothing opened. */
    @Test
    fun malformedLinksAreRejected() {
        signIn()
        for (link in listOf("somox://chat?entry_source=push_chat", "somox://chat?entry_source=push_chat&touch_id=a&push_id=b", "somox://home?foo=1")) {
            Robolectric.buildActivity(DeepLinkActivity::class.java, Intent(Intent.ACTION_VIEW, Uri.parse(link))).setup()
            idle()
            assertNull(link, app.routerProvider.get().entryQueue.pending.value)
            assertNull(link, shadowOf(app).nextStartedActivity)
        }
    }

    /** A push jumplink somox://chat on MainActivity opens the conversation (ACTION_OPEN_CONVERSATION). */
    @Test
    fun pushJumplinkOpensConversation() {
        signIn()
        val controller = start()
        shadowOf(app).clearNextStartedActivities()
        controller.newIntent(Intent(launcherIntent()).putExtra("extra_push_jumplink", "somox://chat?source=push"))
        idle()
        val started = shadowOf(controller.get()).nextStartedActivity
        assertNotNull("an activity was started", started)
        assertEquals("com.soltarex.somo.action.OPEN_CONVERSATION", started.action)
        assertEquals("somox://chat?source=push", started.getStringExtra("extra_push_jumplink"))
    }

    /** A push clicked while the app is not running: MainActivity starts with the jumplink and opens the conversation once the launch ends. */
    @Test
    fun coldStartPushJumplinkOpensConversationAfterLaunch() {
        signIn()
        start(Intent(launcherIntent()).putExtra("extra_push_jumplink", "somox://chat?source=push"))
        val started = waitForStarted("the conversation opened") { it.action == "com.soltarex.somo.action.OPEN_CONVERSATION" }
        assertEquals("somox://chat?source=push", started.getStringExtra("extra_push_jumplink"))
    }

    /** Once the push jumplink has opened the conversation, a recreated MainActivity (rotation) does not open it again. */
    @Test
    fun pushJumplinkOpensConversationOnlyOnceAcrossRecreation() {
        signIn()
        val controller = start(Intent(launcherIntent()).putExtra("extra_push_jumplink", "somox://chat?source=push"))
        waitForStarted("the conversation opened") { it.action == "com.soltarex.somo.action.OPEN_CONVERSATION" }
        shadowOf(app).clearNextStartedActivities()
        controller.recreate()
        controller.windowFocusChanged(true)
        idle()
        assertNull(generateSequence { shadowOf(app).nextStartedActivity }.firstOrNull { it.action == "com.soltarex.somo.action.OPEN_CONVERSATION" })
    }

    /** An SMS link to the practice and the widget's open-today action both open today's mindfulness practice after the launch. */
    @Test
    fun smsLinkAndWidgetOpenTodaysPractice() {
        signIn()
        val sms = start(Intent(launcherIntent()).putExtra("com.soltarex.somo.extra.SMS_LINK", "somox://mind"))
        assertFalse("the SMS extra is consumed", sms.get().intent.hasExtra("com.soltarex.somo.extra.SMS_LINK"))
        val afterSms = server.requests("/api/mindfulness/session/start").size
        assertTrue("today's practice was opened for the SMS link", afterSms > 0)
        sms.pause().stop().destroy()

        start(Intent(launcherIntent()).setAction("com.soltarex.somo.action.OPEN_TODAY_MINDFULNESS").addCategory(Intent.CATEGORY_LAUNCHER))
        assertTrue("today's practice was opened for the widget", server.requests("/api/mindfulness/session/start").size > afterSms)
    }

    /**
     * The host's part: the process comes to the foreground / goes to the background. On a device the platform's
     * start-up provider drives ProcessLifecycleOwner; under Robolectric the test moves it.
     */
    private fun process(event: Lifecycle.Event) {
        (ProcessLifecycleOwner.get().lifecycle as LifecycleRegistry).handleLifecycleEvent(event)
        idle()
    }

    private fun assertRelaunchedIntoLogin() {
        val relaunch = waitForStarted("MainActivity relaunched with extra_session_expired") { it.getBooleanExtra("extra_session_expired", false) }
        assertEquals(MainActivity::class.java.name, relaunch.component?.className)
        assertFalse(app.sessionManager.isUserLogin())
        val again = start(relaunch).get()
        val route = ViewModelProvider(again)[LoginRouterViewModel::class.java].route.value
        assertNotNull(route)
        assertNotEquals("the login flow, not home", PageStep.MAIN, route)
    }

    /** An expired session relaunches MainActivity with extra_session_expired; the session is cleared and the login flow shows. */
    @Test
    fun sessionExpiryRelaunchesIntoLogin() {
        signIn()
        start()
        process(Lifecycle.Event.ON_START)
        assertTrue(app.sessionManager.isUserLogin())
        assertFalse(app.isAppInBackground)
        shadowOf(app).clearNextStartedActivities()

        app.sessionManager.handleSessionExpired()
        idle()

        assertRelaunchedIntoLogin()
    }

    /** Expiry from the server: it ends the session, and the next call's 401 (LoginInterceptor) clears it and relaunches into login. */
    @Test
    fun sessionEndedByTheServerRelaunchesIntoLogin() {
        signIn()
        server.state().closeSession(app.sessionManager.token)
        start()
        process(Lifecycle.Event.ON_START)
        assertRelaunchedIntoLogin()
    }

    /** Expiry in the background: nothing is relaunched until the app comes back to the foreground. */
    @Test
    fun sessionExpiryInTheBackgroundWaitsForTheForeground() {
        signIn()
        start()
        process(Lifecycle.Event.ON_START)
        process(Lifecycle.Event.ON_STOP)
        assertTrue(app.isAppInBackground)
        shadowOf(app).clearNextStartedActivities()

        app.sessionManager.handleSessionExpired()
        idle()
        assertFalse("session cleared at once", app.sessionManager.isUserLogin())
        assertNull("no relaunch while in the background", generateSequence { shadowOf(app).nextStartedActivity }.firstOrNull { it.getBooleanExtra("extra_session_expired", false) })

        process(Lifecycle.Event.ON_START)
        assertRelaunchedIntoLogin()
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
