/*
 * Declares the home screen's Retrofit endpoints. Each is a suspending POST that takes the caller's
 * token in the Authorization header and sends its other inputs as query parameters or a request
 * body. Every call except replaceImage answers inside a BaseResponse wrapper, so callers of that
 * one must check its code and identifiers themselves. HomeRepository calls these directly and
 * through the PollingCall and CityWeatherCall wrappers.
 */
package home.repository

import com.soltarex.somo.core.network.BaseResponse
import com.soltarex.somo.feature.home.model.CityLocationResponse
import com.soltarex.somo.feature.home.model.GreetingRequest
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
 * 首页接口
 */
interface HomeApi {
    /**
     * Sends only the token, with no body or query, and gets a SomoTaskInfo wrapped in
     * BaseResponse.
     */
    @POST("/api/user/task")
    suspend fun fetchTaskInfo(@Header("Authorization") token: String): BaseResponse<SomoTaskInfo>

    //问候语
    @POST("/api/home/greeting")
    suspend fun fetchGreeting(
        @Header("Authorization") token: String,
        @Body body: GreetingRequest
    ): BaseResponse<SomoGreetingModel>

    //获取对话内容，content 和 cardId 可为空
    @POST("/api/emotion/v2/try-content")
    suspend fun tryContent(
        @Header("Authorization") token: String,
        @Query("content") content: String?,
        @Query("cardId") cardId: Long?
    ): BaseResponse<SomoDialogueResponse>

    //轮询对话事件
    @POST("/api/emotion/polling")
    suspend fun pollEvent(
        @Header("Authorization") token: String,
        @Query("cardId") cardId: Long,
        @Query("eventId") eventId: Long
    ): BaseResponse<SomoPollingResponse>

    /**
     * Turns a coordinate pair into a CityLocationResponse; HomeRepository.fetchCity keeps only its
     * city field.
     */
    @POST("/api/city/location")
    suspend fun fetchCityLocation(
        @Header("Authorization") token: String,
        @Query("latitude") latitude: Double,
        @Query("longitude") longitude: Double
    ): BaseResponse<CityLocationResponse>

    //城市天气信息
    @POST("/api/city-weather")
    suspend fun fetchCityWeather(
        @Header("Authorization") token: String,
        @Query("latitude") latitude: Double,
        @Query("longitude") longitude: Double,
        @Query("city") cityName: String?
    ): BaseResponse<SomoWeatherModel>

    /**
     * Unlike the other endpoints, this one returns ReplaceImageResponse unwrapped, so
     * requestDialogue checks its code, cardId and eventId itself.
     */
    @POST("/api/emotion/image/replace")
    suspend fun replaceImage(
        @Header("Authorization") token: String,
        @Body body: ReplaceImageRequest
    ): ReplaceImageResponse
}
