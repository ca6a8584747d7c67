/*
 * Stand-in for the motion photo creator of Honor's motion photo SDK ("MDC_JpegLiveCreate": it writes
 * the cover JPEG with the motion photo metadata, then the video through its writer c), which no
 * registry serves; the tree holds it only under the R8 name com.facebook.imagepipeline.cache.d_2,
 * and the SDK's own class name is not in the tree. LivePhotoEncoder builds it only when
 * LivePhotoCore.useBrataVio() is true, which the stand-in never is; here nothing is written.
 * Members keep the names LivePhotoEncoder calls.
 */
package com.motion.core;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;

public class JpegLiveCreator {
    /** The video writer (app.media.motion.VideoDataWriter); none here. */
    public Object c;

    public JpegLiveCreator(BufferedInputStream jpeg, FileInputStream video, File output) {
    }

    /** Writes the cover JPEG with the motion photo metadata; false = failed. */
    public boolean l(int start, int timescale, int trimDuration, String mimeType) {
        return false;
    }

    /** Releases the creator. */
    public void i() {
    }
}
