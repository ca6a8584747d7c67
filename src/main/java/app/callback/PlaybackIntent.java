/*
 * Immutable value for what the background-music player should be doing. MindfulnessBgmPlayer2
 * keeps one in an AtomicReference, and the operators in this package build each change through
 * copy, so readers always get a consistent set of flags. equals, hashCode and toString cover all
 * six fields.
 */
package app.callback;



public final class PlaybackIntent {
    /**
     * Set by resetState after a player error; while it is set, reconcile does not start playback.
     */
    public final boolean failed;
    public final boolean muted;
    /**
     * Wins over every other flag in reconcile. StateFlagUpdate, MutedSuspendedUpdate and
     * StateUpdateAction kind 2 return a released intent unchanged.
     */
    public final boolean released;
    public final boolean requested;
    /**
     * Copied into each StartCallback by applyState; MutedSuspendedUpdate adds 1.
     */
    public final long startId;
    public final boolean suspended;

    public PlaybackIntent(boolean requested, boolean muted, boolean suspended, boolean released, boolean failed, long startId) {
        this.requested = requested;
        this.muted = muted;
        this.suspended = suspended;
        this.released = released;
        this.failed = failed;
        this.startId = startId;
    }

    // A set bit in mask keeps the source's field; a cleared bit takes the argument, or true for the flags without one.
    public static PlaybackIntent copy(PlaybackIntent source, boolean muted, boolean suspended, long startId, int mask) {
        // Example: mask 61 is binary 111101, so only bit 2 is clear and only muted takes the
        // argument. Mask 55 clears bit 8, making released true.
        return new PlaybackIntent((mask & 1) != 0 ? source.requested : true, (mask & 2) != 0 ? source.muted : muted, (mask & 4) != 0 ? source.suspended : suspended, (mask & 8) != 0 ? source.released : true, (mask & 16) != 0 ? source.failed : true, (mask & 32) != 0 ? source.startId : startId);
    }

    @Override // java.lang.Object
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof PlaybackIntent)) {
            return false;
        }
        PlaybackIntent other = (PlaybackIntent) obj;
        if (this.requested != other.requested) {
            return false;
        }
        if (this.muted != other.muted) {
            return false;
        }
        if (this.suspended != other.suspended) {
            return false;
        }
        if (this.released != other.released) {
            return false;
        }
        if (this.failed != other.failed) {
            return false;
        }
        return this.startId == other.startId;
    }

    @Override // java.lang.Object
    public final int hashCode() {
        // Folds the fields from requested to startId with factor 31, using every field that equals
        // compares.
        return Long.hashCode(this.startId) + (Boolean.hashCode(this.failed) + (Boolean.hashCode(this.released) + (Boolean.hashCode(this.suspended) + (Boolean.hashCode(this.muted) + Boolean.hashCode(this.requested) * 31) * 31) * 31) * 31) * 31;
    }

    @Override // java.lang.Object
    public final String toString() {
        StringBuilder sb = new StringBuilder("Intent(requested=");
        sb.append(this.requested);
        sb.append(", muted=");
        sb.append(this.muted);
        sb.append(", suspended=");
        sb.append(this.suspended).append(", released=").append(this.released).append(", failed=");
        sb.append(this.failed);
        sb.append(", startId=");
        sb.append(this.startId);
        sb.append(")");
        return sb.toString();
    }
}
