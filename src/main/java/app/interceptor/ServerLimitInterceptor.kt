/*
 * Throttles individual paths per host after the server answers with status 588. That response
 * records the path with the current time. For the next 10 seconds, requests to the same host and
 * path get a locally built 586 response with a fixed JSON body, and the network is never reached.
 * The limit state belongs to each instance.
 */
package app.interceptor

import network.NetworkInterceptor
import okhttp3.Interceptor
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.Protocol
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody
import java.io.IOException
import java.util.concurrent.ConcurrentHashMap

class ServerLimitInterceptor : NetworkInterceptor {
    /**
     * The set for each host holds at most one entry per path, because a new entry is added only
     * when no entry with that path exists.
     */
    private val limitsByHost = ConcurrentHashMap<String, MutableSet<ServerLimitBean>>()

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val host = request.url.host
        val currentTime = System.currentTimeMillis()
        val checkPath = request.url.encodedPath

        val limits = limitsByHost[host]
        val limit = limits?.firstOrNull { it.path == checkPath }

        if (limit != null) {
            // For example, a limit that starts at t=1000 blocks a request at 9000, since the
            // difference of 8000 is under 10000. At 11000 the entry is removed and the request
            // proceeds.
            if (currentTime - limit.limitStartTime < 10000) {
                return Response.Builder()
                    .request(request)
                    .protocol(Protocol.HTTP_2)
                    .code(586)
                    .message("OK")
                    .body(
                        "{\"code\": 0, \"success\": false, \"data\": {} }"
                            .toResponseBody("application/json".toMediaTypeOrNull())
                    )
                    .build()
            } else {
                // Expired entries are dropped only here, so they stay in place until their path is
                // requested again.
                limits?.remove(limit)
            }
        }

        val response = chain.proceed(request)
        if (response.code == 588) {
            val path = request.url.encodedPath
            val limitSet = limitsByHost.computeIfAbsent(host) { ConcurrentHashMap.newKeySet<ServerLimitBean>() }
            // When an entry for the path already exists, a later 588 does not refresh its start
            // time.
            if (limitSet?.any { it.path == path } == false) {
                limitSet?.add(ServerLimitBean(path, System.currentTimeMillis()))
            }
        }
        return response
    }
}
