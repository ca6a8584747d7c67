/*
 * Holds two streams plus the timestamp and frame index that buildLiveTag reads.
 */
package app.livephoto;

import java.io.InputStream;

public final class LiveStreamInfo {
    public InputStream inputStream;
    public long timestampUs = 0;
    public int frameIndex = 0;
    public InputStream videoStream;
}
