/*
 * Passes emitted values straight to the wrapped collector, while invokeBlock runs the stored block
 * through a SafeCollector around it and then repeats this for each ActionCollector nested inside.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.flow2

import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.internal.SafeCollector

class ActionCollector(
    val collector: FlowCollector<Any?>,
    val block: suspend (FlowCollector<Any?>) -> Unit,
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        this.collector.emit(value)
    }

    // Runs the block against a checked collector, then the block of any nested collector.
    suspend fun invokeBlock() {
        val safeCollector = SafeCollector(this.collector, coroutineContext)
        try {
            this.block(safeCollector)
        } finally {
            // Sits in finally so it runs even when the block throws, and before any nested block
            // starts.
            safeCollector.releaseIntercepted()
        }
        val wrapped = this.collector
        if (wrapped is ActionCollector) {
            wrapped.invokeBlock()
        }
    }
}
