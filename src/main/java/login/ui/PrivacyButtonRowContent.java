/*
 * Renders the label of the privacy button from a captured load state, font family and onboarding
 * step state. While loading, it first draws a small circular progress indicator and a spacer.
 * Every handled state then draws one text in the button text colour at 14 sp with the captured
 * font family. The label comes from string resources for loading and failure. When idle, it
 * depends on whether the step is FIRST.
 */
package login.ui;

import androidx.compose.foundation.layout.SizeKt;
import androidx.compose.foundation.layout.SpacerKt;
import androidx.compose.material3.ProgressIndicatorKt;
import androidx.compose.material3.TextKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.MutableState;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.res.ColorResources_androidKt;
import androidx.compose.ui.res.StringResources_androidKt;
import androidx.compose.ui.text.font.FontFamily;
import androidx.compose.ui.unit.Dp;
import androidx.compose.ui.unit.TextUnitKt;

import app.load.LoadState;

import com.soltarex.somo.feature.login.R;

import kotlin.NoWhenBranchMatchedException;

public final class PrivacyButtonRowContent implements kotlin.jvm.functions.Function3 {
   public final LoadState loadState;
   public final FontFamily SomoFontFamily;
   public final MutableState stepState;

   public PrivacyButtonRowContent(LoadState loadState, FontFamily fontFamily, MutableState stepState) {
      this.loadState = loadState;
      this.SomoFontFamily = fontFamily;
      this.stepState = stepState;
   }

   @Override
   public final Object invoke(Object arg1, Object arg2, Object arg3) {
      Composer composer = (Composer) arg2;
      int changedFlags = ((Number) arg3).intValue();
      // When this flag test passes and the composer reports it may skip, nothing is redrawn and
      // the whole group is skipped.
      if ((changedFlags & 0x11) == 16 && composer.getSkipping()) {
         composer.skipToGroupEnd();
      } else {
         if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(-1910871769, changedFlags, -1, "com.soltarex.somo.feature.login.ui.PrivacyScreen.<anonymous>.<anonymous>.<anonymous> (PrivacyScreen.kt:160)");
         }

         // The indicator sits in its own replace group, so whether it appears does not move the
         // slots used by the text below.
         composer.startReplaceGroup(1898233644);
         LoadState loadState = this.loadState;
         if (loadState == LoadState.LOADING) {
            Modifier.Companion companion = Modifier.Companion;
            // A 16 dp indicator with a 2 dp stroke, then an 8 dp gap before the label.
            Modifier indicatorModifier = SizeKt.size_3ABfNKs(companion, Dp.constructor_impl(16));
            float strokeWidth = Dp.constructor_impl(2);
            ProgressIndicatorKt.CircularProgressIndicator_LxG7B9w(indicatorModifier, ColorResources_androidKt.colorResource(R.color.login_privacy_btn_text, composer, 0), strokeWidth, 0L, 0, composer, 390, 24);
            SpacerKt.Spacer(SizeKt.width_3ABfNKs(companion, Dp.constructor_impl(8)), composer, 6);
         }

         composer.endReplaceGroup();
         String label;
         // A null load state fails here with NullPointerException, because a Java switch on a null
         // enum throws.
         switch (loadState) {
            case LOADING:
               // Each state opens a group with its own key, so a state change replaces the label's
               // slots instead of reusing them.
               composer.startReplaceGroup(1898250204);
               label = StringResources_androidKt.stringResource(R.string.login_initialization_loading, composer, 0);
               composer.endReplaceGroup();
               break;
            case FAILED:
               composer.startReplaceGroup(1898253818);
               label = StringResources_androidKt.stringResource(R.string.login_initialization_retry, composer, 0);
               composer.endReplaceGroup();
               break;
            case IDLE:
               composer.startReplaceGroup(1898257317);
               composer.endReplaceGroup();
               // Idle chooses between two fixed literal labels: the first when the step is FIRST,
               // the second for any other step. Being literals rather than resources, they do not
               // follow the device locale.
               label = (OnboardingStep) this.stepState.getValue() == OnboardingStep.FIRST ? "\u540c\u610f" : "\u540c\u610f\u5e76\u7ee7\u7eed";
               break;
            default:
               composer.startReplaceGroup(1898247698);
               composer.endReplaceGroup();
               // Any enum value besides the three handled closes its group and then throws
               // NoWhenBranchMatchedException.
               throw new NoWhenBranchMatchedException();
         }

         long fontSize = TextUnitKt.getSp(14);
         TextKt.Text__4IGK_g(label, null, ColorResources_androidKt.colorResource(R.color.login_privacy_btn_text, composer, 0), fontSize, null, null, this.SomoFontFamily, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 3072, 0, 130994);
         if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
         }
      }

      return kotlin.Unit.INSTANCE;
   }
}
