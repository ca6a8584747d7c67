package com.soltarex.somo.feature.chat

import android.content.Intent
import android.location.Location
import android.location.LocationManager
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import app.chat.bubble.AiReplyItem
import app.chat.bubble.MindfulnessComponentItem
import chat.connection.DatabaseHolder
import com.facebook.imagepipeline.nativecode.SomoHelpers
import com.soltarex.somo.App
import com.soltarex.somo.AppComponentImpl
import com.soltarex.somo.SomoApplicationBase
import com.soltarex.somo.basework.common.SessionManager
import com.soltarex.somo.feature.chat.ui.ConversationActivity
import kotlinx.coroutines.runBlocking
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import standin.ChatArea
import standin.StandInServer
import standin.StartArea

/**
 * The onboarding follow-ups: the day after sign-up, the launch's home preload gets
 * the three-message follow-up group (text, today's practice card, text) from /api/home/greeting;
 * the chat shows the three in the server's order and reports their display to the server.
 */
@RunWith(RobolectricTestRunner::class)
class OnboardingFollowupTest {

    private val app get() = ApplicationProvider.getApplicationContext<App>()

    /**
     * Polls for up to 20 s of wall time. Each round advances the main looper's clock by 50 ms, so
     * delayed posts fire, then sleeps 50 ms so background threads run. A timeout fails with "timed
     * out waiting for <what>".
     */
    private fun waitFor(what: String, condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 20_000
        while (!condition()) {
            check(System.currentTimeMillis() < deadline) { "timed out waiting for $what" }
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50))
            Thread.sleep(50)
        }
    }

    @Test
    fun dayAfterSignUpTheChatShowsAndReportsTheFollowupGroup() {
        DatabaseHolder.invalidate()
        val state = server.state()
        // The user signed up yesterday and chose a nickname.
        server.advanceClock(-24 * 3600_000L)
        val user = state.createUser("+86 13800000078")
        // Restoring the clock after createUser leaves the sign-up stamped 86 400 000 ms (24 h) in
        // the past, while everything after it runs at the current time.
        server.advanceClock(24 * 3600_000L)
        user.nickname = "小林"
        val token = state.openSession(user, "test-device")
        // The location service gets a GPS fix stamped now, so any location the launch reads is
        // present and current.
        val fix = Location(LocationManager.GPS_PROVIDER).apply { latitude = 30.27; longitude = 120.15; time = System.currentTimeMillis() }
        shadowOf(app.getSystemService(LocationManager::class.java)).simulateLocation(fix)
        app.sessionManager.setHasShowPrivacy(true)
        val component = (app as SomoApplicationBase).componentManager.generatedComponent() as AppComponentImpl
        (component.sessionManagerProvider.get() as SessionManager).storeAuthInfo(token, user.userId, "小林")
        runBlocking { app.networkStarter.awaitConfig(false) }
        SomoHelpers.initDatabases(app, user.userId)
        // The recorded /api/home/greeting request is the proof that the preload ran. Only after it
        // does the server's conversation get filtered by the messageScene extra.
        waitFor("the greeting preload") { server.requests("/api/home/greeting").isNotEmpty() }
        val followups = server.area(ChatArea::class.java).conversation(user.userId)
            .filter { it.extra.has("messageScene") && it.extra.get("messageScene").asString == "onboardingFollowup" }
        // Indices 0, 1 and 2 below rely on this list being exactly three long and kept in the
        // server's conversation order.
        assertEquals(3, followups.size)

        val controller = Robolectric.buildActivity(ConversationActivity::class.java, Intent(app, ConversationActivity::class.java))
        // The theme is set on the not-yet-created activity so its AppCompat views can inflate.
        controller.get().setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar)
        // Not made visible(): the practice card's waveform redraws every frame while on screen, so
        // Robolectric's unbounded idle after visible() would never end; the list is still submitted.
        val vm = controller.create().start().postCreate(null).resume().get().viewModel()
        waitFor("the practice card") { vm.chatItems.value.any { it is MindfulnessComponentItem } }
        val items = vm.chatItems.value
        val cardAt = items.indexOfFirst { it is MindfulnessComponentItem }
        // Index 1 must be the card, matched by sessionId. Index 0 must be the text item right
        // above it and index 2 the text item right below it. A card at position 0 or at the end of
        // the list fails here with an index or cast error.
        assertEquals(followups[1].extra.get("sessionId").asString, (items[cardAt] as MindfulnessComponentItem).payload.sessionId)
        assertEquals(followups[0].replies, (items[cardAt - 1] as AiReplyItem).message.replies)
        assertEquals(followups[2].replies, (items[cardAt + 1] as AiReplyItem).message.replies)
        val start = server.area(StartArea::class.java)
        // The wait counts the reported list until it reaches 3. The comparison then uses sets, so
        // the order of the reports does not matter.
        waitFor("the display report") { start.displayedMessages(user.userId).size == 3 }
        assertEquals(followups.map { it.messageId }.toSet(), start.displayedMessages(user.userId).toSet())
        // The activity is driven down explicitly so its work stops before the server is shut in
        // stopServer.
        controller.pause().stop().destroy()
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
