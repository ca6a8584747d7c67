/*
 * Calls Throwable.addSuppressed through reflection. The method is looked up once, and each call
 * does nothing when no public overload taking one Throwable is found.
 */
package app.errors

import java.lang.reflect.Method

class SuppressionHelper {
    fun addSuppressed(throwable: Throwable, suppressed: Throwable) {
        val addSuppressedMethod = SuppressMethodHolder.addSuppressedMethod
        if (addSuppressedMethod != null) {
            // Exceptions thrown by addSuppressed itself, such as self-suppression
            // (throwable === suppressed), reach the caller wrapped in InvocationTargetException.
            addSuppressedMethod.invoke(throwable, suppressed)
        }
    }

    /**
     * Its init runs on first access. It scans Throwable's public methods and keeps the first
     * addSuppressed whose single parameter is exactly Throwable; the result, possibly null, stays
     * fixed from then on.
     */
    object SuppressMethodHolder {
        @JvmField
        val addSuppressedMethod: Method?

        init {
            val methods = Throwable::class.java.methods
            var method: Method? = null
            var i = 0
            while (i < methods.size) {
                val candidate = methods[i]
                if (candidate.name == "addSuppressed") {
                    val parameterTypes = candidate.parameterTypes
                    if (parameterTypes.size == 1 && parameterTypes[0] == Throwable::class.java) {
                        method = candidate
                        break
                    }
                }
                i++
            }
            addSuppressedMethod = method
            // The position of getSuppressed is looked up but not kept.
            var getSuppressedIndex = 0
            while (getSuppressedIndex < methods.size && methods[getSuppressedIndex].name != "getSuppressed") {
                getSuppressedIndex++
            }
        }
    }
}
