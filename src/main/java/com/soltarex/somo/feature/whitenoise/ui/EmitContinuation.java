/*
 * Continuation used when the wrapper's emit suspends: on resume it stores the result, flags itself
 * and calls emit again.
 */
package com.soltarex.somo.feature.whitenoise.ui;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class EmitContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final bk.g0 wrapper;

    public EmitContinuation(bk.g0 wrapper, Continuation completion) {
        super(completion);
        this.wrapper = wrapper;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Marks the continuation as resumed so emit picks up the stored result
        this.label |= Integer.MIN_VALUE;
        // The value argument is null, and the call's result is returned to the resume machinery as
        // is.
        return this.wrapper.emit(null, this);
    }
}
