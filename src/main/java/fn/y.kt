/*
 * Wraps a flow so that each value first goes through a suspending transform, then passes on
 * unchanged downstream.
 */
package fn

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class y(
    val upstream: Flow<Any?>,
    val transform: suspend (Any?) -> Unit,
) : Flow<Any?> {
        override suspend fun collect(collector: FlowCollector<Any?>) {
            return upstream.collect(a<Any?>(collector, transform))
        }

    class a<T>(
        val downstream: FlowCollector<Any?>,
        val transform: suspend (Any?) -> Unit,
    ) : FlowCollector<Any?> {
            override suspend fun emit(value: Any?) {
                // Transform runs first; if it throws, this value is never emitted downstream.
                transform(value)
                return downstream.emit(value)
            }
        }
    }
