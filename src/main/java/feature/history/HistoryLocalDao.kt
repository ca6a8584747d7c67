package feature.history

import com.soltarex.somo.feature.history.data.model.EmotionListResponse

/**
 * The locally cached first page of the emotion list (written by the grid's repository), read by
 * the detail screen for a card's chat history while offline.
 */
interface HistoryLocalDao {
    fun readEmotionListCache(): EmotionListResponse?
}
