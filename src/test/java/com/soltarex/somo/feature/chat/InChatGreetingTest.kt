/*
 * Checks that the greeting the server records during the launch preload appears in the chat list
 * directly before the quick-query chips. The test seeds a user and a session on a StandInServer
 * started once for the class, and gives Robolectric's location manager a GPS fix. It then stores
 * the session, waits for the network config, opens the databases and waits until the server has
 * logged a request to /api/home/greeting. Finally it opens ConversationActivity with no extras and
 * compares the item just before the first PeldeZaItem2 with the greeting reply the server stored.
 */
package com.soltarex.somo.feature.chat

import android.content.Intent
import android.location.Location
import android.location.LocationManager
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import app.chat.bubble.AiReplyItem
import app.chat.bubble.PeldeZaItem2
import chat.connection.DatabaseHolder
import com.facebook.imagepipeline.nativecode.SomoHelpers
import com.soltarex.somo.App
import com.soltarex.somo.AppComponentImpl
import com.soltarex.somo.SomoApplicationBase
import com.soltarex.somo.basework.common.SessionManager
import com.soltarex.somo.feature.chat.ui.ConversationActivity
import kotlinx.coroutines.runBlocking
import org.junit.AfterClass
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import standin.ChatArea
import standin.StandInServer

/**
 * The in-chat greeting: at launch the home preload asks /api/home/greeting for the
 * day's greeting message and quick queries; the chat opened afterwards shows that greeting from
 * its database with the quick-query chips after it.
 */
@RunWith(RobolectricTestRunner::class)
class InChatGreetingTest {

    private val app get() = ApplicationProvider.getApplicationContext<App>()

    private fun waitFor(what: String, condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 20_000
        while (!condition()) {
            check(System.currentTimeMillis() < deadline) { "timed out waiting for $what" }
            // Unlike a bare idle, idleFor moves the paused main looper's clock forward 50 ms each
            // round, so delayed posts fall due while the test waits.
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50))
            Thread.sleep(50)
        }
    }

    @Test
    fun launchPreloadsTheGreetingTheChatShowsWithChips() {
        // A fresh start: no chat database of an earlier session is open.
        DatabaseHolder.invalidate()
        val state = server.state()
        val user = state.createUser("+86 13800000009")
        val token = state.openSession(user, "test-device")
        // The device's GPS fix (Robolectric's location manager has none of its own).
        val fix = Location(LocationManager.GPS_PROVIDER).apply { latitude = 30.27; longitude = 120.15; time = System.currentTimeMillis() }
        // The fix goes to the shadow of the app context's LocationManager before the session is
        // stored and the config loads.
        shadowOf(app.getSystemService(LocationManager::class.java)).simulateLocation(fix)
        app.sessionManager.setHasShowPrivacy(true)
        val component = (app as SomoApplicationBase).componentManager.generatedComponent() as AppComponentImpl
        (component.sessionManagerProvider.get() as SessionManager).storeAuthInfo(token, user.userId, "小林")
        runBlocking { app.networkStarter.awaitConfig(false) }
        SomoHelpers.initDatabases(app, user.userId)
        // Only the server's request log is polled here; the greeting record is read from ChatArea
        // afterwards.
        waitFor("the greeting preload") { server.requests("/api/home/greeting").isNotEmpty() }
        // single throws unless exactly one stored record has greetingDay in its extra, so a
        // duplicate greeting also fails the test.
        val greeting = server.area(ChatArea::class.java).conversation(user.userId)
            .single { it.extra.has("greetingDay") }

        val vm = Robolectric.buildActivity(ConversationActivity::class.java, Intent(app, ConversationActivity::class.java))
            .setup().get().viewModel()
        waitFor("the chips") { vm.chatItems.value.any { it is PeldeZaItem2 } }
        val items = vm.chatItems.value
        // The wait above guarantees at least one chip, so this index is never -1.
        val chipsAt = items.indexOfFirst { it is PeldeZaItem2 }
        // If the chips came first in the list, chipsAt - 1 would be -1 and this lookup would throw
        // instead of failing the assertion.
        val before = items[chipsAt - 1]
        assertTrue(before is AiReplyItem && before.message.replies == greeting.replies)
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
