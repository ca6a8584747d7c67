/*
 * Intent operator that requests playback with the given muted and suspended flags and a new
 * startId, returning a released intent unchanged.
 */
package app.callback;

import java.util.function.UnaryOperator;

public final class MutedSuspendedUpdate implements UnaryOperator {
    public final boolean muted;
    public final boolean suspended;

    public MutedSuspendedUpdate(boolean muted, boolean suspended) {
        this.muted = muted;
        this.suspended = suspended;
    }

    @Override // java.util.function.Function
    public final Object apply(Object obj) {
        PlaybackIntent it = (PlaybackIntent) obj;
        // Mask 24 keeps only released and failed, so requested becomes true. Example: startId 4
        // becomes 5, and a failed intent stays failed.
        return it.released ? it : PlaybackIntent.copy(it, this.muted, this.suspended, it.startId + 1, 24);
    }
}
