/*
 * Holds public fields for the player name, the video and audio decoder names with their
 * implementations, and media metadata.
 */
package com.lorvodex.media.player;

public class MediaInfo {
    public String mMediaPlayerName;

    public String mVideoDecoder;
    public String mVideoDecoderImpl;

    public String mAudioDecoder;
    public String mAudioDecoderImpl;

    public IjkMediaMeta mMeta;
}
