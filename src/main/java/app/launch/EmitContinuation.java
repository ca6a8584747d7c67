/*
 * Continuation frame for FlowCollectorWrapper.emit. When resumed, invokeSuspend stores the result,
 * sets label's sign bit and re-enters emit with a null value and this object as the continuation.
 */
package app.launch;

import app.flow2.FlowCollectorWrapper;

public final class EmitContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public Object result;
    public int label;
    public final FlowCollectorWrapper this$0;

    public EmitContinuation(FlowCollectorWrapper flowCollectorWrapper, kotlin.coroutines.Continuation continuation) {
        super(continuation);
        this.this$0 = flowCollectorWrapper;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // OR-ing with Integer.MIN_VALUE changes only bit 31 and keeps the lower bits of label as
        // they were.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.emit(null, this);
    }
}
