/*
 * Renders the chat conversation in a RecyclerView. Each Bubble in the submitted list maps by its
 * kind to one of nine view types, and a matching view holder is built, bound and reset here. The
 * bind code reads a bubble's appearanceContext once to start an entrance animation, then sets it
 * to STATE_UPDATE, so later rebinds draw the settled state. Diff payloads let state-only changes
 * skip a full bind, and every bind, full or partial, ends in bindSelectionLayout, which applies
 * the shared selectionState for multi-select deletion. The RecyclerView reference, one pre-draw
 * listener and one action popup are shared state that the attach, detach and recycle callbacks set
 * up and release.
 */
package com.soltarex.somo.feature.chat.ui.adapter

import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.chat.bubble.AiReplyItem
import app.chat.bubble.Bubble
import app.chat.bubble.BubbleType
import app.chat.bubble.ChatUpdateReason
import app.chat.bubble.ImageGenerationItem
import app.chat.bubble.LoadingBubble
import app.chat.bubble.MindfulnessComponentItem
import app.chat.bubble.PeldeZaItem2
import app.chat.bubble.TimeStampItem
import app.chat.bubble.UserInputItem
import app.chat.bubble.WhiteNoiseComponentItem
import app.ui.callbacks.ImageLoadListener
import app.ui.callbacks.ImageLoadListener2

import app.ui.callbacks.ViewRevealRunnable
import app.ui.callbacks.UserInputClickListener
import peldeza.anim.PeldeZaChipAnimator
import app.bubble.BubbleStyle
import com.bumptech.glide.RequestManager
import com.bumptech.glide.request.target.Target
import com.soltarex.somo.basework.common.PeldeZaItem
import com.soltarex.somo.basework.common.audio.WhiteNoisePlaybackBus
import com.soltarex.somo.basework.common.audio.WhiteNoiseSceneInfoProvider
import com.soltarex.somo.basework.common.track.uba.UbaTracker
import com.soltarex.somo.basework.common.utils.DebugLog
import com.soltarex.somo.feature.chat.R
import com.soltarex.somo.feature.chat.chatentry.ui.PeldeZaChipView
import com.soltarex.somo.feature.chat.chatentry.viewholder.PeldeZaViewHolder
import com.soltarex.somo.feature.chat.databinding.ItemChatAiReplyBinding
import com.soltarex.somo.feature.chat.databinding.ItemChatImageGenerationBinding
import com.soltarex.somo.feature.chat.databinding.ItemChatLoadingBinding
import com.soltarex.somo.feature.chat.databinding.ItemChatMindfulnessComponentBinding
import com.soltarex.somo.feature.chat.databinding.ItemChatPeldeZaBinding
import com.soltarex.somo.feature.chat.databinding.ItemChatTimestampBinding
import com.soltarex.somo.feature.chat.databinding.ItemChatTopRemindBinding
import com.soltarex.somo.feature.chat.databinding.ItemChatUserInputBinding
import com.soltarex.somo.feature.chat.databinding.ItemChatWhiteNoiseComponentBinding
import com.soltarex.somo.feature.chat.ui.adapter.viewholder.AIReplyViewHolder
import com.soltarex.somo.feature.chat.ui.adapter.viewholder.ImageGenerationViewHolder
import com.soltarex.somo.feature.chat.ui.adapter.viewholder.LoadingViewHolder
import com.soltarex.somo.feature.chat.ui.adapter.viewholder.MindfulnessComponentViewHolder
import com.soltarex.somo.feature.chat.ui.adapter.viewholder.TimestampViewHolder
import com.soltarex.somo.feature.chat.ui.adapter.viewholder.TopRemindViewHolder
import com.soltarex.somo.feature.chat.ui.adapter.viewholder.UserInputViewHolder
import com.soltarex.somo.feature.chat.ui.adapter.viewholder.WhiteNoiseComponentViewHolder
import com.soltarex.somo.feature.chat.ui.selection.ChatMessageSelectionLayout
import com.soltarex.somo.feature.chat.ui.selection.ChatMessageSelectionState
import com.soltarex.somo.feature.chat.ui.selection.ClickDispatcher
import com.soltarex.somo.feature.chat.whitenoise.WhiteNoiseChatCardPayload
import com.soltarex.somo.feature.mindfulness.domain.model.MindfulnessPracticeComponentPayload
import datetime.DateFormats
import app.chat.bubble.BubbleDeletionRules
import app.analytics.FocusedDaysStore
import java.util.Calendar
import java.util.Date
import java.util.WeakHashMap
import kotlinx.coroutines.launch
import chat.adapter.listeners.ConversationLongClickListener
import chat.adapter.listeners.PreDrawVisibilityListener
import app.chat.model.SendStatus
import app.ui.callbacks.BubbleActionPopup
import transform.BitmapTransform
import whitenoise.WhiteNoiseBinding

/**
 * Takes the screen's callbacks. onRetryAction reaches user input holders, and onReplyAction
 * reaches user input and AI reply holders. onImageAction gets the clientMsgId from image cards,
 * and onRequestDelete reaches image and white noise holders. mediaCallback reaches the quick-query
 * holder, chatStateProvider receives settled AI reply ids, and onMessageClick receives ids for
 * selection toggles and long-press deletion.
 */
class ConversationAdapter(
    internal val onBubbleTapAction: (String) -> Unit,
    private val onImageAction: (String) -> Unit,
    private val onPeldeZaTap: (PeldeZaItem) -> Unit,
    private val onSuggestionTap: (PeldeZaItem) -> Unit,
    private val lifecycleScope: LifecycleCoroutineScope,
    private val mediaCallback: (PeldeZaItem) -> Unit,
    private val chatStateProvider: (String) -> Unit,
    private val onReplyAction: (String) -> Unit,
    internal val onRetryAction: (String) -> Unit,
    private val onMessageClick: (String) -> Unit,
    val onRequestDelete: (String) -> Unit
) : ListAdapter<Bubble, RecyclerView.ViewHolder>(DIFF_CALLBACK) {
    /**
     * Set only while attached. It is used to post work, find holders in canSelectCell and scroll
     * from mindfulness cards. It is null after detach, so every use goes through ?. or an early
     * return.
     */
    var recyclerView: RecyclerView? = null
        internal set
    /**
     * Replaced on each list change and removed on detach, so at most one listener registered by
     * this adapter is live.
     */
    private var preDrawListener: PreDrawVisibilityListener? = null

    /**
     * Holders read it through the lambda given at creation, so they see the current object even
     * after it is replaced. Replacing it only changes cells once they are rebound and
     * bindSelectionLayout runs.
     */
    var selectionState: ChatMessageSelectionState = ChatMessageSelectionState()
        internal set

    /**
     * Holds a BubbleActionPopup. pauseHolder (for card holders) and releaseAllHolders dismiss it
     * and clear the field, so only one is tracked at a time.
     */
    var animationJob: BubbleActionPopup? = null

    /**
     * Opens a chat card: gets the card message's clientMsgId and the card's payload (a mindfulness practice or a white
     * noise payload). Set by the screen.
     */
    var onCardAction: ((String, Any) -> Unit)? = null

    init {
        // Stable ids come from getItemId and let RecyclerView keep holders matched to bubbles
        // across list updates.
        setHasStableIds(true)
    }

    /**
     * Taken from the bubble id's hashCode, so the same id gives the same item id in every
     * submitted list.
     */
    override fun getItemId(position: Int): Long = getItem(position).id.hashCode().toLong()

    /**
     * This when has no else branch, so a new BubbleType value must be mapped here before the code
     * compiles. onCreateViewHolder must then handle the new constant as well.
     */
    override fun getItemViewType(position: Int): Int = when (getItem(position).kind) {
        BubbleType.USER_INPUT -> VIEW_TYPE_USER_INPUT
        BubbleType.AI_REPLY -> VIEW_TYPE_AI_REPLY
        BubbleType.IMAGE_GENERATION -> VIEW_TYPE_IMAGE_GENERATION
        BubbleType.LOADING -> VIEW_TYPE_LOADING
        BubbleType.TOP_REMIND -> VIEW_TYPE_TOP_REMIND
        BubbleType.TIME_STAMP -> VIEW_TYPE_TIMESTAMP
        BubbleType.MINDFULNESS_COMPONENT -> VIEW_TYPE_MINDFULNESS_COMPONENT
        BubbleType.WHITE_NOISE_COMPONENT -> VIEW_TYPE_WHITE_NOISE_COMPONENT
        BubbleType.QUICK_QUERY -> VIEW_TYPE_QUICK_QUERY
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        // Kept for posting work, holder lookup and scrolling until detach clears it.
        this.recyclerView = recyclerView
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        // Runs before this.recyclerView is cleared, because releaseAllHolders walks the children
        // through that field.
        releaseAllHolders()
        removePreDrawListener(recyclerView)
        // Releases each visible child, which stops AI reply entrances and the mindfulness typing
        // and floating animations.
        repeat(recyclerView.childCount) {
            releaseHolder(recyclerView.getChildViewHolder(recyclerView.getChildAt(it)))
        }
        // AI replies whose entrance never finished are marked settled, so a later reattach binds
        // them without replaying it. Their settled report is posted through this.recyclerView,
        // which is why this loop must run before the field is nulled.
        currentList.filterIsInstance<AiReplyItem>().forEach { item ->
            if (item.appearanceContext == ChatUpdateReason.AI_REPLY_PROGRESSIVE) {
                item.appearanceContext = ChatUpdateReason.STATE_UPDATE
                val itemId = item.id
                this.recyclerView?.post(Runnable { reportAIReplySettled(itemId) })
            }
        }
        // Mindfulness cards are settled the same way, but without a report.
        currentList.filterIsInstance<MindfulnessComponentItem>().forEach { item ->
            if (item.appearanceContext == ChatUpdateReason.AI_REPLY_PROGRESSIVE) {
                item.appearanceContext = ChatUpdateReason.STATE_UPDATE
            }
        }
        this.recyclerView = null
        super.onDetachedFromRecyclerView(recyclerView)
    }

    override fun onCurrentListChanged(previousList: MutableList<Bubble>, currentList: MutableList<Bubble>) {
        super.onCurrentListChanged(previousList, currentList)
        // Does nothing until attached. The old listener is removed first, so each list change
        // leaves exactly one pre-draw listener from this adapter.
        val rv = recyclerView ?: return
        removePreDrawListener(rv)
        preDrawListener = PreDrawVisibilityListener(rv, this).also {
            rv.viewTreeObserver.addOnPreDrawListener(it)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // An unknown viewType throws IllegalArgumentException.
        return when (viewType) {
            // User input and AI reply holders get requestBubbleDelete and canSelectCell as
            // references, plus a lambda that reads selectionState. Their delete and selection
            // checks therefore use live state.
            VIEW_TYPE_USER_INPUT -> UserInputViewHolder(
                ItemChatUserInputBinding.inflate(inflater, parent, false),
                onRetryAction,
                onReplyAction,
                ::requestBubbleDelete,
                ::canSelectCell,
                { selectionState }
            )

            // The holder gets ::reportAIReplySettled, which forwards an id to chatStateProvider.
            VIEW_TYPE_AI_REPLY -> AIReplyViewHolder(
                ItemChatAiReplyBinding.inflate(inflater, parent, false),
                ::reportAIReplySettled,
                onReplyAction,
                ::requestBubbleDelete,
                ::canSelectCell,
                { selectionState }
            )

            VIEW_TYPE_LOADING -> LoadingViewHolder(ItemChatLoadingBinding.inflate(inflater, parent, false))
            // Of the four values the holder reports, only the clientMsgId is passed on.
            VIEW_TYPE_IMAGE_GENERATION -> ImageGenerationViewHolder(
                ItemChatImageGenerationBinding.inflate(inflater, parent, false),
                { clientMsgId, _, _, _ -> onImageAction(clientMsgId) },
                onRequestDelete
            )
            VIEW_TYPE_TIMESTAMP -> TimestampViewHolder(ItemChatTimestampBinding.inflate(inflater, parent, false))
            VIEW_TYPE_TOP_REMIND -> TopRemindViewHolder(ItemChatTopRemindBinding.inflate(inflater, parent, false).root)
            // The callback reads itemCount when it runs, not when the holder is created, so it
            // scrolls to whatever is last at that moment.
            VIEW_TYPE_MINDFULNESS_COMPONENT -> MindfulnessComponentViewHolder(
                ItemChatMindfulnessComponentBinding.inflate(inflater, parent, false),
                { recyclerView?.let { rv -> rv.scrollToPosition(itemCount - 1) } }
            )

            // The white noise holder gets lifecycleScope for its own coroutine work.
            VIEW_TYPE_WHITE_NOISE_COMPONENT -> WhiteNoiseComponentViewHolder(
                ItemChatWhiteNoiseComponentBinding.inflate(inflater, parent, false),
                lifecycleScope,
                onRequestDelete
            )

            // In the second lambda, the holder's PeldeZaItem is forwarded to mediaCallback.
            VIEW_TYPE_QUICK_QUERY -> PeldeZaViewHolder(
                ItemChatPeldeZaBinding.inflate(inflater, parent, false),
                { mediaCallback(it) },
                // A chip carrying a questionId reports the quick-query impression once it is seen.
                { UbaTracker.trackImpression(115472, "chat_page", "main_quick_query_impression") }
            )

            else -> throw IllegalArgumentException("未知 ViewType: $viewType")
        }
    }

    /**
     * Detaching stops the holder's running work right away, even if the view later comes back
     * without a rebind. releaseHolder also hands a pending AI reply id to contentListener.
     */
    override fun onViewDetachedFromWindow(holder: RecyclerView.ViewHolder) {
        pauseHolder(holder)
        releaseHolder(holder)
        super.onViewDetachedFromWindow(holder)
    }

    /**
     * Undoes everything a bind may have changed, so a holder reused for another bubble starts from
     * layout defaults. Each branch mirrors fields set in onBindViewHolder.
     */
    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        pauseHolder(holder)
        // Puts back the clickable flags saved by disableClickableTree before the views are reused.
        restoreClickableTree(holder.itemView)
        super.onViewRecycled(holder)
        when (holder) {
            is UserInputViewHolder -> {
                holder.contentRenderer.reset()
                with(holder.binding) {
                    this.message.text = null
                    loading.visibility = View.INVISIBLE
                    retry.visibility = View.INVISIBLE
                    loading.clearAnimation()
                    // The thumbnails go back to hidden and fully opaque, and any fade in progress
                    // is cancelled.
                    listOf(sourceImageThumbnail, templateThumbnail).forEach {
                        it.animate().cancel()
                        it.visibility = View.GONE
                        it.alpha = 1f
                        it.clearAnimation()
                    }
                    holder.lastAvatarUrl = null
                    holder.lastThumbUrl = null
                    holder.applyBubbleIndent(false)
                    // Pending entrance runnables are removed so they cannot animate the container
                    // after it holds another bubble.
                    messageContainer.removeCallbacks(holder.animationTask)
                    messageContainer.removeCallbacks(holder.secondaryAnimationTask)
                    messageContainer.animate().cancel()
                    messageContainer.alpha = 1f
                    messageContainer.translationY = 0f
                    messageContainer.scaleX = 1f
                    messageContainer.scaleY = 1f
                    loading.animate().cancel()
                    loading.alpha = 1f
                    holder.loading = false
                    holder.animator?.cancel()
                    holder.animator = null
                    // Assigning layoutParams requests a layout, so they are reassigned only when a
                    // fixed height was set.
                    val lp = holder.itemView.layoutParams
                    if (lp != null && lp.height != ViewGroup.LayoutParams.WRAP_CONTENT) {
                        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT
                        holder.itemView.layoutParams = lp
                    }
                    holder.contentKey = null
                    holder.flagged = false
                    holder.messageText = null
                }
            }
            is AIReplyViewHolder -> {
                holder.bubbleHelper.reset()
                with(holder.binding) {
                    holder.isSelected = false
                    holder.asyncTask?.let { llAiContainer.removeCallbacks(it) }
                    holder.asyncTask = null
                    tvReply.text = null
                    llAiContainer.animate().cancel()
                    llAiContainer.alpha = 1f
                    llAiContainer.translationY = 0f
                    llAiContainer.scaleX = 1f
                    llAiContainer.scaleY = 1f
                    // An id left in holder.text means an entrance was set up but never released.
                    // It is cleared before being handed to contentListener, so releaseHolder will
                    // not deliver it again.
                    val pending = holder.text
                    if (pending != null) {
                        holder.text = null
                        holder.contentListener.invoke(pending)
                    }
                    holder.messageId = null
                    holder.sessionId = null
                }
            }
            is ImageGenerationViewHolder -> {
                // The bound item and key are cleared, and the card returns to its generating look
                // with the image hidden.
                holder.boundItem = null
                holder.boundKey = null
                holder.reset()
                holder.binding.generatedImage.visibility = View.GONE
                holder.binding.generating.visibility = View.VISIBLE
            }
            is LoadingViewHolder -> {
                // The intent flag is cleared along with the animation, so nothing restarts it
                // until the next bind.
                holder.isAnimating = false
                holder.stopLoadingAnimation()
            }
            is MindfulnessComponentViewHolder -> {
                // Bumping the counter means image listeners created with the old value hold a
                // token that no longer matches h.lastUpdateMillis. stateToken and stoneToken below
                // capture the bumped value for this bind's loads.
                holder.lastUpdateMillis += 1L
                holder.content = null
                holder.isActive = false
                holder.typingHelper.resetView()
                holder.typingHelper.label = null
                holder.typingHelper.visible = false
                holder.stopFloatingAnimation()
                val glideManager = holder.glideManager
                val cardImage = holder.binding.cardStone
                val cardText = holder.binding.cardStoneText
                val cardBg = holder.binding.cardBg
                // Clearing the Glide requests before nulling the drawables keeps a late load from
                // filling views that now belong to another bubble.
                glideManager.clear(cardImage)
                glideManager.clear(cardBg)
                cardImage.setImageDrawable(null)
                cardBg.setImageDrawable(null)
                cardImage.setVisibility(View.GONE)
                cardBg.setVisibility(View.INVISIBLE)
                // The fallback stone views stay shown until a new stone image arrives.
                holder.binding.cardStoneFallback.setVisibility(View.VISIBLE)
                holder.binding.cardStoneGlowFallback.setVisibility(View.VISIBLE)
                holder.lastText = null
                cardText.text = null
                cardText.setVisibility(View.GONE)
            }
            is WhiteNoiseComponentViewHolder -> {
                holder.removePreDrawListener()
                val tracker = holder.visibilityTracker
                // The tracker may be null. When present, it is reset and unlinked from its old
                // binding, payload and display.
                if (tracker != null) {
                    tracker.reset()
                    tracker.isActive = false
                    tracker.binding = null
                    tracker.payload = null
                    tracker.display = null
                }
                holder.resetCover()
                holder.sceneId = null
                holder.pendingSceneId = null
                holder.sceneTitle = ""
                holder.binding.cardContainer.isSelected = false
            }
            is PeldeZaViewHolder -> {
                // Clears the bound item and chip query, removes the pre-draw listener and returns
                // the root to rest.
                holder.item = null
                holder.detachPreDrawListener()
                holder.reset()
                holder.query = null
                holder.binding.root.animate().cancel()
                holder.binding.root.alpha = 1f
                holder.binding.root.translationY = 0f
                // Chips made unclickable during a fade-out are enabled again.
                holder.animatingChips.forEach { it.isClickable = true }
            }
        }
    }

    /**
     * Full bind: stops the holder's running work, then binds by bubble class. Each branch casts
     * the holder to the type that getItemViewType chose from the bubble's kind, so a bubble class
     * and its kind must agree or the cast throws ClassCastException.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        pauseHolder(holder)
        // Quick-query holders get their click flags back here. bindSelectionLayout disables them
        // again if selection is active.
        if (holder is PeldeZaViewHolder) {
            restoreClickableTree(holder.itemView)
        }
        when (val item = getItem(position)) {
            is UserInputItem -> {
                val h = holder as UserInputViewHolder
                val inputItem = item
                val message = inputItem.message
                h.contentRenderer.reset()
                h.messageText = message.query
                h.contentKey = inputItem.id
                // flagged is true for live voice drafts and for items showing loading dots.
                h.flagged = inputItem.isLiveVoiceDraft || inputItem.showsLoadingDots
                h.binding.apply {
                    this.message.text =
                        com.soltarex.somo.feature.chat.ui.adapter.viewholder.UserInputViewHolder.buildFadingText(
                            inputItem
                        )
                    // The retry listener is rebuilt on every bind so it captures this item.
                    retry.setOnClickListener(UserInputClickListener(h, inputItem, 1))
                    h.bindImages(inputItem)
                    // Any entrance still pending from the previous bind is cancelled before
                    // appearanceContext decides whether to start a new one.
                    messageContainer.removeCallbacks(h.animationTask)
                    messageContainer.removeCallbacks(h.secondaryAnimationTask)
                    messageContainer.animate().cancel()
                    h.animator?.cancel()
                    h.animator = null
                    val lp = holder.itemView.layoutParams
                    if (lp != null && lp.height != ViewGroup.LayoutParams.WRAP_CONTENT) {
                        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT
                        holder.itemView.layoutParams = lp
                    }
                    // USER_SENT and VOICE_DRAFT_DISAPPEAR each post their runnable once and then
                    // mark the item STATE_UPDATE. A rebind therefore lands in the else branch and
                    // shows the final look.
                    when (inputItem.appearanceContext) {
                        ChatUpdateReason.USER_SENT -> {
                            inputItem.appearanceContext = ChatUpdateReason.STATE_UPDATE
                            h.loading = true
                            loading.visibility = View.INVISIBLE
                            retry.visibility = View.INVISIBLE
                            // Start state for the send entrance: invisible, 42 × h.density pixels
                            // lower and at 60% scale. The posted h.animationTask runs on the next
                            // frame.
                            messageContainer.alpha = 0f
                            messageContainer.translationY = 42f * h.density
                            messageContainer.scaleX = 0.6f
                            messageContainer.scaleY = 0.6f
                            messageContainer.post(h.animationTask)
                        }
                        ChatUpdateReason.VOICE_DRAFT_DISAPPEAR -> {
                            inputItem.appearanceContext = ChatUpdateReason.STATE_UPDATE
                            h.loading = false
                            loading.visibility = View.INVISIBLE
                            retry.visibility = View.INVISIBLE
                            messageContainer.alpha = 1f
                            messageContainer.translationY = 0f
                            messageContainer.scaleX = 1f
                            messageContainer.scaleY = 1f
                            messageContainer.post(h.secondaryAnimationTask)
                        }
                        else -> {
                            h.loading = false
                            // Only FAILED shows the retry button; every other state keeps it
                            // invisible.
                            val isFailed = message.state == SendStatus.FAILED
                            loading.visibility = View.INVISIBLE
                            loading.clearAnimation()
                            retry.visibility = if (isFailed) View.VISIBLE else View.INVISIBLE
                            messageContainer.alpha = 1f
                            messageContainer.translationY = 0f
                            messageContainer.scaleX = 1f
                            messageContainer.scaleY = 1f
                            loading.alpha = 1f
                        }
                    }
                }
            }
            is AiReplyItem -> {
                val h = holder as AIReplyViewHolder
                val binding = h.binding
                val messageId = item.id
                val text = item.replyText
                // Logs only when DebugLog.enabled; the id is cut to its last six characters.
                if (DebugLog.enabled) {
                    Log.d(
                        "SomoImgFlowDebug",
                        "[VH-AI-bind] msgId=${item.message.clientMsgId.takeLast(6)} segIdx=${item.segmentIndex} ctx=${item.appearanceContext} isAnimating=${h.isSelected} textLen=${text.length} t=${System.currentTimeMillis()}"
                    )
                }
                h.bubbleHelper.reset()
                h.messageId = messageId
                // sessionId receives the reply text here, and onViewRecycled clears it along with
                // messageId.
                h.sessionId = text
                binding.tvReply.text = text
                // h.isSelected stays true from its set below until releaseHolder or onViewRecycled
                // clears it. The posted task does not reset it, so every rebind in between takes
                // this branch.
                if (h.isSelected) {
                    // 入场动画进行中，只更新状态
                    if (item.appearanceContext == ChatUpdateReason.AI_REPLY_PROGRESSIVE) {
                        item.appearanceContext = ChatUpdateReason.STATE_UPDATE
                    }
                } else if (item.appearanceContext == ChatUpdateReason.AI_REPLY_PROGRESSIVE) {
                    // 需要入场动画但尚未开始——先重置UI，下一帧再跑
                    h.text = messageId
                    // The id stored in h.text just above is handed to contentListener when the
                    // holder is released or recycled.
                    h.isSelected = true
                    val ui = binding.llAiContainer
                    val density = ui.context.resources.displayMetrics.density
                    // Worked start state: at density 3 the container starts 126px lower (42 × 3),
                    // invisible and at 60% scale. The posted task then eases it to rest over
                    // 450ms.
                    ui.alpha = 0f
                    ui.translationY = 42f * density
                    ui.scaleX = 0.6f
                    ui.scaleY = 0.6f
                    val task = Runnable {
                        h.asyncTask = null
                        ui.animate()
                            .alpha(1.0f)
                            .translationY(0f)
                            .scaleX(1.0f)
                            .scaleY(1.0f)
                            .setDuration(450L)
                            .setInterpolator(android.view.animation.AccelerateDecelerateInterpolator())
                            .start()
                    }
                    // Kept so releaseHolder and onViewRecycled can remove the task if the holder
                    // goes away before the next frame.
                    h.asyncTask = task
                    ui.post(task) // post 确保在下一帧布局完成后再动画
                    item.appearanceContext = ChatUpdateReason.STATE_UPDATE
                }
            }
            is ImageGenerationItem -> (holder as ImageGenerationViewHolder).bind(item)
            is LoadingBubble -> {
                val h = holder as LoadingViewHolder
                // isAnimating records the intent. The animation itself only starts if the view is
                // already in the window.
                h.isAnimating = true
                if (h.itemView.isAttachedToWindow) h.startLoadingAnimation()
                else h.stopLoadingAnimation()
            }
            is TimeStampItem -> {
                val h = holder as TimestampViewHolder
                val timeMillis = item.displayTime
                // Both calendars use the default time zone. Days are counted between local
                // midnights rather than from raw elapsed time.
                val now = Calendar.getInstance()
                val target = now.clone() as Calendar
                target.timeInMillis = timeMillis
                val todayStart = now.clone() as Calendar
                todayStart.set(Calendar.HOUR_OF_DAY, 0)
                todayStart.set(Calendar.MINUTE, 0)
                todayStart.set(Calendar.SECOND, 0)
                todayStart.set(Calendar.MILLISECOND, 0)
                val targetStart = target.clone() as Calendar
                targetStart.set(Calendar.HOUR_OF_DAY, 0)
                targetStart.set(Calendar.MINUTE, 0)
                targetStart.set(Calendar.SECOND, 0)
                targetStart.set(Calendar.MILLISECOND, 0)
                val time = DateFormats.timeFormat.get().format(Date(timeMillis))
                // 按自然日计算相差天数
                val dayDiff = Math.round((todayStart.timeInMillis - targetStart.timeInMillis) / 86400000.0)
                // Example at 10:00 today: a message from 23:30 yesterday gives dayDiff 1 and gets
                // the yesterday label with its time. One from five days ago shows its weekday, and
                // one from thirty days ago in the same year shows month and day. A future time
                // gives a negative dayDiff and falls through to the date forms.
                val text = when {
                    dayDiff == 0L -> time
                    dayDiff == 1L -> "昨天 $time"
                    dayDiff == 2L -> "前天 $time"
                    // DAY_OF_WEEK runs from 1 (Sunday) to 7, so subtracting 1 indexes weekdayNames
                    // from 0.
                    dayDiff in 3L..7L ->
                        "${DateFormats.weekdayNames[target.get(Calendar.DAY_OF_WEEK) - 1]} $time"
                    target.get(Calendar.YEAR) == now.get(Calendar.YEAR) ->
                        "${target.get(Calendar.MONTH) + 1}月${target.get(Calendar.DAY_OF_MONTH)}日 $time"
                    else ->
                        "${target.get(Calendar.YEAR)}年${target.get(Calendar.MONTH) + 1}月${target.get(Calendar.DAY_OF_MONTH)}日 $time"
                }
                h.binding.timestamp.text = text
            }
            is MindfulnessComponentItem -> {
                val h = holder as MindfulnessComponentViewHolder
                val glideManager: RequestManager = h.glideManager
                val binding = h.binding
                // Bumped on every bind as well as on recycle. Both tokens below are read after
                // this increment.
                h.lastUpdateMillis += 1L
                h.content = item.id
                val typingHelper = h.typingHelper
                val messageId = item.id
                val updateReason = item.appearanceContext
                val helperView = typingHelper.view
                // typingHelper.label remembers which bubble it last revealed. A different id
                // resets it, so a reused holder can run the reveal for the new bubble.
                if (typingHelper.label != messageId) {
                    typingHelper.resetView()
                    typingHelper.label = messageId
                    typingHelper.visible = false
                }
                // The reveal runs at most once per label, because visible blocks a second run. The
                // item is marked STATE_UPDATE either way.
                if (updateReason == ChatUpdateReason.AI_REPLY_PROGRESSIVE) {
                    if (!typingHelper.visible) {
                        typingHelper.visible = true
                        helperView.alpha = 0f
                        helperView.translationY = typingHelper.translationDistance
                        helperView.scaleX = 0.6f
                        helperView.scaleY = 0.6f
                        // The task captures typingHelper.cancelCount at the moment it is posted.
                        val task = ViewRevealRunnable(typingHelper.cancelCount, typingHelper)
                        typingHelper.pendingRunnable = task
                        helperView.post(task)
                    }
                    item.appearanceContext = ChatUpdateReason.STATE_UPDATE
                }
                val componentPayload: MindfulnessPracticeComponentPayload = item.payload
                // The impression is tracked on every full bind of this card.
                UbaTracker.trackImpression(115498, "chat_page", "main_mindfulness_card_impression")
                val newText = componentPayload.displayTitle
                binding.cardTitle.text = newText
                // A positive focusedDays on the payload keeps displaySubtitle. Otherwise, a
                // positive count read from the focused-days store replaces it with the day-count
                // text. A zero, negative or missing count falls back to displaySubtitle.
                val dbDays = componentPayload.focusedDays?.takeIf { it > 0 }
                binding.cardSubtitle.text = if (dbDays != null) {
                    componentPayload.displaySubtitle
                } else {
                    val store = h.focusedDaysStore.value
                    val att = store?.let { FocusedDaysStore.readCurrentFocusedDays(it) }?.takeIf { it > 0 }
                    if (att != null) "已专注自己 $att 天" else componentPayload.displaySubtitle
                }
                binding.cardSubtitle.visibility = View.VISIBLE
                // For example, clampedProgressPercent 75 sets progress to 0.75.
                binding.cardProgress.progress = componentPayload.clampedProgressPercent / 100f
                // Blank or whitespace-only captions become null.
                val captionText = componentPayload.stoneOverlayText?.trim()?.takeIf { it.isNotEmpty() }
                h.lastText = captionText
                val bgUrl = componentPayload.backgroundImageUrl
                val bgView = binding.cardBg
                // Captured now. A later bind or recycle bumps h.lastUpdateMillis past this value.
                val stateToken = h.lastUpdateMillis
                glideManager.clear(bgView)
                // This bind never makes the background visible again, with or without a URL.
                bgView.visibility = View.INVISIBLE
                if (bgUrl.isNullOrBlank()) {
                    bgView.setImageDrawable(null)
                } else {
                    glideManager.load(bgUrl)
                        .centerCrop()
                        .listener(ImageLoadListener2(stateToken, h, bgView))
                        .into(bgView)
                }
                val stoneUrl = componentPayload.stoneImageUrl
                val stoneView = binding.cardStone
                val captionView = binding.cardStoneText
                val stoneToken = h.lastUpdateMillis
                // isActive, the floating animation and the caption are all reset before the stone
                // loads.
                h.isActive = false
                glideManager.clear(stoneView)
                h.stopFloatingAnimation()
                captionView.visibility = View.GONE
                captionView.text = null
                if (stoneUrl.isNullOrBlank()) {
                    stoneView.visibility = View.GONE
                    stoneView.setImageDrawable(null)
                    binding.cardStoneFallback.visibility = View.VISIBLE
                    binding.cardStoneGlowFallback.visibility = View.VISIBLE
                } else {
                    // The stone loads as a bitmap at its full size through BitmapTransform.
                    // ImageLoadListener gets the token together with the stone and caption views.
                    glideManager.asBitmap()
                        .load(stoneUrl)
                        .override(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL)
                        .transform(BitmapTransform())
                        .listener(ImageLoadListener(stoneToken, h, stoneView, captionView))
                        .into(stoneView)
                }
                // Taps during selection mode don't open the card.
                val cardClickListener = View.OnClickListener {
                    if (!selectionState.active) onCardAction?.invoke(item.message.clientMsgId, componentPayload)
                }
                // Both the container and the root open the card with the same listener.
                binding.cardContainer.setOnClickListener(cardClickListener)
                binding.cardRoot.setOnClickListener(cardClickListener)
            }
            is WhiteNoiseComponentItem -> {
                val h = holder as WhiteNoiseComponentViewHolder
                val data: WhiteNoiseSceneInfoProvider? = h.sceneInfoProvider
                val payload: WhiteNoiseChatCardPayload = item.payload
                // A missing normalizedSceneId becomes an empty string here, which later skips the
                // async resolve.
                val sceneId = payload.normalizedSceneId.orEmpty()
                // pendingSceneId takes the bubble id while sceneId takes the scene id;
                // onViewRecycled clears both.
                h.pendingSceneId = item.id
                h.sceneId = sceneId
                UbaTracker.trackImpression(118150, "chat_page", "main_drop_white_noise_card_impression")
                // Binds from the provider's cached entry. The value is null when there is no
                // provider or nothing is cached yet.
                h.bind(data?.peek(sceneId))
                val tracker = h.visibilityTracker
                if (tracker == null) {
                    // Without a tracker, the payload's listener count is shown directly.
                    h.bindListenerCount(payload.displayOnlineCount)
                } else {
                    val uid = item.message.userId
                    val cellId = item.id
                    val isVisible = h.isVisibleOnScreen()
                    val sceneNum = payload.normalizedSceneId
                    // A bubble with no scene id unlinks the tracker completely.
                    if (sceneNum == null) {
                        tracker.reset()
                        tracker.isActive = false
                        tracker.binding = null
                        tracker.payload = null
                        tracker.display = null
                    } else {
                        val sourceField = payload.source
                        // A blank or missing source is keyed as WHITE_NOISE_PAGE.
                        val sourceStr = if (sourceField.isNullOrBlank()) "WHITE_NOISE_PAGE" else sourceField
                        // The key ties tracker state to user, bubble, scene and source. If any of
                        // the four differ, the tracker is reset and its cached display dropped.
                        val key = WhiteNoiseBinding(uid, cellId, sceneNum, sourceStr)
                        if (tracker.binding != key) {
                            tracker.reset()
                            tracker.binding = key
                            tracker.display = null
                        }
                        tracker.payload = payload
                        val display = tracker.display
                        // A cached display's count takes precedence over the payload. The payload
                        // count is floored at 0, so -3 becomes 0 and null stays null.
                        val count = if (display != null) {
                            display.count
                        } else {
                            payload.displayOnlineCount?.coerceAtLeast(0)
                        }
                        tracker.onCountChanged(count)
                        // If findDisplay yields nothing, the tracker is reset again before
                        // applyActive.
                        if (tracker.findDisplay() == null) {
                            tracker.reset()
                        }
                        tracker.applyActive(isVisible)
                    }
                }
                val clickListener = View.OnClickListener {
                    if (!selectionState.active) onCardAction?.invoke(item.message.clientMsgId, payload)
                }
                h.binding.cardContainer.setOnClickListener(clickListener)
                // Resolves only when the cache missed and the holder has a scope. The result is
                // bound only if the holder still shows the same scene, because it may have been
                // rebound or recycled (which clears sceneId) in the meantime.
                if (sceneId.isNotEmpty() && data != null && data.peek(sceneId) == null) {
                    h.scope?.launch {
                        val info = data.resolve(sceneId)
                        if (h.sceneId == sceneId) h.bind(info)
                    }
                }
                // Playback status is read from the shared bus value at bind time.
                h.updatePlaybackState(WhiteNoisePlaybackBus.status.value)
                // Resuming playback and attaching the visibility listener only happen when the
                // view is in the window.
                if (h.itemView.isAttachedToWindow) {
                    h.resumePlayback()
                    h.attachVisibilityListener()
                }
            }
            is PeldeZaItem2 -> {
                val queries = item.items
                // The impression is tracked here only when no query carries a questionId.
                // Otherwise the holder's callback reports it once the chip is seen.
                if (queries.none { it.questionId != null }){
                    UbaTracker.trackImpression(115472, "chat_page", "main_quick_query_impression")
                }
                val h = holder as PeldeZaViewHolder
                val binding = h.binding
                val chips = h.animatingChips
                // A different cellId means the holder now shows another bubble, so its pending
                // chip work is reset.
                if (h.query != item.cellId) {
                    h.reset()
                    h.query = item.cellId
                }
                // Fading out hides the root, detaches the listener and blocks chip taps.
                // onViewRecycled makes the chips clickable again.
                if (item.isFadingOut) {
                    h.reset()
                    h.item = null
                    h.detachPreDrawListener()
                    binding.root.animate().cancel()
                    binding.root.alpha = 0f
                    chips.forEach { it.isClickable = false }
                } else {
                    // Queries with empty text get no chip.
                    val filtered = queries.filter { it.normalizedText.isNotEmpty() }
                    val newHash = filtered.hashCode()
                    // h.lastPosition holds the last bound list's hash. The data counts as the same
                    // only if the hash matches and the chip count equals the filtered size.
                    val isDataSame = (newHash == h.lastPosition && chips.size == filtered.size)
                    // This block is skipped while an entrance is scheduled for the same data, so a
                    // rebind does not restart or cut short the staggered entrance.
                    if (!h.exposureScheduled || !isDataSame) {
                        h.lastPosition = newHash
                        if (!isDataSame) {
                            h.reset()
                            val container = binding.peldeZaContainer
                            container.removeAllViews()
                            chips.clear()
                            // 8dp of spacing, rounded to the nearest pixel. Density 2.75 gives 22
                            // + 0.5 → 22px, and density 3 gives 24.5 → 24px.
                            val spacing = (h.density * 8f + 0.5f).toInt()
                            // The last chip uses CLOUD and the rest use PILL, so a single query
                            // gets one CLOUD chip.
                            filtered.forEachIndexed { index, qItem ->
                                val style = if (filtered.size > 0 && index == filtered.size - 1) {
                                    BubbleStyle.CLOUD
                                } else {
                                    BubbleStyle.PILL
                                }
                                val chip = PeldeZaChipView(container.context, style, qItem.normalizedText)
                                chip.isClickable = true
                                // A new ClickDispatcher is built on each bind so every chip
                                // dispatches its current query.
                                chip.setOnClickListener(ClickDispatcher(13, h, qItem))
                                val lp = LinearLayout.LayoutParams(
                                    ViewGroup.LayoutParams.WRAP_CONTENT,
                                    ViewGroup.LayoutParams.WRAP_CONTENT
                                )
                                if (index > 0) lp.topMargin = spacing
                                container.addView(chip, lp)
                                chips.add(chip)
                            }
                        } else {
                            // Same data: the chips are kept and only their click targets are
                            // refreshed.
                            filtered.forEachIndexed { index, qItem ->
                                val chip = chips.getOrNull(index)
                                if (chip != null) {
                                    chip.isClickable = true
                                    chip.setOnClickListener(ClickDispatcher(13, h, qItem))
                                }
                            }
                        }
                        when (item.appearanceContext) {
                            // Only QUICK_QUERY_APPEARANCE runs the staggered entrance, and only
                            // once. The item is then marked STATE_UPDATE so later binds show the
                            // chips at rest.
                            ChatUpdateReason.QUICK_QUERY_APPEARANCE -> {
                                if (chips.isNotEmpty()) {
                                    h.reset()
                                    h.exposureScheduled = true
                                    // The tasks get the holder's generation, read after the reset
                                    // above.
                                    val generation = h.generation
                                    chips.forEach { chip ->
                                        chip.alpha = 0f
                                        chip.translationY = chip.dpToPx(20f).toFloat()
                                        chip.scaleX = 0.95f
                                        chip.scaleY = 0.95f
                                    }
                                    val last = chips.lastIndex
                                    // Start delays step by 400ms: with three chips, they begin at
                                    // 400, 800 and 1200ms. Each task also gets its own index and
                                    // the last index.
                                    chips.forEachIndexed { index, chip ->
                                        val task = PeldeZaChipAnimator(generation, h, chip, (index + 1) * 400L, index, last)
                                        // Each chip's task is stored in pendingCallbacks.
                                        h.pendingCallbacks[chip] = task
                                        chip.post(task)
                                    }
                                }
                                item.appearanceContext = ChatUpdateReason.STATE_UPDATE
                            }
                            else -> chips.forEach { chip ->
                                chip.alpha = 1f
                                chip.translationY = 0f
                                chip.scaleX = 1f
                                chip.scaleY = 1f
                            }
                        }
                        // indexOfFirst gives -1 when no query has a questionId. getOrNull(-1) is
                        // then null, so h.item becomes null and the pre-draw listener is detached.
                        val mindfulIndex = filtered.indexOfFirst { it.questionId != null }
                        val mindfulChip = chips.getOrNull(mindfulIndex)
                        h.item = if (mindfulChip != null) {
                            Pair(filtered[mindfulIndex], mindfulChip)
                        } else {
                            null
                        }
                        if (h.item != null) {
                            h.attachPreDrawListener()
                        } else {
                            h.detachPreDrawListener()
                        }
                    }
                }
            }
        }
        // Runs after every branch, so selection visuals always follow selectionState.
        bindSelectionLayout(holder, getItem(position))
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int, payloads: MutableList<Any>) {
        // Empty payloads mean a full bind. Otherwise each payload is handled in place: if any was
        // handled, only the selection layout is reapplied, and if none was, this falls back to a
        // full bind.
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position)
            return
        }
        var handled = false
        payloads.forEach { payload ->
            when (payload) {
                // Selection changes need nothing beyond bindSelectionLayout below. DIFF_CALLBACK
                // never produces this payload.
                PAYLOAD_MESSAGE_SELECTION -> handled = true
                PAYLOAD_USER_INPUT_STATE -> {
                    // A holder or item of another type skips this payload instead of failing a
                    // cast.
                    val inputHolder = holder as? UserInputViewHolder ?: return@forEach
                    val item = getItem(position) as? UserInputItem ?: return@forEach
                    inputHolder.bind(item)
                    handled = true
                }
                // With the reply text unchanged, the AI holder keeps its text and any running
                // entrance.
                PAYLOAD_AI_REPLY_UNCHANGED -> if (holder is AIReplyViewHolder) handled = true
            }
        }
        if (!handled) {
            onBindViewHolder(holder, position)
        } else {
            bindSelectionLayout(holder, getItem(position))
        }
    }

    /**
     * Applies selection mode to holders whose root is a ChatMessageSelectionLayout, and sets
     * long-press deletion on card containers. It is called at the end of every bind, full or
     * partial.
     */
    internal fun bindSelectionLayout(holder: RecyclerView.ViewHolder, item: Bubble) {
        val layout = holder.itemView as? ChatMessageSelectionLayout
        if (layout != null) {
            val active = selectionState.active
            val selectable = canSelectCell(item.id)
            val checked = selectionState.selectedIds.contains(item.id)
            // While confirming or submitting, the cell is marked disabled and cannot take focus.
            val disabled = selectionState.confirming || selectionState.submitting
            // The accessibility label is the text for user and AI bubbles, a fixed string for each
            // card type, and null otherwise.
            val deleteLabel = when (item) {
                is UserInputItem -> item.message.query
                is AiReplyItem -> item.replyText
                is ImageGenerationItem -> holder.itemView.context.getString(R.string.chat_message_selection_postcard)
                is MindfulnessComponentItem -> holder.itemView.context.getString(R.string.chat_message_selection_mindfulness)
                is WhiteNoiseComponentItem -> holder.itemView.context.getString(R.string.chat_message_selection_white_noise)
                else -> null
            }
            // Active and selectable are checked again at tap time, since the state may have
            // changed after this bind.
            val toggle = {
                if (selectionState.active && canSelectCell(item.id)) {
                    onMessageClick(item.id)
                }
            }
            val icon = layout.checkIcon
            val content = layout.getChildAt(0)
            layout.selectionMode = active
            layout.selectable = selectable
            layout.disabled = disabled
            layout.checked = checked
            layout.onToggle = toggle
            // The content shifts by the gutter only in selection mode, measured from
            // savedMarginStart. For example, a 16px base with a 40px gutter gives 56px while
            // active.
            val targetStart = layout.savedMarginStart +
                if (active) layout.resources.getDimensionPixelSize(R.dimen.chat_message_selection_gutter) else 0
            val lp = content.layoutParams as FrameLayout.LayoutParams
            // Reassigned only when the margin changed, which avoids an extra layout request.
            if (lp.marginStart != targetStart) {
                lp.marginStart = targetStart
                content.layoutParams = lp
            }
            icon.visibility = if (active && selectable) View.VISIBLE else View.GONE
            icon.setImageResource(
                if (checked) R.drawable.chat_message_selection_checked
                else R.drawable.chat_message_selection_unchecked
            )
            // While active, the content is hidden from accessibility and blocks focus, so the cell
            // is read as one item labelled deleteLabel. When inactive, the saved values come back.
            content.importantForAccessibility = if (active) {
                View.IMPORTANT_FOR_ACCESSIBILITY_NO_HIDE_DESCENDANTS
            } else {
                layout.savedImportance
            }
            layout.descendantFocusability = if (active) {
                ViewGroup.FOCUS_BLOCK_DESCENDANTS
            } else {
                layout.savedFocusability
            }
            layout.importantForAccessibility = if (active && selectable) {
                View.IMPORTANT_FOR_ACCESSIBILITY_YES
            } else {
                View.IMPORTANT_FOR_ACCESSIBILITY_NO
            }
            layout.contentDescription = if (active && selectable) deleteLabel else null
            layout.isClickable = active
            // Focus is allowed only in selection mode, for a selectable and not disabled cell.
            layout.isFocusable = active && selectable && !disabled
        }
        // Card bubbles get a long-press listener on their container. Other types get none from
        // here.
        val delete = when (item) {
            is ImageGenerationItem -> holder.itemView.findViewById<View>(R.id.fl_container)
            is MindfulnessComponentItem -> holder.itemView.findViewById<View>(R.id.mindfulness_card_container)
            is WhiteNoiseComponentItem -> holder.itemView.findViewById<View>(R.id.white_noise_card_container)
            else -> null
        }
        if (delete != null) {
            delete.setOnLongClickListener(ConversationLongClickListener(this, item, delete))
        }
        // During selection, quick-query chip trees are made unclickable, and their prior flags are
        // stored for restore.
        if (holder is PeldeZaViewHolder) {
            if (selectionState.active) disableClickableTree(holder.itemView) else restoreClickableTree(holder.itemView)
        }
    }

    /**
     * Saves each view's clickable flag only the first time, so a second call does not replace the
     * saved value with false. It then recurses into the children.
     */
    private fun disableClickableTree(view: View) {
        if (!clickableStates.containsKey(view)) clickableStates[view] = view.isClickable
        view.isClickable = false
        if (view is ViewGroup) {
            for (index in 0 until view.childCount) disableClickableTree(view.getChildAt(index))
        }
    }

    /**
     * Restores and forgets the saved flags. Views that were never saved keep their current flag.
     */
    private fun restoreClickableTree(view: View) {
        clickableStates.remove(view)?.let(view::setClickable)
        if (view is ViewGroup) {
            for (index in 0 until view.childCount) restoreClickableTree(view.getChildAt(index))
        }
    }

    /**
     * Weak keys let an entry drop away once its view is garbage-collected.
     */
    private val clickableStates = WeakHashMap<View, Boolean>()

    fun canSelectCell(id: String?): Boolean {
        // singleOrNull gives null for zero or several bubbles with this id. A missing, null or
        // duplicated id is therefore not selectable.
        val item = currentList.singleOrNull { it.id == id } ?: return false
        // Bubbles with no delete target type cannot be selected.
        if (BubbleDeletionRules.deleteTargetTypeOf(item) == null) return false
        // Image cards are selectable only when their holder is on screen and reports the image
        // visible for this clientMsgId. Off screen, the lookup gives null and this returns false.
        if (item is ImageGenerationItem) {
            val position = currentList.indexOf(item)
            val holder = recyclerView?.findViewHolderForAdapterPosition(position) as? ImageGenerationViewHolder
            return holder?.isImageVisible(item.message.clientMsgId) == true
        }
        return true
    }

    fun requestBubbleDelete(id: String) {
        // Long-press entry point: outside selection mode it sends the id to onMessageClick. In
        // selection mode, the toggle set by bindSelectionLayout handles taps instead.
        if (!selectionState.active && canSelectCell(id)) onMessageClick(id)
    }

    fun reportAIReplySettled(id: String) {
        // Settled AI reply ids go straight to chatStateProvider.
        chatStateProvider(id)
    }

    // ======================== 辅助管理 ========================
    private fun pauseHolder(holder: RecyclerView.ViewHolder) {
        // Resets the content renderer or bubble helper. For card holders, it dismisses the shared
        // popup, whichever card opened it.
        when (holder) {
            is UserInputViewHolder -> holder.contentRenderer.reset()
            is AIReplyViewHolder -> holder.bubbleHelper.reset()
            is ImageGenerationViewHolder, is MindfulnessComponentViewHolder,
            is WhiteNoiseComponentViewHolder -> {
                animationJob?.dismissPopup()
                animationJob = null
            }
        }
    }

    /**
     * Returns AI reply containers to rest and hands on the pending id, and stops mindfulness
     * typing and floating animations. Other holder types are left as they are.
     */
    fun releaseHolder(holder: RecyclerView.ViewHolder) {
        when (holder) {
            is AIReplyViewHolder -> {
                val container = holder.binding.llAiContainer
                holder.asyncTask?.let { container.removeCallbacks(it) }
                holder.asyncTask = null
                container.animate().cancel()
                holder.isSelected = false
                container.alpha = 1f
                container.translationY = 0f
                container.scaleX = 1f
                container.scaleY = 1f
                val pending = holder.text
                if (pending != null) {
                    holder.text = null
                    holder.contentListener.invoke(pending)
                }
            }
            is MindfulnessComponentViewHolder -> {
                holder.typingHelper.resetView()
                holder.stopFloatingAnimation()
            }
        }
    }

    /**
     * Dismisses the popup and pauses every visible child. When not attached, only the popup is
     * handled.
     */
    fun releaseAllHolders() {
        animationJob?.dismissPopup()
        animationJob = null
        recyclerView?.let { rv ->
            repeat(rv.childCount) {
                pauseHolder(rv.getChildViewHolder(rv.getChildAt(it)))
            }
        }
    }

    fun removePreDrawListener(rv: RecyclerView) {
        // Removing a listener from a dead ViewTreeObserver throws IllegalStateException, so
        // removal is skipped in that case. The field is cleared either way.
        preDrawListener?.takeIf { rv.viewTreeObserver.isAlive }?.let {
            rv.viewTreeObserver.removeOnPreDrawListener(it)
        }
        preDrawListener = null
    }

    // ======================== Diff ========================
    companion object {
        /**
         * View type ids; each one must match a branch in onCreateViewHolder.
         */
        private const val VIEW_TYPE_USER_INPUT = 0
        private const val VIEW_TYPE_AI_REPLY = 1
        private const val VIEW_TYPE_IMAGE_GENERATION = 2
        private const val VIEW_TYPE_LOADING = 3
        private const val VIEW_TYPE_TOP_REMIND = 4
        private const val VIEW_TYPE_TIMESTAMP = 5
        private const val VIEW_TYPE_MINDFULNESS_COMPONENT = 6
        private const val VIEW_TYPE_QUICK_QUERY = 7
        private const val VIEW_TYPE_WHITE_NOISE_COMPONENT = 8

        /**
         * Payload markers, compared by equality in the partial bind.
         */
        private const val PAYLOAD_MESSAGE_SELECTION = "payload_message_selection"
        private const val PAYLOAD_USER_INPUT_STATE = "payload_user_input_state"
        private const val PAYLOAD_AI_REPLY_UNCHANGED = "payload_ai_reply_unchanged"

        /**
         * Items match by id and contents by equals, so each bubble type's equals decides when a
         * change is sent.
         */
        val DIFF_CALLBACK = object : DiffUtil.ItemCallback<Bubble>() {
            override fun areItemsTheSame(old: Bubble, new: Bubble): Boolean = old.id == new.id
            override fun areContentsTheSame(old: Bubble, new: Bubble): Boolean = old == new
            // User input with the same query but a new send state gives the state payload. An AI
            // reply with identical text gives the unchanged payload. Anything else returns null,
            // which leads to a full bind.
            override fun getChangePayload(old: Bubble, new: Bubble): Any? = when {
                old is UserInputItem && new is UserInputItem &&
                    old.message.query == new.message.query &&
                    old.message.state != new.message.state -> PAYLOAD_USER_INPUT_STATE
                old is AiReplyItem && new is AiReplyItem &&
                    old.replyText == new.replyText -> PAYLOAD_AI_REPLY_UNCHANGED
                else -> null
            }
        }
    }
}
