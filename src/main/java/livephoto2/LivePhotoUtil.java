/*
 * Reads the device's live-photo support level, version, model and debug flag from system
 * properties once, when the class loads. It then offers three jobs: copying the video embedded in
 * a motion-photo file out to its own file, querying a content URI for a live-photo media row, and
 * replacing that row's live-photo info with extended info read from the file when the row belongs
 * to one fixed package. extractVideo takes the video's offset and length from the file's parsed
 * XMP metadata and passes the byte copy to copyStream. queryLivePhoto fills a MediaInfo2 and
 * passes it to loadLivePhotoInfo.
 */
package livephoto2;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.util.Log;

import app.util2.StreamHelpers;

import com.vivo.external_livephoto.mediaextendinfo.MediaExtendInfoUtil;
import com.vivo.media.common.motionphoto.MotionPhotoMetadata;

import helpers.ComposeNodeHelper;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.channels.Channels;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.StandardOpenOption;

import bratavio.BrataVioXmpParser;

import status.ResultCode;

public abstract class LivePhotoUtil {
  public static final String TAG = "b";
  public static final String LIVE_PHOTO_SUPPORT = "ro.vivo.camera.livephoto.support";
  public static final String LIVE_PHOTO_VERSION = "ro.vivo.camera.livephoto.version";
  /**
   * Parsed from its system property; 0 when the property is unset or is not an integer.
   */
  public static final int support;
  public static final int version;
  /**
   * Upper-cased model string, empty when the property is unset.
   */
  public static final String deviceModel;
  public static final boolean debugEnabled;

  public static final String safeCenterPackage = "com.vivo.safecenter";

  /**
   * Null-safe close that logs and swallows any Throwable, so a failed close in a finally block
   * cannot replace the method's own result or exception.
   */
  public static void closeQuietly(Closeable closeable) {
    if (closeable != null) {
      try {
        closeable.close();
      } catch (Throwable e) {
        Log.i(TAG, "close fail", e);
      }
    }
  }

  static {
    boolean debug = false;
    String supportValue = StreamHelpers.getSystemProperty(LIVE_PHOTO_SUPPORT, Integer.toString(0));
    int supportLevel = 0;
    try {
      // A value such as "abc" throws here and leaves the level at 0, and the "0" default covers an
      // unset property.
      supportLevel = Integer.parseInt(supportValue);
    } catch (Exception e) {
      // unparsable value: keep the default
    }
    support = supportLevel;
    String versionValue = StreamHelpers.getSystemProperty(LIVE_PHOTO_VERSION, Integer.toString(0));
    int versionLevel = 0;
    try {
      versionLevel = Integer.parseInt(versionValue);
    } catch (Exception e) {
      // unparsable value: keep the default
    }
    version = versionLevel;
    deviceModel = StreamHelpers.getSystemProperty("ro.product.model.bbk", "").toUpperCase();
    String debugValue = StreamHelpers.getSystemProperty("debug.vivo.livephoto", Boolean.toString(false));
    try {
      // Only "true", in any letter case, yields true; any other text leaves debugging off.
      debug = Boolean.parseBoolean(debugValue);
    } catch (Exception e) {
      // unparsable value: keep the default
    }
    debugEnabled = debug;
  }

  public static void extractVideo(String brataVioPath, String videoPath) {
    MotionPhotoMetadata brataVioMetadata = BrataVioXmpParser.parseBrataVio(brataVioPath);
    Log.d(TAG, "getVideoMetaData brataVioPath:" + brataVioPath + " videoPath:" + videoPath + " brataVioMetadata:" + brataVioMetadata);
    // The copy needs a positive video length e and a non-negative start offset d; otherwise
    // nothing is written.
    if (brataVioMetadata == null || brataVioMetadata.e <= 0 || brataVioMetadata.d < 0) {
      ComposeNodeHelper.logConcat("getVideoMetaData motion photo xmp is empty, brataVioPath:", brataVioPath, TAG);
      ResultCode.FILE_IO.ordinal();
    } else {
      long brataVioVideoOffset = brataVioMetadata.d;
      InputStream in = null;
      OutputStream out = null;
      try {
        in = Channels.newInputStream(Files.newByteChannel(FileSystems.getDefault().getPath(brataVioPath)).position(brataVioVideoOffset));
        // CREATE with TRUNCATE_EXISTING overwrites an existing target from the start, so no tail
        // of an older, longer file survives.
        out = Files.newOutputStream(FileSystems.getDefault().getPath(videoPath), StandardOpenOption.CREATE, StandardOpenOption.TRUNCATE_EXISTING);
        copyStream(in, out, brataVioMetadata.e);
        ResultCode.OK.ordinal();
      } catch (IOException e) {
        Log.e(TAG, "getVideoMetaData file not found, brataVioPath:" + brataVioPath + " e:" + e);
        ResultCode.FILE_IO.ordinal();
      } finally {
        // Either stream may still be null if opening failed, and closeQuietly ignores null.
        closeQuietly(in);
        closeQuietly(out);
      }
    }
  }

  /**
   * Copies at most limit bytes in chunks of up to 8192 and stops early at end of stream; for limit
   * 20000 it reads 8192, then 8192, then 3616. The cast to int is exact because the min never
   * exceeds the buffer length. Neither stream is flushed or closed here.
   */
  public static void copyStream(InputStream in, OutputStream out, long limit) throws IOException {
    byte[] buffer = new byte[8192];
    while (limit > 0) {
      int bytesRead = in.read(buffer, 0, (int) Math.min(buffer.length, limit));
      if (bytesRead == -1) {
        break;
      }
      out.write(buffer, 0, bytesRead);
      limit -= bytesRead;
    }
  }

  public static void loadLivePhotoInfo(MediaInfo2 item) {
    // A null owner fails this check, so only rows of the fixed package are touched.
    if (safeCenterPackage.equals(item.owner)) {
      long start = System.currentTimeMillis();
      Object livePhotoInfo = MediaExtendInfoUtil.getExtendInfo(item.dataPath, "com.android.camera.livephoto");
      // Overwrites the value queried from the live_photo column; the result must be a String or
      // the cast throws.
      item.livePhotoInfo = (String) livePhotoInfo;
      if (LivePhotoUtil.debugEnabled) {
        Log.d(TAG, "read file end cost: " + (System.currentTimeMillis() - start));
      }
    }
  }

  public static MediaInfo2 queryLivePhoto(Context context, Uri uri) {
    // This column order fixes the indexes 0 to 3 read below.
    String[] projections = { "_id", "_data", "live_photo", "owner_package_name" };
    Log.d(TAG, String.format("queryLivePhoto: %s", uri));
    Cursor cursor = null;
    try {
      ContentResolver contentResolver = context.getContentResolver();
      cursor = contentResolver.query(uri, projections, null, null, null);
      // A null cursor or an empty result means no row is found, and only the first row is read.
      if (cursor == null || !cursor.moveToFirst()) {
        Log.i(TAG, String.format("%s is not a live photo.", uri));
        return null;
      }

      MediaInfo2 info = new MediaInfo2();
      info.id = cursor.getLong(0);
      info.dataPath = cursor.getString(1);
      info.livePhotoInfo = cursor.getString(2);
      info.owner = cursor.getString(3);
      loadLivePhotoInfo(info);

      Log.d(TAG, "query result: " + info);
      return info;
    } catch (Exception e) {
      Log.e(LivePhotoUtil.TAG, "query error: " + e);
      return null;
    } finally {
      closeQuietly(cursor);
    }
  }
}
