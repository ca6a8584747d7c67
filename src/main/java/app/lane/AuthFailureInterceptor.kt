package app.lane

import android.util.Log
import java.io.IOException
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Watches for an expired session: a 401 on a request that carried the current session id runs
 * [onAuthFailure] (App refreshes the session values), and the response still goes back to the caller.
 */
internal class AuthFailureInterceptor(
    private val sessionIdProvider: () -> String,
    private val onAuthFailure: () -> Unit,
) : Interceptor {
    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val sessionId = sessionIdProvider()
        val response = chain.proceed(chain.request())
        if (response.code == 401 && sessionId.isNotEmpty()) {
            Log.w("AuthFailureInterceptor", "401 for ${chain.request().url.encodedPath}, refreshing session info")
            runCatching { onAuthFailure() }
                .onFailure { Log.e("AuthFailureInterceptor", "session refresh failed", it) }
        }
        return response
    }
}
