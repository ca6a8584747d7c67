/*
 * Pins a request to an expected host and lane, given by two headers or a RoutingGuard tag, strips
 * the routing headers, and fails the call when the outgoing host or lane differs.
 */
package app.lane

import app.dispatch.MessageMapper
import com.lorvodex.skynet.client.XYOkHttpInterceptor
import java.io.IOException
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.Interceptor
import okhttp3.Response

internal class RoutingScopeInterceptor : XYOkHttpInterceptor {
    init {
        // Reference to the lane config source; the value is not used.
        ConfigProvider::getConfig
    }

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val frozenHost = request.header("X-Somo-Expected-Host")
        val frozenLane = request.header("X-Somo-Expected-Lane")
        // Both headers absent falls back to the tag; one missing or blank throws, for example a
        // host set with an empty lane.
        val scope = when {
            frozenHost == null && frozenLane == null -> null
            frozenHost.isNullOrBlank() || frozenLane.isNullOrBlank() -> {
                throw IOException("Incomplete frozen routing scope")
            }
            else -> RoutingGuard(frozenHost, frozenLane)
        } ?: request.tag(RoutingGuard::class.java)
        val cleaned = request.newBuilder()
            .removeHeader("X-Rpc-Context")
            .removeHeader("X-Somo-Expected-Host")
            .removeHeader("X-Somo-Expected-Lane")
        if (scope != null) {
            // Stores the scope as a tag so requests rebuilt from this one still carry it once the
            // headers are gone.
            cleaned.tag(RoutingGuard::class.java, scope)
        }
        val outbound = cleaned.build()
        if (scope == null) {
            outbound.header("X-Rpc-Context")
            return chain.proceed(outbound)
        }
        // The server set through -Dsomo.baseUrl (the stand-in server) counts as the gateway, over HTTP too.
        val isConfiguredServer = !System.getProperty(MessageMapper.BASE_URL_PROPERTY).isNullOrBlank() &&
            MessageMapper.baseUrl.toHttpUrlOrNull()?.host == outbound.url.host
        val isCorporateDomains = outbound.url.host == "www.app-gateway.example" || isConfiguredServer
        val isHttps = outbound.url.isHttps || isConfiguredServer
        val sameHost = outbound.url.host == scope.host
        // Reads the lane from the original request, because cleaned has this header removed; no
        // header counts as "@default".
        val currentLane = request.header("X-Rpc-Context") ?: "@default"
        val sameLane = currentLane == scope.lane
        // Any mismatch fails: a host that is neither the gateway nor the configured server, plain
        // HTTP to the gateway, a different host or a different lane.
        if (!isCorporateDomains || !isHttps || !sameHost || !sameLane) {
            throw IOException("Frozen routing scope changed")
        }
        outbound.header("X-Rpc-Context")
        return chain.proceed(outbound)
    }
}
