/*
 * Declares the home screen's Retrofit endpoints, each a suspend POST that sends the session token
 * in the Authorization header. Every method except replaceImage sends its arguments as query
 * parameters and returns them wrapped in BaseResponse. replaceImage instead serializes a
 * ReplaceImageRequest as the body and returns ReplaceImageResponse directly, so its caller must
 * check the code itself. Each path starts with "/", so Retrofit resolves it against the host and
 * drops any path segment in the base URL. Nullable query arguments, such as needGreetingMessage or
 * cardId, are left out of the URL when null.
 */
package app.home.data

import com.soltarex.somo.core.network.BaseResponse
import com.soltarex.somo.feature.home.model.CityLocationResponse
import com.soltarex.somo.feature.home.model.ReplaceImageRequest
import com.soltarex.somo.feature.home.model.ReplaceImageResponse
import com.soltarex.somo.feature.home.model.SomoDialogueResponse
import com.soltarex.somo.feature.home.model.SomoGreetingModel
import com.soltarex.somo.feature.home.model.SomoPollingResponse
import com.soltarex.somo.feature.home.model.SomoTaskInfo
import com.soltarex.somo.feature.home.model.SomoWeatherModel
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * HomeApi接口
 */
interface HomeApi {
    /**
     * The coordinates go in the query string even though this is a POST, so the request has no
     * body.
     */
    @POST("/api/city/location")
    suspend fun fetchCityLocation(
        @Header("Authorization") token: String,
        @Query("latitude") latitude: Double,
        @Query("longitude") longitude: Double
    ): BaseResponse<CityLocationResponse>

    /**
     * The city name is sent along with the same coordinates, so callers normally resolve it first
     * with fetchCityLocation.
     */
    @POST("/api/city-weather")
    suspend fun fetchCityWeather(
        @Header("Authorization") token: String,
        @Query("latitude") latitude: Double,
        @Query("longitude") longitude: Double,
        @Query("city") city: String
    ): BaseResponse<SomoWeatherModel>

    /**
     * 【获取问候语】
     **/
    @POST("/api/home/greeting")
    suspend fun fetchGreeting(
        @Header("Authorization") token: String,
        @Query("time") time: Long,
        @Query("description") description: String,
        @Query("code") code: String,
        @Query("needGreetingMessage") needGreetingMessage: Boolean?,
    ): BaseResponse<SomoGreetingModel>

    /**
     * 【获取试探内容】
     **/
    @POST("/api/emotion/v2/try-content")
    suspend fun tryEmotionContent(
        @Header("Authorization") token: String,
        @Query("content") content: String,
        @Query("cardId") cardId: Long?,
    ): BaseResponse<SomoDialogueResponse>

    /**
     * 【对话轮询】
     **/
    @POST("/api/emotion/polling")
    suspend fun pollEmotion(
        @Header("Authorization") xiaoiiToken: String,
        @Query("cardId") cardId: Long,
        @Query("eventId") eventId: Long,
    ): BaseResponse<SomoPollingResponse>

    /**
     * 【替换图片】
     **/
    @POST("/api/emotion/image/replace")
    suspend fun replaceImage(
        @Header("Authorization") token: String,
        @Body request: ReplaceImageRequest,
    ): ReplaceImageResponse

    /**
     * Takes only the token; the server presumably identifies the user from it.
     */
    @POST("/api/user/task")
    suspend fun fetchTask(
        @Header("Authorization") token: String
    ): BaseResponse<SomoTaskInfo>
}
