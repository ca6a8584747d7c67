/*
 * A Glide bitmap transformation that makes a cover-cropped copy of an image at reduced size and
 * then processes its pixels with a scaled radius. transform shrinks the target so the long side
 * fits 512 px and draws the source scaled to fill it. It then runs the pixel array through three
 * rounds of calls to w_2.j, with alpha premultiplied before and undone after. equals, hashCode and
 * updateDiskCacheKey depend only on radius, so Glide treats instances with equal radius as the
 * same transformation for caching.
 */
package com.soltarex.somo.feature.whitenoise.ui;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.nio.ByteBuffer;
import java.security.MessageDigest;

import drawing.ErrorLogger;
import numeric.DimensionUtils;
import util.Encodings;

public final class CoverBlurTransformation extends BitmapTransformation {

    /**
     * Radius in pixels at the requested output size; transform divides it by the same scale as the
     * bitmap.
     */
    public final int radius;

    public CoverBlurTransformation(int radius) {
        this.radius = radius;
        // A zero or negative radius throws IllegalArgumentException here, before any bitmap work.
        if (radius <= 0) {
            throw new IllegalArgumentException("Failed requirement.");
        }
    }

    @Override
    public boolean equals(Object obj) {
        return (obj instanceof CoverBlurTransformation) && ((CoverBlurTransformation) obj).radius == this.radius;
    }

    @Override
    public int hashCode() {
        return (-961143263) + this.radius;
    }

    @Override
    public Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        // A non-positive requested size, such as Glide's SIZE_ORIGINAL, falls back to the source
        // bitmap's own dimension.
        int widthPx = outWidth > 0 ? outWidth : toTransform.getWidth();
        int heightPx = outHeight > 0 ? outHeight : toTransform.getHeight();
        // Work on a copy whose longer side is at most 512 px
        float scale = Math.max(1.0f, Math.max(widthPx, heightPx) / 512.0f);
        // Example: a 1080x1920 target gives scale max(1, 1920/512) = 3.75 and a 288x512 working
        // bitmap; targets already within 512 px keep scale 1 and their own size.
        int width = DimensionUtils.roundToInt(widthPx / scale);
        if (width < 1) {
            width = 1;
        }
        int height = DimensionUtils.roundToInt(heightPx / scale);
        if (height < 1) {
            height = 1;
        }
        Bitmap bitmap = pool.get(width, height, Bitmap.Config.ARGB_8888);
        // The pool can return a reused bitmap, so its density, alpha flag and old pixels are reset
        // before drawing.
        bitmap.setDensity(toTransform.getDensity());
        bitmap.setHasAlpha(true);
        bitmap.eraseColor(0);
        float targetWidth = width;
        float targetHeight = height;
        // Taking the larger ratio makes the source cover the whole bitmap and crops the overflow:
        // a 1000x500 source into 288x512 gets fillScale 1.024 and is drawn 1024x512.
        float fillScale = Math.max(targetWidth / toTransform.getWidth(), targetHeight / toTransform.getHeight());
        float left = ErrorLogger.centeredOffset(toTransform.getWidth(), fillScale, targetWidth, 2.0f);
        float top = ErrorLogger.centeredOffset(toTransform.getHeight(), fillScale, targetHeight, 2.0f);
        new Canvas(bitmap).drawBitmap(toTransform, null, new RectF(left, top, (toTransform.getWidth() * fillScale) + left, (toTransform.getHeight() * fillScale) + top), new Paint(2));
        int pixelCount = width * height;
        int[] pixels = new int[pixelCount];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        // Radius 30 at scale 3.75 becomes 8 px on the working copy; results under 1 are raised to
        // 1.
        int blurRadius = DimensionUtils.roundToInt(this.radius / scale);
        if (blurRadius < 1) {
            blurRadius = 1;
        }
        if (width <= 0 || height <= 0) {
            throw new IllegalArgumentException("Failed requirement.");
        }
        if (blurRadius < 0) {
            throw new IllegalArgumentException("Failed requirement.");
        }
        if (blurRadius != 0) {
            // Premultiply the colour channels by alpha before blurring
            for (int i = 0; i < pixelCount; i++) {
                int pixel = pixels[i];
                int alpha = pixel >>> 24;
                // Example: alpha 128 and red 255 store red as 255*128/255 = 128.
                pixels[i] = (alpha << 24) | ((((pixel >>> 16) & 255) * alpha) / 255 << 16) | ((((pixel >>> 8) & 255) * alpha) / 255 << 8) | (((pixel & 255) * alpha) / 255);
            }
            int[] buffer = new int[pixelCount];
            // Each pass calls j twice, pixels into buffer and then back with the last flag
            // flipped, so the result sits in pixels again for the loop below.
            for (int pass = 0; pass < 3; pass++) {
                com.google.common.util.concurrent.w_2.j(pixels, buffer, width, height, blurRadius, true);
                com.google.common.util.concurrent.w_2.j(buffer, pixels, width, height, blurRadius, false);
            }
            // Undo the premultiplication
            for (int i = 0; i < pixelCount; i++) {
                int pixel = pixels[i];
                int alpha = pixel >>> 24;
                int result;
                if (alpha == 0) {
                    result = 0;
                } else {
                    int red = (((pixel >>> 16) & 255) * 255) / alpha;
                    // Dividing by alpha reverses the premultiply, e.g. 128*255/128 = 255; the
                    // clamp keeps any channel that ended above its alpha at 255.
                    if (red > 255) {
                        red = 255;
                    }
                    int green = (((pixel >>> 8) & 255) * 255) / alpha;
                    if (green > 255) {
                        green = 255;
                    }
                    int blue = ((pixel & 255) * 255) / alpha;
                    if (blue > 255) {
                        blue = 255;
                    }
                    result = (alpha << 24) | (red << 16) | (green << 8) | blue;
                }
                pixels[i] = result;
            }
        }
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        return bitmap;
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        // The disk cache key is a fixed identifier followed by radius as four big-endian bytes,
        // matching equals, which also looks only at radius.
        messageDigest.update("com.soltarex.somo.whitenoise.CoverBlur.v1".getBytes(Encodings.UTF8));
        messageDigest.update(ByteBuffer.allocate(4).putInt(this.radius).array());
    }
}
