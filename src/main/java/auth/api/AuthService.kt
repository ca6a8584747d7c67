/*
 * Declares the Retrofit endpoints for SMS login, one-click login, logout, nickname change and
 * account removal, each a suspend POST returning a BaseResponse. Every argument goes out as a
 * query parameter, except the Authorization header on the signed-in calls.
 */
package auth.api

import com.soltarex.somo.core.network.BaseResponse
import com.soltarex.somo.feature.login.data.dto.LoginResponse
import com.soltarex.somo.feature.login.data.dto.SetNicknameResponse

import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * @description 鉴权服务
 */
interface AuthService {

    /**
     * zone is nullable, and Retrofit leaves out a query parameter whose value is null.
     */
    @POST("/api/auth/send-sms")
    suspend fun sendSms(
        @Query("phone") phone: String,
        @Query("zone") zone: String?
    ): BaseResponse<Any>

    @POST("/api/auth/login")
    suspend fun login(
        @Query("deviceId") deviceId: String,
        @Query("phone") phone: String,
        @Query("zone") zone: String?,
        @Query("code") code: String
    ): BaseResponse<LoginResponse>

    @POST("/api/auth/logout")
    suspend fun logout(
        @Header("Authorization") authorization: String
    ): BaseResponse<Any>

    @POST("/api/auth/nickname")
    suspend fun setNickname(
        @Header("Authorization") authorization: String,
        @Query("nickName") nickName: String
    ): BaseResponse<SetNicknameResponse>

    @POST("/api/auth/logoff")
    suspend fun logoff(
        @Header("Authorization") authorization: String,
        @Query("userId") userId: String
    ): BaseResponse<Any>

    /**
     * Some Kotlin names differ from the wire names: carrier is sent as operator, accessToken as
     * accessCode and gwToken as gwAuth.
     */
    @POST("/api/auth/one-click-login")
    suspend fun oneClickLogin(
        @Query("timeStamp") timeStamp: String,
        @Query("deviceId") deviceId: String,
        @Query("operator") carrier: String,
        @Query("token") token: String,
        @Query("accessCode") accessToken: String,
        @Query("gwAuth") gwToken: String
    ): BaseResponse<LoginResponse>
}
