/*
 * Wraps an ImageWriter that feeds RGBA hardware buffers into a Surface, tagging each image with a
 * data space. The usual cycle is dequeueInputImage, then getHardwareBuffer to reach the pixels,
 * then queueInputImage with a timestamp, with mImage and mHardwareBuffer carrying the current
 * frame from one call to the next. Every public step first checks isValid, which needs a live
 * writer, a valid surface and the running flag. stop or close frees the current frame, and release
 * closes the writer itself.
 */
package com.lorvodex.library.videoedit.internal.media;

import android.hardware.HardwareBuffer;
import android.media.Image;
import android.media.ImageWriter;
import android.os.Build;
import android.view.Surface;

import com.lorvodex.xhs.log.XHSLog;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class XavImageWriter {
    private static final String TAG = "XavImageWriter";

    private final int BT2020 = 302383104;
    private final int BT709 = 281083904;
    private final int P3 = 143261696;
    /**
     * Stays BT709 only when the constructor returns early on a null surface; otherwise it is
     * replaced by the colorspace argument.
     */
    private int mCurrentColorSpace = BT709;

    private ImageWriter mImageWriter = null;
    private Image mImage = null;
    private HardwareBuffer mHardwareBuffer = null;
    private Surface mSurface = null;
    private boolean mRunning = true;

    /**
     * A null surface leaves mImageWriter null, so isValid stays false for this object's whole
     * life.
     */
    public XavImageWriter(int width, int height, Surface surface, int maxImages, int colorspace) {
        if (surface == null) {
            XHSLog.e(TAG, "Constructor: surface is null");
            return;
        }

        mSurface = surface;
        mCurrentColorSpace = colorspace;

        // The writer is built through the ImageWriter.Builder API by reflection, only from API 33.
        // Each setter returns the builder, so the result is reassigned before the next call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            try {
                Class<?> builderClass = Class.forName("android.media.ImageWriter$Builder");
                Constructor<?> constructor = builderClass.getDeclaredConstructor(Surface.class);
                Object builder = constructor.newInstance(surface);
                Method setMaxImages = builderClass.getMethod("setMaxImages", int.class);
                builder = setMaxImages.invoke(builder, maxImages);
                
                Method setWidthAndHeight = builderClass.getMethod("setWidthAndHeight", int.class, int.class);
                builder = setWidthAndHeight.invoke(builder, width, height);
                
                Method setHardwareBufferFormat = builderClass.getMethod("setHardwareBufferFormat", int.class);
                builder = setHardwareBufferFormat.invoke(builder, HardwareBuffer.RGBA_8888);
                
                Method setDataSpace = builderClass.getMethod("setDataSpace", int.class);
                builder = setDataSpace.invoke(builder, mCurrentColorSpace);
                
                Method build = builderClass.getMethod("build");
                mImageWriter = (ImageWriter) build.invoke(builder);
                mRunning = true;
            } catch (Exception e) {
                XHSLog.e(TAG, "Failed to create ImageWriter with Builder", e);
                // With the running flag false, every later operation fails its isValid check.
                mRunning = false;
            }
        } else {
            XHSLog.e(TAG, "no support create image writer in old version");
            mRunning = false;
        }
    }

    /**
     * Any exception from Surface.isValid is logged and counted as an invalid surface.
     */
    private boolean isSurfaceValid() {
        if (mSurface == null) {
            return false;
        }
        
        try {
            return mSurface.isValid();
        } catch (Exception e) {
            XHSLog.e(TAG, "Error checking surface validity", e);
            return false;
        }
    }

    /**
     * Frees the current image and hardware buffer but leaves the writer open. When the wrapper is
     * already invalid, for example after stop, it returns false without freeing them.
     */
    public boolean close() {
        if (!isValid()) {
            XHSLog.e(TAG, "close: mImageWriter is null");
            return false;
        }
        
        if(mImage != null) {
            mImage.close();
        }
        if (mHardwareBuffer != null) {
            mHardwareBuffer.close();
        }
        return true;
    }

    /**
     * Stores the dequeued image in mImage. This must come before getHardwareBuffer and
     * queueInputImage, which both read mImage.
     */
    public boolean dequeueInputImage() {
        if (!isValid()) {
            XHSLog.e(TAG, "dequeueInputImage: ImageWriter or Surface is invalid");
            return false;
        }

        try {
            mImage = mImageWriter.dequeueInputImage();
            if (mImage == null) {
                XHSLog.e(TAG, "dequeueInputImage: failed to dequeue image");
                return false;
            }
            return true;
        } catch (IllegalStateException e) {
            XHSLog.e(TAG, "dequeueInputImage: Surface has been abandoned or ImageWriter is closed", e);
            return false;
        } catch (Exception e) {
            XHSLog.e(TAG, "dequeueInputImage: Unexpected error", e);
            return false;
        }
    }

    public HardwareBuffer getHardwareBuffer() {
        if (!isValid()) {
            XHSLog.e(TAG, "getHardwareBuffer: ImageWriter or Surface is invalid");
            return null;
        }

        try {
            // If no image was dequeued, mImage is null, and the resulting NullPointerException is
            // caught below, so the method returns null.
            mHardwareBuffer = mImage.getHardwareBuffer();
            if (mHardwareBuffer == null) {
                XHSLog.e(TAG, "getHardwareBuffer: failed to get hardware buffer");
                return null;
            }
            return mHardwareBuffer;
        } catch (IllegalStateException e) {
            XHSLog.e(TAG, "getHardwareBuffer: Image or Surface is no longer valid", e);
            return null;
        } catch (Exception e) {
            XHSLog.e(TAG, "getHardwareBuffer: Unexpected error", e);
            return null;
        }
    }

    public ImageWriter getImageWriter() {
        return mImageWriter;
    }

    /**
     * mRunning is set back to true only in the constructor, so after stop the object stays
     * invalid.
     */
    public boolean isValid() {
        return mImageWriter != null && isSurfaceValid() && mRunning;
    }

    public boolean queueInputImage(long pts) {
        if (!isValid()) {
            XHSLog.e(TAG, "queueInputImage: ImageWriter or Surface is invalid");
            return false;
        }

        try{
            // Image.setDataSpace is reached by reflection. If it fails, the method returns false
            // and the image is not queued.
            Method setDataSpace = mImage.getClass().getMethod("setDataSpace", int.class);
            setDataSpace.invoke(mImage, mCurrentColorSpace);
        }
        catch (NoSuchMethodException | IllegalAccessException | InvocationTargetException e) {
            XHSLog.e(TAG, "setDataSpace not supported on this Android version", e);
            return false;
        }

        try {
            // The timestamp is set before queuing so the consumer receives pts with the frame.
            mImage.setTimestamp(pts);
            mImageWriter.queueInputImage(mImage);
            return true;
        } catch (IllegalStateException e) {
            XHSLog.e(TAG, "queueInputImage: Surface has been abandoned or ImageWriter is closed", e);
            return false;
        } catch (Exception e) {
            XHSLog.e(TAG, "queueInputImage: Unexpected error", e);
            return false;
        }
    }

    /**
     * Clearing the reference makes isValid false afterwards, and a second call does nothing.
     */
    public void release() {
        if (mImageWriter != null) {
            mImageWriter.close();
            mImageWriter = null;
        }
    }

    public boolean setColorSpace(int colorspace) {
        if (!isValid()) {
            XHSLog.e(TAG, "setColorSpace: ImageWriter or Surface is invalid");
            return false;
        }
        
        // Only affects images queued after this call, because queueInputImage reads
        // mCurrentColorSpace at queue time.
        mCurrentColorSpace = colorspace;
        return true;
    }

    public void stop() {
        // The flag is cleared first, so even a failed release below leaves the wrapper invalid.
        mRunning = false;
        if (mImage != null) {
            mImage.close();
        }
        if (mHardwareBuffer != null) {
            mHardwareBuffer.close();
        }
    }
}
