package channels.core

import an.t
import coroutines.k
import coroutines.k1
import kotlin.coroutines.coroutineContext
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import kotlin.coroutines.resume

/**
 * Suspends until the producer's channel is closed and then runs [block].
 * Must be called from the producer's own coroutine.
 */
suspend fun ProducerScope<*>.awaitClose(block: () -> Unit) {
    // Compares the k1.b context element with this scope. A call from another coroutine throws
    // IllegalStateException.
    check(coroutineContext[k1.b] === this) {
        "awaitClose() can only be invoked from the producer context"
    }
    try {
        suspendCoroutineUninterceptedOrReturn<Unit> { continuation ->
            val cont = k<Unit>(1, t.f1(continuation))
            cont.t()
            // Closing the channel resumes the wait with Unit.
            invokeOnClose {
                cont.resume(Unit)
            }
            cont.s()
        }
    } finally {
        block() // Always runs, also when the wait fails or is cancelled
    }
}
