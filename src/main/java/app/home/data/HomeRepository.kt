/*
 * Wraps HomeApi for the home feature and reads the token from sessionManager on each call, so a
 * changed session takes effect at once. fetchCity, fetchWeather and pollEmotion route through the
 * inherited runInScope and return nullable results. replaceImage bypasses runInScope: it switches
 * to the IO dispatcher itself and turns every failure except cancellation into an ApiException.
 */
package app.home.data

import app.push.PushHelper
import com.soltarex.somo.basework.common.SessionManager
import com.soltarex.somo.core.network.ApiException
import com.soltarex.somo.feature.home.model.ReplaceImageRequest
import com.soltarex.somo.feature.home.model.SomoDialogueResponse
import com.soltarex.somo.feature.home.model.SomoPollingResponse
import com.soltarex.somo.feature.home.model.SomoWeatherModel
import ext.toErrorMessage
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * HomeRepository类
 */
class HomeRepository(
    val homeApi: HomeApi,
    val sessionManager: SessionManager
) : PushHelper() {

    /**
     * 获取城市名称
     */
    suspend fun fetchCity(latitude: Double, longitude: Double): String? {
        val token = sessionManager.token
        // The safe call on the result means a null from runInScope yields a null city rather than
        // an exception.
        val response = runInScope { homeApi.fetchCityLocation(token, latitude, longitude) }
        return response?.city
    }

    /**
     * 获取天气信息
     */
    suspend fun fetchWeather(cityName: String, latitude: Double, longitude: Double): SomoWeatherModel? {
        val token = sessionManager.token
        val response = runInScope { homeApi.fetchCityWeather(token, latitude, longitude, cityName) }
        return response
    }

    /**
     * 轮询情绪值
     */
    suspend fun pollEmotion(cardId: Long, eventId: Long): SomoPollingResponse? {
        val token = sessionManager.token
        return runInScope { homeApi.pollEmotion(token, cardId, eventId) }
    }

    /**
     * 替换图片
     */
    suspend fun replaceImage(oldImageUrl: String, newImageUrl: String): SomoDialogueResponse {
        val token = sessionManager.token
        try {
            // The call runs on Dispatchers.IO so that a caller on the main thread is not blocked.
            val response = withContext(Dispatchers.IO) {
                homeApi.replaceImage(token, ReplaceImageRequest(oldImageUrl, newImageUrl))
            }
            // A code of -1 is treated as server failure; the server's message is kept when
            // present, otherwise a default text is used.
            if (response.code == -1) {
                throw ApiException(response.code, response.message ?: "请求失败")
            }
            // Both IDs must be positive before a SomoDialogueResponse is built; for example,
            // cardId 5 with eventId 0 throws code -3.
            if (response.cardId <= 0 || response.eventId <= 0) {
                throw ApiException(-3, response.message ?: "请求失败，请稍后重试")
            }
            return SomoDialogueResponse(response.cardId, response.eventId)
        } catch (e: ApiException) {
            throw e
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            // Any other failure, such as an I/O or parsing error, becomes code -2 with a message
            // built by toErrorMessage.
            throw ApiException(-2, e.toErrorMessage())
        }
    }
}
