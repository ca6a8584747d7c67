/*
 * Dynamic-proxy handler that runs every suspend API call through repository.execute with the lazy
 * delegate on the caller's continuation, and answers Object methods itself.
 */
package app.lane

import com.soltarex.somo.feature.chat.repository.RepositoryCallCoroutine
import java.lang.reflect.InvocationHandler
import java.lang.reflect.Method
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.startCoroutine

internal class StartupSafeApiHandler(
    private val apiClass: Class<*>,
    private val repository: RepositoryCallCoroutine,
    private val delegate: Lazy<Any>
) : InvocationHandler {
    override fun invoke(proxy: Any, method: Method, args: Array<out Any?>?): Any? {
        if (method.declaringClass == Any::class.java) {
            val name = method.name
            if (name == "toString") {
                return "StartupSafeApi(${apiClass.name})"
            }
            if (name == "hashCode") {
                return System.identityHashCode(proxy)
            }
            // Covers equals: true only when the argument is this same proxy.
            return proxy === args?.get(0)
        }
        // Only suspend methods are accepted; a suspend function's last JVM parameter is its
        // Continuation.
        check(method.parameterTypes.lastOrNull() == Continuation::class.java) { "Unsupported API method: $method" }
        val nonNullArgs = requireNotNull(args)
        // Copies the argument array, continuation included, so the launched call works on its own
        // array rather than the caller's.
        val copiedArgs = Array<Any?>(nonNullArgs.size) { nonNullArgs[it] }
        @Suppress("UNCHECKED_CAST")
        val continuation = copiedArgs.last() as Continuation<Any?>
        // Runs the suspending call on the caller's continuation and reports it as suspended.
        suspend { repository.execute(delegate, method, copiedArgs) }.startCoroutine(continuation)
        return COROUTINE_SUSPENDED
    }
}
