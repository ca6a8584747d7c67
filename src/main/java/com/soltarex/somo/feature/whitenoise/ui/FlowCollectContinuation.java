/*
 * Continuation used while a FlowCollectorWrapper's emit is suspended. On resumption it records the
 * result and re-enters emit with itself, so emit can continue from the state held in label and
 * result.
 */
package com.soltarex.somo.feature.whitenoise.ui;

import app.flow2.FlowCollectorWrapper;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class FlowCollectContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final FlowCollectorWrapper collector;

    public FlowCollectContinuation(FlowCollectorWrapper collectorWrapper, Continuation continuation) {
        super(continuation);
        this.collector = collectorWrapper;
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        this.result = $result;
        // 置最高位，表示从挂起处恢复后重新进入 emit
        this.label |= -2147483648;
        return this.collector.emit(null, this);
    }
}
