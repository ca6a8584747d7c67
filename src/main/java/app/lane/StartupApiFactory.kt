package app.lane

import com.lorvodex.skynet.Skynet
import com.soltarex.somo.feature.chat.repository.RepositoryCallCoroutine
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Method
import java.lang.reflect.Proxy
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

/**
 * Builds a Retrofit service whose calls first wait until network start-up has registered the
 * Skynet client [key] (through [ConfigLoader2]); the real service is created on the first call.
 */
internal object StartupApiFactory {
    @JvmStatic
    fun <T> createStartupApi(apiClass: Class<T>, key: String, loader: ConfigLoader2): T {
        val delegate: Lazy<Any> = lazy { Skynet.getService(key, apiClass) as Any }
        val handler = StartupSafeApiHandler(apiClass, RepositoryCallCoroutine(key, loader), delegate)
        return apiClass.cast(Proxy.newProxyInstance(apiClass.classLoader, arrayOf(apiClass), handler))
    }
}

/**
 * Waits for the Skynet client (tag 3 of [RepositoryCallCoroutine]), then runs the suspending API
 * [method] of the real service on this coroutine; [args] ends with the continuation slot.
 */
internal suspend fun RepositoryCallCoroutine.execute(delegate: Lazy<Any>, method: Method, args: Array<Any?>): Any? {
    invoke()
    return suspendCoroutineUninterceptedOrReturn { continuation ->
        args[args.size - 1] = continuation
        try {
            method.invoke(delegate.value, *args)
        } catch (e: InvocationTargetException) {
            throw e.targetException
        }
    }
}
