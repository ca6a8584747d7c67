/*
 * Holds one AI reply bubble. The constructor styles the reply text and its container once, then
 * builds a single TextSelectionController over them. The lambdas it hands to the controller read
 * this holder's mutable fields each time they run. So whoever binds the row only updates
 * messageId, sessionId and isSelected, and the controller is never rebuilt.
 */
package com.soltarex.somo.feature.chat.ui.adapter.viewholder

import androidx.recyclerview.widget.RecyclerView
import app.ui.callbacks.TextSelectionController
import com.soltarex.somo.basework.common.font.SomoFont
import com.soltarex.somo.basework.common.font.getFont
import com.soltarex.somo.basework.common.ui.BubbleBackgroundFactory
import com.soltarex.somo.feature.chat.databinding.ItemChatAiReplyBinding
import com.soltarex.somo.feature.chat.ui.selection.ChatMessageSelectionState

/**
 * The controller callbacks read this holder's messageId (bubble id) or sessionId (the shown reply text).
 * callback goes to the controller as is.
 */
class AIReplyViewHolder(
    @JvmField internal val binding: ItemChatAiReplyBinding,
    internal val contentListener: (String) -> Unit,
    callback: (String) -> Unit,
    private val actionListener: (String) -> Unit,
    private val menuListener: (String) -> Boolean,
    private val retryListener: () -> ChatMessageSelectionState
) : RecyclerView.ViewHolder(binding.root) {

    var messageId: String? = null
    var text: String? = null
    var sessionId: String? = null
    val bubbleHelper: TextSelectionController
    var asyncTask: Runnable? = null
    var isSelected = false

    /**
     * The gate lambda lets the controller act only when the row isn't selected,
     * retryListener().active is false and a messageId is set. retryListener is called on every
     * check, so its state is never cached. While messageId is null, the action lambda does nothing
     * and the menu lambda returns false.
     */
    init {
        // 设置字体
        binding.tvReply.typeface = getFont(binding.root.context, SomoFont.PING_FANG_SC_REGULAR)

        // 设置 AI 气泡背景
        binding.llAiContainer.background = BubbleBackgroundFactory.createAIBubbleBackground(binding.root.context)

        // 创建 TextSelectionController
        bubbleHelper = TextSelectionController(
            binding.tvReply,
            binding.llAiContainer,
            { !isSelected && !retryListener().active && messageId != null },
            { sessionId },
            callback,
            { messageId?.let(actionListener); Unit },
            { messageId?.let(menuListener) == true }
        )
    }
}
