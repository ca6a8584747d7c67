/*
 * Builds live photos, which are a JPEG with a video appended after it, and decides whether the
 * device may create them. isLivePhotoSupported combines a bit-mask system property, the installed
 * memory and the device codename. writeLivePhoto rewrites the photo's XMP into a temp file, then
 * finds or inserts a MediaStore image row for the output path. It streams the temp JPEG followed
 * by the video into that row and, from Android Q on, clears the pending flag. The other static
 * helpers serve that path.
 */
package app.device;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;

import com.adobe.xmp.XMPException;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.InvocationTargetException;

import metadata.JpegMetadataEditor;
import metadata.SystemProps;

import util.ComposeLayoutHelper;

import xmpcore.XmpRuntime;

import xmpmodel.XmpDocument;

public final class LivePhotoHelper2 {

    static {
        // Runs once at class load so the namespaces used below have registered prefixes. A failure
        // is only logged, and the message names the first namespace whichever call failed.
        try {
            XmpRuntime.schemaRegistry.registerNamespace(
                "http://ns.google.com/photos/1.0/camera/", "GCamera");
            XmpRuntime.schemaRegistry.registerNamespace(
                "http://ns.xiaomi.com/photos/1.0/camera/", "MiCamera");
            XmpRuntime.schemaRegistry.registerNamespace(
                "http://ns.google.com/photos/1.0/container/", "Container");
            XmpRuntime.schemaRegistry.registerNamespace(
                "http://ns.google.com/photos/1.0/container/item/", "Item");
        } catch (XMPException e) {
            Log.d("XmpHelper", "Failed to register ns http://ns.google.com/photos/1.0/camera/: " + e);
        }
    }

    /**
     * Null is skipped, and an IOException from close is printed rather than thrown, so this can
     * sit in finally blocks.
     */
    public static void closeQuietly(Closeable closeable) {
        try {
            if (closeable != null) {
                closeable.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Checks whether the device supports live photos
     */
    public static boolean isLivePhotoSupported() {
        // parseInt throws NumberFormatException if the property is not a decimal integer. When the
        // property is absent, the default "0" clears every bit, so only the codename fallback can
        // succeed.
        int deviceLivePhotoSupport = Integer.parseInt(
            SystemProps.get("ro.product.camera.livephoto.support", "0"));
        //Bit0 is match device name
        boolean supportDevice = isBitSet(deviceLivePhotoSupport, 0);
        //Bit1 is match global version
        boolean isSupportGlobal = isBitSet(deviceLivePhotoSupport, 1);
        //Bit2 is match memory size
        boolean supportMemory = isBitSet(deviceLivePhotoSupport, 2);
        Log.d("LivePhotoImp",
            "isDeviceSupportLivePhoto isSupportByMeminfo " + supportMemory);
        // Bit 2 switches the memory check on; without it, memory never blocks support. For
        // example, the value 39 sets bits 0, 1, 2 and 5.
        if (supportMemory) {
            long totalMemSize;
            try {
                // Total memory is read by reflection on android.os.Process; any reflection failure
                // leaves it at 0.
                totalMemSize = (Long) android.os.Process.class.getMethod("getTotalMemory").invoke(null);
            } catch (NoSuchMethodException | InvocationTargetException | IllegalAccessException e) {
                Log.e("ProcessCompat", "getTotalMemory", e);
                totalMemSize = 0L;
            }
            // Adding 2^30 - 1 and masking off the low 30 bits rounds up to a whole GiB before
            // dividing, so 5.6 GiB becomes 6 and exactly 8 GiB stays 8.
            int memorySize =
                (int) (((1073741823 + totalMemSize) & (~1073741823)) / (1024 * 1024 * 1024));
            ComposeLayoutHelper.logValue("isDeviceSupportLivePhoto memory ", memorySize, "LivePhotoImp");
            // Only sizes 4, 6 and 8 or more consult a bit (3, 4 and 5). Any other size below 8,
            // including 0 from a failed read, keeps supportMemory true from bit 2.
            if (memorySize < 8) {
                if (memorySize == 6) {
                    //6G
                    supportMemory = isBitSet(deviceLivePhotoSupport, 4);
                } else if (memorySize == 4) {
                    //4G
                    supportMemory = isBitSet(deviceLivePhotoSupport, 3);
                }
            } else {
                //8G and more
                supportMemory = isBitSet(deviceLivePhotoSupport, 5);
            }
        } else {
            supportMemory = true;
        }
        boolean ret = false;
        String platformVersion = SystemProps.get("ro.product.mod_device", "");
        // A global build needs bit 1 together with the memory result, even when bit 0 is set.
        if (platformVersion.contains("_global")) {
            ret = isSupportGlobal & supportMemory;
        } else if (supportDevice) {
            ret = supportMemory;
        } else {
            // The fallback ignores memory. A match is stored in the shared DeviceCatalog.enabled,
            // and that flag is what gets returned.
            for (int i = 0; i < DeviceCatalog.codenames.size(); i++) {
                if (Build.DEVICE.equals(DeviceCatalog.codenames.get(i))) {
                    DeviceCatalog.enabled = true;
                    break;
                }
            }
            ret = DeviceCatalog.enabled;
        }
        return ret;
    }

    /**
     * Write VideoFile to Image
     */
    public static boolean writeLivePhoto(Context ctx, String photoFile, String videoPath,
        String outFile) {
        //File for temp
        File tmpFile = null;
        //Move content to temp
        InputStream inputStream = null;
        FileOutputStream fos = null;

        //Image write content
        FileInputStream fis = null;
        OutputStream ios = null;
        InputStream tmpIS = null;
        try {
            // In phase one the photo is read and written, with its updated XMP, into a temp file.
            // Every return after this point deletes that file, either directly or through a
            // finally block.
            tmpFile = File.createTempFile("temp", "temp");
            fis = new FileInputStream(photoFile);
            fos = new FileOutputStream(tmpFile);
            JpegMetadataEditor mJpegMetadataEditor = new JpegMetadataEditor(photoFile);
            mJpegMetadataEditor.setVersion(String.valueOf(1));
            XmpDocument xmpMeta = mJpegMetadataEditor.getXmpMeta();
            if (xmpMeta == null) {
                xmpMeta = new XmpDocument();
            }
            File videFile = new File(videoPath);
            long mVideoSize = videFile.length();
            xmpMeta.setProperty("http://ns.google.com/photos/1.0/camera/",
                "MicroVideoVersion", Integer.valueOf(1), null);
            xmpMeta.setProperty("http://ns.google.com/photos/1.0/camera/",
                "MicroVideo", 1, null
            );
            // The offset is the video's byte length. Because the video is appended last, it begins
            // that many bytes before the end of the output file.
            xmpMeta.setProperty("http://ns.google.com/photos/1.0/camera/",
                "MicroVideoOffset", (int) mVideoSize, null
            );
            xmpMeta.setProperty("http://ns.google.com/photos/1.0/camera/",
                "MicroVideoPresentationTimestampUs", 0L, null
            );
            mJpegMetadataEditor.setXmpMeta(xmpMeta);
            mJpegMetadataEditor.write(fis, fos);
        } catch (Exception e) {
            e.printStackTrace();
            closeQuietly(fis);
            closeQuietly(fos);
            deleteFile(tmpFile);
            return false;
        } finally {
            //close temp IO
            closeQuietly(fis);
            closeQuietly(fos);
        }
        if (outFile == null) {
            deleteFile(tmpFile);
            return false;
        }

        //move temp to the output file
        boolean result = false;
        try {
            File file = new File(outFile);
            if (!file.exists()) {
                // Makes sure a file exists at the output path before the MediaStore lookup by that
                // path; the result of createNewFile is ignored.
                file.createNewFile();
            }

            // Reuses an existing MediaStore row for the path or inserts a new one. If neither
            // works, nothing is written and false is returned.
            Uri uri = queryImageUri(ctx, outFile);
            if (uri == null) {
                uri = insertToMediaStore(ctx, outFile);
            }

            if (uri == null) {
                return false;
            }
            inputStream = new FileInputStream(tmpFile);
            tmpIS = new FileInputStream(videoPath);

            // The temp JPEG and then the video are copied, in that order, into one stream;
            // MicroVideoOffset above relies on this order. An interrupt stops the copy and returns
            // false, leaving the target partly written.
            byte[] buf = new byte[4096];
            int readLen;
            ios = openOutputStream2(ctx, uri);
            while ((readLen = inputStream.read(buf)) > 0) {
                if (Thread.interrupted()) {
                    return false;
                }
                ios.write(buf, 0, readLen);
            }
            while ((readLen = tmpIS.read(buf)) > 0) {
                if (Thread.interrupted()) {
                    return false;
                }
                ios.write(buf, 0, readLen);
            }
            // Below Android Q, success needs no extra step. From Q on it also depends on
            // publishImage, which returns true unless the update throws.
            result = Build.VERSION.SDK_INT < Build.VERSION_CODES.Q || publishImage(ctx, uri);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            closeQuietly(inputStream);
            closeQuietly(tmpIS);
            closeQuietly(ios);
            deleteFile(tmpFile);
        }
        return result;
    }


    /**
     * Finds the image row whose DATA column equals the exact path and builds its content URI from
     * the row id, or returns null when no row matches. The cursor is closed on both paths.
     */
    public static Uri queryImageUri(Context ctx, String path) {
        String[] cols = {MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA};
        String[] selections = {path};
        ContentResolver res = ctx.getContentResolver();
        Uri baseUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        Cursor cursor = res.query(baseUri, cols, MediaStore.Images.Media.DATA + "=?", selections,
            null);
        if (cursor.moveToFirst()) {
            long id = cursor.getLong(cursor.getColumnIndex(cols[0]));
            cursor.close();
            Uri newUri = ContentUris.withAppendedId(baseUri, id);
            Log.d("LivePhotoImp", "queryUri  uri = " + newUri);
            return newUri;
        }
        cursor.close();
        return null;
    }

    public static void deleteFile(File f) {
        try {
            if (f != null) {
                if (f.exists()) {
                    f.delete();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the parent directory relative to shared storage, for use as RELATIVE_PATH. If the
     * path has an "sdcard/" segment, the part after it is used, so "/sdcard/DCIM/Camera/a.jpg"
     * gives "DCIM/Camera". Otherwise the external storage root and its slash are removed. A parent
     * ending in "sdcard" with no slash gives "", because indexOf returns -1 and -1 + 7 is below 7.
     */
    public static String getRelativePath(File file) {
        String path = file.getParent();
        String relativePath;
        if (path.toLowerCase().contains("sdcard")) {
            int index = path.toLowerCase().indexOf("sdcard/") + 7;
            relativePath = index < 7 ? "" : path.substring(index);
        } else {
            relativePath = (file.getParent()).replace(
                Environment.getExternalStorageDirectory().getPath() + "/", "");
        }

        Log.d("LivePhotoImp", "getRelativePath  filePath = "
            + file.getAbsolutePath() + ",relativePath = " + relativePath);
        return relativePath;
    }

    /**
     * Creates a JPEG image row for the path. From Android Q it sets RELATIVE_PATH and
     * DISPLAY_NAME; earlier versions get the absolute path in DATA. Any exception makes it return
     * null.
     */
    public static Uri insertToMediaStore(Context ctx, String path) {
        Uri uri = null;
        try {
            ContentValues contentValues = new ContentValues();
            contentValues.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                File file = new File(path);
                contentValues.put(MediaStore.Images.Media.RELATIVE_PATH,
                    getRelativePath(file));
                contentValues.put(MediaStore.Images.Media.DISPLAY_NAME, file.getName());
            } else {
                contentValues.put(MediaStore.Images.Media.DATA, path);
            }
            uri = ctx.getContentResolver()
                .insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
            Log.d("LivePhotoImp", "insertToMediaStore  uri = " + uri);
            ctx.getContentResolver().notifyChange(uri, null);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return uri;
    }

    /**
     * @return true if bit set
     */
    public static boolean isBitSet(int value, int bit) {
        // For example, isBitSet(20, 4) is true because 20 is binary 10100.
        return (value & (1 << bit)) != 0;
    }

    /**
     * Clears IS_PENDING so the image becomes visible to other apps. The count of updated rows is
     * only logged, so zero rows still counts as success.
     */
    public static boolean publishImage(Context ctx, Uri uri) {
        int num = 0;
        try {
            ContentValues cv = new ContentValues();
            cv.put(MediaStore.Images.Media.IS_PENDING, 0);
            num = ctx.getContentResolver().update(uri, cv, null, null);
            Log.d("LivePhotoImp", "updateImage num = " + num + ", uri = " + uri);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    /**
     * Opens the URI for writing: content URIs through the resolver, and file URIs as a plain
     * FileOutputStream on the path. A null context, an empty URI string, any other scheme or an
     * IOException all return null.
     */
    public static OutputStream openOutputStream2(Context ctx, Uri uri) {
        String uriString = uri.toString();
        if (uriString.isEmpty() || ctx == null) {
            return null;
        }
        try {
            OutputStream outputStream = null;
            if (uriString.startsWith("content://")) {
                outputStream = ctx.getContentResolver().openOutputStream(uri);
            } else if (uriString.startsWith("file://")) {
                String filePath = uri.getPath();
                outputStream = new FileOutputStream(new File(filePath));
            } else {
                Log.e("TAG", "uriOpenInstream error uri =" + uri);
            }
            return outputStream;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }
}
