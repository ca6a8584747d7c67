/*
 * Loads the native xyheif library at most once per process, using double-checked locking on a
 * volatile flag and also honouring the loaded flag on HeifDecoderNative.
 */
package com.lorvodex.xhs.xyreif.fresco.decoder.utils;

import com.elvatix.xyheif.HeifDecoderNative;

/**
 * loading .so
 */
public class XYImageDecoderSoLoader {

    private static volatile boolean sIsNativeLibsLoaded = false;
    private static final String TAG = "XYImageDecoderSoLoader";
    private static final Object sLoadSoLibsLock = new Object();

    public static void loadImageDecoderLibrary() {
        if (sIsNativeLibsLoaded) {
            return;
        }
        synchronized (sLoadSoLibsLock) {
            if (sIsNativeLibsLoaded) {
                return;
            }
            if (!HeifDecoderNative.isLibraryLoaded) {
                // If loadLibrary throws, neither flag is set, so a later call tries again.
                System.loadLibrary("xyheif");
                HeifDecoderNative.isLibraryLoaded = true;
            }
            sIsNativeLibsLoaded = true;
        }
    }
}
