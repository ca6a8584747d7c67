/*
 * Mutable record of a video path plus a long offset and size, all shown by toString; unset longs
 * stay 0.
 */
package media.livephoto;

public final class VideoPlayerInfo {
    public long offset;
    public String path;
    public long size;

    @Override
    public final String toString() {
        return "VideoPlayerInfo{path=" + this.path + ", offset=" + this.offset + ", size=" + this.size + '}';
    }
}
