/*
 * Adapts a Function1 callback to a three-argument suspend lambda. Each invoke reads the second
 * argument as a Number and passes its float value to the callback before returning.
 */
package com.soltarex.somo.feature.whitenoise.ui;


import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function3;

public final class SliderValueHandler extends SuspendLambda implements Function3<Object, Object, Object, Object> {
    public float value;
    public final Function1 $onValueChange;

    public SliderValueHandler(Function1 onValueChange, Continuation continuation) {
        super(3, continuation);
        this.$onValueChange = onValueChange;
    }

    @Override
    public final Object invoke(Object scope, Object number, Object continuation) {
        float floatValue = ((Number) number).floatValue();
        // A fresh handler is built for each call, so value never leaks between invocations and
        // this instance stays unchanged. Unit comes back whatever invokeSuspend returns.
        SliderValueHandler handler = new SliderValueHandler(this.$onValueChange, (Continuation) continuation);
        handler.value = floatValue;
        handler.invokeSuspend(Unit.INSTANCE);
        return Unit.INSTANCE;
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        // If the resumed result carries a failure, it is rethrown before the callback can run.
        kotlin.ResultKt.throwOnFailure($result);
        this.$onValueChange.invoke(Float.valueOf(this.value));
        return Unit.INSTANCE;
    }
}
