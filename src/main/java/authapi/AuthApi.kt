/*
 * Declares the authentication endpoints as a Retrofit interface whose suspend methods send POST
 * requests with every argument as a query parameter. Calls that act on a signed-in user also take
 * an Authorization header supplied by the caller. Each result decodes into BaseResponse, typed
 * LoginResponse for both login paths and SetNicknameResponse for the nickname call.
 */
package authapi

import com.soltarex.somo.core.network.BaseResponse
import com.soltarex.somo.feature.login.data.dto.LoginResponse
import com.soltarex.somo.feature.login.data.dto.SetNicknameResponse
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Query

interface AuthApi {
    /**
     * The paths begin with a slash, so Retrofit resolves them from the host root of the base URL
     * and drops any path the base URL carries.
     */
    @POST("/api/auth/v2/send-sms")
    suspend fun sendSms(
        @Query("phone") phone: String,
        @Query("zone") zone: String
    ): BaseResponse<Any>

    @POST("/api/auth/login")
    suspend fun login(
        @Query("deviceId") deviceId: String,
        @Query("phone") phone: String,
        @Query("zone") zone: String,
        @Query("code") code: String
    ): BaseResponse<LoginResponse>

    @POST("/api/auth/one-click-login")
    suspend fun oneClickLogin(
        @Query("timeStamp") timeStamp: String,
        @Query("deviceId") deviceId: String,
        @Query("operator") operator: String,
        @Query("token") token: String,
        @Query("accessCode") accessCode: String,
        @Query("gwAuth") gwAuth: String
    ): BaseResponse<LoginResponse>

    @POST("/api/auth/logout")
    suspend fun logout(
        @Header("Authorization") authorization: String
    ): BaseResponse<Any>

    @POST("/api/auth/logoff")
    suspend fun logoff(
        @Header("Authorization") authorization: String,
        @Query("userId") userId: String
    ): BaseResponse<Any>

    @POST("/api/auth/nickname")
    suspend fun setNickname(
        @Header("Authorization") authorization: String,
        @Query("nickName") nickName: String,
        @Query("source") source: String,
        @Query("requestId") requestId: String
    ): BaseResponse<SetNicknameResponse>
}
