package app.home.workflow

import app.cards.CardWriter
import com.soltarex.somo.basework.common.utils.SomoLog
import com.soltarex.somo.feature.home.model.SomoMotionHistory

private const val TAG = "WorkflowState5Tryed"

/**
 * Batch save motion items from motionHistory
 *
 * Parameters:
 * - cardId/eventId: Card block the items are written to
 * - motionHistory: Items saved in index order
 * - isTry: All false
 *
 * Errors of single items are logged and do not stop the batch.
 */
suspend fun saveMotionHistoryCoroutine(
    motionHistory: List<SomoMotionHistory>,
    writer: CardWriter,
    cardId: Long,
    eventId: Long,
) {
    // One failing item is logged and skipped, and the remaining items are still written.
    motionHistory.forEachIndexed { index, item ->
        // Skip isTry=1 items: saveCurrentCard takes them over
        if (item.isTry == 1) {
            SomoLog.d(TAG, "saveMotionHistory[$index]: 跳过 isTry=true 项，由 saveCurrentCard 接管")
            return@forEachIndexed
        }
        try {
            writer(
                cardId, eventId, false,
                item.content.orEmpty(),
                item.imageUrl, item.videoUrl,
                item.isReplaceImage, item.isAigcSourceImage, item.sourceImageUrl,
            )
        } catch (t: Throwable) {
            SomoLog.e(TAG, "motionHistory[$index] 写入失败: cardId=$cardId, isTry=false", t)
        }
    }
}
