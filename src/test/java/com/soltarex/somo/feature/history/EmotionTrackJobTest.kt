/*
 * Drives SolveVelActivity and HistoryActivity inside the real App under Robolectric. One
 * StandInServer serves the whole class, and the app reaches it through the somo.baseUrl system
 * property. signIn creates the user on the server, marks privacy as agreed, reports an
 * internet-capable network and waits for the app's network start. Cards are then painted straight
 * into the server's HistoryArea. Compose screens are found by walking the view tree for
 * ComposeView roots and reading their semantics nodes. click waits for a labelled clickable node
 * and then invokes its OnClick action.
 */
package com.soltarex.somo.feature.history

import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import androidx.test.core.app.ApplicationProvider
import com.soltarex.somo.App
import com.soltarex.somo.HistoryActivity
import com.soltarex.somo.basework.common.PrivacyChecker
import com.soltarex.somo.basework.common.utils.SomoKV
import com.soltarex.somo.feature.history.ui.SolveVelActivity
import com.soltarex.somo.feature.history.viewmodel.UiEvent2
import java.util.concurrent.TimeUnit
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowNetworkCapabilities
import standin.HistoryArea
import standin.StandInServer

/**
 * From the running app: the emotion-track grid (SolveVelActivity) pages the
 * user's cards from /api/emotion/list, a tap opens the detail, a long press selects and the edit
 * bar deletes (/api/emotion/delete); HistoryActivity's emotion_detail route shows a card
 * (/api/emotion/detail) and shares its picture.
 */
@RunWith(RobolectricTestRunner::class)
class EmotionTrackJobTest {

    private val app get() = ApplicationProvider.getApplicationContext<App>()
    /**
     * Read again on each access from the class's server, so it is usable only after startServer.
     */
    private val cards get() = server.area(HistoryArea::class.java)

    /** A signed-in user who agreed to the privacy policy, with the app's network started. */
    private fun signIn(phone: String): String {
        val user = server.state().createUser(phone)
        app.sessionManager.setHasShowPrivacy(true)
        app.sessionManager.storeAuthInfo(token = server.state().openSession(user, null), userId = user.userId, nickname = "小满")
        // Gives the active network the INTERNET capability, so connectivity checks see the device
        // as online.
        val cm = app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val caps = ShadowNetworkCapabilities.newInstance()
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, caps)
        // Sets both the stored agreement flag and PrivacyChecker's agreed callback.
        SomoKV.setPrivacyPolicyAgreed(true)
        PrivacyChecker.onPrivacyAgreed()
        // The returned job is awaited by idling until isCompleted holds.
        val network = app.networkStarter.loadAsync(false)
        idleUntil { network.isCompleted }
        return user.userId
    }

    private fun idleUntil(done: () -> Boolean) {
        // Thirty-second cap. The loop then ends without error, and the next assertion reports the
        // failure.
        val end = System.currentTimeMillis() + 30_000
        while (!done() && System.currentTimeMillis() < end) {
            // Runs main-looper tasks due within the next 100 ms and moves the shadow clock forward
            // by that much. The sleep then gives background threads time to run.
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)
            Thread.sleep(20)
        }
    }

    /** The semantics nodes of every compose view in [root] (dialogs hang on the decor view). */
    private fun nodes(root: View): List<SemanticsNode> = when (root) {
        is ComposeView -> ((root.getChildAt(0) as? ViewRootForTest)?.semanticsOwner?.getAllSemanticsNodes(true) ?: emptyList())
        is ViewGroup -> (0 until root.childCount).flatMap { nodes(root.getChildAt(it)) }
        else -> emptyList()
    }

    /**
     * A node's labels are its Text entries as plain strings, followed by its content descriptions.
     * Either list may be absent.
     */
    private fun labels(n: SemanticsNode) =
        (n.config.getOrNull(SemanticsProperties.Text)?.map { it.text } ?: emptyList()) + (n.config.getOrNull(SemanticsProperties.ContentDescription) ?: emptyList())

    private fun click(root: View, label: String) {
        // Re-queried on every call, since the nodes change as the UI recomposes.
        fun clickable() = nodes(root).firstOrNull { n -> labels(n).contains(label) && n.config.getOrNull(SemanticsActions.OnClick) != null }
        idleUntil { clickable() != null }
        // On timeout, fails with every label on screen, to show what was there.
        val node = clickable() ?: throw AssertionError("no $label in ${nodes(root).flatMap { labels(it) }}")
        // Calls the OnClick action directly, with no touch event. Five idles of 100 ms each then
        // let dialogs or navigation settle.
        node.config[SemanticsActions.OnClick].action!!.invoke()
        repeat(5) { ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS) }
    }

    @Test
    fun grid_listsOpensSelectsAndDeletes() {
        val userId = signIn("13900000031")
        // paintCard returns the card id. The card painted later is expected first in the grid.
        val older = cards.paintCard(userId, "雨后的街道很安静", "小雨")
        val newer = cards.paintCard(userId, "傍晚的海风很轻", "晴")

        val grid = Robolectric.buildActivity(SolveVelActivity::class.java, Intent()).setup().get()
        idleUntil { grid.cellAdapter.itemCount == 2 }
        assertEquals(listOf(newer, older), grid.viewModel.uiState.value.emotionItems.map { it.cardId })

        // A tap opens the card's detail in HistoryActivity.
        val rv = grid.binding.rvSolveVel
        // The RecyclerView is measured and laid out by hand at 1080×1920 so that view holders
        // exist. Without a layout, findViewHolderForAdapterPosition returns null.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        rv.layout(0, 0, 1080, 1920)
        rv.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        idleUntil { shadowOf(grid).peekNextStartedActivity() != null }
        val detail = shadowOf(grid).nextStartedActivity
        // The intent carries an action, not a class. resolveActivity checks that the manifest maps
        // this action to HistoryActivity.
        assertEquals("com.soltarex.somo.action.OPEN_HISTORY_EMOTION_DETAIL", detail.action)
        assertEquals(newer, detail.getLongExtra("extra_card_id", 0))
        assertEquals(HistoryActivity::class.java.name, detail.resolveActivity(app.packageManager)?.className)

        // The view model's clear-selection leaves edit mode and keeps the grid open.
        rv.findViewHolderForAdapterPosition(0)!!.itemView.performLongClick()
        idleUntil { grid.viewModel.uiState.value.isEditingMode }
        // ClearSelection goes straight into the view model's event channel, without any UI.
        grid.viewModel.eventChannel.tryEmit(UiEvent2.ClearSelection)
        idleUntil { !grid.viewModel.uiState.value.isEditingMode }
        assertTrue(!grid.isFinishing && grid.viewModel.uiState.value.selectedIndices.isEmpty())

        // A long press selects the card; the edit bar's delete asks, the confirm deletes it.
        rv.findViewHolderForAdapterPosition(0)!!.itemView.performLongClick()
        idleUntil { grid.viewModel.uiState.value.isEditingMode }
        // The edit bar and the confirm dialog are both searched from the decor view, each by its
        // string resource.
        click(grid.window.decorView, grid.getString(R.string.history_edit_delete_desc))
        click(grid.window.decorView, grid.getString(R.string.history_delete_confirm_confirm))
        idleUntil { grid.cellAdapter.itemCount == 1 }
        // Checked on the server and in the client's list.
        assertEquals(listOf(older), cards.cardIds(userId))
        assertEquals(listOf(older), grid.viewModel.uiState.value.emotionItems.map { it.cardId })
    }

    @Test
    fun grid_pagesWhenScrolledToTheEnd() {
        val userId = signIn("13900000033")
        // 21 cards make one full page of 20 plus one more on page 2.
        val painted = (1..21).map { cards.paintCard(userId, "第${it}天的心情", "晴") }
        val grid = Robolectric.buildActivity(SolveVelActivity::class.java, Intent()).setup().get()
        idleUntil { grid.cellAdapter.itemCount == 20 }
        assertEquals(20, grid.cellAdapter.itemCount)
        // Scrolling towards the end asks for the next page (the list as the window lays it out).
        val rv = grid.binding.rvSolveVel
        // Scrolls far past the last row, so the grid reaches its end and asks for page 2.
        rv.scrollBy(0, 100_000)
        idleUntil { grid.cellAdapter.itemCount == 21 }
        // Newest first across both pages, so the last card painted leads.
        assertEquals(painted.reversed(), grid.viewModel.uiState.value.emotionItems.map { it.cardId })
        // The last list request carried pageNo=2. With all 21 cards loaded, hasMoreData is false.
        assertEquals("2", server.requests("/api/emotion/list").last().params["pageNo"])
        assertTrue(!grid.viewModel.uiState.value.hasMoreData)
    }

    @Test
    fun detail_showsTheCard() {
        val userId = signIn("13900000032")
        val cardId = cards.paintCard(userId, "傍晚的海风很轻", "晴")
        // Opens the detail with the same action and extras the grid sends. The event id comes from
        // the server's area.
        val intent = Intent("com.soltarex.somo.action.OPEN_HISTORY_EMOTION_DETAIL")
            .setClass(app, HistoryActivity::class.java)
            .putExtra("extra_card_id", cardId)
            .putExtra("extra_event_id", cards.eventId(userId, cardId)!!)
        val activity = Robolectric.buildActivity(HistoryActivity::class.java, intent).setup().get()
        idleUntil { nodes(activity.window.decorView).any { labels(it).contains("傍晚的海风很轻") } }
        val shown = nodes(activity.window.decorView).flatMap { labels(it) }
        assertTrue(shown.toString(), "傍晚的海风很轻" in shown)
        // The detail request carried the card id as a string parameter.
        assertEquals(cardId.toString(), server.requests("/api/emotion/detail").last().params["cardId"])

        // Share: the card's picture goes to the system share sheet.
        click(activity.window.decorView, "分享")
        // The chooser may be started from the activity or from the application context, so both
        // shadows are checked.
        idleUntil { shadowOf(activity).peekNextStartedActivity() != null || shadowOf(app).peekNextStartedActivity() != null }
        val shared = shadowOf(activity).nextStartedActivity ?: shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, shared.action)
        // The chooser wraps the actual ACTION_SEND intent, which carries a JPEG.
        val send = shared.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, send.action)
        assertEquals("image/jpeg", send.type)
    }

    companion object {
        /**
         * Shared by every test in the class. Each test signs in a different phone, so the users'
         * cards stay apart.
         */
        lateinit var server: StandInServer

        @JvmStatic
        @BeforeClass
        fun startServer() {
            // Started once for the class. Its URL is handed to the app through the somo.baseUrl
            // property.
            server = StandInServer().start(0)
            server.state().imageDelayMillis = 0
            System.setProperty("somo.baseUrl", server.url())
        }

        @JvmStatic
        @AfterClass
        fun stopServer() {
            server.stop()
            // Cleared so that later test classes do not point at a stopped server.
            System.clearProperty("somo.baseUrl")
        }
    }
}
