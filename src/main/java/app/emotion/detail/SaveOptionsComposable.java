/*
 * Stores the arguments of one pureSaveScreen call so that a recompose scope can run it again:
 * invoke casts the composer, ignores the int it is given, and calls pureSaveScreen with the stored
 * lists, count, title and onClick, passing defaultBits unchanged.
 */
package app.emotion.detail;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

/**
 * Restart lambda that recomposes {@link PureSaveScreenKt#pureSaveScreen} with the captured
 * arguments and the original changed and default bits.
 */
public final class SaveOptionsComposable implements Function2 {

  public final List first;
  public final List tags;
  public final List highlights;
  public final List extras;
  public final int count;
  public final String title;
  public final Function0 onClick;
  public final int changedBits;
  public final int defaultBits;

  public SaveOptionsComposable(List first, List tags, List highlights, List extras, int count,
      String title, Function0 onClick, int changedBits, int defaultBits) {
    this.first = first;
    this.tags = tags;
    this.highlights = highlights;
    this.extras = extras;
    this.count = count;
    this.title = title;
    this.onClick = onClick;
    this.changedBits = changedBits;
    this.defaultBits = defaultBits;
  }

  @Override
  public final Object invoke(Object composer, Object digest) {
    Composer c = (Composer) composer;
    ((Integer) digest).getClass();
    // Bit 1 is set before updateChangedFlags, so that bit is always in its input, even when the
    // stored changedBits was 0.
    int forward = RecomposeScopeImplKt.updateChangedFlags(changedBits | 1);
    PureSaveScreenKt.pureSaveScreen(first, tags, highlights, extras, count, title, onClick, c,
        forward, defaultBits);
    return Unit.INSTANCE;
  }
}
