/*
 * Continuation used by FilteredFlow.emit. When resumed it stores the result, sets the state's sign
 * bit and calls emit again with itself.
 */
package app.chat3;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

import mindfulness.FilteredFlow;

public final class EmitContinuation extends ContinuationImpl {
    public int continuationState;
    public final FilteredFlow flow;
    public Object result;

    public EmitContinuation(FilteredFlow flow, Continuation continuation) {
        super(continuation);
        this.flow = flow;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        result = obj;
        continuationState |= Integer.MIN_VALUE;
        // The value argument is null on this re-entry.
        return flow.emit(null, this);
    }
}
