/*
 * Applies one stored label to the receiver it is given, and the mode decides what that receiver
 * must be. In modes 0 and 1 it is a View whose tag holds a BubbleTextView, in mode 2 a
 * NavOptionsBuilder, and otherwise a semantics receiver. Each branch casts without checking, so
 * the caller must pass a receiver that matches the mode.
 */
package app.action;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import com.soltarex.somo.feature.whitenoise.ui.WhiteNoisePlayerLoadingUi;

import java.util.List;

import kotlin.jvm.functions.Function2;

import kotlin.Unit;

/**
 * Replays a list-driven composable with a stored list, modifier and changed mask. Mode 0 draws the
 * chat history view, and every other mode draws the loading-line carousel. Both branches set bit 0
 * of the stored flags through updateChangedFlags.
 */
public final class SettingsListContent implements Function2 {

  public final int mode;
  /**
   * Handed straight to the callee, so its element type must suit the chosen mode.
   */
  public final List items;
  public final Modifier modifier;
  public final int flags;

  public SettingsListContent(List items, Modifier modifier, int flags, int mode) {
    this.mode = mode;
    this.items = items;
    this.modifier = modifier;
    this.flags = flags;
  }

  @Override
  public Object invoke(Object composer, Object raw) {
    switch (mode) {
      case 0: {
        Composer currentComposer = (Composer) composer;
        ((Integer) raw).getClass();
        ChatHistoryViewKt.chatHistoryView(items, modifier, currentComposer, RecomposeScopeImplKt.updateChangedFlags(flags | 1));
        return Unit.INSTANCE;
      }
      default: {
        Composer currentComposer = (Composer) composer;
        ((Integer) raw).getClass();
        WhiteNoisePlayerLoadingUi.LoadingLineCarousel(items, modifier, currentComposer, RecomposeScopeImplKt.updateChangedFlags(flags | 1));
        return Unit.INSTANCE;
      }
    }
  }
}
