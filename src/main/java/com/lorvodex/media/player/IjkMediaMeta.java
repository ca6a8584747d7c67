package com.lorvodex.media.player;

/**
 * Stream metadata the player reports for the media it opened (ijkplayer's IjkMediaMeta).
 */
public class IjkMediaMeta {
    public IjkStreamMeta mVideoStream;
    public IjkStreamMeta mAudioStream;

    public static class IjkStreamMeta {
        public String mCodecName;
        public int mWidth;
        public int mHeight;
        public int mFpsNum;
        public int mFpsDen;

        public String getResolutionInline() {
            if (mWidth <= 0 || mHeight <= 0) {
                return "N/A";
            }
            return mWidth + " x " + mHeight;
        }
    }
}
