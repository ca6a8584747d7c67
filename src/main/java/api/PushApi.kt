/*
 * Declares the push service's HTTP endpoints for device registration and revocation, delivery
 * feedback and badge clearing, each declared to return l<CommonResultBean>. Register and feedback
 * send form-encoded bodies, revoke sends query parameters, and clear badge sends no parameters.
 */
package api

import com.lorvodex.batman.bean.CommonResultBean
import dj.l
import org.json.JSONArray
import org.json.JSONObject
import retrofit2.http.DELETE
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST
import retrofit2.http.Query

interface PushApi {
    @FormUrlEncoded
    @POST("/api/sns/v2/device/register")
    fun registerDevice(
        @Field("project_id") projectId: String,
        @Field("user_id") userId: String,
        @Field("device_id") deviceId: String,
        @Field("device_type") deviceType: String,
        @Field("device_plat_type") devicePlatType: String,
        @Field("device_info") deviceInfo: String,
        @Field("build") build: String,
        @Field("tokens") tokensArray: JSONArray,
        @Field("timestamp") timesTamp: Long
    ): l<CommonResultBean>

    /**
     * result is nullable, and Retrofit leaves a form field out when its value is null, so a null
     * result omits result from the body.
     */
    @FormUrlEncoded
    @POST("/api/sns/v1/feedback/client")
    fun submitFeedback(
        @Field("event_id") eventId: String,
        @Field("user_id") userId: String,
        @Field("project_id") projectId: String,
        @Field("device_id") deviceId: String,
        @Field("call_back_type") callbackType: Long,
        @Field("call_back_at") callbackAt: Long,
        @Field("device_callback_id") deviceCallbackId: String,
        @Field("token") token: String,
        @Field("token_type") tokenType: Int,
        @Field("result") result: Boolean?,
        @Field("failed_reason") failedReason: String,
        @Field("call_back_response") callbackResponse: String,
        @Field("extra") extra: JSONObject
    ): l<CommonResultBean>

    /**
     * A DELETE that carries every identifier as a URL query parameter and sends no request body.
     */
    @DELETE("/api/sns/v1/device/revoke")
    fun revokeDevice(
        @Query("project_id") projectId: String,
        @Query("user_id") userId: String,
        @Query("device_id") deviceId: String,
        @Query("timestamp") timesTamp: Long
    ): l<CommonResultBean>

    /**
     * Takes no parameters, so the request carries only what the client and interceptors add.
     */
    @POST("/api/push/badge/clear")
    fun clearBadge(): l<CommonResultBean>
}
