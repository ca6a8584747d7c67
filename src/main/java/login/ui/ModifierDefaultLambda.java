/*
 * Re-runs OnboardingBackground with the captured modifier, loading flag and default mask. It uses
 * the composer from the first argument and ignores the second.
 */
package login.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import kotlin.jvm.functions.Function2;

public final class ModifierDefaultLambda implements Function2 {
   public final Modifier modifier;
   public final boolean isLoading;
   public final int $$changedFlags;
   public final int $default;

   public ModifierDefaultLambda(Modifier modifier, boolean isLoading, int changedFlags, int defaultMask) {
      this.modifier = modifier;
      this.isLoading = isLoading;
      this.$$changedFlags = changedFlags;
      this.$default = defaultMask;
   }

   @Override
   public final Object invoke(Object arg1, Object arg2) {
      Composer composer = (Composer) arg1;
      // The lowest bit is set on the stored flags, which then pass through updateChangedFlags; the
      // mask goes through as stored.
      int changedFlags = RecomposeScopeImplKt.updateChangedFlags(this.$$changedFlags | 1);
      OnboardingNicknameScreenKt.OnboardingBackground(this.modifier, this.isLoading, composer, changedFlags, this.$default);
      return kotlin.Unit.INSTANCE;
   }
}
