/*
 * Walks the chat's try-again flow end to end against a StandInServer: a seeded text round is
 * synced, its painted image is opened in ImagePreviewModalView, and new words are sent from the
 * try-again input. While ChatArea delays painting, the WorkflowService sits in TRYING, polls
 * /api/emotion/polling for the event and keeps the unfinished try in per-user prefs. After
 * HistoryArea.finishPainting, it reaches TRYED and SomoCardManager stores the try beside the
 * original. The test then re-fetches the card, counts cardUpdateFlow emissions and checks that the
 * open and the reopened previews both show both versions, tried picture first. waitFor drives the
 * looper and fails with the awaited step's name after 30 seconds.
 */
package com.soltarex.somo.feature.history

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Rect
import android.view.View
import android.view.ViewGroup
import androidx.test.core.app.ApplicationProvider
import app.cards.SomoCardManager
import app.chat.bubble.ImageGenerationItem
import app.chat.imagepreview.TryAgainInputView
import app.conversation.ShowImagePreviewAction
import app.greeting.WorkflowService
import chat.connection.DatabaseHolder
import com.facebook.imagepipeline.nativecode.SomoHelpers
import com.soltarex.somo.App
import com.soltarex.somo.AppComponentImpl
import com.soltarex.somo.feature.chat.ui.ConversationActivity
import com.soltarex.somo.feature.chat.ui.imagepreview.ImagePreviewCardAdapter
import com.soltarex.somo.feature.chat.ui.imagepreview.ImagePreviewModalView
import androidx.recyclerview.widget.RecyclerView
import com.soltarex.somo.feature.home.model.SomoWorkflowStateIdentifier
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import standin.ChatArea
import standin.HistoryArea
import standin.StandInServer
import standin.StandInState

/**
 * The try again: from the start, the chat's painted image opens in the preview and
 * "try again" runs through the home workflow: READY asks /api/emotion/v2/try-content and keeps the
 * unfinished try, TRYING polls the new event (/api/emotion/polling) while it paints, TRYED saves
 * the tried card into the user's somo_cards.
 */
@RunWith(RobolectricTestRunner::class)
class TryAgainWorkflowJobTest {

    private val app get() = ApplicationProvider.getApplicationContext<App>()

    /**
     * The chat is opened with entry_mode 0 and 2 in this test.
     */
    private fun open(entryMode: Int): ConversationActivity {
        val intent = Intent(app, ConversationActivity::class.java).putExtra("entry_mode", entryMode)
        return Robolectric.buildActivity(ConversationActivity::class.java, intent).setup().get()
    }

    /**
     * Unlike the other tests' idleUntil, check fails after 30 seconds with the name of the step
     * being waited for.
     */
    private fun waitFor(what: String, condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 30_000
        while (!condition()) {
            // The deadline is checked before each idle, so a condition that never holds fails
            // instead of spinning forever.
            check(System.currentTimeMillis() < deadline) { "timed out waiting for $what" }
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)
            Thread.sleep(50)
        }
    }

    /**
     * Depth-first search that returns the first ImagePreviewModalView under view, or null if none
     * is attached yet.
     */
    private fun findModal(view: View): ImagePreviewModalView? {
        if (view is ImagePreviewModalView) return view
        if (view is ViewGroup) for (i in 0 until view.childCount) findModal(view.getChildAt(i))?.let { return it }
        return null
    }

    @Test
    fun previewTryAgain_triesPollsAndSavesTheTriedCard() {
        DatabaseHolder.invalidate()
        val state = server.state()
        val user = state.createUser("13900000077")
        // Seeds one text round, given a query and a reply, for the chat to sync.
        val round = state.addMessage(user, "c-1", 2L, StandInState.TYPE_TEXT)
        round.query = "想看海"
        round.replies = "海风会把心事吹散"
        app.sessionManager.setHasShowPrivacy(true)
        val graph = app.componentManager.generatedComponent() as AppComponentImpl
        app.sessionManager.storeAuthInfo(state.openSession(user, "test-device"), user.userId, "阿木")
        // Blocks until the network configuration has loaded.
        runBlocking { app.networkStarter.awaitConfig(false) }
        SomoHelpers.initDatabases(app, user.userId)
        // No painting delay at first, so the image of the seeded round finishes without waiting.
        server.area(ChatArea::class.java).setImageDelayMillis(0)
        val first = open(0)
        // The first opening syncs the round; the chat opened with entry mode 2 then shows its
        // painted image.
        waitFor("the synced reply") { first.viewModel().messagesById.values.any { !it.replies.isNullOrBlank() } }
        first.finish()
        val activity = open(2)
        val vm = activity.viewModel()
        waitFor("the painted image") {
            vm.chatItems.value.filterIsInstance<ImageGenerationItem>().any { !it.message.imageUrl.isNullOrEmpty() }
        }
        // single() requires exactly one image item in the chat.
        val image = vm.chatItems.value.filterIsInstance<ImageGenerationItem>().single()
        val cardId = image.message.cardId!!.toLong()
        // Opens the preview the way the chat's own action does, with a 10×10 source rect and
        // bitmap.
        ShowImagePreviewAction(activity).invoke(image.message.clientMsgId, Rect(0, 0, 10, 10),
            Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888), null)
        waitFor("the preview") { findModal(activity.window.decorView) != null }
        val workflow = graph.workflowServiceProvider.get() as WorkflowService

        // Try again: the new picture paints for a while, so the workflow stays in TRYING and polls.
        server.area(ChatArea::class.java).setImageDelayMillis(600_000)
        // The picture's own words are the content field of the conversation message with this card
        // id.
        val own = server.area(ChatArea::class.java).conversation(user.userId).first { it.cardId == cardId }.extra.get("content").asString
        val modal = findModal(activity.window.decorView)!!
        modal.binding.tryAgainText.performClick()
        // The try-again field starts from the picture's own words; the user's words are sent.
        val input = (0 until modal.childCount).map { modal.getChildAt(it) }.filterIsInstance<TryAgainInputView>().single()
        assertEquals(own, input.binding.etInput.text.toString())
        input.binding.etInput.setText("海边的日落")
        input.binding.btnSend.performClick()
        waitFor("TRYING polls") {
            // Two or more polls show that polling repeats while the picture paints.
            workflow.workflowState.value == SomoWorkflowStateIdentifier.TRYING && server.requests("/api/emotion/polling").size >= 2
        }
        // Exactly one try-content request was sent, carrying the card id and the user's edited
        // words.
        val tried = server.requests("/api/emotion/v2/try-content").single()
        assertEquals(cardId.toString(), tried.params["cardId"])
        assertEquals("海边的日落", tried.params["content"])
        val eventId = server.area(HistoryArea::class.java).eventId(user.userId, cardId)!!
        assertEquals(eventId.toString(), server.requests("/api/emotion/polling").last().params["eventId"])
        // The prefs file is named per user; unfinishSomoTask holds the try while it has not
        // finished.
        val prefs = app.getSharedPreferences("somo_workflow_prefs_" + user.userId, Context.MODE_PRIVATE)
        assertNotNull(prefs.getString("unfinishSomoTask", null))

        // The picture is done: TRYED saves the tried card and the unfinished try is cleared.
        server.area(HistoryArea::class.java).finishPainting(user.userId, cardId)
        val manager = graph.somoCardManagerProvider.get() as SomoCardManager
        // Polls until the stored cards for this id include a try carrying the polled event id.
        waitFor("the saved try") { runBlocking { manager.getCards(cardId) }.any { it.isTry && it.eventId == eventId } }
        assertEquals(SomoWorkflowStateIdentifier.TRYED, workflow.workflowState.value)
        val saved = runBlocking { manager.getCards(cardId) }.first { it.isTry && it.eventId == eventId }
        val painted = server.area(ChatArea::class.java).conversation(user.userId).first { it.cardId == cardId }.extra.get("content").asString
        assertEquals(painted, saved.content)
        // The tried image URL carries the event id after the card id, so it cannot be mistaken for
        // the original.
        assertEquals(true, saved.imageUrl!!.endsWith("card-$cardId-$eventId.png"))
        assertNull(prefs.getString("unfinishSomoTask", null))
        // Waits for the chat's replacing message to clear.
        waitFor("the try's end") { vm.replacingMessageFlow.value == null }

        // A sync of the card from the server keeps both versions: the original picture stays in its row.
        val updates = java.util.concurrent.atomic.AtomicInteger()
        // Unconfined: subscribed before the fetch emits.
        val collecting = kotlinx.coroutines.GlobalScope.launch(kotlinx.coroutines.Dispatchers.Unconfined) { manager.cardUpdateFlow.collect { updates.incrementAndGet() } }
        runBlocking { manager.fetchCards(cardId, true) }
        // At least two emissions are awaited for the fetched card's versions.
        waitFor("the server's versions") { updates.get() >= 2 }
        collecting.cancel()
        val cards = runBlocking { manager.getCards(cardId) }
        // After the fetch, exactly one original and exactly one try remain, each keeping its own
        // image URL.
        assertEquals(true, cards.single { !it.isTry }.imageUrl!!.endsWith("card-$cardId.png"))
        assertEquals(true, cards.single { it.isTry }.imageUrl!!.endsWith("card-$cardId-$eventId.png"))

        // The open preview keeps both versions, the tried picture first; so does a reopened
        // chat's, whose second page shows the original picture.
        waitFor("both versions in the preview") { modal.cards.size == 2 }
        // The tried card comes first, then the original; one page indicator per card.
        assertEquals(listOf(true, false), modal.cards.map { it.isTry })
        assertEquals(2, modal.binding.pageIndicatorLayout.childCount)
        activity.finish()
        val again = open(0)
        waitFor("the reopened chat's image") { again.viewModel().chatItems.value.any { it is ImageGenerationItem && it.message.clientMsgId == image.message.clientMsgId } }
        // The field is static on the class, so the value left by the first preview is reset before
        // the second one opens.
        ImagePreviewModalView.lastTimestamp = 0L
        ShowImagePreviewAction(again).invoke(image.message.clientMsgId, Rect(0, 0, 10, 10),
            Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888), null)
        waitFor("the reopened preview") { findModal(again.window.decorView) != null }
        val reopened = findModal(again.window.decorView)!!
        // sortedBy { !it.isTry } puts the try first, because false sorts before true.
        assertEquals(cards.sortedBy { !it.isTry }.map { it.imageUrl }, reopened.cards.map { it.imageUrl })
        // Jumps to the original's page without animation.
        reopened.binding.cardPager.setCurrentItem(1, false)
        // ViewPager2 keeps its pages in a RecyclerView, its first child.
        val pages = reopened.binding.cardPager.getChildAt(0) as RecyclerView
        // A width above 100 px shows that the original's page has laid out its image.
        waitFor("the original's page") { ((pages.findViewHolderForAdapterPosition(1) as? ImagePreviewCardAdapter.CardViewHolder)?.binding?.cardImage?.width ?: 0) > 100 }
    }

    companion object {
        lateinit var server: StandInServer

        @JvmStatic
        @BeforeClass
        fun startServer() {
            // No image delay is set here; the test sets ChatArea's painting delay itself.
            server = StandInServer().start(0)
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
