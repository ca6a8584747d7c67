/*
 * Intent operators without arguments. kind 0 sets released (mask 55). kind 1 sets failed (mask 47)
 * and is the one resetState uses. Any other kind sets suspended (mask 59) unless the intent is
 * released. The first two apply even to a released intent.
 */
package app.callback;

import java.util.function.UnaryOperator;

public final class StateUpdateAction implements UnaryOperator {
    public final int kind;

    public StateUpdateAction(int kind) {
        this.kind = kind;
    }

    @Override // java.util.function.Function
    public final Object apply(Object obj) {
        switch (this.kind) {
            case 0:
                return PlaybackIntent.copy((PlaybackIntent) obj, false, false, 0L, 55);
            case 1:
                return PlaybackIntent.copy((PlaybackIntent) obj, false, false, 0L, 47);
            default:
                PlaybackIntent it = (PlaybackIntent) obj;
                return !it.released ? PlaybackIntent.copy(it, false, true, 0L, 59) : it;
        }
    }
}
