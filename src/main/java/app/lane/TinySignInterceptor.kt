package app.lane

import android.util.Log
import com.lorvodex.shield.http.XhsHttpInterceptor
import java.io.IOException
import network.ShieldSignConfig
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Signs requests through the Shield interceptor. Without one, or when its native part can't be
 * loaded, the request goes out unsigned.
 */
internal class TinySignInterceptor(
    private val signConfig: ShieldSignConfig,
    private val shieldInterceptor: XhsHttpInterceptor?,
) : Interceptor {
    @Volatile
    private var shieldUnavailable = false

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val shield = shieldInterceptor
        if (shield == null || shieldUnavailable) {
            return chain.proceed(chain.request())
        }
        return try {
            shield.intercept(chain)
        } catch (e: LinkageError) {
            shieldUnavailable = true
            Log.w("TinySignInterceptor", "shield native unavailable, sending unsigned", e)
            chain.proceed(chain.request())
        }
    }
}
