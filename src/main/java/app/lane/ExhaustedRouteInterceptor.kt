/*
 * Turns a NoSuchElementException thrown inside OkHttp's RouteSelector.next into an IOException;
 * any other one is rethrown unchanged.
 */
package app.lane

import java.io.IOException
import java.util.NoSuchElementException
import okhttp3.Interceptor
import okhttp3.Response

internal class ExhaustedRouteInterceptor : Interceptor {
    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        try {
            return chain.proceed(chain.request())
        } catch (error: NoSuchElementException) {
            // Only the top stack frame is checked, so the exception must be raised directly inside
            // that method.
            val topFrame = error.stackTrace.firstOrNull()
            if (topFrame?.className == "okhttp3.internal.connection.RouteSelector" && topFrame.methodName == "next") {
                throw IOException("exhausted all routes", error)
            }
            throw error
        }
    }
}
