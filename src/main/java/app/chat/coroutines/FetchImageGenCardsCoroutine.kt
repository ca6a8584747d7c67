/*
 * Fetches the image-generation card ids from the repository. Then, one id at a time, it fetches
 * that id's cards and, when the list is non-empty, updates the matching image cell on the main
 * dispatcher.
 */
package app.chat.coroutines

import android.util.Log
import app.message.MessageType
import com.soltarex.somo.feature.chat.viewmodel.ConversationViewModel
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class FetchImageGenCardsCoroutine(
    private val viewModel: ConversationViewModel,
) {
    suspend fun invoke() {
        try {
            val cardIds = viewModel.chatRepository.fetchImageGenCardIds(MessageType.IMAGE_GENERATION.code)
            Log.d("SomoCardDebug", "fetchAllImageGenCards: 共 ${cardIds.size} 个 cardId = $cardIds")
            for (cardId in cardIds) {
                val result = viewModel.cardFetcher.fetchCards(cardId)
                // A failed Result becomes null, so that id is skipped and the loop goes on.
                val cards = result.getOrNull()
                val imageUrls = cards?.map { it.imageUrl }
                Log.d("SomoCardDebug", "fetchCards cardId=$cardId → cards=${cards?.size} urls=$imageUrls")
                Log.d("SomoCardDebug", "准备更新 UI: cardId=$cardId cards=${cards?.size}")
                if (!cards.isNullOrEmpty()) {
                    Log.d("SomoCardDebug", "切换到主线程更新: cardId=$cardId")
                    withContext(Dispatchers.Main) {
                        Log.d("SomoCardDebug", "主线程执行 updateImageCellWithCards: cardId=$cardId")
                        viewModel.updateImageCell(cardId, cards)
                    }
                }
            }
        } catch (e: Throwable) {
            // Cancellation is rethrown so the scope still stops; any other throwable ends the
            // remaining ids and is only logged.
            if (e is CancellationException) throw e
            Log.e("SomoCardDebug", "fetchAllImageGenCards failed", e)
        }
    }
}
