/*
 * Intent operators that set muted to the given value and return a released intent unchanged. kind
 * 0 (mask 61) changes only muted. Any other kind (mask 57) also clears suspended, which is how
 * unmute and bus resume restart a suspended player.
 */
package app.callback;

import java.util.function.UnaryOperator;

public final class StateFlagUpdate implements UnaryOperator {
    public final int kind;
    public final boolean enabled;

    public StateFlagUpdate(boolean enabled, int kind) {
        this.kind = kind;
        this.enabled = enabled;
    }

    @Override // java.util.function.Function
    public final Object apply(Object obj) {
        switch (this.kind) {
            case 0: {
                PlaybackIntent it = (PlaybackIntent) obj;
                return !it.released ? PlaybackIntent.copy(it, this.enabled, false, 0L, 61) : it;
            }
            default: {
                PlaybackIntent it = (PlaybackIntent) obj;
                return !it.released ? PlaybackIntent.copy(it, this.enabled, false, 0L, 57) : it;
            }
        }
    }
}
