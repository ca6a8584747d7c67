/*
 * Declares the Retrofit endpoint that POSTs a TextPolishReq body to the polish path and suspends
 * until a BaseResponse wrapping TextPolishResp returns.
 */
package com.soltarex.somo.feature.voice.api

import com.soltarex.somo.core.network.BaseResponse
import com.soltarex.somo.feature.voice.api.model.TextPolishReq
import com.soltarex.somo.feature.voice.api.model.TextPolishResp
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * 转写后纠错服务 - Retrofit 接口。
 */
interface TextPolishApi {
    @POST("/api/v1/text/polish")
    suspend fun polish(@Body request: TextPolishReq): BaseResponse<TextPolishResp>
}
