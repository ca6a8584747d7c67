/*
 * Runs one suspendable save for a card, passing the stored card, event, try and purchase values
 * plus the image and video URLs taken from a polling response. Any throwable from the save is
 * logged under the given tag with the card id and try flag, then swallowed, so the caller never
 * sees a failure.
 */
package app.workflow

import kotlinx.coroutines.CoroutineScope
import com.soltarex.somo.basework.common.utils.SomoLog
import com.soltarex.somo.feature.home.model.SomoPollingResponse

class SaveCurrentCardCoroutine(
    private val scope: CoroutineScope,
    private val saveAction: suspend (cardId: Long, eventId: Long, isTry: Boolean, userInput: String, imageUrl: String?, videoUrl: String?, isPurchased: Boolean) -> Unit,
    private val cardId: Long,
    private val eventId: Long,
    private val isTry: Boolean,
    private val userInput: String,
    private val pollingResponse: SomoPollingResponse,
    private val isPurchased: Boolean,
    private val logTag: String,
) {
    suspend operator fun invoke() {
        try {
            saveAction(
                cardId,
                eventId,
                isTry,
                userInput,
                pollingResponse.imageUrl,
                pollingResponse.videoUrl,
                isPurchased,
            )
        } catch (e: Throwable) {
            SomoLog.e(logTag, "somo_cards 写入失败: cardId=$cardId, isTry=$isTry", e)
        }
    }
}
