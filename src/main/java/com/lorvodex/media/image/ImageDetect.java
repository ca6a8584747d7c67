/*
 * Wraps a native image detection routine. Each constructor loads the "image_detect" native library
 * through MediaPlayerSoLoader, then sets a process-wide flag under a lock on RedPreLoad.class.
 * runImageDetection passes its arguments straight to the native method, so the library must
 * already be loaded, as the constructors do. loadImagePlatform is a separate static helper that
 * decodes an image file into raw ARGB_8888 pixel bytes and returns the size through one-element
 * arrays.
 */
package com.lorvodex.media.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.lorvodex.media.preload.RedPreLoad;
import com.lorvodex.redplayercore.MediaPlayerSoLoader;
import com.lorvodex.redplayercore.RedLibLoader;

import java.nio.ByteBuffer;

public class ImageDetect {
    /**
     * Static and volatile, so all instances share it and readers outside the lock see the latest
     * write.
     */
    private static volatile boolean mIsNativeInitialized = false;
    private static final RedLibLoader sLocalLibLoader = MediaPlayerSoLoader.sLocalLibLoader;

    public ImageDetect() {
        // Uses a null context with the default loader.
        this(null, sLocalLibLoader);
    }

    private void initImageDetect(Context context, RedLibLoader libLoader) {
        loadLibrariesOnce(context, libLoader);
        initNativeOnce();
    }

    private void initNativeOnce() {
        // Checking and setting under one class lock means only the first caller flips the flag.
        synchronized (RedPreLoad.class) {
            if (!mIsNativeInitialized) {
                mIsNativeInitialized = true;
            }
        }
    }

    public static byte[] loadImagePlatform(String imagePath, int[] width, int[] height) {
        // 读取图片文件
        Bitmap decoded = BitmapFactory.decodeFile(imagePath);
        if (decoded == null) {
            return null;
        }
        // Converting to ARGB_8888 makes each pixel exactly 4 bytes, which the length calculation
        // below relies on; copy can return null.
        Bitmap bitmap = decoded.copy(Bitmap.Config.ARGB_8888, false);

        if (bitmap == null) {
            return null;
        }

        // width and height must each have at least one element, because the results are written to
        // index 0.
        width[0] = bitmap.getWidth();
        height[0] = bitmap.getHeight();

        // For a 100×50 image: 100 * 50 * 4 = 20000 bytes. copyPixelsToBuffer needs the buffer to
        // be at least this large.
        int length = bitmap.getWidth() * bitmap.getHeight() * 4;
        ByteBuffer byteBuffer = ByteBuffer.allocate(length);
        bitmap.copyPixelsToBuffer(byteBuffer);
        // array() returns the heap buffer's backing array itself, with no further copy.
        byte[] byteArray = byteBuffer.array();
        return byteArray;
    }

    public static void loadLibrariesOnce(Context context, RedLibLoader libLoader) {
        MediaPlayerSoLoader.loadRedLibsOnce(context, libLoader, "image_detect");
    }

    public int runImageDetection(String modelPath, int width, int height) {
        return _runImageTest(modelPath, width, height);
    }

    public ImageDetect(Context context) {
        this(context, sLocalLibLoader);
    }

    public ImageDetect(Context context, RedLibLoader libLoader) {
        initImageDetect(context, libLoader);
    }

    private native int _runImageTest(String modelPath, int width, int height);
}
