package com.soltarex.somo.feature.chat.ui.adapter.viewholder

import androidx.recyclerview.widget.RecyclerView
import app.ui.callbacks.AIReplyCallback
import app.ui.callbacks.TextSelectionController
import com.soltarex.somo.basework.common.font.SomoFont
import com.soltarex.somo.basework.common.font.getFont
import com.soltarex.somo.basework.common.ui.BubbleBackgroundFactory
import com.soltarex.somo.feature.chat.databinding.ItemChatAiReplyBinding
import app.chat3.ConversationCallback
import chat.adapter.listeners.ConversationIndexRef
import chat.adapter.listeners.ConversationPostRef
import chat.adapter.listeners.ConversationRefreshRef
import chat.adapter.listeners.SelectionStateGetter

/**
 * Every AIReplyCallback passes itemId, text and session unchanged to one constructor listener.
 * callback goes to the controller as is.
 */
class AIReplyViewHolder(
    internal val binding: ItemChatAiReplyBinding,
    internal val contentListener: ConversationPostRef,
    callback: ConversationCallback,
    private val actionListener: ConversationRefreshRef,
    private val menuListener: ConversationIndexRef,
    private val retryListener: SelectionStateGetter
) : RecyclerView.ViewHolder(binding.root) {

    var messageId: String? = null
    var text: String? = null
    var sessionId: String? = null
    /**
     * Assigned only in init, so the controller and its five listeners stay fixed for the life of
     * this holder.
     */
    val bubbleHelper: TextSelectionController
    var asyncTask: Runnable? = null
    var isSelected = false

    /**
     * Font and bubble background are set once per holder, so every message later shown in this
     * holder keeps them.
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
            AIReplyCallback{itemId,text,session->actionListener.onRefresh(itemId,text,session)},
            AIReplyCallback{itemId,text,session->menuListener.onIndexClicked(itemId,text,session)},
            callback,
            AIReplyCallback{itemId,text,session-> retryListener.onRetry(itemId,text,session)},
            AIReplyCallback { itemId, text, session -> contentListener.onPersonal(itemId,text,session) }
        )
    }
}
