/*
 * Loads emotion card details and cached chat history for a card. Each call builds a new
 * EmotionRepoCoroutine from this repository's API, session and local DAO, together with the card
 * and event ids.
 */
package feature.history

import com.soltarex.somo.basework.common.SessionManager
import com.soltarex.somo.feature.history.data.api.HistoryApiService
import com.soltarex.somo.feature.history.data.model.ChatHistoryItem
import com.soltarex.somo.feature.history.data.model.DorleRaModelList
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 情绪卡片详情仓库。
 */
class DorleRaRepository(
    val historyApi: HistoryApiService,
    val sessionManager: SessionManager,
    val localDao: HistoryLocalDao
) {
    /** 在 IO 线程获取情绪卡片详情。 */
    suspend fun loadDorleRa(cardId: Long, eventId: Long?): Result<DorleRaModelList> {
        // Only the network fetch is moved to Dispatchers.IO here; the cache read in the helper
        // switches to IO itself.
        return withContext(Dispatchers.IO) {
            EmotionRepoCoroutine(this@DorleRaRepository, cardId, eventId).fetchDorleRa()
        }
    }

    /** 本地缓存中该卡片的对话记录；没有时为 null。 */
    suspend fun loadCachedChatHistory(cardId: Long, eventId: Long?): List<ChatHistoryItem>? {
        return EmotionRepoCoroutine(this, cardId, eventId).loadCachedChatHistory()
    }
}
