/*
 * Adds an OkHttp fallback for GET requests sent through Cronet calls. It applies when the Cronet
 * attempt throws an IOException whose cause's cause is a NetworkExceptionImpl with an internal
 * error code registered through enableBackup. In that case the same request is re-sent on a
 * separate OkHttp client. A successful retry replaces the failure and is recorded on the request's
 * tracker, while a failed retry rethrows the original Cronet exception.
 */
package com.lorvodex.skynet.interceptors

import com.lorvodex.cronet_transport_for_okhttp.CronetCallFactory
import com.lorvodex.skynet.client.XYOkHttpClient
import com.lorvodex.skynet.client.XYOkHttpInterceptor
import com.lorvodex.skynet.tracker.SkynetXhsNetOkhttpTracker
import com.lorvodex.thread_lib.data_structure.ConcurrentHashSet
import com.lorvodex.utils.annotation.TryCatchReviewed
import com.lorvodex.xhs.log.XHSLog
import com.lorvodex.xhs.net.trace.XhsNetOkhttpTracker
import java.io.IOException
import java.util.concurrent.TimeUnit
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Response
import org.chromium.net.impl.NetworkExceptionImpl

/**
 * 使用Cronet创建的请求失败，兜底使用Okhttp重试
 * @see CronetCallFactory.CronetCall
 */
class CronetBackupInterceptor : XYOkHttpInterceptor {

    companion object {
        const val TAG = "CronetBackupInterceptor"
        private var enable = false
        /**
         * Codes only accumulate: each enableBackup call adds to the set and nothing shown removes
         * them, so enableBackup(false) stops fallbacks without clearing the list.
         */
        private val backupErrorCodeList = ConcurrentHashSet<Int>() // Cronet内部错误码

        /**
         * 指定支持容灾的错误码
         */
        fun enableBackup(enable: Boolean, errorCodeList: List<Int> = listOf()) {
            this.enable = enable
            backupErrorCodeList.addAll(errorCodeList)
        }

        /**
         * 重试调用
         */
        private val client: OkHttpClient by lazy {
            // Built on the first fallback with only a 5-second call timeout, so none of this
            // chain's interceptors run on the retry.
            OkHttpClient.Builder()
                .callTimeout(5, TimeUnit.SECONDS)
                .build()
        }
    }

    @TryCatchReviewed
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        if (!enable || chain.call() !is CronetCallFactory.CronetCall) {
            return chain.proceed(request)
        }
        if (request.method != "GET") {
            // 目前只允许GET请求 兜底
            return chain.proceed(request)
        }
        try {
            return chain.proceed(request)
        } catch (ioe: IOException) {
            // Only the exception two levels down the cause chain is examined; any other
            // IOException, including one that wraps NetworkExceptionImpl directly, is rethrown
            // untouched.
            val cause = if (ioe.cause?.cause !is NetworkExceptionImpl) {
                // 这里不是所需要的异常
                throw ioe
            } else {
                ioe.cause?.cause
            }
            val netErrorCode = (cause as NetworkExceptionImpl).cronetInternalErrorCode
            if (!backupErrorCodeList.contains(netErrorCode)) {
                throw ioe
            }
            val tracker = request.tag(XhsNetOkhttpTracker::class.java) as? SkynetXhsNetOkhttpTracker

            try {
                val backupCall = client.newCall(request)
                // On success the global Cronet flag is moved from true to false, and only if it is
                // still true, before the retry response is returned in place of the failed call.
                val response = backupCall.execute()
                // 在okhttp重试成功后 尝试降级
                XYOkHttpClient.enableCronetGlobal.compareAndSet(true, false)

                XHSLog.w(TAG, "Cronet主请求失败，Okhttp兜底请求成功")
                tracker?.extraInfo?.put("okhttp_retry_for_cronet", 1)
                return response
            } catch (ioException: IOException) {
                // The retry's own exception is dropped, so callers see the Cronet failure rather
                // than the OkHttp one.
                tracker?.extraInfo?.put("okhttp_retry_for_cronet", 0)
                // 重试失败 抛出本次请求的异常
                throw ioe
            }
        }
    }
}
