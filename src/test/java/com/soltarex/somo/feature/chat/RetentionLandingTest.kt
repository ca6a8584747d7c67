package com.soltarex.somo.feature.chat

import android.content.Intent
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import chat.connection.DatabaseHolder
import com.facebook.imagepipeline.nativecode.SomoHelpers
import com.soltarex.somo.App
import com.soltarex.somo.AppComponentImpl
import com.soltarex.somo.SomoApplicationBase
import com.soltarex.somo.basework.common.PrivacyChecker
import com.soltarex.somo.basework.common.SessionManager
import com.soltarex.somo.feature.chat.ui.ConversationActivity
import com.soltarex.somo.feature.push.ExternalDeepLink
import com.soltarex.somo.feature.push.ExternalTarget
import kotlinx.coroutines.runBlocking
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import standin.StandInServer
import standin.StandInState
import standin.StartArea

/**
 * The retention landing: a retention push's chat link (with its touchId) reaches
 * the open chat through the app's deep-link entry; the landing greeting is
 * fetched from /api/somo/retention/greeting and shows as the AI's words at the end of the list,
 * its quick replies below it.
 */
@RunWith(RobolectricTestRunner::class)
class RetentionLandingTest {

    private val app get() = ApplicationProvider.getApplicationContext<App>()

    private fun waitFor(what: String, condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 20_000
        while (!condition()) {
            check(System.currentTimeMillis() < deadline) { "timed out waiting for $what" }
            // The main looper's clock moves with the wall clock, so delays posted there (timeouts) run.
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50))
            Thread.sleep(50)
        }
    }

    @Test
    fun retentionLinkShowsItsGreetingInTheOpenChat() {
        // A fresh start: no chat database of an earlier session is open.
        DatabaseHolder.invalidate()
        val state = server.state()
        val user = state.createUser("+86 13800000007")
        val token = state.openSession(user, "test-device")
        state.addMessage(user, "c-1", 2L, StandInState.TYPE_TEXT).apply { query = "最近睡不好"; replies = "试试睡前放下手机" }
        app.sessionManager.setHasShowPrivacy(true)
        PrivacyChecker.onPrivacyAgreed()
        val component = (app as SomoApplicationBase).componentManager.generatedComponent() as AppComponentImpl
        (component.sessionManagerProvider.get() as SessionManager).storeAuthInfo(token, user.userId, "小林")
        runBlocking { app.networkStarter.awaitConfig(false) }
        SomoHelpers.initDatabases(app, user.userId)
        val controller = Robolectric.buildActivity(ConversationActivity::class.java, Intent(app, ConversationActivity::class.java))
        val activity = controller.setup().get()
        // The host gives the resumed window focus (the deep-link gate waits for it).
        controller.windowFocusChanged(true)
        val vm = activity.viewModel()
        waitFor("the history") { !vm.messagesById["c-1"]?.replies.isNullOrBlank() }

        val touch = server.area(StartArea::class.java).sendRetentionTouch(user.userId, "今晚早点睡，明天会更轻松")
        app.openExternalLink(ExternalDeepLink(ExternalTarget.CHAT, touchId = touch.touchId, needGreetingMessage = true))
        waitFor("the landing greeting") { vm.greetingCells.containsKey("retention_" + touch.touchId) }
        assertEquals(touch.text, vm.greetingCells.getValue("retention_" + touch.touchId).replies)
        assertEquals("retention_" + touch.touchId, vm.chatItems.value.last().sourceMessageId)
        // Its quick replies follow it; a tap answers the greeting.
        val chips = vm.chatItems.value.last() as app.chat.bubble.PeldeZaItem2
        assertEquals(touch.quickQueries, chips.items.map { it.text })
        activity.sendQuickQuery(chips.items[0])
        waitFor("the quick reply") { server.requests("/api/multi/round/dialogue").isNotEmpty() }
        val sent = server.requests("/api/multi/round/dialogue").single()
        assertEquals(touch.quickQueries[0], sent.params["query"])
        assertEquals(touch.visibleMessageId, sent.params["visibleMessageId"])
        waitFor("the chips to go") { vm.chatItems.value.none { it is app.chat.bubble.PeldeZaItem2 } }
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
