/*
 * Drains pendingAiReplies into the conversation one cell at a time, oldest first. It waits
 * flushDelayMs before the first cell and between cells, but not after the last one. It then clears
 * currentAiReplyId, flushes the pending image cells and publishes the cells.
 */
package app.chat.coroutines

import android.util.Log
import com.soltarex.somo.basework.common.utils.DebugLog
import com.soltarex.somo.feature.chat.viewmodel.ConversationViewModel
import kotlinx.coroutines.delay

/**
 * 逐条插入 pendingAiReplies 中的 Cell，每条间隔 flushDelayMs。
 * 全部插入后 flush 待处理的图片消息并发布 Cells。
 */
internal suspend fun ConversationViewModel.gradualInsert() {
    if (pendingAiReplies.isNotEmpty()) {
        delay(flushDelayMs)
        while (pendingAiReplies.isNotEmpty()) {
            val item = pendingAiReplies.removeAt(0)
            startAnimationProtection()
            appendCells(listOf(item))
            if (pendingAiReplies.isNotEmpty()) delay(flushDelayMs)
        }
    }
    currentAiReplyId = null

    if (DebugLog.enabled) Log.d("SomoImgFlowDebug", "[flush-①渐进完成] 准备 flush pendingImgSize=" + pendingImageMessages.size)
    // This runs even when no replies were queued, so pending image cells always follow the text
    // replies.
    flushPendingImageGenCells()
    publishCells()
}
