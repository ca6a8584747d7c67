/*
 * Gathers image metadata (dimensions, file type, color space, EXIF rotation and size) for file
 * paths or URIs. getImageBasicInfoQuickly reads only the header bounds and marks the color space
 * unknown. getImageInfo instead decodes the pixels so ColorMode can judge the color space, then
 * recycles the bitmap and stores the result in a native cache, which it checks before any
 * decoding. Both choose a URI or file route through ImageDecoder.isUri, read rotation through
 * ExifInterface and divide the native file size by 1024.
 */
package com.lorvodex.library.videoedit.imageWrapper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ExifInterface;
import android.os.Build;

import com.lorvodex.library.videoedit.internal.image.ColorMode;
import com.lorvodex.library.videoedit.internal.image.ImageDecoder;
import com.lorvodex.xhs.log.XHSLog;

import h5.CookieResultCallback;
import h5.ButtonInsetsListener;

import java.io.IOException;
import java.io.InputStream;

public class XavImageInfoUtils {
    private static final String TAG = "XavImageInfoUtils";

    /**
     * 快速获取图片头信息，不可以用于色彩空间判断
     *
     * 从文件头读取数据快速获取信息
     * @return XavImageInfo, 如果失败return null
     */
    public static XavImageInfo getImageBasicInfoQuickly(String fileName, Context context){
        XavImageInfo imageInfo = new XavImageInfo();
        imageInfo.filePath = fileName;

        BitmapFactory.Options opts = new BitmapFactory.Options();
        // A bounds-only decode allocates no pixels and fills just outWidth, outHeight and
        // outMimeType.
        opts.inJustDecodeBounds = true;
        if (ImageDecoder.isUri(fileName)) {
            // False only when no stream could be opened; a stream that decodes nothing still
            // reports true.
            Boolean result = getOptionsInfoQuickly(fileName, context, opts);
            if (!result) {
                XHSLog.w(TAG, "parse image info failed");
                return null;
            }
        } else {
            // On the plain-path route, a failed decode leaves outWidth and outHeight at -1, and
            // those values are copied into the info as is.
            BitmapFactory.decodeFile(fileName, opts);
        }
        imageInfo.originWidth = opts.outWidth;
        imageInfo.originHeight = opts.outHeight;
        imageInfo.fileType = getImageFileType(fileName, opts);
        // Header bounds give no reliable color space, so it is marked unknown; getImageInfo is the
        // method to use when color space matters.
        imageInfo.colorSpace = XavImageParsConfig.EImageColorSpace.IMAGE_UNKNOWN;
        XHSLog.w(TAG, "XavImageInfo image, width:" + opts.outWidth + " h:" + imageInfo.originHeight + " type:" + imageInfo.fileType);
        imageInfo.originAngle = getAngle(fileName, context);
        // Integer division truncates, so 2047 becomes 1 and anything under 1024 becomes 0.
        imageInfo.fileSize = getFileSize(fileName) / 1024;
        return imageInfo;
    }

    /**
     * 获取图片参数信息
     * @return XavImageInfo, 如果失败return null
     */
    public static XavImageInfo getImageInfo(String fileName, Context context){
        XavImageInfo imageInfo = new XavImageInfo();
        // A cache hit returns the natively filled info at once, without opening the file or
        // reading EXIF.
        boolean result = getCacheImageInfo(fileName, imageInfo);
        if (result) {
            XHSLog.w(TAG, "has cache imageInfo");
            return imageInfo;
        }
        imageInfo.filePath = fileName;
        BitmapFactory.Options opts = new BitmapFactory.Options();
        // A full pixel decode is needed because ColorMode inspects the bitmap itself, and memory
        // use grows with image size.
        opts.inJustDecodeBounds = false;
        Bitmap bmp = null;
        if (ImageDecoder.isUri(fileName)) {
            bmp = getOptionsInfoByStream(fileName, context, opts);
            // Only the URI route returns null on a failed decode; the file route carries on with
            // whatever outWidth and outHeight hold.
            if (bmp == null) {
                return null;
            }
        } else {
            bmp = BitmapFactory.decodeFile(fileName, opts);
        }
        imageInfo.originWidth = opts.outWidth;
        imageInfo.originHeight = opts.outHeight;
        imageInfo.fileType = getImageFileType(fileName, opts);
        XHSLog.w(TAG, "XavImageInfo image, width:" + opts.outWidth + " h:" + imageInfo.originHeight + " type:" + imageInfo.fileType);
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && opts.outColorSpace != null) {
            int colorSpaceID = opts.outColorSpace.getId();
            XavImageParsConfig.EImageColorSpace outSpace;
            // The platform ColorSpace id indexes XavImageInfo.ColorSpaceId by ordinal, so that
            // enum's order must follow the platform's named color-space ids; ids outside its range
            // default to sRGB.
            if((colorSpaceID >= 0) && (colorSpaceID < XavImageInfo.ColorSpaceId.values().length)) {
                outSpace = XavImageInfo.ColorSpaceId.values()[colorSpaceID].getColorSpace();
            } else {
                outSpace = XavImageParsConfig.EImageColorSpace.IMAGE_SRGB;
            }
            // Without a decoded bitmap, this branch assigns no color space.
            if (bmp != null) {
                imageInfo.colorSpace = ColorMode.getOutputColorSpace(bmp, outSpace, context);
            }
        } else {
            // Before Android O, BitmapFactory reports no color space, so sRGB is assumed.
            imageInfo.colorSpace = XavImageParsConfig.EImageColorSpace.IMAGE_SRGB;
        }
        if (bmp != null) {
            // The bitmap served only for color analysis, so it is recycled here and never reaches
            // callers.
            bmp.recycle();
        }
        imageInfo.originAngle = getAngle(fileName, context);
        imageInfo.fileSize = getFileSize(fileName) / 1024;
        // Saved after every field is set, so later calls for the same fileName hit the cache.
        saveImageInfo(fileName, imageInfo);
        return imageInfo;
    }

    /**
     * 从缓存获取图片信息，命中时填充info
     */
    private static native boolean getCacheImageInfo(String fileName, XavImageInfo info);

    /**
     * 获取文件大小
     */
    private static native long getFileSize(String fileName);

    /**
     * 保存图片头信息
     */
    private static native boolean saveImageInfo(String fileName, XavImageInfo info);

    private static Bitmap getOptionsInfoByStream(String fileName, Context context, BitmapFactory.Options options){
        InputStream inputStream = ImageDecoder.getInputStream(fileName, context);
        if (inputStream == null) {
            return null;
        }
        // Returns the decoded bitmap, or null when decoding fails; the stream is closed either
        // way, and a close failure is only logged.
        Bitmap bmp = BitmapFactory.decodeStream(inputStream, null, options);
        try {
            inputStream.close();
        } catch(IOException e) {
            XHSLog.e(TAG, "getOptionsInfoByStream: inputStream close failed", e);
        }
        return bmp;
    }

    private static Boolean getOptionsInfoQuickly(String fileName, Context context, BitmapFactory.Options options) {
        InputStream inputStream = ImageDecoder.getInputStream(fileName, context);
        if (inputStream == null) {
            return false;
        }
        BitmapFactory.decodeStream(inputStream, null, options);
        try {
            inputStream.close();
        } catch(IOException e) {
            XHSLog.e(TAG, "getOptionsInfoQuickly: inputStream close failed");
        }
        return true;
    }

    /**
     * 判断是否是HEIF类型
     */
    private static boolean isHeif(String fileName, Context context) {
        InputStream inputStream = ImageDecoder.getInputStream(fileName, context);
        if(inputStream == null) {
            return false;
        }
        try {
            if (ButtonInsetsListener.detectBrand(inputStream) == CookieResultCallback.HEIF_TYPE) {
                inputStream.close();
                return true;
            } else {
                return false;
            }
        } catch(IOException e) {
            XHSLog.e(TAG, "isHeif: inputStream close failed", e);
            return false;
        }
    }

    /**
     * 获取文件真实角度信息
     * @return int
     */
    private static int getAngle(String fileName, Context context) {
        try {
            ExifInterface exifInterface = null;
            if (ImageDecoder.isUri(fileName)) {
                InputStream inputStream = ImageDecoder.getInputStream(fileName, context);
                if (inputStream == null) {
                    return 0;
                }
                try {
                    // finally closes the stream even if the ExifInterface constructor throws; that
                    // IOException then reaches the outer catch and yields 0.
                    exifInterface = new ExifInterface(inputStream);
                } finally {
                    inputStream.close();
                }
            } else if (!ImageDecoder.isUri(fileName)){
                exifInterface = new ExifInterface(fileName);
            }
            if (exifInterface == null) {
                return 0;
            }
            // A missing orientation tag reads as NORMAL. Only pure rotations map to degrees, while
            // mirrored or transposed orientations fall to default and give 0.
            int tag = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            switch (tag) {
                case ExifInterface.ORIENTATION_NORMAL: return 0;
                case ExifInterface.ORIENTATION_ROTATE_90: return 90;
                case ExifInterface.ORIENTATION_ROTATE_180: return 180;
                case ExifInterface.ORIENTATION_ROTATE_270: return 270;
                default: return 0;
            }
        } catch(IOException e) {
            XHSLog.e(TAG, "getAngle: failed to get orientation", e);
        }
        return 0;
    }

    private static XavImageInfo.FileType getImageFileType(String fileName, BitmapFactory.Options opts) {
        // The decoder's MIME type takes priority, and an unrecognized MIME returns UNKNOWN without
        // trying the extension.
        if (opts.outMimeType != null) {
            String mimeType = opts.outMimeType;
            if (mimeType.equalsIgnoreCase("image/jpeg") || mimeType.equalsIgnoreCase("image/jpg")) {
                return XavImageInfo.FileType.JPEG;
            } else if (mimeType.equalsIgnoreCase("image/png")) {
                return XavImageInfo.FileType.PNG;
            } else if (mimeType.equalsIgnoreCase("image/webp")) {
                return XavImageInfo.FileType.WEBP;
            } else if (mimeType.equalsIgnoreCase("image/bmp")) {
                return XavImageInfo.FileType.BMP;
            } else if (mimeType.equalsIgnoreCase("image/gif")) {
                return XavImageInfo.FileType.GIF;
            } else if (mimeType.equalsIgnoreCase("image/heic")) {
                return XavImageInfo.FileType.HEIC;
            } else if (mimeType.equalsIgnoreCase("image/heif")) {
                return XavImageInfo.FileType.HEIF;
            } else if (mimeType.equalsIgnoreCase("image/tiff")) {
                return XavImageInfo.FileType.TIFF;
            } else {
                return XavImageInfo.FileType.UNKNOWN;
            }
        } else {
            String pic = (fileName == null ? "" : fileName.toLowerCase());
            // URL-style names get no extension guess.
            if (pic.startsWith("http://") || pic.startsWith("https://") || pic.startsWith("file://")) {
                return XavImageInfo.FileType.UNKNOWN;
            }
            /* 如果没能取到mimeType,则通过文件后缀名判断 */
            int idx = pic.lastIndexOf('.');
            String ext;
            // No dot, or a dot as the last character, leaves the extension empty and so gives
            // UNKNOWN; e.g. "IMG.JPG" lowercases to "img.jpg", idx is 3, ext is "jpg", and the
            // result is JPEG.
            if (idx == -1 || idx >= (pic.length() - 1)) {
                ext = "";
            } else {
                ext = pic.substring(idx + 1);
            }
            switch (ext) {
                case "bmp":
                    return XavImageInfo.FileType.BMP;
                case "gif":
                    return XavImageInfo.FileType.GIF;
                case "jpeg":
                case "jpg":
                    return XavImageInfo.FileType.JPEG;
                case "png":
                    return XavImageInfo.FileType.PNG;
                case "webp":
                    return XavImageInfo.FileType.WEBP;
                case "tiff":
                case "tif":
                    return XavImageInfo.FileType.TIFF;
                case "heif":
                    return XavImageInfo.FileType.HEIF;
                case "heic":
                    return XavImageInfo.FileType.HEIC;
                default:
                    return XavImageInfo.FileType.UNKNOWN;
            }
        }
    }

}
