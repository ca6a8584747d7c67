/*
 * Resumable state for FlowCollectorWrapper.emit. invokeSuspend stores the resumed value, sets bit
 * 31 of label, and calls emit again with a null value and this object, returning its result.
 */
package app.chat.continuation;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

import app.flow2.FlowCollectorWrapper;

public final class EmitContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final FlowCollectorWrapper flow;

    public EmitContinuation(FlowCollectorWrapper collector, Continuation continuation) {
        this.flow = collector;
        super(continuation);
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.flow.emit(null, this);
    }
}
