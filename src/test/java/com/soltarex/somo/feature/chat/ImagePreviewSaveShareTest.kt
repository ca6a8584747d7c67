/*
 * Runs ConversationActivity under Robolectric against one StandInServer that both tests share. The
 * companion starts that server once per class and points the app at it through the somo.baseUrl
 * system property. Each test seeds a user, a session and one text round into the server state,
 * then stores the session as signed in and waits for the network config. Next it opens the chat
 * with entry mode 0 until the round has synced, and reopens it with entry mode 2 until its single
 * image item has an imageUrl. waitFor drives the main looper while polling, and findModal and tap
 * locate and press views in the hierarchy this produces.
 */
package com.soltarex.somo.feature.chat

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Rect
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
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
import com.soltarex.somo.feature.chat.ui.imagepreview.ImagePreviewCardAdapter
import com.soltarex.somo.feature.chat.ui.imagepreview.ImagePreviewModalView
import com.soltarex.somo.ImagePreviewActivity
import androidx.recyclerview.widget.RecyclerView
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
import org.robolectric.shadows.ShadowToast
import standin.ChatArea
import standin.StandInState
import standin.StandInServer

/**
 * The preview's save and share: from the start, the chat's AI image opens in the
 * preview; "save to album" stores the painted picture, the share button hands it to the system share sheet.
 */
@RunWith(RobolectricTestRunner::class)
class ImagePreviewSaveShareTest {

    /**
     * A getter, so each use reads the current Robolectric application as App.
     */
    private val app get() = ApplicationProvider.getApplicationContext<App>()

    /**
     * entry_mode is the only extra; setup() takes the activity through create, start and resume,
     * so callers get an activity that is already showing.
     */
    private fun open(entryMode: Int): ConversationActivity {
        val intent = Intent(app, ConversationActivity::class.java).putExtra("entry_mode", entryMode)
        return Robolectric.buildActivity(ConversationActivity::class.java, intent).setup().get()
    }

    /**
     * Checks the condition first, then loops: each round idles the paused main looper so that
     * posted work runs, and sleeps 50 ms so background threads can move on. After 20 000 ms, check
     * throws an IllegalStateException that names what was awaited.
     */
    private fun waitFor(what: String, condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 20_000
        while (!condition()) {
            check(System.currentTimeMillis() < deadline) { "timed out waiting for $what" }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(50)
        }
    }

    @Test
    fun previewSavesAndSharesThePaintedImage() {
        // Both tests call this before seeding their own user; initDatabases then opens that user's
        // databases further down.
        DatabaseHolder.invalidate()
        val state = server.state()
        val user = state.createUser("+86 13900139078")
        val token = state.openSession(user, "test-device")
        // Query and replies are set on the returned round after addMessage, so the chat's sync
        // sees a round with a non-blank reply.
        val round = state.addMessage(user, "c-1", 2L, StandInState.TYPE_TEXT)
        round.query = "想看海"
        round.replies = "海风会把心事吹散"
        app.sessionManager.setHasShowPrivacy(true)
        // The auth info is stored on the session manager obtained from the generated component's
        // provider, not on app.sessionManager.
        val component = (app as SomoApplicationBase).componentManager.generatedComponent() as AppComponentImpl
        (component.sessionManagerProvider.get() as SessionManager).storeAuthInfo(token, user.userId, "阿木")
        // runBlocking holds the test thread until awaitConfig returns, before the databases are
        // opened and any activity starts.
        runBlocking { app.networkStarter.awaitConfig(false) }
        SomoHelpers.initDatabases(app, user.userId)
        server.area(ChatArea::class.java).setImageDelayMillis(0)
        // The first opening only waits for the seeded reply to reach its view model and is then
        // finished; the image is awaited in a second activity that is opened with entry mode 2.
        val first = open(0)
        waitFor("the synced reply") { first.viewModel().messagesById.values.any { !it.replies.isNullOrBlank() } }
        first.finish()

        val activity = open(2)
        val vm = activity.viewModel()
        waitFor("the painted image") {
            vm.chatItems.value.filterIsInstance<ImageGenerationItem>().any { !it.message.imageUrl.isNullOrEmpty() }
        }
        // single() throws unless there is exactly one image item, so the test also requires the
        // chat to show only one.
        val image = vm.chatItems.value.filterIsInstance<ImageGenerationItem>().single()
        activity.openImagePreview(image.message.clientMsgId)
        // ShowImagePreviewAction is invoked only while suppressFocusCheck is false, with a 10 × 10
        // Rect and a blank 10 × 10 ARGB_8888 bitmap.
        if (!activity.suppressFocusCheck) {
            ShowImagePreviewAction(activity).invoke(image.message.clientMsgId, Rect(0, 0, 10, 10),
                Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888), null)
        }
        waitFor("the preview") { findModal(activity.window.decorView) != null }
        val modal = findModal(activity.window.decorView)!!

        // Save: the button is busy while the picture is fetched and written, then says so.
        modal.binding.saveToAlbumText.performClick()
        // The wait ends only when initialized reads false and some toast has been shown; the
        // toast's text is compared with the success string afterwards.
        waitFor("the save") { !modal.initialized && ShadowToast.getLatestToast() != null }
        assertEquals(app.getString(R.string.image_preview_save_success), ShadowToast.getTextOfLatestToast())

        // Share: a tap on the share button opens the system share sheet with the picture.
        tap(modal.binding.composeShareButton)
        // peek leaves the started intent in the queue, so nextStartedActivity on the next line
        // still returns it.
        waitFor("the share sheet") { shadowOf(activity).peekNextStartedActivity() != null }
        val chooser = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        assertEquals(Intent.ACTION_SEND, (chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT))!!.action)

        // The picture fills its card and the try-again button is labelled; a tap on the picture opens the full-screen save page.
        val card = ((modal.binding.cardPager.getChildAt(0) as RecyclerView).findViewHolderForAdapterPosition(0) as ImagePreviewCardAdapter.CardViewHolder).binding
        // width > 100 rules out an unmeasured card, where zero-size image and layout would compare
        // equal.
        assertTrue(card.cardImage.width > 100 && card.cardImage.width == card.cardLayout.width && card.cardImage.height == card.cardLayout.height)
        assertEquals(app.getString(R.string.retry), modal.binding.tryAgainText.text.toString())
        card.root.performClick()
        // Because the chooser intent was consumed above, this returns the intent that the card's
        // click started.
        val full = shadowOf(activity).nextStartedActivity
        assertEquals(ImagePreviewActivity::class.java.name, full.resolveActivity(app.packageManager).className)
        assertEquals(listOf(image.message.imageUrl), full.getStringArrayListExtra("image_urls"))
        // single() also requires exactly one watermark flag, one for each URL in the list checked
        // above.
        assertTrue(full.getBooleanArrayExtra("add_watermark_list")!!.single())
    }

    @Test
    fun aTapDroppedByTheOpenDebounceLeavesThePreviewOpenable() {
        DatabaseHolder.invalidate()
        val state = server.state()
        val user = state.createUser("+86 13900139080")
        val token = state.openSession(user, "test-device")
        val round = state.addMessage(user, "c-1", 2L, StandInState.TYPE_TEXT)
        round.query = "想看山"
        round.replies = "山里的风很轻"
        app.sessionManager.setHasShowPrivacy(true)
        val component = (app as SomoApplicationBase).componentManager.generatedComponent() as AppComponentImpl
        (component.sessionManagerProvider.get() as SessionManager).storeAuthInfo(token, user.userId, "阿木")
        runBlocking { app.networkStarter.awaitConfig(false) }
        SomoHelpers.initDatabases(app, user.userId)
        server.area(ChatArea::class.java).setImageDelayMillis(0)
        val first = open(0)
        waitFor("the synced reply") { first.viewModel().messagesById.values.any { !it.replies.isNullOrBlank() } }
        first.finish()
        val activity = open(2)
        waitFor("the painted image") {
            activity.viewModel().chatItems.value.filterIsInstance<ImageGenerationItem>().any { !it.message.imageUrl.isNullOrEmpty() }
        }
        val id = activity.viewModel().chatItems.value.filterIsInstance<ImageGenerationItem>().single().message.clientMsgId
        val tap = { ShowImagePreviewAction(activity).invoke(id, Rect(0, 0, 10, 10), Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888), null) }

        // A tap within 400 ms of the last open is dropped; the next tap after that opens the preview.
        ImagePreviewModalView.lastTimestamp = Long.MAX_VALUE
        tap()
        // The dropped tap counts as handled once suppressFocusCheck reads false; the following tap
        // relies on that flag having been cleared.
        waitFor("the dropped tap") { !activity.suppressFocusCheck }
        // Zero puts the last open far in the past, so the second tap passes the debounce.
        ImagePreviewModalView.lastTimestamp = 0L
        tap()
        waitFor("the preview") { findModal(activity.window.decorView) != null }
    }

    /**
     * Sends a down event and an up event 50 ms apart at the view's centre, in the view's own
     * coordinates, straight to the view rather than through the activity.
     */
    private fun tap(view: View) {
        val x = view.width / 2f
        val y = view.height / 2f
        val t = SystemClock.uptimeMillis()
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0))
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0))
    }

    /**
     * Depth-first search from the given view; it returns the first ImagePreviewModalView it meets,
     * or null if there is none.
     */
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
            // Set before any test starts the app's networking, and cleared in stopServer so later
            // test classes do not read this server's URL.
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
