package com.soltarex.somo.feature.chat

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Rect
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.test.core.app.ApplicationProvider
import app.chat.bubble.ImageGenerationItem
import app.conversation.ShowImagePreviewAction
import chat.connection.DatabaseHolder
import com.facebook.imagepipeline.nativecode.SomoHelpers
import com.soltarex.somo.App
import com.soltarex.somo.AppComponentImpl
import com.soltarex.somo.SomoApplicationBase
import com.soltarex.somo.basework.common.SessionManager
import com.soltarex.somo.feature.chat.ui.ConversationActivity
import com.soltarex.somo.feature.chat.ui.imagepreview.ImagePreviewModalView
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
import standin.StandInState
import standin.StandInServer

/**
 * The chat opened with entry_mode 2 asks for an AI image of the newest reply
 * (/api/emotion/v2/dialogue), the polling pool brings the painted picture into an image cell, and
 * the cell's preview sends a like (/api/emotion/image/feedback) that the server keeps.
 */
@RunWith(RobolectricTestRunner::class)
class ImageGenerationInChatTest {

    private val app get() = ApplicationProvider.getApplicationContext<App>()

    private fun open(entryMode: Int): ConversationActivity {
        val intent = Intent(app, ConversationActivity::class.java).putExtra("entry_mode", entryMode)
        val controller = Robolectric.buildActivity(ConversationActivity::class.java, intent)
        return controller.setup().get()
    }

    private fun waitFor(what: String, condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 20_000
        while (!condition()) {
            check(System.currentTimeMillis() < deadline) { "timed out waiting for $what" }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(50)
        }
    }

    @Test
    fun entryMode2PaintsTheReply_andThePreviewLikesIt() {
        // A fresh start (statics of an earlier test class closed), then a returning user: privacy
        // accepted, signed in, one settled round on the server.
        DatabaseHolder.invalidate()
        val state = server.state()
        val user = state.createUser("+86 13900139077")
        val token = state.openSession(user, "test-device")
        val round = state.addMessage(user, "c-1", 2L, StandInState.TYPE_TEXT)
        round.query = "想看海"
        round.replies = "海风会把心事吹散"
        app.sessionManager.setHasShowPrivacy(true)
        val component = (app as SomoApplicationBase).componentManager.generatedComponent() as AppComponentImpl
        (component.sessionManagerProvider.get() as SessionManager).storeAuthInfo(token, user.userId, "阿木")
        // Network start-up as App.onCreate runs it once consent is on record.
        runBlocking { app.networkStarter.awaitConfig(false) }
        SomoHelpers.initDatabases(app, user.userId)
        server.area(ChatArea::class.java).setImageDelayMillis(0)
        val userId = user.userId
        // The first visit syncs the round down.
        val first = open(0)
        waitFor("the synced reply") { first.viewModel().messagesById.values.any { !it.replies.isNullOrBlank() } }
        first.finish()

        val activity = open(2)
        val vm = activity.viewModel()
        waitFor("the painted image") {
            vm.chatItems.value.filterIsInstance<ImageGenerationItem>().any { !it.message.imageUrl.isNullOrEmpty() }
        }
        val image = vm.chatItems.value.filterIsInstance<ImageGenerationItem>().single()
        val sent = server.requests("/api/emotion/v2/dialogue").single()
        // The image is asked for the newest reply (the day's greeting came after the round): its
        // server id and its words; the picture is painted from those words.
        val newest = server.area(ChatArea::class.java).conversation(userId)
            .filter { !it.replies.isNullOrBlank() && it.clientMsgId != image.message.clientMsgId }.last()
        assertEquals(newest.messageId, sent.params["messageId"])
        assertEquals(newest.replies, sent.params["content"])

        // The image cell's tap: the preview opens over the chat with the message's card.
        activity.openImagePreview(image.message.clientMsgId)
        if (!activity.suppressFocusCheck) {
            // Robolectric draws no network picture into the cell: the tap's action with a blank bitmap.
            ShowImagePreviewAction(activity).invoke(image.message.clientMsgId, Rect(0, 0, 10, 10),
                Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888), null)
        }
        waitFor("the preview") { findModal(activity.window.decorView) != null }
        val modal = findModal(activity.window.decorView)
        modal!!.submitFeedback(1)
        waitFor("the like") { modal.currentFeedbackOf() == 1 }
        val record = server.area(ChatArea::class.java).conversation(userId).first { it.messageId == image.message.messageId }
        assertEquals(1, record.feedback)
    }

    private fun findModal(view: View): ImagePreviewModalView? {
        if (view is ImagePreviewModalView) return view
        if (view is ViewGroup) for (i in 0 until view.childCount) findModal(view.getChildAt(i))?.let { return it }
        return null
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
