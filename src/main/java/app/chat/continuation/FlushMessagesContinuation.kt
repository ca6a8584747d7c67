/*
 * Waits half a second, then rebuilds the visible conversation from the cached list, or else from
 * the messages flow, and applies it twice: once right away, and again after card and state merges
 * if anything visible changed. Every merge step is guarded by checks that the session user is
 * still the same. User bubbles from the merged list are matched against the current list by id, so
 * that optimistic entries give way to the ones that replace them. Afterwards it drains the
 * mindfulness, white-noise and image queues, but only while no gradual insertion is running.
 * runFlushStep wraps a suspend step with submit feedback, a failure toast and haptics.
 */
package app.chat.continuation

import android.util.Log
import app.chat.bubble.BubbleType
import app.chat.bubble.UserInputItem
import chat.imagepreview.ImagePreviewModalView
import com.soltarex.somo.basework.common.haptic.SomoHapticType
import com.soltarex.somo.basework.common.haptic.SomoHaptics
import com.soltarex.somo.basework.common.ui.toast.showCenterToast
import com.soltarex.somo.basework.common.utils.DebugLog
import com.soltarex.somo.feature.chat.repository.ChatRepositoryImpl
import com.soltarex.somo.feature.chat.viewmodel.ConversationViewModel
import kotlinx.coroutines.delay

/**
 * flushMessages — 应用缓存消息并更新状态。
 *
 * 核心职责：
 * 1. 延迟 500ms 后从缓存/Flow 获取最新消息列表；用户已切换或正在逐条插入时直接返回
 * 2. 调用 applyCardStateUpdates 和 mergeStateUpdates 合并状态
 * 3. 处理用户气泡乐观→正式替换
 * 4. 触发各待处理队列的刷新
 */
internal suspend fun ConversationViewModel.flushMessages(userId: String) {
    // These three references are taken before the delay, so the later size checks and flush
    // decisions use the objects that existed when the flush was scheduled.
    val pendingMindfulness = messageIndex
    val pendingImages = this.pendingImages
    val pendingStreaming = messagesFlow
    delay(500)
    shouldAutoScroll = false
    // Leaves without touching state if another user signed in during the delay, or if bubbles are
    // still being inserted one by one.
    if (userId != (chatRepository as ChatRepositoryImpl).sessionManager.userId || isGradualInserting()) return
    val currentMessages = ArrayList(cachedMessages ?: pendingStreaming.value)
    addPendingIndicator(currentMessages)
    // Keeps the first occurrence of each id, so a duplicate indicator or message added above is
    // dropped.
    val newMessages = currentMessages.distinctBy { it.id }
    if (newMessages.any { it.type == BubbleType.LOADING }) {
        hasPendingRefresh = true
    }
    applyMessages(newMessages)
    val (afterCardUpdate, newlyDisplayedUserIds) = applyCardStateUpdates(newMessages)
    // Checked again after each merge step, so a user switch in between abandons the flush before
    // anything further is applied.
    if (userId != (chatRepository as ChatRepositoryImpl).sessionManager.userId) return
    val beforeSize = afterCardUpdate.size
    val finalNewMessages = mergeStateUpdates(afterCardUpdate)
    if (userId != (chatRepository as ChatRepositoryImpl).sessionManager.userId) return
    // A size change from the merge counts as new AI replies; for example, 5 entries becoming 7
    // sets it true.
    var hasNewAIReplies = finalNewMessages.size != beforeSize
    val currentUserMessages = (cachedMessages ?: pendingStreaming.value).filter { it.isForCurrentUser(userId) }
    val msgById = currentUserMessages.associateBy { it.id }
    val pendingById = newMessages.associateBy { it.id }
    val idsToReplace = newMessages.mapNotNullTo(mutableSetOf()) { it.replacesId }
    val currentHasClientMsgId = currentUserMessages.mapNotNullTo(mutableSetOf()) { it.replacesId }
    val pendingCardIds = finalNewMessages
        .filter { it.isForCurrentUser(userId) }
        .mapNotNullTo(mutableListOf()) { msg ->
            val pendingMsg = pendingById[msg.id]
            val currentMsg = msgById[msg.id]
            when {
                // An entry found only after the merge is dropped when a pending message targets
                // its replacesId and no current message carries that replacesId; otherwise the
                // current version wins. Entries that are pending but no longer current are
                // dropped, and the current version wins unless it equals the pending one.
                pendingMsg == null -> if (msg.replacesId !in idsToReplace || msg.replacesId in currentHasClientMsgId) (currentMsg ?: msg) else null
                currentMsg == null -> null
                currentMsg == pendingMsg -> msg
                else -> currentMsg
            }
        }
        .toMutableList()
    val pendingCardIdSet = pendingCardIds.mapTo(mutableSetOf()) { it.id }
    // Current-user messages that were in neither the pending nor the result set are appended at
    // the end, so none disappear.
    currentUserMessages
        .filter { it.id !in pendingById && it.id !in pendingCardIdSet }
        .forEach { stale ->
            pendingCardIds.add(stale)
        }
    pendingCardIds.filterIsInstance<UserInputItem>().takeIf { it.isNotEmpty() }?.let { sendRequests.enqueue(it) }
    val finalResult = ArrayList(pendingCardIds)
    val beforeLoading = finalResult.any { it.type == BubbleType.LOADING }
    addPendingIndicator(finalResult)
    val afterLoading = finalResult.any { it.type == BubbleType.LOADING }
    // A loading indicator that appears or disappears alone is enough to reapply the list.
    val hasLoadingStateChange = beforeLoading != afterLoading
    if (newlyDisplayedUserIds.isNotEmpty() || hasNewAIReplies || hasLoadingStateChange) applyMessages(finalResult)
    if (DebugLog.enabled) {
        Log.d("SomoImgFlowDebug", "[flush-③补回] hasNewAIReplies=$hasNewAIReplies pendingImgSize=${pendingImages.size} pendingMdfSize=${pendingMindfulness.size} isGradualInserting=${isGradualInserting()}")
    }
    if (!isGradualInserting() && pendingMindfulness.isNotEmpty()) flushPendingMindfulness()
    if (!isGradualInserting() && localBubbles.isNotEmpty()) flushWhiteNoise()
    // Images flush only once new AI replies have arrived.
    if (hasNewAIReplies && !isGradualInserting() && pendingImages.isNotEmpty()) flushPendingImages()
}

/** step 结束后（含抛异常）都会重置提交中的反馈；失败时恢复反馈并 toast，成功时轻触震动。 */
private suspend fun runFlushStep(
    step: suspend (String, Int) -> Result<Unit>,
    targetId: String,
    msgId: Int,
    view: ImagePreviewModalView,
    feedbackTarget: Int?,
) {
    // The finally resets the feedback even when step throws; the exception then propagates, so
    // neither the toast nor the haptic runs.
    val ok = try {
        step(targetId, msgId).isSuccess
    } finally {
        ImagePreviewModalView.resetSubmittingFeedback(view)
    }
    if (!ok) {
        ImagePreviewModalView.applyCurrentFeedback(view, feedbackTarget)
        showCenterToast(view.activity, "操作失败，请稍后再试")
    } else {
        SomoHaptics.perform(
            view,
            SomoHapticType.LIGHT
        )
    }
}
