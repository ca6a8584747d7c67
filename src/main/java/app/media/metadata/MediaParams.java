/*
 * Mutable bundle of media read settings, with a timeout defaulting to 1000000 microseconds, which
 * is one second.
 */
package app.media.metadata;

import java.util.List;

public final class MediaParams {
    public long position = -1;

    public long startTime = 0;

    public long timeoutUs = 1000000;

    public int trackIndex;

    public int trackCount;

    public List tracks;
}
