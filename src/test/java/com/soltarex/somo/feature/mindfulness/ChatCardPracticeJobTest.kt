package com.soltarex.somo.feature.mindfulness

import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.test.core.app.ApplicationProvider
import app.chat.bubble.MindfulnessComponentItem
import chat.connection.DatabaseHolder
import com.facebook.imagepipeline.nativecode.SomoHelpers
import com.soltarex.somo.App
import com.soltarex.somo.R
import com.soltarex.somo.basework.common.PrivacyChecker
import com.soltarex.somo.feature.chat.ui.ConversationActivity
import com.soltarex.somo.feature.mindfulness.bridge.MindfulnessBridge
import kotlinx.coroutines.runBlocking
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import standin.ChatArea
import standin.MindfulnessArea
import standin.StandInServer

/**
 * The chat entry: the user asks the chat for a practice, the AI's round comes
 * back as today's practice card (the reply's polling brings it); a tap on the card opens the practice overlay over the chat
 * (source CHAT_COMPONENT, the card's session).
 */
@RunWith(RobolectricTestRunner::class)
class ChatCardPracticeJobTest {

    /**
     * A getter, so each use fetches the application of the running test rather than one captured
     * when the instance was built.
     */
    private val app get() = ApplicationProvider.getApplicationContext<App>()

    /**
     * Checks the condition, then pumps the main looper and sleeps, until the condition holds;
     * after 20 seconds of wall time, check throws an IllegalStateException that names what was
     * awaited.
     */
    private fun waitFor(what: String, condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 20_000
        while (!condition()) {
            check(System.currentTimeMillis() < deadline) { "timed out waiting for $what" }
            // A bounded number of main-looper tasks: the card's stone floats on an endless animation.
            val looper = shadowOf(Looper.getMainLooper())
            repeat(100) { if (!looper.isIdle) looper.runOneTask() }
            // The 50 ms pause lets work running off the main thread make progress between rounds.
            Thread.sleep(50)
        }
    }

    /**
     * Depth-first search for the first view carrying the id: the root itself first, then each
     * child's subtree in order. Returns null when nothing matches.
     */
    private fun find(root: View, id: Int): View? = if (root.id == id) root else
        (root as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it), id) } }

    @Test
    fun practiceCardInTheChat_opensTheOverlay() {
        DatabaseHolder.invalidate()
        val state = server.state()
        val user = state.createUser("+86 13800000075")
        val token = state.openSession(user, "test-device")
        // Privacy is marked shown and agreed, and the auth info is stored. The config is awaited
        // and the user's databases are set up, all before the activity is built, so it starts as a
        // signed-in user.
        app.sessionManager.setHasShowPrivacy(true)
        PrivacyChecker.onPrivacyAgreed()
        app.sessionManager.storeAuthInfo(token = token, userId = user.userId, nickname = "小林")
        runBlocking { app.networkStarter.awaitConfig(false) }
        SomoHelpers.initDatabases(app, user.userId)
        // A zero reply delay lets the chat answer at once, keeping the wait below short.
        server.area(ChatArea::class.java).setReplyDelayMillis(0)

        val controller = Robolectric.buildActivity(ConversationActivity::class.java, Intent(app, ConversationActivity::class.java))
        // The theme is set before setup, because setup runs onCreate and the AppCompat views need
        // an AppCompat theme by then.
        controller.get().setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar)
        val activity = controller.setup().get()
        activity.viewModel().sendMessage("想做一次正念练习")
        // The reply's polling brings the round as the practice card, with no reopening.
        waitFor("the practice card") { activity.viewModel().chatItems.value.any { it is MindfulnessComponentItem } }
        val practice = server.area(MindfulnessArea::class.java).practice(user.userId, java.time.LocalDate.now(state.zone).toString())
        // single() also fails the test unless exactly one practice card is in the chat.
        assertEquals(practice.sessionId, activity.viewModel().chatItems.value.filterIsInstance<MindfulnessComponentItem>().single().payload.sessionId)

        waitFor("the card on screen") {
            // A RecyclerView only creates item views through measure and layout, so each poll lays
            // it out at a fixed 1080 x 2400 until the card's view can be found.
            activity.binding.rvMessages.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2400, View.MeasureSpec.EXACTLY))
            activity.binding.rvMessages.layout(0, 0, 1080, 2400)
            find(activity.binding.rvMessages, R.id.mindfulness_card_container) != null
        }
        find(activity.binding.rvMessages, R.id.mindfulness_card_container)!!.performClick()
        waitFor("the overlay") { activity.host.isShown() }
        // last() takes the newest start request, which is the one the tap sent.
        val start = server.requests("/api/mindfulness/session/start").last()
        assertEquals("CHAT_COMPONENT", start.params["source"])
        assertEquals(practice.sessionId, start.params["sessionId"])
        // The practice page is loaded in the overlay's WebView, its bridge attached.
        assertTrue(shadowOf(activity.host.binding!!.webView).getJavascriptInterface(MindfulnessBridge.NAME) is MindfulnessBridge)
        // orEmpty turns a null URL (nothing loaded) into an empty string, so the check fails
        // instead of throwing.
        assertTrue(shadowOf(activity.host.binding!!.webView).lastLoadedUrl.orEmpty().endsWith("index.html"))
    }

    companion object {
        lateinit var server: StandInServer

        @JvmStatic
        @BeforeClass
        fun startServer() {
            // Port 0 lets the server take any free port; its resulting URL is then published as
            // the app's base URL.
            server = StandInServer().start(0)
            System.setProperty("somo.baseUrl", server.url())
        }

        @JvmStatic
        @AfterClass
        fun stopServer() {
            server.stop()
            // Clearing the property keeps later test classes from aiming at a stopped server.
            System.clearProperty("somo.baseUrl")
        }
    }
}
