/*
 * Passes each stored motion history entry to a caller-supplied suspend callback, in list order,
 * using the same card and event ids for every entry. Entries whose isTry() returns 1 are skipped,
 * and the third callback argument is always false.
 */
package app.workflow

import com.soltarex.somo.basework.common.utils.SomoLog
import com.soltarex.somo.feature.home.model.SomoMotionHistory

internal class SaveMotionHistoryCoroutine(
    private val histories: List<SomoMotionHistory>,
    private val saveCallback: suspend (Long, Long, Boolean, String, String?, String?, Boolean) -> Unit,
    private val startCardId: Long,
    private val startEventId: Long
) {

    /**
     * 保存 motionHistory 中的内容（仅处理 isTry=false 的项）。
     */
    suspend fun saveMotionHistory() {
        val cardId = startCardId
        val eventId = startEventId
        histories.forEachIndexed { index, history ->
            if (history.isTry() == 1) {
                SomoLog.d("WorkflowState5Tryed", "saveMotionHistory[$index]: 跳过 isTry=true 项，由 saveCurrentCard 接管")
                return@forEachIndexed
            }

            val imageUrl = history.getImageUrl()
            val video = history.getVideoUrl()
            // A null content becomes an empty string and a null replace-image flag becomes false,
            // but null image and video urls are passed on as null.
            val content = history.getContent() ?: ""
            val replaceImage = history.isReplaceImage()?:false

            // A throw from one entry is logged and the loop moves on, so one failed write does not
            // stop the entries after it.
            try {
                saveCallback(
                    cardId,
                    eventId,
                    false,
                    content,
                    imageUrl,
                    video,
                    replaceImage
                )
            } catch (e: Throwable) {
                SomoLog.e("WorkflowState5Tryed", "motionHistory[$index] 写入失败: cardId=$cardId, isTry=false", e)
            }
        }
    }
}
