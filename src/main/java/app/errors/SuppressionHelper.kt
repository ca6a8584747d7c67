package app.errors

import java.lang.reflect.Method

/**
 * Adds suppressed exceptions through reflection, so callers compile and run whether or not the
 * runtime's Throwable has addSuppressed.
 */
class SuppressionHelper {
    fun addSuppressed(e1: Throwable, e2: Throwable) {
        // The lookup runs once, when SuppressMethodHolder is first touched. A null result turns
        // every call into a no-op.
        val addSuppressedMethod = SuppressMethodHolder.addSuppressedMethod
        if (addSuppressedMethod != null) {
            // Exceptions thrown by addSuppressed itself, such as self-suppression (e1 === e2),
            // reach the caller wrapped in InvocationTargetException.
            addSuppressedMethod.invoke(e1, e2)
        }
    }

    object SuppressMethodHolder {
        @JvmField
        val addSuppressedMethod: Method?

        init {
            val methods = Throwable::class.java.methods
            var method: Method? = null
            var i = 0
            while (i < methods.size) {
                val method2 = methods[i]
                if (method2.name == "addSuppressed") {
                    val parameterTypes = method2.parameterTypes
                    // Only the single-argument addSuppressed(Throwable) overload is accepted.
                    if (parameterTypes.size == 1 && parameterTypes[0] == Throwable::class.java) {
                        method = method2
                        break
                    }
                }
                i++
            }
            addSuppressedMethod = method
            // The position of getSuppressed is looked up but not kept.
            var i2 = 0
            while (i2 < methods.size && methods[i2].name != "getSuppressed") {
                i2++
            }
        }
    }
}
