/*
 * Suspension frame for SomoMainViewModel.loadGreeting: on resume it keeps the value in result,
 * marks label's sign bit as the resumption signal, and re-enters loadGreeting(null, false, this).
 * flag stays unread here.
 */
package app.home.state;

import com.soltarex.somo.feature.home.viewmodel.SomoMainViewModel;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class SomoMainLoadGreetingContinuation extends ContinuationImpl {
   public boolean flag;
   public Object result;
   public int label;
   public final SomoMainViewModel viewModel;

   public SomoMainLoadGreetingContinuation(SomoMainViewModel viewModel, ContinuationImpl completion) {
      super(completion);
      this.viewModel = viewModel;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      this.label |= Integer.MIN_VALUE;
      return this.viewModel.loadGreeting(null, false, this);
   }
}
