/*
 * A three-argument suspend lambda that always answers false: invoke ignores its first two
 * arguments, builds a fresh instance around the given continuation and runs it, and invokeSuspend
 * returns Boolean.FALSE once the incoming result is not a failure.
 */
package lottie.compose;

import continuations.Continuation;

import core.common.ResultKt;
import core.common.Unit;

import runtime.DebugMetadata;
import runtime.SuspendLambda;

import functions.ComposableUpdaterFunction;

@DebugMetadata(c = "com.airbnb.lottie.compose.RememberLottieCompositionKt$rememberLottieComposition$1", f = "rememberLottieComposition.kt", l = {}, m = "invokeSuspend")
public final class ErrorSuppressor extends SuspendLambda implements ComposableUpdaterFunction {
    public ErrorSuppressor(Continuation<? super ErrorSuppressor> continuation) {
        super(3, (Continuation) continuation);
    }

    @Override
    public Object invoke(Object attempt$noname_0, Object throwable$noname_1, Object continuation$noname_2) {
        return new ErrorSuppressor((Continuation)continuation$noname_2).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public Object invokeSuspend(Object $result) {
        // A failed result is rethrown here instead of yielding false.
        ResultKt.throwOnFailure($result);
        return Boolean.FALSE;
    }
}
