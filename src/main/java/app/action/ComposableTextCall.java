/*
 * Replays a chat bubble row for a stored text when Compose calls it with a composer. Mode 0 draws
 * the AI row, and every other mode draws the user row. Both branches pass flags1 unchanged and set
 * bit 0 of flags2 before handing it on as the changed mask.
 */
package app.action;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.jvm.functions.Function2;

import kotlin.Unit;

/**
 * Composable call that renders a text bubble row of {@link ChatHistoryViewKt}.
 */
public final class ComposableTextCall implements Function2 {

  public final String text;
  public final int flags1;
  public final int flags2;
  /**
   * Only 0 is special; any other value, negative or large, selects the user row.
   */
  public final int mode;

  public ComposableTextCall(String text, int flags1, int flags2, int mode) {
    this.mode = mode;
    this.text = text;
    this.flags1 = flags1;
    this.flags2 = flags2;
  }

  @Override
  public Object invoke(Object composer, Object raw) {
    int resultValue = ((Integer) raw).intValue();
    switch (mode) {
      case 0: {
        Composer currentComposer = (Composer) composer;
        ChatHistoryViewKt.aiBubbleRow(text, currentComposer, flags1, RecomposeScopeImplKt.updateChangedFlags(flags2 | 1));
        return Unit.INSTANCE;
      }
      default: {
        Composer currentComposer = (Composer) composer;
        ChatHistoryViewKt.userBubbleRow(text, currentComposer, flags1, RecomposeScopeImplKt.updateChangedFlags(flags2 | 1));
        return Unit.INSTANCE;
      }
    }
  }
}
