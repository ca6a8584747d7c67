/*
 * While the shared flag is on, this maps a request's host back to its test host through
 * hostMappings and then swaps in an address from resolvedHosts. When it rewrites the URL, it also
 * adds an original-host header. All of this state lives in the companion object, so every instance
 * reads and writes the same maps and flag.
 */
package app.interceptor

import network.NetworkInterceptor
import okhttp3.Interceptor
import okhttp3.Response
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicBoolean

/**
 * 根据hosts进行重定向并加上original-host的header
 */
class HostRedirectInterceptor : NetworkInterceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val originalRequest = chain.request()
        val originalHost = originalRequest.url.host
        if (!enabled.get()) {
            return chain.proceed(originalRequest)
        }

        var redirectedHost = originalHost
        // Any entry whose value equals the request host and whose key differs replaces the host
        // with that key. If several entries match, the last one visited wins, in ConcurrentHashMap
        // order. For example, {"test.a"→"a"} with host "a" gives "test.a".
        for ((testHost, distHost) in hostMappings) {
            if (originalHost != testHost && originalHost == distHost) {
                redirectedHost = testHost
            }
        }

        var request = originalRequest
        val resolvedHost = resolvedHosts[redirectedHost]
        // With no resolved entry, the request goes out unchanged even when a mapping matched.
        if (resolvedHost != null) {
            val newUrl = originalRequest.url.newBuilder()
                .host(resolvedHost)
                .build()
            request = originalRequest.newBuilder()
                .url(newUrl)
                .addHeader("original-host", originalHost)
                .build()
        }
        return chain.proceed(request)
    }

    companion object {
        /**
         * 用于有重定向时返回真实的host
         */
        val hostMappings: ConcurrentHashMap<String, String> = ConcurrentHashMap()
        val resolvedHosts: ConcurrentHashMap<String, String> = ConcurrentHashMap()

        /**
         * 开启时才进行重定向
         */
        @Volatile
        var enabled: AtomicBoolean = AtomicBoolean(false)

    }
}
