/*
 * Suspension frame whose invokeSuspend re-enters viewModel.fetchCityName(false, this) after
 * storing the resume value and setting label's sign bit, the Kotlin marker for a resumed call.
 * scope is held but not used here.
 */
package app.home.state;

import com.soltarex.somo.feature.home.viewmodel.SomoMainViewModel;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

import app.dispatch4.j0;

public final class SomoMainRefreshContinuation extends ContinuationImpl {
   public Object result;
   public int label;
   public j0 scope;
   public final SomoMainViewModel viewModel;

   public SomoMainRefreshContinuation(SomoMainViewModel viewModel, ContinuationImpl completion) {
      super(completion);
      this.viewModel = viewModel;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      this.label |= Integer.MIN_VALUE;
      return this.viewModel.fetchCityName(false, this);
   }
}
