package com.soltarex.somo.feature.chat

import android.content.Intent
import android.net.Uri
import android.os.Looper
import app.chat.bubble.AiReplyItem
import androidx.test.core.app.ApplicationProvider
import chat.connection.DatabaseHolder
import com.facebook.imagepipeline.nativecode.SomoHelpers
import com.soltarex.somo.App
import com.soltarex.somo.feature.push.DeepLinkActivity
import com.soltarex.somo.feature.chat.personalized.PendingPersonalizedPush
import com.soltarex.somo.feature.chat.personalized.PersonalizedPushPendingStore
import com.soltarex.somo.feature.push.personalized.PersonalizedPushLink
import com.soltarex.somo.basework.common.PrivacyChecker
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
import standin.StandInServer
import standin.StartArea

/**
 * Personalized push: the push's link, opened while the chat is in front, goes to
 * /api/somo/personalized-push/click and the AI's words the server pushed show in the open chat, with no reload.
 */
@RunWith(RobolectricTestRunner::class)
class PersonalizedPushClickTest {

    private val app get() = ApplicationProvider.getApplicationContext<App>()

    private fun waitFor(what: String, condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 20_000
        while (!condition()) {
            check(System.currentTimeMillis() < deadline) { "timed out waiting for $what" }
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50))
            Thread.sleep(50)
        }
    }

    @Test
    fun pushLinkStoresPushedReplyInTheChat() {
        // A fresh start: no chat database of an earlier session is open.
        DatabaseHolder.invalidate()
        val state = server.state()
        val user = state.createUser("+86 13800000002")
        app.sessionManager.setHasShowPrivacy(true)
        PrivacyChecker.onPrivacyAgreed()
        app.sessionManager.storeAuthInfo(token = state.openSession(user, "test-device"), userId = user.userId, nickname = "小林")
        runBlocking { app.networkStarter.awaitConfig(false) }
        SomoHelpers.initDatabases(app, user.userId)
        val controller = Robolectric.buildActivity(ConversationActivity::class.java, Intent(app, ConversationActivity::class.java))
        controller.get().setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar)
        val vm = controller.setup().get().viewModel()
        // Window focus is given as the host would after resume. The push link is opened only after
        // this, while the chat is in front.
        controller.windowFocusChanged(true)
        val push = server.area(StartArea::class.java).sendPersonalizedPush(user.userId, "今晚早点休息吧")

        Robolectric.buildActivity(DeepLinkActivity::class.java, Intent(Intent.ACTION_VIEW, Uri.parse(push.link))).setup()
        // The wait needs exactly one click request. If a second request also arrives before the
        // check runs, the size skips past 1 and the wait times out.
        waitFor("the click") { server.requests("/api/somo/personalized-push/click").size == 1 }
        waitFor("the pushed reply in the chat") { vm.messagesById.values.any { it.replies == "今晚早点休息吧" } }
        // The row shown must carry the clientMsgId the server stored for the pushed message. This
        // ties the displayed words to the server's record.
        assertEquals(state.user(user.userId).message(push.messageId).clientMsgId, vm.messagesById.values.single { it.replies == "今晚早点休息吧" }.clientMsgId)

        // The chat synced the pushed record (srv-<id>) before the click, whose save adds a
        // second row of it; the open chat lays out one bubble of the words and lives, and so does a reopened one.
        val second = server.area(StartArea::class.java).sendPersonalizedPush(user.userId, "记得多喝水")
        // A pause and resume makes the chat sync, so the second push arrives as row
        // "srv-<messageId>" before its link is clicked.
        controller.pause().resume()
        waitFor("the synced push record") { vm.messagesById.containsKey("srv-" + second.messageId) }
        Robolectric.buildActivity(DeepLinkActivity::class.java, Intent(Intent.ACTION_VIEW, Uri.parse(second.link))).setup()
        // After the click, two rows hold the same words: the synced srv- row and the row the click
        // saved.
        waitFor("the click's row") { vm.messagesById.values.count { it.replies == "记得多喝水" } == 2 }
        val list = controller.get().binding.rvMessages
        // The next assertion waits for this: the adapter holds exactly the view model's list and
        // no layout is pending, so the count is taken on a list that has been laid out.
        waitFor("the laid-out list") { controller.get().adapter.currentList == vm.chatItems.value && !list.isLayoutRequested }
        // Two rows with "记得多喝水" must produce one AiReplyItem, not two.
        assertEquals(1, vm.chatItems.value.count { it is AiReplyItem && it.replyText == "记得多喝水" })
        controller.pause().stop().destroy()
        val again = Robolectric.buildActivity(ConversationActivity::class.java, Intent(app, ConversationActivity::class.java))
        again.get().setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar)
        // The destroyed chat is rebuilt from the local database. It must still find both rows and
        // still show one bubble.
        val vm2 = again.setup().get().viewModel()
        waitFor("the reopened chat") { vm2.messagesById.values.count { it.replies == "记得多喝水" } == 2 }
        assertEquals(1, vm2.chatItems.value.count { it is AiReplyItem && it.replyText == "记得多喝水" })
        again.pause().stop().destroy()
    }

    @Test
    fun confirmingAnEarlierCopyKeepsTheStoredAttempts() {
        val store = PersonalizedPushPendingStore(app)
        val first = PendingPersonalizedPush(PersonalizedPushLink("p1", "u1", "m1", "晚安"), "s", "c1", 1L, "f", operationId = "op")
        // The stored copy has 2 attempts, while first keeps its own attempts value from
        // construction.
        store.upsert(first.copy(attempts = 2))
        assertEquals(true, store.markConfirmed(first.copy(confirmed = true)))
        // markConfirmed returns true and leaves one stored request, with confirmed set to true and
        // attempts still 2. The incoming copy's attempts value does not overwrite the stored
        // count.
        assertEquals(first.copy(attempts = 2, confirmed = true), store.getRequests().single())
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
