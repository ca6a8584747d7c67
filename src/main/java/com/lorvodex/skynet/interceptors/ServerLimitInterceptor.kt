/*
 * Answers requests locally for host and path pairs that recently got a 588 response. When the
 * network returns 588, getResponseInternal stores the path and a start time in serverLimitMap
 * under its host. For the next ten seconds, intercept answers that path with a local 586 JSON
 * response and never calls chain.proceed. Once the window passes, the entry is removed and the
 * request goes to the network again.
 */
package com.lorvodex.skynet.interceptors

import com.lorvodex.skynet.client.XYOkHttpInterceptor
import java.io.IOException
import java.util.concurrent.ConcurrentHashMap
import okhttp3.Interceptor
import okhttp3.MediaType
import okhttp3.Protocol
import okhttp3.Request
import okhttp3.Response
import okhttp3.ResponseBody

/**
 * @Description 服务器限流
 */
class ServerLimitInterceptor: XYOkHttpInterceptor{
    /**
     * Fixed body of the local refusal response.
     */
    val json = "{\"code\": 0, \"success\": false, \"data\": {} }"

    // 588服务器限流
    val SERVER_LIMIT_CODE = 588

    // 限流期间直接拒绝请求时返回的状态码
    val REFUSED_CODE_WHEN_SERVER_LIMIT = 586;

    private val LIMIT_DURATION = 10 * 1000L //请求限制时长

    /**
     * Keyed by host. Each value is a concurrent key set, so intercept and getResponseInternal can
     * change it from different threads.
     */
    val serverLimitMap = ConcurrentHashMap<String, MutableSet<ServerLimitBean>>()

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val request: Request = chain.request()
        val host = request.url().host()
        val path = request.url().encodedPath()
        val beans = serverLimitMap[host]
        beans?.let {
            for (item: ServerLimitBean in beans) {
                if (item.path != path) {
                    continue
                }
                // For example, a limit that started 4000 ms ago gives 4000 < 10000, so the request
                // is refused. At 10000 ms the entry is dropped and this request goes on to the
                // network.
                val limitDur = System.currentTimeMillis() - item.limitStartTime;
                if (limitDur >= LIMIT_DURATION) {
                    beans.remove(item)
                    break
                } else {
                    return forbiddenRequest(request, REFUSED_CODE_WHEN_SERVER_LIMIT)
                }
            }
        }

        return getResponseInternal(chain, request)
    }

    @Throws(IOException::class)
    private fun getResponseInternal(chain: Interceptor.Chain, request: Request): Response {
        val response = chain.proceed(request)

        val host = request.url().host()
        val path = request.url().encodedPath()
        if (response.code() == SERVER_LIMIT_CODE) {
            // computeIfAbsent creates the host's set atomically. An existing entry for the path is
            // kept, so repeated 588 responses do not extend its window.
            serverLimitMap.computeIfAbsent(host) { ConcurrentHashMap.newKeySet<ServerLimitBean>() }.let {
                val iterator = it.iterator()
                for (item: ServerLimitBean in iterator) {
                    if (item.path == path) return response
                }

                it.add(
                    ServerLimitBean(
                        path = path,
                        limitStartTime = System.currentTimeMillis()
                    )
                )
            }

        }
        return response
    }

    private fun forbiddenRequest(request: Request, code: Int): Response {
        // Builds a response without any network call; the caller sees the given code and the fixed
        // JSON body.
        val responseBody = ResponseBody.create(MediaType.parse("application/json"), json)
        return Response.Builder()
            .request(request)
            .protocol(Protocol.HTTP_2)
            .code(code)
            .message("OK")
            .body(responseBody)
            .build()
    }
}
