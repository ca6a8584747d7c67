package app.callback;

import java.util.function.UnaryOperator;

/**
 * Index 0 sets only muted; any other index sets muted and clears suspended. Released intents come
 * back unchanged, so neither update can revive a released player.
 */
public final class StateFlagUpdate implements UnaryOperator {
    public final int switchingField;
    public final boolean enabled;

    public StateFlagUpdate(boolean enabled, int i) {
        this.switchingField = i;
        this.enabled = enabled;
    }

    @Override // java.util.function.Function
    public final Object apply(Object obj) {
        switch (this.switchingField) {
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
