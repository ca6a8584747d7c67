/*
 * Flow collector that applies a preloaded HomeReadyState to SomoMainViewModel unless it is the
 * exact instance held as refreshedVersion. classId picks between two branches that differ only in
 * their debug log text. Both return Unit without suspending.
 */
package app.home.state;

import android.util.Log;

import app.greeting.HomeReadyState;

import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;

import com.soltarex.somo.feature.home.viewmodel.SomoMainViewModel;

import kotlin.Unit;

public final class PreloadEmitter implements FlowCollector {
   public final int classId;
   public final HomeReadyState refreshedVersion;
   public final SomoMainViewModel viewModel;

   public PreloadEmitter(HomeReadyState refreshedVersion, SomoMainViewModel viewModel, int classId) {
      this.classId = classId;
      this.refreshedVersion = refreshedVersion;
      this.viewModel = viewModel;
   }

   @Override
   public final Object emit(Object value, Continuation continuation) {
      switch (classId) {
         case 0: {
            // A value that is not a HomeReadyState throws ClassCastException here.
            HomeReadyState state = (HomeReadyState) value;
            // This is a reference comparison, so an equal but distinct state object is still
            // applied.
            if (state != this.refreshedVersion) {
               Log.d("SomoMainVM", "⏱️ \u9884\u52a0\u8f7d refresh \u7248\u5c31\u7eea(fast path)\uff0c\u8986\u76d6\u5e94\u7528");
               this.viewModel.applyPreloaded(state);
            }
            return Unit.INSTANCE;
         }
         default: {
            HomeReadyState state = (HomeReadyState) value;
            if (state != this.refreshedVersion) {
               Log.d("SomoMainVM", "⏱️ \u9884\u52a0\u8f7d refresh \u7248\u5c31\u7eea，\u8986\u76d6\u5e94\u7528");
               this.viewModel.applyPreloaded(state);
            }
            return Unit.INSTANCE;
         }
      }
   }
}
