/*
 * A coroutine body that receives one UI event and shows its message through the captured toast
 * state when the event is a ShowToast. All other events are ignored. invoke creates a fresh
 * instance holding the event and runs it immediately.
 */
package login.ui;

import com.soltarex.somo.basework.common.BaseViewModel;
import com.soltarex.somo.basework.common.ui.toast.SomoToastState;

import kotlin.jvm.functions.Function2;

public final class ShowToastCollector2 extends kotlin.coroutines.jvm.internal.SuspendLambda implements Function2 {
   public Object event;
   public final SomoToastState toastState;

   public ShowToastCollector2(SomoToastState toastState, kotlin.coroutines.Continuation completion) {
      super(2, completion);
      this.toastState = toastState;
   }

   @Override
   public final kotlin.coroutines.Continuation create(Object value, kotlin.coroutines.Continuation completion) {
      ShowToastCollector2 collector = new ShowToastCollector2(this.toastState, completion);
      // Each run keeps its own event, so concurrent invocations don't share state.
      collector.event = value;
      return collector;
   }

   @Override
   public final Object invoke(Object arg1, Object arg2) {
      ShowToastCollector2 collector = (ShowToastCollector2) create((BaseViewModel.UiEvent) arg1, (kotlin.coroutines.Continuation) arg2);
      kotlin.Unit unit = kotlin.Unit.INSTANCE;
      // The body has no suspension points, so invoke finishes the work synchronously and returns
      // Unit.
      collector.invokeSuspend(unit);
      return unit;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      // A failed result is rethrown before the event is touched.
      kotlin.ResultKt.throwOnFailure(result);
      BaseViewModel.UiEvent uiEvent = (BaseViewModel.UiEvent) this.event;
      if (uiEvent instanceof BaseViewModel.UiEvent.ShowToast) {
         String message = ((BaseViewModel.UiEvent.ShowToast) uiEvent).getMessage();
         this.toastState.show(message);
      }

      return kotlin.Unit.INSTANCE;
   }
}
