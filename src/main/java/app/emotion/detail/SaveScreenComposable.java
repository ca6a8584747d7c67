/*
 * Keeps the two flags and three callbacks of one SharedReviewToolbar call; invoke ignores the int
 * it is given and replays the call on the composer it is handed.
 */
package app.emotion.detail;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

/**
 * Restart lambda that recomposes {@link TimelineReviewScreenKt#SharedReviewToolbar} with the
 * captured arguments and the original changed bits.
 */
public final class SaveScreenComposable implements Function2 {

  public final boolean saving;
  public final boolean enabled;
  public final Function0 onSave;
  public final Function0 onCancel;
  public final Function0 onRetry;
  public final int changedBits;

  public SaveScreenComposable(boolean saving, boolean enabled, Function0 onSave, Function0 onCancel,
      Function0 onRetry, int changedBits) {
    this.saving = saving;
    this.enabled = enabled;
    this.onSave = onSave;
    this.onCancel = onCancel;
    this.onRetry = onRetry;
    this.changedBits = changedBits;
  }

  @Override
  public final Object invoke(Object composer, Object digest) {
    Composer c = (Composer) composer;
    ((Integer) digest).intValue();
    // changedBits goes through updateChangedFlags with its lowest bit set, e.g. a stored 4 enters
    // as 5; this call has no default bits to forward.
    int forward = RecomposeScopeImplKt.updateChangedFlags(changedBits | 1);
    TimelineReviewScreenKt.SharedReviewToolbar(saving, enabled, onSave, onCancel, onRetry, c,
        forward);
    return Unit.INSTANCE;
  }
}
