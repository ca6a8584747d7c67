/*
 * Decodes HEIF images through the native xyheif library, loading it on first use and recording
 * that in HeifDecoderNative.loaded. readSizeAndColorSpace reads a whole stream and returns its
 * width, height and color space. decodeBitmap decodes an optional region with sampling and a
 * target size, and on Android 14 or later attaches a gain map decoded from the same bytes. Static
 * setup fixes the MIUI flag once per process and defers the gain-map metadata map and flag to lazy
 * values.
 */
package app.heif;

import android.graphics.Bitmap;
import android.graphics.ColorSpace;
import android.graphics.Gainmap;
import android.graphics.Rect;
import android.os.Build;

import android.util.Log;

import com.lorvodex.utils.core.DeviceManufactureUtils;
import com.elvatix.xyheif.HeifDecoderNative;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;

import kotlin.io.ByteStreamsKt;

import kotlin.Lazy;

public abstract class HeifDecoderHelper {
   public static final boolean needsMiuiWorkaround;
   public static final Lazy<String> defaultGainmapMetadata;
   public static final Lazy<HashMap<String, String>> gainmapMetadataMap;
   public static final Lazy<Boolean> gainmapFlag;

   // Returns {width, height, colorSpace} of the encoded image.
   public static Object[] readSizeAndColorSpace(InputStream inputStream) throws IOException {
      // Reads to the end of the stream without closing it, so the caller still owns and closes the
      // stream.
      byte[] data = ByteStreamsKt.readBytes(inputStream);
      if (data.length == 0) {
         throw new IOException("inputStreamToByteArray=> Invalid InputFile");
      } else if (!HeifDecoderNative.loaded) {
         // If loadLibrary throws, loaded stays false and the error reaches the caller, since this
         // method catches nothing.
         System.loadLibrary("xyheif");
         HeifDecoderNative.loaded = true;
         // Pre-filled with -1, so a dimension the native call does not write comes back as -1.
         int[] size = new int[]{-1, -1};
         ColorSpace colorSpace = HeifDecoderNative.jniHeifGetWidthHeightColorSpace(data, data.length, size);
         return new Object[]{size[0], size[1], colorSpace};
      } else {
         int[] size = new int[]{-1, -1};
         ColorSpace colorSpace = HeifDecoderNative.jniHeifGetWidthHeightColorSpace(data, data.length, size);
         return new Object[]{size[0], size[1], colorSpace};
      }
   }

   public static Bitmap decodeBitmap(byte[] fileData, Rect region, int sampleSize, int targetWidth, int targetHeight, int colorMode) {
      try {
         // This and any other Exception in the block end in the catch below, so callers get null
         // instead of an exception.
         if (fileData.length == 0) {
            throw new IOException("fileInputStreamToByteArray=> Invalid InputFile");
         } else {
            if (!HeifDecoderNative.loaded) {
               System.loadLibrary("xyheif");
               HeifDecoderNative.loaded = true;
            }

            int length = fileData.length;
            boolean strictDecode = true;
            boolean keepOrientation = true;
            // A null region sends zero for left, top, width and height. Strict decoding and
            // keeping orientation are always on here.
            Bitmap bitmap = HeifDecoderNative.jniHeifStartDecodeV2(fileData, (long)length, region != null ? region.left : 0, region != null ? region.top : 0, region != null ? region.width() : 0, region != null ? region.height() : 0, sampleSize, targetWidth, targetHeight, colorMode, strictDecode, keepOrientation);
            // A null or zero-sized bitmap counts as a failure. The IOException is logged below and
            // turned into a null return.
            if (bitmap != null && bitmap.getWidth() > 0 && bitmap.getHeight() > 0) {
               // Gainmap and Bitmap.setGainmap exist only from API 34 (UPSIDE_DOWN_CAKE), hence
               // the version check.
               if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                  int left = region != null ? region.left : 0;
                  int top = region != null ? region.top : 0;
                  int width = region != null ? region.width() : 0;
                  int height = region != null ? region.height() : 0;
                  Gainmap gainmap;
                  if (fileData.length == 0) {
                     gainmap = null;
                  } else {
                     // Uses the same region, target size and color mode as the main decode but no
                     // sampleSize. The first call here builds the lazy metadata map and flag.
                     gainmap = HeifDecoderNative.jniHeifGainMapStartDecodeV2(fileData, fileData.length, left, top, width, height, targetWidth, targetHeight, colorMode, needsMiuiWorkaround, keepOrientation, (HashMap)gainmapMetadataMap.getValue(), strictDecode, gainmapFlag.getValue());
                  }

                  // A null result clears any gain map on the bitmap rather than failing.
                  bitmap.setGainmap(gainmap);
               }

               return bitmap;
            } else {
               throw new IOException("jniHeifStartDecodeV2 error");
            }
         }
      } catch (Exception exception) {
         // The message holds only the exception's toString, not its stack trace.
         Log.e("HeifDecoderHelper", "the error is: " + exception);
         return null;
      }
   }

   static {
      boolean miuiBeforeApi36;
      // Computed once at class load: true only when DeviceManufactureUtils reports MIUI and the
      // API level is below 36.
      if (DeviceManufactureUtils.INSTANCE.isXiaomiMiuiOS() && Build.VERSION.SDK_INT < 36) {
         miuiBeforeApi36 = true;
      } else {
         miuiBeforeApi36 = false;
      }

      needsMiuiWorkaround = miuiBeforeApi36;
      // lazy with no mode argument is synchronized, so each initializer runs at most once even
      // when first decodes happen at the same time.
      defaultGainmapMetadata = kotlin.LazyKt.lazy(GainmapInitializers.defaultMetadata);
      gainmapMetadataMap = kotlin.LazyKt.lazy(GainmapInitializers.metadataMap);
      gainmapFlag = kotlin.LazyKt.lazy(GainmapInitializers.gainmapFlag);
   }
}
