/*
 * Suspension frame for FilteredFlow.emit: on resume it stores the result, sets the sign bit of
 * label and calls emit again with itself and a null value.
 */
package mindfulness;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class EmitContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final FilteredFlow outer;

    public EmitContinuation(FilteredFlow outer, Continuation continuation) {
        super(continuation);
        this.outer = outer;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        result = obj;
        label |= Integer.MIN_VALUE;
        return outer.emit(null, this);
    }

}
