/*
 * Stand-in for the JNI surface of the maker's native HEIF decoder (libxyheif.so), which no
 * registry serves. Only the members the app calls: the natives keep their signatures, so without
 * the library a call fails with UnsatisfiedLinkError, which the callers catch and turn into "no
 * bitmap" (the platform decoder then handles the image); loaded records a successful loadLibrary.
 */
package com.elvatix.xyheif;

import android.graphics.Bitmap;
import android.graphics.ColorSpace;
import android.graphics.Gainmap;

import java.util.HashMap;

public final class HeifDecoderNative {
    /** Set by the callers once System.loadLibrary("xyheif") succeeded. */
    public static volatile boolean loaded;

    private HeifDecoderNative() {
    }

    /** Fills widthHeight[0..1] and returns the image's colour space. */
    public static native ColorSpace jniHeifGetWidthHeightColorSpace(byte[] data, int length, int[] widthHeight);

    /** Decodes the region (0,0,0,0 = whole image) into a bitmap. */
    public static native Bitmap jniHeifStartDecodeV2(byte[] data, long length, int left, int top, int width, int height,
            int decodeType, int threadCount, int quality, int sampleType, boolean strictDecode, boolean keepOrientation);

    /** Decodes the gainmap of the same region (API 34+). */
    public static native Gainmap jniHeifGainMapStartDecodeV2(byte[] data, int length, int left, int top, int width, int height,
            int threadCount, int quality, int sampleType, boolean miuiWorkaround, boolean keepOrientation,
            HashMap lumLimiterConfig, boolean strictDecode, boolean fixBlackGainmap);

    /** Adapts the gainmap ratios in place to the screen and ambient brightness. */
    public static native void jniHeifBitmapHdrAdapterV2(String metadata, int currentSystemBrightness, int maxSystemBrightness,
            float currentEnvBrightness, float maxEnvBrightness, float[] ratioMin, float[] ratioMax, float[] gamma,
            float[] epsilonSdr, float[] epsilonHdr, float[] hdrRatios);
}
