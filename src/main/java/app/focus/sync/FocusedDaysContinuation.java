package app.focus.sync;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

// Suspend state for LaunchLoginTaskManager.performLogout.
public final class FocusedDaysContinuation extends ContinuationImpl {
   public String L$0;
   public Object result;
   public int label;
   public final LaunchLoginTaskManager repository;

   public FocusedDaysContinuation(LaunchLoginTaskManager repository, ContinuationImpl completion) {
      super(completion);
      this.repository = repository;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      // The sign bit makes performLogout resume from its stored label instead of logging out
      // again.
      this.label |= Integer.MIN_VALUE;
      // An instance call on the manager, passing this frame as the continuation.
      return this.repository.performLogout(this);
   }
}
