/*
 * Saved state that lets animateSnap suspend and resume. Its fields keep the list, callback,
 * states, counters and amount across suspension points, and invokeSuspend re-enters the function
 * with this object as its last argument.
 */
package com.soltarex.somo.feature.whitenoise.ui;

import androidx.compose.runtime.MutableFloatState;
import androidx.compose.runtime.MutableState;

import java.util.List;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.jvm.functions.Function1;

/* Continuation state of WhiteNoiseScreenKt.animateSnap. */
public final class WhiteNoiseSuspendState extends ContinuationImpl {
    public List items;
    public Function1 onChange;
    public MutableFloatState firstValue;
    public MutableFloatState secondValue;
    public MutableFloatState thirdValue;
    public MutableState state;
    public int index;
    public int count;
    public float amount;
    public Object result;
    public int label;

    public WhiteNoiseSuspendState(Continuation continuation) {
        super(continuation);
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        this.result = $result;
        // Setting the sign bit of label marks the call as a resumption, so animateSnap continues
        // from its saved label instead of starting over.
        this.label |= 0x80000000;
        return WhiteNoiseScreenKt.animateSnap(null, null, 0.0F, 0, 0, null, null, null, null, null, null, 0.0F, this);
    }
}
