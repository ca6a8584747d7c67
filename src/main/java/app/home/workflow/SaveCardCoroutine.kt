package app.home.workflow

import app.cards.CardWriter
import com.soltarex.somo.basework.common.utils.SomoLog
import com.soltarex.somo.feature.home.model.SomoPollingResponse

/**
 * Card persistence coroutine helper
 * 卡片持久化协程帮助类
 *
 * Behavior:
 * - Wraps card save in exception handler
 * - Catches all Throwable
 * - Logs errors with [tag]
 *
 * Error handling:
 * - Never propagates exceptions up
 */
suspend fun saveCardCoroutine(
    writer: CardWriter,
    cardId: Long, eventId: Long, isTry: Boolean,
    content: String, response: SomoPollingResponse,
    isReplaceImage: Boolean? = null,
    isAigcSourceImage: Boolean? = null,
    sourceImageUrl: String? = null,
    tag: String
) {
    try {
        // Image and video URLs come from the polling response; the three replace-image values are
        // passed through unchanged and default to null.
        writer(cardId, eventId, isTry, content, response.imageUrl, response.videoUrl,
            isReplaceImage, isAigcSourceImage, sourceImageUrl)
    } catch (t: Throwable) {
        // A failed write is only logged, so the caller continues as if the card was saved.
        SomoLog.e(tag, "somo_cards 写入失败: cardId=$cardId, isTry=$isTry", t)
    }
}
