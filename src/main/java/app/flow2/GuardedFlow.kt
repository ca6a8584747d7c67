/*
 * Adapts two kinds of source into one Flow, chosen by which constructor ran. Kind 0 collects a
 * bk.i0 source into a bk.p_2 built around the downstream collector, and ends quietly only on that
 * collector's own abort. Kind 1 invokes a suspend block on a collector wrapped with the caller's
 * coroutine context.
 */
package app.flow2

import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.internal.AbortFlowException

class GuardedFlow : Flow<Any?> {
    val kind: Int
    val source: Any

    constructor(source: bk.i0) {
        kind = 0
        this.source = source
    }

    constructor(
        block: suspend (FlowCollector<Any?>) -> Unit,
    ) {
        kind = 1
        this.source = block
    }

    override suspend fun collect(collector: FlowCollector<Any?>) {
        when (kind) {
            0 ->
                try {
                    (source as bk.i0).collect(
                        bk.p_2(
                            kotlin.jvm.internal.b0_2(),
                            collector,
                            1,
                        ),
                    )
                } catch (exception: AbortFlowException) {
                    // Only an abort raised on behalf of this collector ends collection quietly.
                    if (exception.owner != collector) throw exception
                }

            else -> {
                val wrappedCollector = ck.u_2(collector, coroutineContext)
                try {
                    (source as suspend (FlowCollector<Any?>) -> Unit).invoke(wrappedCollector)
                } finally {
                    // Runs in finally so the wrapped collector's intercepted state is released
                    // whether the block returns, throws or is cancelled.
                    wrappedCollector.releaseIntercepted()
                }
            }
        }
    }
}
