/*
 * Fetches one card's detail through the history API and looks up that card's chat history in the
 * locally cached emotion list. Both methods catch exceptions, turning them into a failure value or
 * null instead of throwing.
 */
package feature.history

import android.util.Log
import com.soltarex.somo.feature.history.data.api.networkErrorMessage
import com.soltarex.somo.feature.history.data.model.ChatHistoryItem
import com.soltarex.somo.feature.history.data.model.DorleRaModelList
import com.soltarex.somo.feature.history.data.model.EmotionListResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * [DorleRaRepository] 的协程逻辑：拉取情绪卡片详情、读取本地缓存的对话记录。
 */
class EmotionRepoCoroutine(
    private val repository: DorleRaRepository,
    private val cardId: Long,
    private val eventId: Long?
) {
    // 拉取情绪卡片详情；接口失败或 data 为空时返回带错误信息的失败结果
    suspend fun fetchDorleRa(): Result<DorleRaModelList> {
        return try {
            val response = repository.historyApi.fetchDorleRa(
                repository.sessionManager.getToken(),
                cardId,
                eventId
            )
            val d = response.data
            // Success requires both the success flag and non-null data. A success response without
            // data still fails, using msg or the fallback text as its message.
            if (response.isSuccess && d != null) Result.success(d) else Result.failure(Exception(response.msg ?: "获取详情失败"))
        } catch (e: Exception) {
            Log.e("DorleRaRepo", "fetchDorleRa failed", e)
            // The exception is logged, but the returned failure carries only the text from
            // networkErrorMessage, not the original cause.
            Result.failure(Exception(networkErrorMessage(e)))
        }
    }

    // 读取本地缓存中该卡片的 chatHistory：优先按 cardId + eventId 匹配，找不到再仅按 cardId；为空时返回 null
    suspend fun loadCachedChatHistory(): List<ChatHistoryItem>? {
        return try {
            val cached: EmotionListResponse? = withContext(Dispatchers.IO) {
                repository.localDao.readEmotionListCache()
            }
            val list = cached?.cardList ?: return null
            // A null or 0 eventId disables the exact match. For example, cardId 7 with eventId 0
            // goes straight to the first record with cardId 7, while with eventId 3 a record (7,
            // 3) is preferred over an earlier record (7, 5).
            val record = (list.firstOrNull { it.cardId == cardId && eventId != null && eventId != 0L && it.eventId == eventId }
                ?: list.firstOrNull { it.cardId == cardId })
            val history = record?.chatHistory
            // An empty history is turned into null, so callers only need to test for null.
            if (history.isNullOrEmpty()) null else history
        } catch (e: Exception) {
            Log.w("DorleRaRepo", "loadCachedChatHistory failed", e)
            null
        }
    }
}
