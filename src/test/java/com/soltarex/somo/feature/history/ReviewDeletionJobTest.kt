/*
 * Drives the stone collection page's edit and delete flow through its real views against a shared
 * StandInServer, and checks how a failed delete is kept and later retried. Each test signs a user
 * in, seeds cards (the first test also a practice completed yesterday) and opens SolveVelActivity
 * with the ALL filter. Inside the page, cell() finds the RecyclerView cell bound to a chosen
 * timeline item, View clicks select items, and click() taps the Compose edit-bar and dialog
 * buttons. server.failNext makes the next delete request answer 503; the view model then reports a
 * DeleteFailure on pageRequests and keeps the batch in review_pending, which pendingStates reads
 * straight from SQLite. The tests then show that the pending batch goes out on the page's next
 * load, or together with a later successful delete.
 */
package com.soltarex.somo.feature.history

import android.content.Context
import android.content.Intent
import android.database.sqlite.SQLiteDatabase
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
import app.mindfulness.coroutines.DeleteFailure
import app.mindfulness.coroutines.DeleteResult
import app.mindfulness.coroutines.DeleteSuccess
import com.soltarex.somo.App
import androidx.recyclerview.widget.RecyclerView
import app.history.bracelet.Makeup
import app.history.bracelet.MindfulnessTimelineItem
import com.soltarex.somo.feature.history.mindfulness.views.MindfulnessTimelineCellView
import com.soltarex.somo.feature.history.mindfulness.views.MindfulnessTimelineListAdapter
import com.soltarex.somo.feature.history.ui.SolveVelActivity
import com.soltarex.somo.feature.history.mindfulness.ui.MindfulnessStoneCollectionViewModel
import androidx.lifecycle.ViewModelProvider
import com.soltarex.somo.basework.common.PrivacyChecker
import com.soltarex.somo.basework.common.utils.SomoKV
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.FixMethodOrder
import org.junit.Test
import org.junit.runner.RunWith
import org.junit.runners.MethodSorters
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowNetworkCapabilities
import standin.HistoryArea
import standin.MindfulnessArea
import standin.StandInServer
import java.util.concurrent.TimeUnit

/**
 * Edit and delete from the running app: on the stone collection page (SolveVelActivity)
 * a long press and a tap select a practice's review and a card, the edit bar's delete and the dialog's confirm delete them.
 * With the server failing, the batch stays pending in review_deletion.db; the page's next load sends it to
 * /api/review/items/delete: the card and the practice's review and bead are gone from the server and the page.
 */
@RunWith(RobolectricTestRunner::class)
// The stand-in server and its request log are shared: the first case counts its requests from zero.
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
class ReviewDeletionJobTest {

    /**
     * A getter, so each use reads the current test application.
     */
    private val app get() = ApplicationProvider.getApplicationContext<App>()

    /**
     * Unlike MotionHistoryJobTest, the session is stored first and the network is started with the
     * user already signed in.
     */
    private fun signIn(phone: String): String {
        val user = server.state().createUser(phone)
        app.sessionManager.setHasShowPrivacy(true)
        app.sessionManager.storeAuthInfo(token = server.state().openSession(user, null), userId = user.userId, nickname = "小满")
        val cm = app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val caps = ShadowNetworkCapabilities.newInstance()
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, caps)
        SomoKV.setPrivacyPolicyAgreed(true)
        PrivacyChecker.onPrivacyAgreed()
        val network = app.networkStarter.loadAsync(false)
        idleUntil { network.isCompleted }
        return user.userId
    }

    /**
     * Same polling loop as the other tests, with a 20-second limit; on timeout it returns without
     * failing.
     */
    private fun idleUntil(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 20_000
        while (!done() && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)
            Thread.sleep(20)
        }
    }

    /**
     * Depth-first search that collects shown views of the given type. A matching view's children
     * are not searched, and a view that is not shown hides its whole subtree, since isShown checks
     * ancestors too.
     */
    private fun <T : View> find(root: View, type: Class<T>): List<T> = when {
        type.isInstance(root) && root.isShown -> listOf(type.cast(root)!!)
        root is ViewGroup -> (0 until root.childCount).flatMap { find(root.getChildAt(it), type) }
        else -> emptyList()
    }

    /** The timeline cell showing the item [pick] matches, scrolled into view. */
    private fun cell(root: View, pick: (MindfulnessTimelineItem) -> Boolean): MindfulnessTimelineCellView {
        // Tries three positions in turn: the current scroll, then scrolled to the last item, then
        // to the first. It returns the first cell that matches and throws only after all three.
        for (end in listOf(null, true, false)) {
            val cells = find(root, MindfulnessTimelineCellView::class.java)
            // The first visible cell's parent is taken as the list, so at least one cell must be
            // on screen or first() throws.
            if (end != null) (cells.first().parent as RecyclerView).let { it.scrollToPosition(if (end) it.adapter!!.itemCount - 1 else 0) }
            repeat(5) { ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS) }
            // Each cell is mapped to its adapter item through bindingAdapterPosition; getOrNull
            // gives null for NO_POSITION (-1) while a rebind is pending, so that cell does not
            // match.
            find(root, MindfulnessTimelineCellView::class.java).firstOrNull { c ->
                val holder = (c.parent as RecyclerView).getChildViewHolder(c)
                (holder.bindingAdapter as MindfulnessTimelineListAdapter).items.getOrNull(holder.bindingAdapterPosition)?.let(pick) == true
            }?.let { return it }
        }
        throw AssertionError("no such cell")
    }

    /** Taps the compose node (edit bar, dialog: both hang on the decor view) labelled [label]. */
    private fun click(root: View, label: String) {
        // The same decor-view walk as nodes() in the other tests, local to this helper.
        fun nodes(v: View): List<SemanticsNode> = when (v) {
            is ComposeView -> (v.getChildAt(0) as? ViewRootForTest)?.semanticsOwner?.getAllSemanticsNodes(true) ?: emptyList()
            is ViewGroup -> (0 until v.childCount).flatMap { nodes(v.getChildAt(it)) }
            else -> emptyList()
        }
        // Waits up to 20 seconds for a clickable node with the label, because the edit bar and the
        // dialog appear only after recomposition.
        idleUntil { nodes(root).any { n -> label in n.labels() && n.config.getOrNull(SemanticsActions.OnClick) != null } }
        nodes(root).first { n -> label in n.labels() && n.config.getOrNull(SemanticsActions.OnClick) != null }
            .config[SemanticsActions.OnClick].action!!.invoke()
        repeat(5) { ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS) }
    }

    private fun SemanticsNode.labels() =
        (config.getOrNull(SemanticsProperties.Text)?.map { it.text } ?: emptyList()) + (config.getOrNull(SemanticsProperties.ContentDescription) ?: emptyList())

    /**
     * Opens the app's review_deletion.db read-only; an empty list means no batch is pending.
     */
    private fun pendingStates(): List<String> {
        val db = SQLiteDatabase.openDatabase(app.getDatabasePath("review_deletion.db").path, null, SQLiteDatabase.OPEN_READONLY)
        // List(c.count) advances the cursor once per row before reading column 0; use closes the
        // cursor, and also closes the database afterwards.
        return db.rawQuery("SELECT state FROM review_pending", null).use { c -> List(c.count) { c.moveToNext(); c.getString(0) } }
            .also { db.close() }
    }

    @Test
    fun deleteWhileTheServerFails_staysPendingAndIsSentOnTheNextLoad() {
        val userId = signIn("13900000061")
        // Yesterday in GMT+08:00 as an ISO yyyy-MM-dd string, the form that bead dates are
        // compared with at the end.
        val yesterday = java.time.LocalDate.now(java.time.ZoneId.of("GMT+08:00")).minusDays(1).toString()
        // The returned practice's sessionId is how its review row is found below, through
        // openParams.sessionId.
        val practice = server.area(MindfulnessArea::class.java).complete(userId, yesterday, "愿我平静")
        val cards = server.area(HistoryArea::class.java)
        // This card is never selected, so it is the only card expected to survive.
        val kept = cards.paintCard(userId, "清晨的雨", "小雨")
        val cardId = cards.paintCard(userId, "傍晚的海风很轻", "晴")

        // The stone collection page (as the widgets open it, all reviews): a long press on the practice's review
        // enters edit with it selected, a tap adds the card; the edit bar's delete opens the dialog, its confirm deletes.
        val page = Robolectric.buildActivity(SolveVelActivity::class.java, Intent().setClassName(app, SolveVelActivity::class.java.name).putExtra("extra_initial_timeline_filter", "ALL")).setup().get()
        // ViewModelProvider on the activity returns the page's own view model, so the test reads
        // the state the page renders.
        val stones = ViewModelProvider(page)[MindfulnessStoneCollectionViewModel::class.java]
        val root = page.window.decorView
        val toasts = mutableListOf<DeleteResult>()
        // With Unconfined, collection starts inside launch at once, so no DeleteResult emitted
        // later is missed.
        val collector = CoroutineScope(Dispatchers.Unconfined).apply { launch { stones.pageRequests.collect { toasts += it } } }
        // A non-empty replay cache means the page's first load has published its result.
        idleUntil { stones.events.replayCache.isNotEmpty() && find(root, MindfulnessTimelineCellView::class.java).isNotEmpty() }
        cell(root) { it.openParams?.sessionId == practice.sessionId }.performLongClick()
        // The long press has to reach the view model before the tap, or the tap would not add to a
        // selection.
        idleUntil { stones.uiState.value.editing }
        cell(root) { it.liveCardId == cardId }.performClick()
        // Two selected ids: the practice's review and the card.
        idleUntil { stones.uiState.value.selectedIds.size == 2 }
        // Only the next request to this path fails; later ones are served normally.
        server.failNext("/api/review/items/delete", 503)
        // Labels come from the app's string resources, so the test follows any change to the text.
        click(root, page.getString(R.string.history_edit_delete_desc))
        click(root, page.getString(R.string.history_delete_confirm_confirm))
        idleUntil { toasts.isNotEmpty() }

        assertTrue(toasts.single() is DeleteFailure)
        assertEquals(1, server.requests("/api/review/items/delete").size)
        assertEquals(listOf("RETRY"), pendingStates())
        // The card is still on the server after the failed batch.
        assertTrue(cardId in cards.cardIds(userId))

        // The page opens again: its first load sends the pending batch before the list.
        collector.cancel()
        page.finish()
        // A new activity instance gets a new view model, whose first load is what sends the
        // pending batch.
        val again = Robolectric.buildActivity(SolveVelActivity::class.java, Intent().setClassName(app, SolveVelActivity::class.java.name).putExtra("extra_initial_timeline_filter", "ALL")).setup().get()
        val stonesAgain = ViewModelProvider(again)[MindfulnessStoneCollectionViewModel::class.java]
        idleUntil { stonesAgain.events.replayCache.isNotEmpty() && find(again.window.decorView, MindfulnessTimelineCellView::class.java).isNotEmpty() }

        // The second request is the pending batch being sent.
        assertEquals(2, server.requests("/api/review/items/delete").size)
        assertEquals(emptyList<String>(), pendingStates())
        assertEquals(listOf(kept), cards.cardIds(userId))
        // The object reference is kept, so a reload can be told apart by identity below.
        val snapshot = stonesAgain.events.replayCache.single().getOrThrow()
        assertEquals(listOf(kept), snapshot.timelineItems.map { it.liveCardId })
        assertEquals(1, find(again.window.decorView, MindfulnessTimelineCellView::class.java).size)
        // That load read the bracelet before it sent the batch; the page's next load (its retry row) has the bead gone.
        stonesAgain.clearAll()
        // Uses !== rather than equality, so a reload with identical content still ends the wait.
        idleUntil { stonesAgain.events.replayCache.single().getOrNull() !== snapshot }
        // With its review deleted, yesterday's bead offers a make-up for that date.
        assertEquals(Makeup(yesterday), stonesAgain.events.replayCache.single().getOrThrow().beads.single { it.date == yesterday }.action)
    }

    @Test
    fun deleteWhileTheServerFails_thenAnotherDelete_sendsBothBatches() {
        val userId = signIn("13900000062")
        val cards = server.area(HistoryArea::class.java)
        val first = cards.paintCard(userId, "清晨的雨", "小雨")
        val second = cards.paintCard(userId, "傍晚的海风很轻", "晴")
        val page = Robolectric.buildActivity(SolveVelActivity::class.java, Intent().setClassName(app, SolveVelActivity::class.java.name).putExtra("extra_initial_timeline_filter", "ALL")).setup().get()
        val stones = ViewModelProvider(page)[MindfulnessStoneCollectionViewModel::class.java]
        val root = page.window.decorView
        val toasts = mutableListOf<DeleteResult>()
        val collector = CoroutineScope(Dispatchers.Unconfined).apply { launch { stones.pageRequests.collect { toasts += it } } }
        idleUntil { stones.events.replayCache.isNotEmpty() && find(root, MindfulnessTimelineCellView::class.java).isNotEmpty() }
        // The first card is deleted while the server fails: its batch stays pending.
        cell(root) { it.liveCardId == first }.performLongClick()
        idleUntil { stones.uiState.value.editing }
        server.failNext("/api/review/items/delete", 503)
        click(root, page.getString(R.string.history_edit_delete_desc))
        click(root, page.getString(R.string.history_delete_confirm_confirm))
        idleUntil { toasts.isNotEmpty() }
        // One pending row after the failed batch.
        assertEquals(listOf("RETRY"), pendingStates())

        // Still on the page, the selection moves to the second card, which is deleted with the server back.
        cell(root) { it.liveCardId == second }.performClick()
        // A size of 2 shows that the first card stayed selected after the failed delete; tapping
        // it next leaves only the second card.
        idleUntil { stones.uiState.value.selectedIds.size == 2 }
        cell(root) { it.liveCardId == first }.performClick()
        idleUntil { stones.uiState.value.selectedIds.size == 1 }
        click(root, page.getString(R.string.history_edit_delete_desc))
        click(root, page.getString(R.string.history_delete_confirm_confirm))
        // The second DeleteResult belongs to the delete of the second card.
        idleUntil { toasts.size == 2 }
        collector.cancel()

        assertTrue(toasts.last() is DeleteSuccess)
        // Both the earlier pending batch and the new one have left review_pending.
        assertEquals(emptyList<String>(), pendingStates())
        // Neither deleted card remains on the server.
        assertTrue(cards.cardIds(userId).none { it == first || it == second })
    }

    companion object {
        lateinit var server: StandInServer

        @JvmStatic
        @BeforeClass
        fun startServer() {
            // Started once for both cases, so the request log builds up across them.
            server = StandInServer().start(0)
            server.state().imageDelayMillis = 0
            System.setProperty("somo.baseUrl", server.url())
        }

        @JvmStatic
        @AfterClass
        fun stopServer() {
            server.stop()
            // Clearing the property keeps later test classes from inheriting the URL of a stopped
            // server.
            System.clearProperty("somo.baseUrl")
        }
    }
}
