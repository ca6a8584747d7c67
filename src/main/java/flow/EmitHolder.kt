/*
 * Exposes FlowCollector.emit as an untyped function of collector, value and continuation.
 */
package flow

import app.flow2.FlowCollector
import kotlin.coroutines.Continuation

internal object EmitHolder {
    @Suppress("UNCHECKED_CAST")
    val EMIT_FUNCTION = FlowCollector<Any?>::emit as Function3<FlowCollector<Any?>, Any?, Continuation<Unit>, Any?>
}
