/*
 * Stand-in for com.hihonor.android.media.MediaFileEx, a framework class of Honor's ROM (it writes
 * the rotation into a video file's metadata), which no registry serves. Off Honor ROMs the class
 * does not exist; here every call throws, and the callers (app/media/metadata/MediaUtils) catch it
 * and keep the video as it is.
 */
package com.hihonor.android.media;

public final class MediaFileEx {
    private MediaFileEx() {
    }

    public static void setVideoRotation(String path, int rotation) {
        throw new UnsupportedOperationException("Honor ROM only");
    }

    public static void setVideoRotation(String path, int rotation, int start, int end) {
        throw new UnsupportedOperationException("Honor ROM only");
    }
}
