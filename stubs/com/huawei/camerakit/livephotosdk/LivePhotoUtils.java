/*
 * Stand-in for Huawei CameraKit's live photo SDK (com.huawei.camerakit:livephotosdk), which no
 * public registry serves and whose work is done by the vendor camera service. Only the members the
 * app calls: the device check says no, and a save writes nothing, so HuaweiLiveSave takes its own
 * manual LIVE_ build path.
 */
package com.huawei.camerakit.livephotosdk;

import android.content.Context;

import java.io.OutputStream;

public final class LivePhotoUtils {
    private LivePhotoUtils() {
    }

    public static boolean isDeviceSupportLivePhoto(Context context) {
        return false;
    }

    public static void saveLivePhoto(Context context, OutputStream out, String imagePath, String videoPath) {
        // Nothing is written: callers treat an empty output as failure and build the file themselves.
    }
}
