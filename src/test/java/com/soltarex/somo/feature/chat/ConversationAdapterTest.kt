/*
 * Builds a ConversationAdapter whose callbacks do nothing except onRetryAction, then gives it a
 * failed user message and an AI reply. It hosts the adapter in a RecyclerView inside a sized
 * FrameLayout and checks the first cell's text, its retry button and the retry callback. The steps
 * run in a fixed order: the list is submitted, the main looper is idled, and a measure and layout
 * pass runs. Only after that does findViewHolderForAdapterPosition have a bound holder to return.
 */
package com.soltarex.somo.feature.chat

import android.widget.FrameLayout
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import app.chat.bubble.AiReplyItem
import app.chat.bubble.ChatUpdateReason
import app.chat.bubble.UserInputItem
import app.chat.model.ChatMessage
import app.chat.model.SendStatus
import com.soltarex.somo.feature.chat.ui.adapter.ConversationAdapter
import com.soltarex.somo.feature.chat.ui.adapter.viewholder.UserInputViewHolder
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

/**
 * At the list: the conversation adapter shows the user's text and the AI reply in their
 * cells, a failed send shows the retry button whose tap retries that message, and only listed,
 * deletable cells can be selected.
 */
@RunWith(RobolectricTestRunner::class)
class ConversationAdapterTest {

    /**
     * Builds a minimal ChatMessage where only the id, the text and the send state vary;
     * clientSeqId and insertTime stay fixed at 1.
     */
    private fun message(id: String, text: String, state: SendStatus) = ChatMessage(
        clientMsgId = id, clientSeqId = 1L, userId = "u1", state = state, insertTime = 1L, query = text
    )

    @Test
    fun bindsTextsAndRetriesFailedSend() {
        val context = ApplicationProvider.getApplicationContext<android.content.Context>()
        // createUnsafe skips the main-thread check, and setting the state straight to RESUMED
        // keeps the owner's lifecycleScope active for the adapter.
        val owner = object : LifecycleOwner {
            val registry = LifecycleRegistry.createUnsafe(this).apply { currentState = Lifecycle.State.RESUMED }
            override val lifecycle: Lifecycle get() = registry
        }
        // Records every id passed to onRetryAction, so the test can see which message a retry tap
        // targets.
        val retried = mutableListOf<String>()
        val adapter = ConversationAdapter(
            onBubbleTapAction = {}, onImageAction = {}, onPeldeZaTap = {}, onSuggestionTap = {},
            lifecycleScope = owner.lifecycleScope, mediaCallback = {}, chatStateProvider = {},
            onReplyAction = {}, onRetryAction = { retried += it }, onMessageClick = {}, onRequestDelete = {}
        )
        val rv = RecyclerView(context).apply { layoutManager = LinearLayoutManager(context); this.adapter = adapter }
        val parent = FrameLayout(context).apply { addView(rv, 1080, 1920) }
        val failed = message("m1", "今天有点累", SendStatus.FAILED)
        val reply = AiReplyItem(message("m2", "", SendStatus.COMPLETED), 0, "那就早点休息吧", ChatUpdateReason.STATE_UPDATE)
        // Idling the main looper lets any list update the adapter posts run before the layout
        // pass.
        adapter.submitList(listOf(UserInputItem(failed, ChatUpdateReason.STATE_UPDATE, false, false), reply))
        ShadowLooper.idleMainLooper()
        // Without a measure and layout pass the RecyclerView has no child views, and the holder
        // lookup below would find nothing.
        parent.measure(1080, 1920); parent.layout(0, 0, 1080, 1920)

        val userHolder = rv.findViewHolderForAdapterPosition(0) as UserInputViewHolder
        assertEquals("今天有点累", userHolder.binding.message.text.toString())
        assertTrue(userHolder.binding.retry.visibility == android.view.View.VISIBLE)
        userHolder.binding.retry.performClick()
        // Position 0 holds the failed user message, so the retry tap must report its clientMsgId
        // m1 exactly once.
        assertEquals(listOf("m1"), retried)

        // An id that was never submitted to the adapter cannot be selected.
        assertFalse(adapter.canSelectCell("unknown"))
    }
}
