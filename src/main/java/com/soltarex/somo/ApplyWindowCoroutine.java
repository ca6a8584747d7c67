/*
 * Coroutine body that finishes MainActivity's launch when either of its two captured flags is set,
 * and does nothing otherwise. It completes in one step without suspending and returns Unit.
 */
package com.soltarex.somo;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class ApplyWindowCoroutine extends SuspendLambda implements Function2 {

    public final boolean forceSync;

    public final boolean checkFlag;

    public final MainActivity activity;

    public ApplyWindowCoroutine(boolean z, boolean z2, MainActivity mainActivity, Continuation continuation) {
        super(2, continuation);
        this.forceSync = z;
        this.checkFlag = z2;
        this.activity = mainActivity;
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Continuation create(Object obj, Continuation continuation) {
        // Builds a fresh instance with the same flags and activity, bound to the given
        // continuation; the receiver argument is ignored.
        return new ApplyWindowCoroutine(this.forceSync, this.checkFlag, this.activity, continuation);
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        // Creates the coroutine and runs its body at once, returning Unit instead of the body's
        // result.
        ApplyWindowCoroutine coroutine = (ApplyWindowCoroutine) create(obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        coroutine.invokeSuspend(unit);
        return unit;
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows if the value the coroutine was resumed with is a failure, before either flag is
        // checked.
        kotlin.ResultKt.throwOnFailure(obj);
        if (this.forceSync || this.checkFlag) {
            MainActivity.finishLaunch(this.activity);
        }
        return Unit.INSTANCE;
    }
}
