/*
 * Drives ConversationActivity against a conversation seeded on the server: a text greeting
 * "greet-1" and a white-noise component message "wn-1". Before the activity is built, the test
 * stores privacy consent and auth, runs network start-up, opens the user's databases, and saves
 * two quick queries anchored to "greet-1". It then polls the view model's chatItems until the chip
 * row appears. It checks the white-noise item and the item order, taps the second chip, and checks
 * the dialogue request and that the chips are removed.
 */
package com.soltarex.somo.feature.chat

import android.content.Intent
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import app.chat.bubble.AiReplyItem
import app.chat.bubble.PeldeZaItem2
import app.chat.bubble.WhiteNoiseComponentItem
import app.greeting.GreetingQuickQueriesStore
import chat.connection.DatabaseHolder
import com.facebook.imagepipeline.nativecode.SomoHelpers
import com.soltarex.somo.App
import com.soltarex.somo.AppComponentImpl
import com.soltarex.somo.SomoApplicationBase
import com.soltarex.somo.basework.common.PrivacyChecker
import com.soltarex.somo.basework.common.SessionManager
import com.soltarex.somo.feature.chat.ui.ConversationActivity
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
import standin.StandInServer
import standin.StandInState

/**
 * From the chat screen's intent: a white-noise round from the server shows as its
 * card; the greeting's quick-query chips (as the greeting preload stores them) follow the greeting
 * message, a tapped chip is sent with its selectedPeldeZaId, and the chips go once the user spoke.
 */
@RunWith(RobolectricTestRunner::class)
class ChatCardsAndChipsTest {

    private val app get() = ApplicationProvider.getApplicationContext<App>()

    /**
     * Polls condition, advancing the main looper by 50 ms and then sleeping 50 ms on each pass.
     * Fails with the given label after 20 s.
     */
    private fun waitFor(what: String, condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 20_000
        while (!condition()) {
            check(System.currentTimeMillis() < deadline) { "timed out waiting for $what" }
            // The main looper's clock moves with the wall clock, so delays posted there (timeouts) run.
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50))
            // The sleep gives network and database threads real time between looper passes.
            Thread.sleep(50)
        }
    }

    @Test
    fun whiteNoiseCardAndGreetingChips() {
        // A fresh start: no chat database of an earlier session is open.
        DatabaseHolder.invalidate()
        val state = server.state()
        val user = state.createUser("+86 13800000006")
        val token = state.openSession(user, "test-device")
        // The greeting has sequence 2 and a reply text; its clientMsgId is the anchor saved later.
        state.addMessage(user, "greet-1", 2L, StandInState.TYPE_TEXT).apply { replies = "晚上好，今天过得怎么样？" }
        val noise = state.addMessage(user, "wn-1", 3L, StandInState.TYPE_WHITE_NOISE_COMPONENT)
        // These extra fields are what the client turns into a WhiteNoiseComponentItem; "rain" is
        // expected back as normalizedSceneId.
        noise.extra.addProperty("componentType", "WHITE_NOISE_PLAYER_ENTRY")
        noise.extra.addProperty("sceneId", "rain")
        app.sessionManager.setHasShowPrivacy(true)
        PrivacyChecker.onPrivacyAgreed()
        // The generated DI component is cast to reach its providers, so the SessionManager and
        // store used here come from the app's graph.
        val component = (app as SomoApplicationBase).componentManager.generatedComponent() as AppComponentImpl
        (component.sessionManagerProvider.get() as SessionManager).storeAuthInfo(token, user.userId, "小林")
        // runBlocking is needed because the test function itself does not suspend.
        runBlocking { app.networkStarter.awaitConfig(false) }
        SomoHelpers.initDatabases(app, user.userId)
        // With no reply delay, the round the chip sends can settle without waiting.
        server.area(ChatArea::class.java).setReplyDelayMillis(0)
        // What the greeting preload keeps: the quick queries and the greeting message they belong to.
        val quickQueries = component.greetingQuickQueriesStoreProvider.get() as GreetingQuickQueriesStore
        quickQueries.saveQuickQueries(listOf("帮我放松一下", "聊聊今天"))
        quickQueries.saveAnchor("greet-1")

        val controller = Robolectric.buildActivity(ConversationActivity::class.java, Intent(app, ConversationActivity::class.java))
        // The activity needs an AppCompat theme.
        controller.get().setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar)
        // setTheme runs on the instance before setup() drives onCreate.
        val activity = controller.setup().get()
        val vm = activity.viewModel()
        waitFor("the chips") { vm.chatItems.value.any { it is PeldeZaItem2 } }
        val items = vm.chatItems.value
        // single fails if "wn-1" produced no white-noise item or more than one.
        assertEquals("rain", items.filterIsInstance<WhiteNoiseComponentItem>().single { it.message.clientMsgId == "wn-1" }.payload.normalizedSceneId)
        val chipsAt = items.indexOfFirst { it is PeldeZaItem2 }
        // chipsAt is at least 0 here because waitFor already saw a chip row, so chipsAt - 1 is the
        // item right before it.
        assertTrue(items[chipsAt - 1] is AiReplyItem && items[chipsAt - 1].sourceMessageId == "greet-1")

        val chip = (items[chipsAt] as PeldeZaItem2).items[1]
        activity.sendQuickQuery(chip)
        // sendQuickQuery returns before the request reaches the server, so the test waits for it.
        waitFor("the sent chip") { server.requests("/api/multi/round/dialogue").isNotEmpty() }
        // single requires exactly one dialogue request from this test.
        val sent = server.requests("/api/multi/round/dialogue").single()
        assertEquals("聊聊今天", sent.params["query"])
        assertEquals(chip.queryId, sent.params["selectedPeldeZaId"])
        waitFor("the chips to go") { vm.chatItems.value.none { it is PeldeZaItem2 } }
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
