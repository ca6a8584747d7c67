package app.media.video;

/**
 * What app/media/metadata/MediaUtils.readVideoInfo reads of a video (MediaMetadataRetriever):
 * duration in ms, rotation in degrees, the frame count (LivePhotoEncoder reads it as the timescale
 * of its trim computation) and the MIME type (may be null).
 */
public class VideoInfo {
    public final long duration;
    public final int rotation;
    public final int timescale;
    public final String mimeType;

    public VideoInfo(long duration, int rotation, int timescale, String mimeType) {
        this.duration = duration;
        this.rotation = rotation;
        this.timescale = timescale;
        this.mimeType = mimeType;
    }
}
