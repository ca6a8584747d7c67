/*
 * Replays one of five composable calls each time Compose invokes it with a composer and a
 * changed-flags integer. The constructor fixes the mode and stores the arguments in the untyped
 * fields first, second and modifier. invoke casts those fields back to the types that the chosen
 * call expects. Modes 0, 1 and 3 each have their own constructor. The six-argument constructor
 * accepts any mode, and it is the only way to reach mode 2 or the text call that handles every
 * mode above 3.
 */
package app.action;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.State;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.text.TextStyle;

import app.screens.WebViewScreenKt;

import com.soltarex.somo.basework.common.ui.GlassBackdropState;
import com.soltarex.somo.basework.common.ui.SomoGlassButtonKt;
import com.soltarex.somo.feature.whitenoise.ui.WhiteNoiseHomeBubbleKt;
import com.soltarex.somo.feature.whitenoise.ui.WhiteNoiseHomeBubbleModel;
import com.soltarex.somo.feature.whitenoise.ui.WhiteNoiseTextKt;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import kotlin.Unit;

/**
 * Composable call selected by {@code mode}, re-invoked on recomposition.
 */
public final class ComposableLambdaWrapper implements Function2 {

  /**
   * Holds a lambda in modes 0, 1 and 3, a GlassBackdropState in mode 2 and the text string in the
   * fallthrough case.
   */
  public final Object first;
  public final Object second;
  /**
   * Its type depends on the mode: a Modifier in most modes, but the URL string in mode 1.
   */
  public final Object modifier;
  /**
   * flags1 and flags2 swap roles by mode: mode 0 passes flags1 as a plain argument and flags2 as
   * the changed mask, while modes 1, 3 and the text call use flags1 as the changed mask and pass
   * flags2 after it.
   */
  public final int flags1;
  public final int flags2;
  /**
   * Must match how the fields were filled, because invoke casts them without checking; a mismatch
   * throws ClassCastException at recomposition.
   */
  public final int mode;

  public ComposableLambdaWrapper(int flags1, Function0 first, Function0 second,
      Modifier modifier, int flags2) {
    mode = 0;
    this.flags1 = flags1;
    this.first = first;
    this.second = second;
    this.modifier = modifier;
    this.flags2 = flags2;
  }

  public ComposableLambdaWrapper(String url, Function0 first, Function0 second,
      int flags1, int flags2) {
    mode = 1;
    // The URL is kept in the modifier slot, and case 1 reads it back from there.
    this.modifier = url;
    this.first = first;
    this.second = second;
    this.flags1 = flags1;
    this.flags2 = flags2;
  }

  public ComposableLambdaWrapper(Object first, Object second, Modifier modifier,
      int flags1, int flags2, int mode) {
    this.mode = mode;
    this.first = first;
    this.second = second;
    this.modifier = modifier;
    this.flags1 = flags1;
    this.flags2 = flags2;
  }

  public ComposableLambdaWrapper(WhiteNoiseHomeBubbleModel second, Modifier modifier,
      Function0 first, int flags1, int flags2) {
    mode = 3;
    this.second = second;
    this.modifier = modifier;
    this.first = first;
    this.flags1 = flags1;
    this.flags2 = flags2;
  }

  @Override
  public Object invoke(Object composer, Object raw) {
    switch (mode) {
      case 0: {
        Function0 onSettings = (Function0) first;
        Function0 onDelete = (Function0) second;
        Modifier modifier = (Modifier) this.modifier;
        Composer currentComposer = (Composer) composer;
        ((Integer) raw).getClass();
        // Bit 0 is set on the stored mask before updateChangedFlags; the incoming integer is only
        // cast here and does not reach the callee.
        EditModeBottomBarKt.EditModeBottomBar(flags1, onSettings, onDelete, modifier, currentComposer, RecomposeScopeImplKt.updateChangedFlags(flags2 | 1));
        return Unit.INSTANCE;
      }
      case 1: {
        String url = (String) modifier;
        Function0 onBack = (Function0) first;
        Function0 onBlockMenuChanged = (Function0) second;
        Composer currentComposer = (Composer) composer;
        ((Integer) raw).getClass();
        WebViewScreenKt.WebViewScreen(url, onBack, onBlockMenuChanged, currentComposer, RecomposeScopeImplKt.updateChangedFlags(flags1 | 1), flags2);
        return Unit.INSTANCE;
      }
      case 2: {
        GlassBackdropState backdrop = (GlassBackdropState) first;
        State blurRadius = (State) second;
        Modifier modifier = (Modifier) this.modifier;
        Composer currentComposer = (Composer) composer;
        int changed = ((Integer) raw).intValue();
        // Unlike the other modes, this passes the incoming changed integer and both stored flags
        // unmodified, and returns whatever the callee returns rather than Unit.
        return SomoGlassButtonKt.recomposeBackdropBlurLayer(backdrop, blurRadius, modifier, flags1, flags2, currentComposer, changed);
      }
      case 3: {
        WhiteNoiseHomeBubbleModel model = (WhiteNoiseHomeBubbleModel) second;
        Modifier modifier = (Modifier) this.modifier;
        Function0 onClick = (Function0) first;
        Composer currentComposer = (Composer) composer;
        ((Integer) raw).getClass();
        WhiteNoiseHomeBubbleKt.WhiteNoiseHomeBubble(model, modifier, onClick, currentComposer, RecomposeScopeImplKt.updateChangedFlags(flags1 | 1), flags2);
        return Unit.INSTANCE;
      }
    }
    // Every mode outside 0 to 3 lands here and reads first as the text and second as its
    // TextStyle.
    String text = (String) first;
    TextStyle style = (TextStyle) second;
    Modifier modifier = (Modifier) this.modifier;
    Composer currentComposer = (Composer) composer;
    ((Integer) raw).getClass();
    WhiteNoiseTextKt.WhiteNoiseSingleLineText(text, style, modifier, currentComposer, RecomposeScopeImplKt.updateChangedFlags(flags1 | 1), flags2);
    return Unit.INSTANCE;
  }
}
