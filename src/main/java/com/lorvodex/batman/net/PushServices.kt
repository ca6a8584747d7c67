package com.lorvodex.batman.net

import com.lorvodex.batman.bean.CommonResultBean
import io.reactivex.Observable
import org.json.JSONArray
import org.json.JSONObject
import retrofit2.http.DELETE
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * All paths start with "/", so Retrofit resolves them from the root of the base URL. Register and
 * feedback send form fields. Revoke is a DELETE, so it has no form body and sends its values as
 * query parameters. For the nullable feedback fields, Retrofit leaves null values out of the form
 * body.
 */
interface PushServices {
    /**
     * 上报Token
     *
     * @param projectId   项目Id
     * @param userId      用户ID
     * @param deviceId    设备唯一标识
     * @param deviceType  终端厂商类型
     * @param devicePlatType  终端类型
     * @param tokensArray  厂商返回的唯一凭证
     */
    @FormUrlEncoded
    @POST("/api/sns/v2/device/register")
    fun registerDeviceForPushV2(@Field("project_id") projectId: String,
                                @Field("user_id") userId: String,
                                @Field("device_id") deviceId: String,
                                @Field("device_type") deviceType: String,
                                @Field("device_plat_type") devicePlatType: String,
                                @Field("device_info") deviceInfo: String,
                                @Field("build") build: String,
                                @Field("tokens") tokensArray: JSONArray,
                                @Field("timestamp") timesTamp: Long): Observable<CommonResultBean>
    /**
     * 撤销用户Token
     *
     * @param userId    用户ID
     * @param projectId 项目ID
     * @param deviceId  设备ID
     * @param timesTamp 时间戳
     */
    @DELETE("/api/sns/v1/device/revoke")
    fun unregisterDeviceForPush(@Query("project_id") projectId: String,
                                @Query("user_id") userId: String,
                                @Query("device_id") deviceId: String,
                                @Query("timestamp") timesTamp: Long): Observable<CommonResultBean>

    /**
     * Push上报
     * @param eventId  ID
     * @param userId  用户ID
     * @param projectId 项目Id
     * @param deviceId  设备ID
     * @param callbackType 终端上报的回调消息类型
     * @param callbackAt   终端上报的回调消息时间戳
     * @param deviceCallbackId 终端的送达事件ID
     * @param token  厂商返回的唯一凭证
     * @param tokenType  厂商标识
     * @param result   是否成功
     * @param failedReason  原因
     * @param callbackResponse  额外信息
     */
    @FormUrlEncoded
    @POST("/api/sns/v1/feedback/client")
    fun pushFeedBack(@Field("event_id") eventId: String,
                     @Field("user_id") userId: String,
                     @Field("project_id") projectId: String,
                     @Field("device_id") deviceId: String,
                     @Field("call_back_type") callbackType: Long,
                     @Field("call_back_at") callbackAt: Long,
                     @Field("device_callback_id") deviceCallbackId: String?,
                     @Field("token") token: String?,
                     @Field("token_type") tokenType: Int,
                     @Field("result") result: Boolean?,
                     @Field("failed_reason") failedReason: String?,
                     @Field("call_back_response") callbackResponse: String?,
                     @Field("extra") extra: JSONObject?): Observable<CommonResultBean>

    /**
     * Has no parameters of its own. Only what the shared client adds to every request goes with
     * it.
     */
    @POST("/api/push/badge/clear")
    fun cleanBadge(): Observable<CommonResultBean>
}
