/*
 * Sends raw transcription text through TextPolishApi and returns the corrected string, or null on
 * blank input, timeout, a thrown error, an unsuccessful response or a blank result.
 */
package com.soltarex.somo.feature.voice.api

import android.util.Log
import com.soltarex.somo.core.network.BaseResponse
import com.soltarex.somo.feature.voice.api.model.TextPolishReq
import com.soltarex.somo.feature.voice.api.model.TextPolishResp
import com.lorvodex.skynet.Skynet
import kotlinx.coroutines.withTimeoutOrNull

/**
 * 转写后纠错服务。
 *
 * 网络调用限制超时 30000 毫秒；任何失败（网络异常、超时、业务错误、空文本）一律返回 null。
 */
object TextPolishService {

    private const val TAG = "TextPolishService"
    private const val TIMEOUT_MS = 30000L

    /**
     * 请求纠错。
     *
     * @param rawText ASR 原始转写结果
     * @return 纠错结果；任何失败情况下返回 null
     */
    suspend fun polish(rawText: String): String? {
        if (rawText.isBlank()) return null
        // withTimeoutOrNull cancels the call after 30 s and yields null, so a timeout looks the
        // same to the caller as any other failure.
        return withTimeoutOrNull(TIMEOUT_MS) {
            try {
                val api = Skynet.getXYRetrofit("edith").create(TextPolishApi::class.java)
                val req = TextPolishReq(rawText = rawText)
                val response: BaseResponse<TextPolishResp> = api.polish(req)
                if (!response.isSuccess) {
                    Log.w(TAG, "polish 业务失败 code=${response.code}, msg=${response.msg}")
                    null
                } else {
                    // A success with null data or a blank polishedText also yields null, so a
                    // non-null result is never blank.
                    response.data?.polishedText?.takeIf { !it.isBlank() }
                }
            } catch (t: Throwable) {
                Log.w(TAG, "polish 异常 fallback: ${t.javaClass.simpleName}: ${t.message}")
                null
            }
        }
    }
}
