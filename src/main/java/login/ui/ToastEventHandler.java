/*
 * Coroutine body run for each UI event: a ShowToast event shows its message on the held toast
 * state, and every other event is ignored. Each event gets its own instance through create, which
 * stores the event before invokeSuspend reads it.
 */
package login.ui;

import com.soltarex.somo.basework.common.BaseViewModel;
import com.soltarex.somo.basework.common.ui.toast.SomoToastState;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class ToastEventHandler extends SuspendLambda implements Function2 {
    public Object event;
    public final SomoToastState toastState;

    public ToastEventHandler(SomoToastState somoToastState, Continuation continuation) {
        super(2, continuation);
        this.toastState = somoToastState;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        // A fresh instance per call keeps events from sharing the mutable event field.
        ToastEventHandler toastEventHandler = new ToastEventHandler(this.toastState, continuation);
        toastEventHandler.event = obj;
        return toastEventHandler;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((ToastEventHandler) create((BaseViewModel.UiEvent) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows if the value resuming the coroutine carries a failure, before any event is
        // handled.
        kotlin.ResultKt.throwOnFailure(obj);
        BaseViewModel.UiEvent uiEvent = (BaseViewModel.UiEvent) this.event;
        // The body never suspends: it returns Unit right after the toast call, or at once for
        // other event types.
        if (uiEvent instanceof BaseViewModel.UiEvent.ShowToast) {
            String message = ((BaseViewModel.UiEvent.ShowToast) uiEvent).getMessage();
            this.toastState.show(message);
        }
        return Unit.INSTANCE;
    }
}
