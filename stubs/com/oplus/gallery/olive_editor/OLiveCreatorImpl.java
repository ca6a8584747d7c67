/*
 * Stand-in for the implementation inside OPPO's olive_editor SDK (the class OLiveCreator.create
 * returns; it writes the video into the JPEG in place), which no registry serves. It supports no
 * type, so OLiveCreator.create returns null and OppoLiveSave reports failure (its enable() is
 * false anyway without the OPPO gallery feature).
 */
package com.oplus.gallery.olive_editor;

import android.content.Context;

import java.io.InputStream;
import java.util.Collections;
import java.util.List;

public class OLiveCreatorImpl implements OLiveCreator {
    /** File suffixes the SDK accepts (OLiveCreator.create checks the path's end). */
    public static final List<String> supportedSuffixes = Collections.emptyList();

    public OLiveCreatorImpl(Context context, String mimeType) {
    }

    @Override
    public int setVideoData(InputStream inputStream, String mimeType, long duration, String livePhotoPath,
            boolean copyCameraFilesToOLive) {
        return -1;
    }
}
