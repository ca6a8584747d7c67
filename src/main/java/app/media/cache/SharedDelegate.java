package app.media.cache;

/**
 * The two streams of a live photo handed to the encoders: primary is the cover image, secondary
 * the video. (The first commit uses this name, an R8 merge, for other holders too; the live-photo
 * save path is the one that constructs it with a capacity hint and a flag.)
 */
public final class SharedDelegate {
    /** Capacity hint the savers pass; kept for the encoders' logging. */
    public final int capacity;
    public final boolean shared;
    public Object primary;
    public Object secondary;

    public SharedDelegate(int capacity, boolean shared) {
        this.capacity = capacity;
        this.shared = shared;
    }
}
