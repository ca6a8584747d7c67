/*
 * Runs ConversationActivity end to end against the server started in startServer, with a signed-in
 * user who has two rounds on the server. It waits for both replies to load, then deletes one reply
 * while the server's delete endpoint is set to fail once. Next it withdraws the other round on the
 * server and pauses and resumes the activity. The deleted reply must leave chatItems at once and
 * be resent on resume until the server record carries bubbleDeletion. It must also stay hidden in
 * a newly built activity. With deletion disabled on the server, deleteBubbles returns false, the
 * bubble stays and a toast appears.
 */
package com.soltarex.somo.feature.chat

import android.content.Intent
import android.os.Looper
import androidx.lifecycle.lifecycleScope
import androidx.test.core.app.ApplicationProvider
import app.chat.bubble.AiReplyItem
import chat.connection.DatabaseHolder
import com.facebook.imagepipeline.nativecode.SomoHelpers
import com.soltarex.somo.App
import com.soltarex.somo.AppComponentImpl
import com.soltarex.somo.SomoApplicationBase
import com.soltarex.somo.basework.common.PrivacyChecker
import com.soltarex.somo.basework.common.SessionManager
import com.soltarex.somo.feature.chat.ui.ConversationActivity
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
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
 * From the chat screen's intent: the server's history fills the list;
 * a deleted reply leaves the list at once and, when the server fails, stays pending; on resume
 * the withdrawn message is marked and the kept deletion is sent again.
 */
@RunWith(RobolectricTestRunner::class)
class ConversationJobsTest {

    private val app get() = ApplicationProvider.getApplicationContext<App>()

    /**
     * Polls the condition every 50 ms for up to 20 seconds and fails with the given label on
     * timeout.
     */
    private fun waitFor(what: String, condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 20_000
        while (!condition()) {
            check(System.currentTimeMillis() < deadline) { "timed out waiting for $what" }
            // The main looper's clock moves with the wall clock, so delays posted there (timeouts) run.
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50))
            // The real sleep gives network and database threads time to finish between polls.
            Thread.sleep(50)
        }
    }

    @Test
    fun historyShows_resumeSyncsWithdrawalAndResendsKeptDeletion() {
        // A fresh start: no chat database of an earlier session is open.
        DatabaseHolder.invalidate()
        val state = server.state()
        val area = server.area(ChatArea::class.java)
        val user = state.createUser("+86 13800000005")
        val token = state.openSession(user, "test-device")
        val first = state.addMessage(user, "c-1", 2L, StandInState.TYPE_TEXT).apply { query = "早上好"; replies = "早呀，今天也要好好吃早饭" }
        val second = state.addMessage(user, "c-2", 4L, StandInState.TYPE_TEXT).apply { query = "撤回这句"; replies = "好的" }
        // A returning user: consent on record, signed in, network started as App.onCreate does then.
        app.sessionManager.setHasShowPrivacy(true)
        PrivacyChecker.onPrivacyAgreed()
        val component = (app as SomoApplicationBase).componentManager.generatedComponent() as AppComponentImpl
        (component.sessionManagerProvider.get() as SessionManager).storeAuthInfo(token, user.userId, "小林")
        runBlocking { app.networkStarter.awaitConfig(false) }
        SomoHelpers.initDatabases(app, user.userId)

        val controller = Robolectric.buildActivity(ConversationActivity::class.java, Intent(app, ConversationActivity::class.java))
        // The activity needs an AppCompat theme.
        controller.get().setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar)
        val activity = controller.setup().get()
        val vm = activity.viewModel()
        // A round counts as loaded only once its replies text is non-blank, not merely once the
        // message exists in messagesById.
        waitFor("the server's history") { listOf("c-1", "c-2").all { !vm.messagesById[it]?.replies.isNullOrBlank() } }

        val reply = vm.chatItems.value.filterIsInstance<AiReplyItem>().first { it.message.clientMsgId == "c-1" }
        // Only the next call to the delete endpoint answers 500, so the first deletion fails on
        // the server while a later resend can succeed.
        server.failNext("/api/multi/dialogue/bubble/delete", 500)
        var accepted: Boolean? = null
        // deleteBubbles is a suspend call, so it is launched in the activity's scope and its
        // result comes back through accepted.
        activity.lifecycleScope.launch { accepted = vm.deleteBubbles(setOf(reply.id)) }
        waitFor("the delete") { accepted != null }
        // The deletion is accepted locally even though the server failed, and the server record
        // has no bubbleDeletion yet.
        assertTrue(accepted!!)
        assertFalse(vm.chatItems.value.any { it.id == reply.id })
        assertFalse(first.extra.has("bubbleDeletion"))

        assertTrue(area.withdraw(user.userId, second.messageId))
        // Pausing and resuming triggers the resume work: the withdrawal sync and the resend of the
        // pending deletion.
        controller.pause().resume()
        waitFor("the withdrawal") { vm.messagesById["c-2"]?.isWithdraw == true }
        waitFor("the resent deletion") { first.extra.has("bubbleDeletion") }
        // Two requests in total: the first one that failed and the resend.
        assertEquals(2, server.requests("/api/multi/dialogue/bubble/delete").size)

        // Reopened, the chat keeps the deleted reply out; a refusal keeps the bubble and says why.
        controller.pause().stop().destroy()
        val again = Robolectric.buildActivity(ConversationActivity::class.java, Intent(app, ConversationActivity::class.java))
        again.get().setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar)
        val vm2 = again.setup().get().viewModel()
        // A non-null bubbleDeletion on c-1 shows that the second activity has loaded the deletion
        // record.
        waitFor("the history again") { vm2.messagesById["c-1"]?.bubbleDeletion != null }
        assertFalse(vm2.chatItems.value.any { it.id == reply.id })
        // From here on the server refuses deletions, so the next deleteBubbles call should report
        // refusal.
        area.setDeleteDisabled(true)
        // The user's own query bubble for c-1 is still listed, because only its reply was deleted.
        val query = vm2.chatItems.value.first { it is app.chat.bubble.UserInputItem && it.message.clientMsgId == "c-1" }
        accepted = null
        again.get().lifecycleScope.launch { accepted = vm2.deleteBubbles(setOf(query.id)) }
        waitFor("the refusal") { accepted != null }
        assertFalse(accepted!!)
        assertTrue(vm2.chatItems.value.any { it.id == query.id })
        waitFor("the toast") { org.robolectric.shadows.ShadowToast.getTextOfLatestToast() == "删除功能暂不可用" }
        again.pause().stop().destroy()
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
            // Clearing the property keeps this class's server URL out of later test classes.
            System.clearProperty("somo.baseUrl")
        }
    }
}
