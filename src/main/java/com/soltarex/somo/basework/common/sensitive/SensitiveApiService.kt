/*
 * Declares the Retrofit call that fetches the sensitive-period flag, sending the caller's token as
 * the Authorization header.
 */
package com.soltarex.somo.basework.common.sensitive

import retrofit2.http.GET
import retrofit2.http.Header

/**
 * 敏感期开关接口。
 * 鉴权头以 `Authorization` 传入。
 */
interface SensitiveApiService {
    @GET("/api/issensitive")
    suspend fun isSensitive(
        @Header("Authorization") authorization: String
    ): SensitiveResponse
}
