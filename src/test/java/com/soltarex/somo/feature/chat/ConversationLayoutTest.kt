/*
 * Checks the measured layout of ConversationActivity against the server started in startServer.
 * The first test seeds one image-generation round and waits for its ImageGenerationViewHolder
 * cell. It then compares heights, widths and window positions: the list matches rootFrame's
 * height, the feature bubble bar ends at or above the input bar, and the image container is 240dp
 * wide. It also checks that the selection overlay follows selection and that the bubble action
 * popup has measured, labelled copy and delete items. The second test runs on a 360x780dp screen
 * and loads 45 rounds. It waits until the newest round is listed and the list cannot scroll
 * further, then checks that every cell of that round ends above the bubble bar.
 */
package com.soltarex.somo.feature.chat

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.PopupWindow
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import app.chat.bubble.AiReplyItem
import app.ui.callbacks.BubbleActionMenus
import app.ui.callbacks.BubbleActionPopup
import chat.connection.DatabaseHolder
import com.facebook.imagepipeline.nativecode.SomoHelpers
import com.soltarex.somo.App
import com.soltarex.somo.AppComponentImpl
import com.soltarex.somo.SomoApplicationBase
import com.soltarex.somo.basework.common.PrivacyChecker
import com.soltarex.somo.basework.common.SessionManager
import com.soltarex.somo.feature.chat.ui.ConversationActivity
import com.soltarex.somo.feature.chat.ui.adapter.viewholder.ImageGenerationViewHolder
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
import org.robolectric.annotation.Config
import standin.Png
import standin.StandInServer
import standin.StandInState
import java.time.Duration

/**
 * The conversation screen as a person sees it: the list fills the screen, the
 * feature bubble bar sits on the input bar at the bottom, the selection overlay shows only while
 * bubbles are selected, an image cell has the picture's size and the bubble menu's items are labelled.
 */
@RunWith(RobolectricTestRunner::class)
class ConversationLayoutTest {

    private val app get() = ApplicationProvider.getApplicationContext<App>()

    /**
     * Polls for up to 20 seconds; idle() runs the main-thread tasks due now, and the sleep lets
     * background loading progress.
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
     * getLocationInWindow fills x and then y, so index 1 is the view's top in window coordinates,
     * which compares views with different parents.
     */
    private fun top(view: View) = IntArray(2).also { view.getLocationInWindow(it) }[1]

    @Test
    fun screenShowsListBarsCellsAndMenu() {
        DatabaseHolder.invalidate()
        val state = server.state()
        val user = state.createUser("+86 13800000119")
        val token = state.openSession(user, "test-device")
        state.addMessage(user, "c-1", 2L, StandInState.TYPE_IMAGE_GENERATION).apply {
            replies = "海风会把心事吹散"
            cardId = state.newCardId()
            eventId = state.newEventId()
            // The value putMedia returns becomes the message's imageUrl, so the cell loads the
            // stored PNG from the server.
            imageUrl = state.putMedia("sea.png", Png.card("海", 160))
        }
        app.sessionManager.setHasShowPrivacy(true)
        PrivacyChecker.onPrivacyAgreed()
        val component = (app as SomoApplicationBase).componentManager.generatedComponent() as AppComponentImpl
        (component.sessionManagerProvider.get() as SessionManager).storeAuthInfo(token, user.userId, "小林")
        runBlocking { app.networkStarter.awaitConfig(false) }
        SomoHelpers.initDatabases(app, user.userId)

        val controller = Robolectric.buildActivity(ConversationActivity::class.java, Intent(app, ConversationActivity::class.java))
        val activity = controller.setup().get()
        val b = activity.binding
        val list = b.rvMessages
        // Returns the first attached child whose holder is an ImageGenerationViewHolder, or null
        // before that cell is laid out; it is a lambda so each call reads the current children.
        val imageCell = {
            (0 until list.childCount).map { list.getChildAt(it) }.firstOrNull { list.getChildViewHolder(it) is ImageGenerationViewHolder }
        }
        waitFor("the image cell") { imageCell() != null }

        val rootHeight = b.rootFrame.height
        // The list's height equals the root's, so it spans the whole height of the screen's root
        // frame.
        assertEquals(rootHeight, list.height)
        val bar = b.viewFeatureBubbleBar
        // The bar must have height, and its bottom must not pass the input bar's top.
        assertTrue(bar.height > 0 && top(bar) + bar.height <= top(b.inputBarWrapper))
        // The input bar sits in the lower half of the root and has height.
        assertTrue(top(b.inputBarWrapper) > rootHeight / 2 && b.inputBarWrapper.height > 0)
        val dp = activity.resources.displayMetrics.density
        // The expected width converts 240dp to pixels and truncates, so at density 2.0 it is 480.
        assertEquals((240 * dp).toInt(), imageCell()!!.findViewById<View>(R.id.fl_container).width)

        val reply = activity.viewModel().chatItems.value.filterIsInstance<AiReplyItem>().first()
        assertEquals(View.GONE, b.viewMessageSelectionTopOverlay.visibility)
        // Selecting one bubble shows the overlay; toggling the same id again clears the selection
        // and hides it.
        activity.toggleMessageSelection(reply.id)
        assertEquals(View.VISIBLE, b.viewMessageSelectionTopOverlay.visibility)
        activity.toggleMessageSelection(reply.id)
        assertEquals(View.GONE, b.viewMessageSelectionTopOverlay.visibility)

        // Shows the menu anchored to the first child; the empty lambdas and null are passed
        // because only the menu's layout is checked.
        val popup = BubbleActionMenus.showBubbleActionMenu(list.getChildAt(0), {}, {}, null)
        // The PopupWindow sits in a private field named window, which is read by reflection to
        // reach its content view.
        val window = BubbleActionPopup::class.java.getDeclaredField("window").apply { isAccessible = true }.get(popup) as PopupWindow
        assertTrue(popup.isShowing)
        val labels = listOf(R.id.tv_bubble_action_copy, R.id.tv_bubble_action_delete).map { window.contentView.findViewById<TextView>(it) }
        assertEquals(listOf("复制", "删除"), labels.map { it.text.toString() })
        // A measured width above zero shows that each item was laid out, not only inflated.
        assertTrue(labels.all { it.measuredWidth > 0 })
        popup.dismissPopup()
        controller.pause().stop().destroy()
    }

    /**
     * With 45 rounds open, the list at its end shows the newest round clear of the
     * feature bubble bar that rides on the input bar.
     */
    @Test
    @Config(qualifiers = "w360dp-h780dp")
    fun newestRoundClearsBubbleBar() {
        DatabaseHolder.invalidate()
        val state = server.state()
        val user = state.createUser("+86 13800000126")
        val token = state.openSession(user, "test-device")
        // Round i is seeded with the second argument 2*i, from 2 up to 90, and with its own query
        // and reply text.
        for (i in 1..45) state.addMessage(user, "r-$i", 2L * i, StandInState.TYPE_TEXT).apply { query = "第${i}问"; replies = "第${i}答" }
        app.sessionManager.setHasShowPrivacy(true)
        PrivacyChecker.onPrivacyAgreed()
        // This test stores auth info through app.sessionManager directly, not through the
        // component's provider.
        app.sessionManager.storeAuthInfo(token, user.userId, "小林")
        runBlocking { app.networkStarter.awaitConfig(false) }
        SomoHelpers.initDatabases(app, user.userId)

        val controller = Robolectric.buildActivity(ConversationActivity::class.java, Intent(app, ConversationActivity::class.java))
        val activity = controller.setup().get()
        val list = activity.binding.rvMessages
        val looper = shadowOf(Looper.getMainLooper())
        val deadline = System.currentTimeMillis() + 20_000
        // Loops until the adapter lists a cell from r-45 and the list can no longer scroll down;
        // each pass advances the looper clock by 100 ms so delayed scroll work runs.
        while (activity.adapter.currentList.none { it.sourceMessageId == "r-45" } || list.canScrollVertically(1)) {
            check(System.currentTimeMillis() < deadline) { "timed out waiting for the newest round at the list's end" }
            looper.idleFor(Duration.ofMillis(100))
            Thread.sleep(20)
        }
        // One more second of looper time lets any delayed scroll or layout settle before
        // measuring.
        looper.idleFor(Duration.ofSeconds(1))
        val cells = activity.adapter.currentList
        // The last listed cell's source message defines the newest round, and all its cells are
        // checked, since one round can fill more than one cell.
        val round = cells.last().sourceMessageId
        val bar = activity.binding.viewFeatureBubbleBar
        assertTrue(bar.height > 0 && !list.canScrollVertically(1))
        for (position in cells.indices.filter { cells[it].sourceMessageId == round }) {
            // findViewByPosition returns null for a position with no view, so the !! also asserts
            // that each cell of the round is laid out.
            val cell = list.layoutManager!!.findViewByPosition(position)!!
            assertTrue("cell $position ends at ${top(cell) + cell.height}, bar at ${top(bar)}", cell.height > 0 && top(cell) + cell.height <= top(bar))
        }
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
