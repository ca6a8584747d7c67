package app.callback;

import java.util.function.UnaryOperator;

/**
 * Sets requested, takes both flags from the constructor and bumps startId by one. A released
 * intent is returned unchanged.
 */
public final class MutedSuspendedUpdate implements UnaryOperator {
    public final boolean labelField;
    public final boolean expL;

    public MutedSuspendedUpdate(boolean labelField, boolean expL) {
        this.labelField = labelField;
        this.expL = expL;
    }

    @Override // java.util.function.Function
    public final Object apply(Object obj) {
        PlaybackIntent it = (PlaybackIntent) obj;
        return it.released ? it : PlaybackIntent.copy(it, this.labelField, this.expL, it.startId + 1, 24);
    }
}
