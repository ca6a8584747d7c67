/*
 * Static entry points for decoding, re-encoding and resizing images. decode looks up the source's
 * XavImageInfo and hands path, config and info to ImageDecoder. The path-based encode chains that
 * decode with the Bitmap-based encode, which writes the file through ImageEncoder. The bitmap
 * helpers check their arguments and return the input unchanged when there is nothing to do, so
 * callers may get back the very instance they passed in. needCompile asks native code whether a
 * file's dimensions and size call for compression.
 */
package com.lorvodex.library.videoedit.imageWrapper;

import android.content.Context;
import android.graphics.Bitmap;

import com.lorvodex.library.videoedit.internal.image.ImageDecoder;
import com.lorvodex.library.videoedit.internal.image.ImageEncoder;
import com.lorvodex.xhs.log.XHSLog;

/**
 * 图片编解码工具
 */
public class XavImageCodec {
    private static final String TAG = "XavImageCodec";

    /**
     * 解码图片，不会输出文件。只能在解码结束拿到内存，不做其他的操作。
     * @param inputPath 输入文件的路径。
     * @param context context，用于读取图片流。
     * @param configs 解码配置。
     * @return XavImageOutputWrapper 返回解码结果，里面有bitmap。
     */
    public static XavImageOutputWrapper decode(String inputPath, Context context, XavImageParsConfig configs){
        // Any null argument yields null rather than an exception, so callers must null-check the
        // result.
        if (inputPath == null || configs == null || context == null){
            return null;
        }
        // Metadata (size, type, angle, color space) is looked up first, possibly from the native
        // cache, and passed to the decoder as is, even when it is null.
        XavImageInfo originInfo = XavImageInfoUtils.getImageInfo(inputPath, context);
        return ImageDecoder.decode(inputPath, context, configs, originInfo);
    }

    /**
     * 使用配置对输入的图片进行压缩&编码。
     * @param inputPath 输入路径。
     * @param outputPath 输出路径。
     * @param context context，用于读取图片流。
     * @param configs 编码配置。
     * @return true: 编码成功, false: 编码失败
     */
    public static boolean encode(String inputPath, String outputPath, Context context, XavImageEncodeConfig configs){
        if(inputPath == null || outputPath == null || context == null || configs == null){
            XHSLog.e(TAG, "inputParameters is error");
            return false;
        }
        // configs is an XavImageEncodeConfig passed where decode expects an XavImageParsConfig, so
        // the same object carries the decode settings; the decoded bitmap is then encoded to
        // outputPath.
        XavImageOutputWrapper outputWrapper = decode(inputPath, context, configs);
        if(outputWrapper != null && outputWrapper.bitmap != null){
            return encode(outputWrapper.bitmap, outputPath, configs);
        }
        XHSLog.e(TAG, "decode image failed");
        return false;
    }

    /**
     * 使用配置对Bitmap进行压缩&编码。
     * @param bitmap 输入的图片
     * @param outputPath Bitmap编码后的输出路径
     * @param configs 编码配置。
     * @return if success return true; else return false
     */
    public static boolean encode(Bitmap bitmap, String outputPath, XavImageEncodeConfig configs) {
        // configs is not checked here and goes straight to ImageEncoder.
        if (bitmap == null || outputPath == null) {
            return false;
        }
        return ImageEncoder.encodeImage(bitmap, outputPath, configs);
    }

    /**
     * 得到输出分辨率。
     * @param originWidth 原始宽。
     * @param originHeight 原始高。
     * @param width 长边限制，<=0时使用默认限制。
     * @param scaleMode 处理方式。
     * @return 调整后的分辨率。
     */
    public static ImageDecoder.Resolution calculateOutputResolution(int originWidth, int originHeight, int width, XavImageParsConfig.EImageProcessType scaleMode){
        ImageDecoder.Resolution dstResolution = new ImageDecoder.Resolution(originWidth, originHeight);
        // Non-positive input dimensions return the original size unchanged instead of computing a
        // resolution.
        if(originWidth <= 0 || originHeight <= 0){
            XHSLog.e(TAG, "input size is unavailable");
            return dstResolution;
        }
        // A positive width selects LONGSIDE_LIMIT with that value; zero or negative selects
        // DEFAULT_LIMIT and leaves the limit to ImageDecoder.
        XavImageParsConfig.EImageScaleType widthMode = width > 0 ? XavImageParsConfig.EImageScaleType.LONGSIDE_LIMIT : XavImageParsConfig.EImageScaleType.DEFAULT_LIMIT;
        return ImageDecoder.calculateAdjustedResolution(originWidth, originHeight, width, widthMode.getValue(), scaleMode.getValue());
    }

    /**
     * Returns src itself, not a copy, when the target size is non-positive or equals the current
     * size; only a real size change reaches ImageDecoder.cropBitmap.
     */
    public static Bitmap cropBitmap(Bitmap src, int width, int height){
        if(src == null) return null;
        if(width <= 0 || height <= 0){
            XHSLog.e(TAG, "width or height is not available " + "width=" + width + " height=" + height);
            return src;
        }
        int sw = src.getWidth();
        int sh = src.getHeight();
        if(sw == width && sh == height){
            XHSLog.w(TAG, "no need crop");
            return src;
        }
        return ImageDecoder.cropBitmap(src, width, height);
    }

    /**
     * Like cropBitmap, an invalid or identical target size returns the same instance, so callers
     * must not treat the result as a separate bitmap.
     */
    public static Bitmap scaleBitmap(Bitmap src, int width, int height){
        if(src == null) return null;
        if(width <= 0 || height <= 0){
            XHSLog.e(TAG, "width or height is not available " + "width=" + width + " height=" + height);
            return src;
        }
        int sw = src.getWidth();
        int sh = src.getHeight();
        if(sw == width && sh == height){
            XHSLog.w(TAG, "no need scale");
            return src;
        }
        // Scales uniformly to fit inside width x height, and the smaller factor wins; e.g.
        // 1000x500 into 400x400 gives scaleX 0.4, scaleY 0.8, scale 0.4, output 400x200, and the
        // int casts truncate.
        float scaleX = width / (float)sw;
        float scaleY = height / (float)sh;
        float scale = Math.min(scaleX, scaleY);
        int dw = (int)(sw * scale);
        int dh = (int)(sh * scale);
        return Bitmap.createScaledBitmap(src, dw, dh, true);
    }

    public static Bitmap createBitmapCopy(Bitmap src){
        if(src == null){
            XHSLog.e(TAG, "input bitmap is null");
            return src;
        }
        return ImageDecoder.createBitmapCopy(src);
    }

    /**
     * 是否需要压缩
     */
    public static boolean needCompile(String fileName, Context context) {
        XavImageInfo info = XavImageInfoUtils.getImageInfo(fileName, context);
        // getImageInfo is used here, so the dimensions and size may come from the native cache.
        return nativeNeedCompile(info.originWidth, info.originHeight, info.fileSize);
    }

    /**
     * 根据宽高和文件大小判断是否需要压缩
     */
    private static native boolean nativeNeedCompile(int width, int height, long fileSize);

}
