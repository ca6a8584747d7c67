/*
 * Fetches one record list by id and optional timestamp on the IO dispatcher and returns it as a
 * Result. The session token is read on every call and sent to the API. Both server-reported
 * failures and thrown exceptions become Result.failure with a message.
 */
package app.dorlera

import android.util.Log
import com.soltarex.somo.basework.common.SessionManager
import com.soltarex.somo.core.network.BaseResponse
import com.soltarex.somo.feature.history.data.api.HistoryApiService
import com.soltarex.somo.feature.history.data.model.DorleRaModelList
import extensions.toErrorMessage
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 情绪详情页 Repository
 * 直接调用 HistoryApiService。
 */
class DorleRaRepository(
    private val api: HistoryApiService,
    private val sessionManager: SessionManager
) {
    suspend fun fetchDorleRa(
        id: Long,
        timestamp: Long?
    ): Result<DorleRaModelList> = withContext(Dispatchers.IO) {
        try {
            val token = sessionManager.getToken()
            val response: BaseResponse<DorleRaModelList?> =
                api.fetchDorleRa(token, id, timestamp)
            val data = response.data
            // A response counts as success only if the flag is set and data is non-null, so a
            // successful response with null data still fails.
            if (response.isSuccess && data != null) {
                Result.success(data)
            } else {
                Result.failure(Exception(response.msg ?: ""))
            }
        } catch (e: Exception) {
            Log.e("DorleRaRepo", "fetchDorleRa failed", e)
            // The original exception goes only to the log; callers get a new exception carrying
            // just the converted message.
            Result.failure(Exception(e.toErrorMessage()))
        }
    }
}
