/*
 * Re-runs OnboardingImageBackdrop with the image resource, modifier, flag and default mask
 * captured at construction. It takes the composer from the first argument and ignores the second.
 */
package login.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import kotlin.jvm.functions.Function2;

public final class ModifierContentLambda implements Function2 {
   public final int imageResId;
   public final Modifier modifier;
   public final boolean secondaryLight;
   public final int $$changedFlags;
   public final int $default;

   public ModifierContentLambda(int imageResId, Modifier modifier, boolean secondaryLight, int changedFlags, int defaultMask) {
      this.imageResId = imageResId;
      this.modifier = modifier;
      this.secondaryLight = secondaryLight;
      this.$$changedFlags = changedFlags;
      this.$default = defaultMask;
   }

   @Override
   public final Object invoke(Object arg1, Object arg2) {
      Composer composer = (Composer) arg1;
      // The stored flags have their lowest bit set and pass through updateChangedFlags before the
      // call. The default mask is passed on unchanged.
      int changedFlags = RecomposeScopeImplKt.updateChangedFlags(this.$$changedFlags | 1);
      OnboardingImageBackdropKt.OnboardingImageBackdrop(this.imageResId, this.modifier, this.secondaryLight, composer, changedFlags, this.$default);
      return kotlin.Unit.INSTANCE;
   }
}
