/*
 * A read-only statistics contract for a player: audio and video cache sizes and durations, buffer
 * progress, cache key and status, seek count and load time, network speed, dropped frames, frame
 * rate, bitrate and video size.
 */
package player;

import com.lorvodex.redplayer.video.VideoSize;

public interface PlayerStats {

    float getBufferProgress();

    String getCacheKey();

    long getAudioCachedBytes();

    long getAudioCachedDuration();

    String getCacheStatus();

    long getEnableSrHisi();

    long getSeekLoadDuration();

    long getVideoCachedBytes();

    long getVideoCachedDuration();

    VideoSize getVideoSize();

    int getSeekCount();

    long getNetworkSpeed();

    long getTrackDuration(int trackType);

    long getDropFrames();

    float getFrameRate();

    float getBitrate();
}
