/*
 * Suspension frame for SomoMainViewModel.onLocationChanged: invokeSuspend saves the resume value
 * in result, sets label's sign bit so the call knows it is resuming, and re-enters
 * onLocationChanged(null, false, this).
 */
package app.home.state;

import kotlin.coroutines.Continuation;

import com.soltarex.somo.feature.home.model.SomoLocationModel;
import com.soltarex.somo.feature.home.model.SomoWeatherModel;
import com.soltarex.somo.feature.home.viewmodel.SomoMainViewModel;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class SomoMainLocationWeatherContinuation extends ContinuationImpl {
   /**
    * flag, location and weather are neither read nor written in this class; only the re-entered
    * method can use them.
    */
   public boolean flag;
   public SomoLocationModel location;
   public Object result;
   public SomoWeatherModel weather;
   public int label;
   public final SomoMainViewModel viewModel;

   public SomoMainLocationWeatherContinuation(SomoMainViewModel viewModel, Continuation completion) {
      super(completion);
      this.viewModel = viewModel;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      this.label |= Integer.MIN_VALUE;
      return this.viewModel.onLocationChanged(null, false, this);
   }
}
