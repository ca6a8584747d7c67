package com.soltarex.somo.feature.mindfulness

import android.appwidget.AppWidgetManager
import android.content.Intent
import android.net.Uri
import android.webkit.WebResourceRequest
import androidx.test.core.app.ApplicationProvider
import com.soltarex.somo.App
import com.soltarex.somo.MainActivity
import com.soltarex.somo.feature.history.mindfulness.widget.content.WidgetContentStore
import com.soltarex.somo.feature.history.mindfulness.widget.weekmindfulness.WeekMindfulnessWidgetProvider
import com.soltarex.somo.feature.mindfulness.bridge.MindfulnessBridge
import java.util.concurrent.TimeUnit
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowLooper
import standin.LoginArea
import standin.MindfulnessArea
import standin.StandInServer

/**
 * The practice overlay from the app's start. A widget's "open today" intent reaches MainActivity; the launcher
 * loads the start payload, downloads the H5 zip, checks its sha256, unzips it, builds the runtime config and shows the page in
 * the overlay WebView through WebViewAssetLoader. The page's bridge messages (as its script posts them) report the steps and
 * complete the practice with the wish on the stand-in server; with a week widget on the home screen, the post-completion
 * recovery refreshes the widget snapshot until it holds the finished day.
 */
@RunWith(RobolectricTestRunner::class)
class PracticeOverlayJobTest {

    private val app get() = ApplicationProvider.getApplicationContext<App>()

    private fun idle(rounds: Int) = repeat(rounds) {
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)
        Thread.sleep(30)
    }

    @Test
    fun widgetEntry_showsThePageAndTheBridgeCompletesThePractice() {
        val (userId, token) = server.area(LoginArea::class.java).signIn("13800000041", "Ann")
        app.sessionManager.setHasShowPrivacy(true)
        app.sessionManager.storeAuthInfo(token = token, userId = userId, nickname = "Ann")
        // The first practice is yesterday's (the server's clock a day back), the running app's second one today's.
        server.advanceClock(-86_400_000L)
        val intent = Intent("com.soltarex.somo.action.OPEN_TODAY_MINDFULNESS").setClass(app, MainActivity::class.java)
        val controller = Robolectric.buildActivity(MainActivity::class.java, intent).setup()
        val activity = controller.get()
        idle(100)

        val host = activity.getHost()
        assertTrue("overlay shown", host.isShown())
        val web = host.binding!!.webView
        assertEquals("https://appassets.androidplatform.net/h5/index.html", shadowOf(web).lastLoadedUrl)
        // The asset loader serves the unzipped page the server's zip holds.
        val request = object : WebResourceRequest {
            override fun getUrl() = Uri.parse("https://appassets.androidplatform.net/h5/index.html")
            override fun isForMainFrame() = true
            override fun isRedirect() = false
            override fun hasGesture() = false
            override fun getMethod() = "GET"
            override fun getRequestHeaders() = emptyMap<String, String>()
        }
        val page = shadowOf(web).webViewClient.shouldInterceptRequest(web, request)!!.data.readBytes().toString(Charsets.UTF_8)
        assertTrue(page.contains("SomoMindfulness.postMessage"))

        // A week widget is on the home screen.
        shadowOf(AppWidgetManager.getInstance(app)).createWidget(WeekMindfulnessWidgetProvider::class.java, android.R.layout.simple_list_item_1)
        idle(30)

        // What the page's script posts.
        val practice = server.area(MindfulnessArea::class.java)
        val sessionId = host.hostState!!.session.sessionId
        val bridge = shadowOf(web).getJavascriptInterface(MindfulnessBridge.NAME) as MindfulnessBridge
        bridge.postMessage("{\"type\":\"ready\"}")
        bridge.postMessage("{\"type\":\"visualReady\"}")
        bridge.postMessage("{\"type\":\"progress\",\"payload\":{\"sessionId\":\"$sessionId\",\"progressStep\":\"AFFIRM\",\"progressPercent\":50}}")
        idle(20)
        val today = practice.practice(userId, host.hostState!!.session.targetDate)!!
        assertEquals("AFFIRM", today.progressStep)
        // A custom wish is saved, then the practice completes with it.
        bridge.postMessage("{\"type\":\"mindfulness_custom_wish_submit\",\"payload\":{\"requestId\":\"r1\",\"sessionId\":\"$sessionId\",\"selectedWishText\":\"想好好睡一觉\"}}")
        idle(20)
        assertEquals("想好好睡一觉", today.selectedWishText)
        assertEquals("RUNNING", today.status)
        bridge.postMessage("{\"type\":\"mindfulness_complete\",\"payload\":{\"requestId\":\"r2\",\"sessionId\":\"$sessionId\",\"selectedWishText\":\"想好好睡一觉\",\"selectedWishSource\":\"CUSTOM\"}}")
        idle(20)
        assertEquals("COMPLETED", today.status)
        assertEquals("CUSTOM", today.selectedWishSource)
        assertTrue("result shown", host.resultShown)
        // The post-completion recovery refreshes the widgets until the server has the finished day.
        idle(30)
        assertTrue(WidgetContentStore.loadSnapshot()!!.isCompleted(today.targetDate))
        assertTrue(ShadowLog.getLogsForTag("SomoWidget/Refresh").any { it.msg.startsWith("refreshed: trigger=COMPLETION") })

        // Today's practice in the same running app counts too: the widgets refresh until they hold today.
        server.advanceClock(86_400_000L)
        host.hideImmediately()
        controller.newIntent(Intent(intent))
        idle(60)
        val next = host.hostState!!.session
        assertTrue(next.targetDate != today.targetDate)
        // Yesterday's wish is not today's: before today's wish is chosen, share has nothing to send.
        shadowOf(activity).clearNextStartedActivities()
        host.binding!!.gridButton.performClick()
        assertNull(shadowOf(activity).nextStartedActivity)
        val nextBridge = shadowOf(host.binding!!.webView).getJavascriptInterface(MindfulnessBridge.NAME) as MindfulnessBridge
        nextBridge.postMessage("{\"type\":\"ready\"}")
        nextBridge.postMessage("{\"type\":\"visualReady\"}")
        nextBridge.postMessage("{\"type\":\"mindfulness_complete\",\"payload\":{\"requestId\":\"r3\",\"sessionId\":\"${next.sessionId}\",\"selectedWishText\":\"早点睡\",\"selectedWishSource\":\"CUSTOM\"}}")
        idle(50)
        assertTrue(WidgetContentStore.loadSnapshot()!!.isCompleted(next.targetDate!!))

        // Opened again while the page shows, the overlay mounts a new page and destroys the old one.
        val shownWeb = host.binding!!.webView
        controller.newIntent(Intent(intent))
        idle(60)
        assertTrue(host.binding!!.webView !== shownWeb)
        assertTrue(shadowOf(shownWeb).wasDestroyCalled())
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
