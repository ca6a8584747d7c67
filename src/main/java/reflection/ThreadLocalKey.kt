/*
 * Coroutine context key that identifies an entry by its ThreadLocal, so two keys wrapping the same
 * ThreadLocal are equal and hash alike.
 */
package reflection

import coroutines.CoroutineContextKey

class ThreadLocalKey(val threadLocal: ThreadLocal<*>) : CoroutineContextKey {
    override fun equals(other: Any?): Boolean = when {
        this === other -> true
        other !is ThreadLocalKey -> false
        threadLocal != other.threadLocal -> false
        else -> true
    }

    override fun hashCode(): Int = threadLocal.hashCode()

    override fun toString(): String = "ThreadLocalKey(threadLocal=$threadLocal)"
}
