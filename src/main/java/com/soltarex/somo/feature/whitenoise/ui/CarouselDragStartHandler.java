/*
 * A three-argument suspend function takes a coroutine scope, an Offset and a continuation, and
 * runs one of two actions chosen by caseIndex. Case 0 sets a MutableState target to true. Case 1,
 * which also serves any other index, invokes a Function0 target. invoke builds a fresh handler
 * with the same target and index, bound to the caller's continuation. It then runs that handler's
 * invokeSuspend at once with Unit, so the action finishes without suspending and Unit is returned.
 */
package com.soltarex.somo.feature.whitenoise.ui;

import androidx.compose.animation.core.CubicBezierEasing;
import androidx.compose.runtime.MutableState;
import androidx.compose.ui.geometry.Offset;

import kotlin.jvm.functions.Function0;

public final class CarouselDragStartHandler extends kotlin.coroutines.jvm.internal.SuspendLambda
        implements kotlin.jvm.functions.Function3 {
    /**
     * Picks the action: 0 sets the state, and 1 or any other value falls into the Function0 path.
     */
    public final int caseIndex;
    /**
     * Holds a MutableState in case 0 and a Function0 in case 1; a target of the other type fails
     * the cast with ClassCastException.
     */
    public final Object target;

    /**
     * The arity 3 given to super matches the three arguments of Function3.invoke.
     */
    public CarouselDragStartHandler(Object target, kotlin.coroutines.Continuation continuation, int caseIndex) {
        super(3, continuation);
        this.caseIndex = caseIndex;
        this.target = target;
    }

    @Override
    public final Object invoke(Object scopeArg, Object offsetArg, Object continuationArg) {
        kotlinx.coroutines.CoroutineScope coroutineScope = (kotlinx.coroutines.CoroutineScope) scopeArg;
        ((Offset) offsetArg).unbox_impl();
        kotlin.coroutines.Continuation continuation = (kotlin.coroutines.Continuation) continuationArg;
        switch (this.caseIndex) {
            default:
            case 1: {
                // A new instance per call ties the run to the continuation passed in, not the one
                // this instance was built with.
                CarouselDragStartHandler handler = new CarouselDragStartHandler((Function0) this.target, continuation, 1);
                kotlin.Unit unit = kotlin.Unit.INSTANCE;
                handler.invokeSuspend(unit);
                return unit;
            }
            case 0: {
                CarouselDragStartHandler handler = new CarouselDragStartHandler((MutableState) this.target, continuation, 0);
                kotlin.Unit unit = kotlin.Unit.INSTANCE;
                handler.invokeSuspend(unit);
                return unit;
            }
        }
    }

    @Override
    public final Object invokeSuspend(Object result) {
        switch (this.caseIndex) {
            default:
            case 1: {
                kotlin.coroutines.intrinsics.CoroutineSingletons coroutineSingletons = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
                // Rethrows if the result carries a failure, before the action runs; the Unit
                // passed from invoke never does.
                kotlin.ResultKt.throwOnFailure(result);
                ((Function0) this.target).invoke();
                break;
            }
            case 0: {
                kotlin.coroutines.intrinsics.CoroutineSingletons coroutineSingletons = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
                kotlin.ResultKt.throwOnFailure(result);
                MutableState state = (MutableState) this.target;
                CubicBezierEasing easing = WhiteNoiseScreenKt.easeOut;
                // Writes true into the shared state, which any composable reading it observes on
                // its next recomposition.
                state.setValue(Boolean.TRUE);
            }
        }
        return kotlin.Unit.INSTANCE;
    }
}
