/*
 * Redirects OkHttp requests to substitute hosts while a global mock switch is on. setDevDomain
 * records which dev host stands for an original domain, and setMockDomain records the host a
 * domain should be sent to. intercept reads both maps: it first maps a dev host back to its
 * original domain, then looks up the replacement host. The switch and both maps live in the
 * companion object, so every instance and thread shares them.
 */
package com.lorvodex.skynet.interceptors

import com.lorvodex.skynet.client.XYOkHttpInterceptor
import com.lorvodex.utils.annotation.TryCatchReviewed
import com.lorvodex.xhs.log.XHSLog
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicBoolean
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.Interceptor
import okhttp3.Response

class MockRequestInterceptor : XYOkHttpInterceptor {

    private val DEV_HEADER = "original-host"

    companion object {

        // 是否需要进行dns mock
        @Volatile
        var needMock: AtomicBoolean = AtomicBoolean(false)

        val appSitDebugDomainBean = ConcurrentHashMap<String, String>()

        private val mockDomainMap = ConcurrentHashMap<String, String>()

        /**
         * @param originalDomain 原始域名
         * @param newDevDomain 用于dns mock的域名
         */
        @TryCatchReviewed
        fun setDevDomain(originalDomain: String, newDevDomain: String) {
            try {
                appSitDebugDomainBean[originalDomain] = newDevDomain.toHttpUrl().host
            } catch (e: Exception) {
                XHSLog.d("requestPredict", "setDevDomain error: ${e.message}")
            }
        }

        fun setMockDomain(old: String, newDomain: String) {
            mockDomainMap[old] = newDomain
        }

    }

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        // Reads the host from the call's original request, which can differ from chain.request()
        // if an earlier interceptor rewrote the URL.
        val currentRequestDomain = chain.call().request().url.host

        if (!needMock.get()) {
            return chain.proceed(request)
        }

        // 如果当前域名是某个原始域名对应的dev域名，则用原始域名查找mock目标
        var searchKey = currentRequestDomain
        // If the host equals a dev value, searchKey becomes that value's original domain. When
        // several originals share the same dev host, the last one iterated wins. A host that is
        // itself a key is left unchanged.
        for ((key, value) in appSitDebugDomainBean) {
            if (currentRequestDomain == key) {
                continue
            } else if (currentRequestDomain == value) {
                searchKey = key
            }
        }

        mockDomainMap[searchKey]?.let {
            // Only the host is replaced, and scheme, port, path and query are kept. The pre-mock
            // host from chain.request() goes out in the original-host header.
            return chain.proceed(
                    request.newBuilder()
                            .url(request.url.newBuilder().host(it).build())
                            .addHeader(DEV_HEADER, chain.request().url.host)
                            .build()
            )
        }
        return chain.proceed(request)
    }
}
