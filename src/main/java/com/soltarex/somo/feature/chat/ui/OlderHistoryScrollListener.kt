/*
 * Scroll listener for the message list. It keeps the scroll-to-bottom button and the near-bottom
 * flag current, tracks upward drags to report a history-swipe event, and asks the view model to
 * send a read receipt when scrolling up near the top. A drag starts tracking in
 * onScrollStateChanged, onScrolled records the lowest offset reached, and the idle state compares
 * that offset with the start and then resets tracking.
 */
package com.soltarex.somo.feature.chat.ui

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.soltarex.somo.basework.common.track.SomoEventTrack
import com.soltarex.somo.basework.common.track.SomoTrackingEvents

/**
 * 聊天页消息列表滚动监听器：
 * 1. 更新回到底部按钮以及是否贴近底部的状态
 * 2. 监测向上拖拽查看历史消息的动作并上报埋点
 * 3. 向上滚动接近顶部时通知 ViewModel
 */
class OlderHistoryScrollListener(
    private val activity: ConversationActivity
) : RecyclerView.OnScrollListener() {

    private val olderHistoryPullThresholdPx: Int =
        (24 * activity.resources.displayMetrics.density).toInt()
    /**
     * -1 means no drag is being tracked.
     */
    private var olderHistoryScrollStartY: Int = -1
    private var olderHistoryMinScrollY: Int = Int.MAX_VALUE

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        activity.updateScrollToBottomButton()
        val host = activity
        val vm = host.conversationViewModel
        val rv = host.binding.rvMessages
        // This offset is the pixel distance left below the viewport; anything within 150dp counts
        // as near the bottom.
        val offset = rv.computeVerticalScrollRange() - rv.computeVerticalScrollOffset() - (rv.height - rv.paddingTop - rv.paddingBottom)
        vm.isGreetingShown = offset <= (150 * host.resources.displayMetrics.density).toInt()
        host.markOverlaysDirty()
        // Older-history drag tracking
        if (olderHistoryScrollStartY >= 0) {
            val y = recyclerView.computeVerticalScrollOffset()
            if (y < olderHistoryMinScrollY) olderHistoryMinScrollY = y
        }
        if (dy < 0 && host.conversationViewModel.hasFollowup) {
            val lm = recyclerView.layoutManager as? LinearLayoutManager
            if (lm != null) {
                val firstVisible = lm.findFirstVisibleItemPosition()
                val lastVisible = lm.findLastVisibleItemPosition()
                if (firstVisible != RecyclerView.NO_POSITION && lastVisible != RecyclerView.NO_POSITION) {
                    val visibleCount = lastVisible - firstVisible + 1
                    // For example, with items 10 to 14 visible, visibleCount is 5, so a receipt is
                    // sent once the first visible position is 10 or lower.
                    if (firstVisible <= (visibleCount * 2.0).toInt()) host.conversationViewModel.sendReadReceipt()
                }
            }
        }
    }

    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        when (newState) {
            RecyclerView.SCROLL_STATE_DRAGGING -> {
                activity.pendingScrollTarget = null
                activity.clearScrollState()
                activity.hideKeyboard()
                olderHistoryScrollStartY = recyclerView.computeVerticalScrollOffset()
                olderHistoryMinScrollY = olderHistoryScrollStartY
            }
            RecyclerView.SCROLL_STATE_IDLE -> {
                if (olderHistoryScrollStartY >= 0) {
                    // Reports only if the drag moved up at least 24dp. For example, with a start
                    // of 500 and a 48px threshold at density 2, the minimum must be 452 or less.
                    if (olderHistoryMinScrollY <= olderHistoryScrollStartY - olderHistoryPullThresholdPx) {
                        SomoEventTrack.track(SomoTrackingEvents.Chat.olderHistorySwipe)
                    }
                    olderHistoryScrollStartY = -1
                    olderHistoryMinScrollY = Int.MAX_VALUE
                }
            }
        }
    }
}
