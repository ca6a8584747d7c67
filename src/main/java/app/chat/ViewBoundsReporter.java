/*
 * Runs a coroutine body that reads the bounds and callback states once and reports either the
 * rectangle or null to the callback. If the callback is null, nothing is reported. The enabled and
 * clipped flags are fixed when the instance is created and are copied into each new instance made
 * by create.
 */
package app.chat;

import android.graphics.Rect;

import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.State;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

public final class ViewBoundsReporter extends SuspendLambda implements Function2 {
    public final MutableState bounds;
    public final boolean enabled;
    public final boolean clipped;
    public final State callback;

    public ViewBoundsReporter(MutableState bounds, boolean enabled, boolean clipped, State callback, Continuation continuation) {
        super(2, continuation);
        this.bounds = bounds;
        this.enabled = enabled;
        this.clipped = clipped;
        this.callback = callback;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        boolean clipped = this.clipped;
        State callback = this.callback;
        return new ViewBoundsReporter(this.bounds, this.enabled, clipped, callback, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Each invocation builds a fresh instance bound to the given continuation and runs its
        // body, so one object can be launched more than once.
        return ((ViewBoundsReporter) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        kotlin.ResultKt.throwOnFailure(obj);
        float minHeight = ConversationInputBarKt.InputBarMinHeight;
        Function1 function1 = (Function1) this.callback.getValue();
        Unit unit = Unit.INSTANCE;
        // With no callback set, the body returns without reading the bounds.
        if (function1 == null) {
            return unit;
        }
        Rect rect = (Rect) this.bounds.getValue();
        // Null is reported when the bounds are null, when enabled is false, or when clipped is
        // true; otherwise the current Rect is passed.
        function1.invoke((rect == null || !this.enabled || this.clipped) ? null : rect);
        return unit;
    }
}
