/*
 * Wraps a collector so each emit calls withContextUndispatched with a fixed context, a state
 * folded from that context once at construction, and a lambda that forwards the value to the
 * wrapped collector.
 */
package app.flow

import coroutines.withContextUndispatched
import kotlinx.coroutines.flow.FlowCollector
import kotlin.coroutines.CoroutineContext
import threadcontext.countContextElements

private class ContextPreservingCollector<T>(
    collector: FlowCollector<T>,
    context: CoroutineContext,
) : FlowCollector<T> {
    private val context: CoroutineContext = context
    private val contextState: Any? = context.fold(0, countContextElements)
    private val emitter: suspend (T) -> Unit = { collector.emit(it) }

    override suspend fun emit(value: T) {
        withContextUndispatched(context, value, contextState, emitter)
    }
}
