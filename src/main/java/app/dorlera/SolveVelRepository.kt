/*
 * Loads the paged emotion card list from the history API, recalculates card timestamps, and keeps
 * a per-user JSON copy of page one in the app cache directory. Network calls run on Dispatchers.IO
 * and turn both server errors and thrown exceptions into Result.failure rather than rethrowing.
 * The cache file path is built from the session user id, and without a user id nothing is written
 * or read. Media prefetching is handed to PrefetchMediaJob, which uses this repository's context.
 */
package app.dorlera

import android.content.Context
import android.util.Log
import com.google.gson.Gson
import com.soltarex.somo.basework.common.SessionManager
import com.soltarex.somo.feature.history.data.api.HistoryApiService
import com.soltarex.somo.feature.history.data.model.EmotionListResponse
import com.soltarex.somo.feature.history.data.model.SolveVelItem
import feature.history.HistoryLocalDao
import kotlinx.coroutines.Dispatchers
import com.soltarex.somo.feature.history.data.api.networkErrorMessage
import kotlinx.coroutines.withContext
import java.io.File
import java.io.FileOutputStream

class SolveVelRepository(
    val context: Context,
    private val historyApi: HistoryApiService,
    private val sessionManager: SessionManager
) : HistoryLocalDao {

    /**
     * Shared by saveCache and loadCachedEmotionList, so written and read JSON use the same
     * mapping.
     */
    private val gson = Gson()

    suspend fun fetchEmotionList(
        pageNum: Int,
        pageSize: Int
    ): Result<EmotionListResponse> = withContext(Dispatchers.IO) {
        try {
            val token = sessionManager.getToken()
            val resp = historyApi.fetchEmotionList(token, pageNum, pageSize)
            if (resp.isSuccess) {
                // A success with null data becomes an empty page echoing the requested pageNum and
                // pageSize. For page one, that empty page still overwrites the cache.
                val data = resp.data ?: EmotionListResponse(
                    emptyList(),
                    pageNum,
                    pageSize,
                    0,
                    0
                )
                // 重新计算卡片的 date 和 time
                recalculateCardTimestamps(data)
                // Save cache
                if (pageNum == 1) {
                    // Only page one is cached, after timestamps are recalculated. Fetching page 3
                    // leaves the file from the last page-one fetch untouched.
                    saveCache(data)
                }
                Result.success(data)
            } else {
                Result.failure(Exception(resp.msg ?: "获取情绪列表失败"))
            }
        } catch (e: Exception) {
            Log.e("SolveVelRepo", "fetchEmotionList failed", e)
            // The original exception survives only in the log. The failure carries just the
            // message built by networkErrorMessage.
            Result.failure(Exception(networkErrorMessage(e)))
        }
    }

    /**
     * 重新计算所有卡片的时间戳
     */
    private fun recalculateCardTimestamps(response: EmotionListResponse) {
        response.cardList.forEach { emotionItem ->
            emotionItem.cardDetail.forEach { detail ->
                detail.recalculateFromTimestampIfNeeded()
            }
        }
    }

    private fun saveCache(response: EmotionListResponse) {
        try {
            // With no user id, saving is skipped silently.
            val file = getCacheFile() ?: return
            // Creates the SolveVel subdirectory on first write, before FileOutputStream opens the
            // file.
            file.parentFile?.mkdirs()
            val bytes = gson.toJson(response).toByteArray(Charsets.UTF_8)
            // Replaces the whole file. use closes the stream even if write throws.
            FileOutputStream(file).use { it.write(bytes) }
        } catch (e: Exception) {
            Log.w("SolveVelRepo", "saveCache failed", e)
        }
    }

    private fun getCacheFile(): File? {
        val userId = sessionManager.getUserId()
        if (userId.isEmpty()) return null
        val cacheDir = File(context.cacheDir, "SolveVel")
        // User id 42 gives cacheDir/SolveVel/list_cache_42.json, so each user has a separate file.
        return File(cacheDir, "list_cache_${userId}.json")
    }

    /**
     * 读取首页缓存；没有缓存或读取失败时返回 null
     */
    fun loadCachedEmotionList(): EmotionListResponse? {
        return try {
            val file = getCacheFile() ?: return null
            // A missing file returns null without logging. Read and parse errors are caught below
            // and also give null.
            if (!file.exists()) return null
            gson.fromJson(file.readText(Charsets.UTF_8), EmotionListResponse::class.java)
        } catch (e: Exception) {
            Log.w("SolveVelRepo", "loadCache failed", e)
            null
        }
    }

    /**
     * The HistoryLocalDao cache read goes to the same loader.
     */
    override fun readEmotionListCache(): EmotionListResponse? = loadCachedEmotionList()

    /**
     * 预取列表中的图片和视频
     */
    suspend fun prefetchMedia(items: List<SolveVelItem>) {
        // Suspends until every image and video prefetch has finished.
        PrefetchMediaJob(items, this).run()
    }

    /**
     * 删除指定的情绪卡片
     */
    suspend fun deleteEmotionCards(cardIds: List<Long>): Result<Unit> = withContext(Dispatchers.IO) {
        try {
            val token = sessionManager.getToken()
            // IDs are sent as one comma-joined string, so [3, 7] becomes "3,7".
            val cardIdsStr = cardIds.joinToString(",")
            val resp = historyApi.deleteEmotionCards(token, cardIdsStr)
            if (resp.isSuccess) {
                Result.success(Unit)
            } else {
                Result.failure(Exception(resp.msg ?: "删除失败"))
            }
        } catch (e: Exception) {
            Log.e("SolveVelRepo", "deleteEmotionCards failed", e)
            Result.failure(Exception(networkErrorMessage(e)))
        }
    }
}
