/*
 * Replays one imagePager call with the stored values when its recompose scope runs; the digest
 * argument is only type-checked as an Integer and is otherwise unused.
 */
package app.emotion.detail;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import java.util.List;
import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/**
 * Restart lambda that recomposes {@link DorleRaScreenKt#imagePager} with the captured
 * arguments.
 */
public final class TimelineContentComposable implements Function2 {

  /** param 0. */
  public final Object entries;
  /** param 1. */
  public final Object highlights;
  /** param 2. */
  public final Map labels;
  /** param 3. */
  public final boolean expanded;
  /** param 4. */
  public final boolean enabled;
  /** param 5. */
  public final Function0 onRefresh;
  /** param 6. */
  public final Function1 onSelect;
  /** param 7. */
  public final Function0 onDismiss;
  /** param 8: the $changed bitmask. */
  public final int changedBits;

  /**
   * entries and highlights arrive as List but are kept in Object fields; the constructor is their
   * only writer, so the casts back to List in invoke hold for every instance built here.
   */
  public TimelineContentComposable(List entries, List highlights, Map labels, boolean expanded,
      boolean enabled, Function0 onRefresh, Function1 onSelect, Function0 onDismiss,
      int changedBits) {
    this.entries = entries;
    this.highlights = highlights;
    this.labels = labels;
    this.expanded = expanded;
    this.enabled = enabled;
    this.onRefresh = onRefresh;
    this.onSelect = onSelect;
    this.onDismiss = onDismiss;
    this.changedBits = changedBits;
  }

  @Override
  public final Object invoke(Object composer, Object digest) {
    Composer c = (Composer) composer;
    ((Integer) digest).getClass();
    // As in the other restart lambdas, the stored bits get bit 1 set before updateChangedFlags;
    // unlike pureSaveScreen, imagePager takes no default mask.
    int forward = RecomposeScopeImplKt.updateChangedFlags(changedBits | 1);
    DorleRaScreenKt.imagePager((List) entries, (List) highlights, labels, expanded, enabled,
        onRefresh, onSelect, onDismiss, c, forward);
    return Unit.INSTANCE;
  }
}
