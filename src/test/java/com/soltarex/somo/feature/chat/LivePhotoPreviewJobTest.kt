/*
 * Follows a live postcard round from the server's stored messages to the video card in the chat
 * preview. On a StandInServer shared by the class, the test seeds a plain text round and opens the
 * chat once so that it syncs. It then adds a second round whose extra carries
 * motionTemplateVariantId, syncs that through a second opening, and opens with entry mode 2 until
 * the single image item has a videoUrl. It opens the preview for that item and waits for two
 * things: the card adapter's position 0 must load the local path LivePhotoHelper derives from that
 * URL, and a TextureView or RedPlayerView must appear in the preview.
 */
package com.soltarex.somo.feature.chat

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Rect
import android.os.Looper
import android.view.TextureView
import android.view.View
import android.view.ViewGroup
import androidx.test.core.app.ApplicationProvider
import app.chat.bubble.ImageGenerationItem
import app.conversation.ShowImagePreviewAction
import chat.connection.DatabaseHolder
import com.facebook.imagepipeline.nativecode.SomoHelpers
import com.lorvodex.redplayer.ui.RedPlayerView
import com.soltarex.somo.App
import com.soltarex.somo.basework.common.livephoto.LivePhotoHelper
import com.soltarex.somo.feature.chat.ui.ConversationActivity
import com.soltarex.somo.feature.chat.ui.imagepreview.ImagePreviewModalView
import kotlinx.coroutines.runBlocking
import org.junit.AfterClass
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
 * The painting of a live postcard's round is a live card; in the chat's preview its
 * live view gets the clip the server serves and a player for it.
 */
@RunWith(RobolectricTestRunner::class)
class LivePhotoPreviewJobTest {

    private val app get() = ApplicationProvider.getApplicationContext<App>()

    private fun open(entryMode: Int): ConversationActivity {
        val intent = Intent(app, ConversationActivity::class.java).putExtra("entry_mode", entryMode)
        return Robolectric.buildActivity(ConversationActivity::class.java, intent).setup().get()
    }

    /**
     * Polls the condition, idling the main looper and sleeping 50 ms between checks, and throws
     * with the awaited name after 20 000 ms.
     */
    private fun waitFor(what: String, condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 20_000
        while (!condition()) {
            check(System.currentTimeMillis() < deadline) { "timed out waiting for $what" }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(50)
        }
    }

    /**
     * Depth-first search: returns the root when it has the type, otherwise the first match among
     * its children, otherwise null; type.cast keeps the result typed as T.
     */
    private fun <T : View> find(view: View, type: Class<T>): T? {
        if (type.isInstance(view)) return type.cast(view)
        if (view is ViewGroup) for (i in 0 until view.childCount) find(view.getChildAt(i), type)?.let { return it }
        return null
    }

    @Test
    fun livePostcardPreviewGetsItsClipAndPlayer() {
        DatabaseHolder.invalidate()
        val state = server.state()
        val user = state.createUser("+86 13900139079")
        // The first round is created with 2L as its third argument; the live round below is
        // created with null there.
        state.addMessage(user, "c-1", 2L, StandInState.TYPE_TEXT).apply { query = "想看海"; replies = "海风会把心事吹散" }
        app.sessionManager.setHasShowPrivacy(true)
        app.sessionManager.storeAuthInfo(state.openSession(user, "test-device"), user.userId, "阿木")
        runBlocking { app.networkStarter.awaitConfig(false) }
        SomoHelpers.initDatabases(app, user.userId)
        server.area(ChatArea::class.java).setImageDelayMillis(0)
        val first = open(0)
        waitFor("the synced reply") { first.viewModel().messagesById.values.any { !it.replies.isNullOrBlank() } }
        first.finish()
        // The newest reply (after the day's greeting) is a live postcard's round.
        state.addMessage(user, "c-2", null, StandInState.TYPE_TEXT).apply {
            query = "把海边做成明信片"
            replies = "海边的风替你寄出这张明信片"
            // Apart from its query and replies, this extra property is the only thing the second
            // round sets.
            extra.addProperty("motionTemplateVariantId", "wave-v2")
        }
        // A second opening with entry mode 0 is needed because the live round was added to the
        // server after the first sync.
        val second = open(0)
        waitFor("the live round") { second.viewModel().messagesById.values.any { it.query == "把海边做成明信片" } }
        second.finish()

        val activity = open(2)
        val vm = activity.viewModel()
        waitFor("the live card") { vm.chatItems.value.filterIsInstance<ImageGenerationItem>().any { !it.message.videoUrl.isNullOrEmpty() } }
        // single() throws unless exactly one image item exists, so the plain round must not
        // produce a second one.
        val image = vm.chatItems.value.filterIsInstance<ImageGenerationItem>().single()
        // The wait above made videoUrl non-empty, so the !! cannot throw; the expected path is
        // fixed before the preview opens.
        val path = LivePhotoHelper.getPathFromUrl(app, image.message.videoUrl!!)

        ShowImagePreviewAction(activity).invoke(image.message.clientMsgId, Rect(0, 0, 10, 10),
            Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888), null)
        waitFor("the preview") { find(activity.window.decorView, ImagePreviewModalView::class.java) != null }
        val modal = find(activity.window.decorView, ImagePreviewModalView::class.java)!!
        // loadedPositions[0] is compared by equality, so the wait ends only when the first card
        // has loaded this exact path.
        waitFor("the clip") { modal.cardAdapter.loadedPositions[0] == path }
        // Either view type ends the wait, so it passes whichever of the two player views the
        // preview ends up building.
        waitFor("the player's view") { find(modal, TextureView::class.java) != null || find(modal, RedPlayerView::class.java) != null }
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
