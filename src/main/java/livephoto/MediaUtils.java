/*
 * Builds a motion-photo JPEG and records it in MediaStore. writeLivePhoto first copies the source
 * image into a temp file with camera XMP properties, including the video's byte length. It then
 * streams that file followed by the raw video bytes into the MediaStore entry for the output path.
 * queryUri finds an existing entry by its data path and insertToMediaStore creates one otherwise;
 * openOutputStream writes into it and updateImage clears its pending flag on Q and later.
 * isDeviceSupportLivePhoto decides support from a system-property bit mask, total memory, the
 * build region and the device whitelist.
 */
package livephoto;

import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Process;
import android.provider.MediaStore;
import android.util.Log;

import app.util2.StreamHelpers;
import app.media.io.JpegXmpEditor;

import com.adobe.internal.xmp.XMPException;
import com.adobe.internal.xmp.XMPMetaFactory;
import com.adobe.internal.xmp.XMPSchemaRegistry;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import com.adobe.internal.xmp.XMPMeta;

public abstract class MediaUtils {
    /**
     * A null argument is a no-op. An IOException is printed and swallowed, so a finally block can
     * go on to close the remaining streams.
     */
    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Best-effort delete: a null or missing file is a no-op, and the result of File.delete is
     * ignored.
     */
    public static void deleteQuietly(File file) {
        try {
            if (file != null) {
                if (file.exists()) {
                    file.delete();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Derives the MediaStore RELATIVE_PATH from the parent directory. If the parent contains
     * sdcard in any case, the text after the first sdcard/ is used, so /sdcard/DCIM/Camera gives
     * index 1 + 7 = 8 and DCIM/Camera. A parent such as /mnt/sdcard without a following slash
     * gives -1 + 7 = 6, below 7, so the empty string is returned. Other parents have the external
     * storage root plus slash stripped.
     */
    public static String getRelativePath(File file) {
        String parent = file.getParent();
        String relativePath;
        if (parent.toLowerCase().contains("sdcard")) {
            int index = parent.toLowerCase().indexOf("sdcard/") + 7;
            relativePath = index < 7 ? "" : parent.substring(index);
        } else {
            relativePath = file.getParent().replace(Environment.getExternalStorageDirectory().getPath() + "/", "");
        }
        Log.d("LivePhotoImp", "getRelativePath  filePath = " + file.getAbsolutePath() + ",relativePath = " + relativePath);
        return relativePath;
    }

    /**
     * Creates a new image row for path and returns its content URI, or null if anything throws. On
     * Q and later the row is described by relative path and display name; before Q it is described
     * by the absolute data path.
     */
    public static Uri insertToMediaStore(Context context, String path) {
        try {
            ContentValues contentValues = new ContentValues();
            contentValues.put(MediaStore.MediaColumns.MIME_TYPE, "image/jpeg");
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                File file = new File(path);
                contentValues.put(MediaStore.MediaColumns.RELATIVE_PATH, getRelativePath(file));
                contentValues.put(MediaStore.MediaColumns.DISPLAY_NAME, file.getName());
            } else {
                contentValues.put(MediaStore.MediaColumns.DATA, path);
            }
            Uri uri = context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
            Log.d("LivePhotoImp", "insertToMediaStore  uri = " + uri);
            context.getContentResolver().notifyChange(uri, null);
            return uri;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * True when the zero-based bit is set; for example, value 6 (binary 110) has bits 1 and 2 set
     * but not bit 0.
     */
    public static boolean isBitSet(int value, int bit) {
        return (value & (1 << bit)) != 0;
    }

    public static boolean isDeviceSupportLivePhoto() {
        boolean supportedByMemory;
        boolean result;
        // bit 0: supported by default, bit 1: supported on global builds, bit 2: depends on memory size
        int flags = Integer.parseInt(StreamHelpers.getSystemProperty("ro.product.camera.livephoto.support", "0"));
        int i = 0;
        boolean globalSupported = false;
        boolean supportedByDefault = isBitSet(flags, 0);
        boolean supportedOnGlobal = isBitSet(flags, 1);
        boolean supportByMemInfo = isBitSet(flags, 2);
        Log.d("LivePhotoImp", "isDeviceSupportLivePhoto isSupportByMeminfo " + supportByMemInfo);
        // Bits 3, 4 and 5 are consulted only when bit 2 is set. They gate 4 GB, 6 GB and
        // 8-GB-or-more devices respectively.
        if (supportByMemInfo) {
            long totalMemory = 0;
            try {
                // getTotalMemory is looked up by reflection. If the lookup or call fails,
                // totalMemory stays 0, rounds to 0 GB and therefore passes the memory check.
                Method method = Process.class.getMethod("getTotalMemory", new Class[0]);
                totalMemory = ((Long) method.invoke(null, new Object[0])).longValue();
            } catch (IllegalAccessException | NoSuchMethodException | InvocationTargetException e) {
                Log.e("ProcessCompat", "getTotalMemory", e);
            }
            // total memory rounded up to whole gigabytes
            int memoryGb = (int) (((totalMemory + 1073741823L) & ~0x3fffffffL) / 1073741824L);
            Log.d("LivePhotoImp", "isDeviceSupportLivePhoto memory " + memoryGb);
            if (memoryGb >= 8) {
                supportedByMemory = isBitSet(flags, 5);
            } else if (memoryGb == 6) {
                supportedByMemory = isBitSet(flags, 4);
            } else if (memoryGb != 4) {
                supportedByMemory = true;
            } else {
                supportedByMemory = isBitSet(flags, 3);
            }
        } else {
            supportedByMemory = true;
        }
        boolean contains = StreamHelpers.getSystemProperty("ro.product.mod_device", "").contains("_global");
        // globalSupported stays false unless bit 1 is set, so a global build without bit 1 is
        // unsupported whatever its memory.
        if (contains && supportedOnGlobal) {
            globalSupported = supportedByMemory;
        }
        // A global build always takes globalSupported and a non-global build with bit 0 takes the
        // memory result. Only non-global builds without bit 0 reach the whitelist, which ignores
        // memory.
        if (contains || supportedByDefault) {
            result = contains ? globalSupported : supportedByMemory;
        } else {
            // Falling off the end returns the shared flag, which is true only if an earlier call
            // found a match.
            while (true) {
                if (i >= DeviceWhitelist.DEVICE_NAMES.size()) {
                    return DeviceWhitelist.supported;
                }
                if (Build.DEVICE.equals(DeviceWhitelist.DEVICE_NAMES.get(i))) {
                    DeviceWhitelist.supported = true;
                    return DeviceWhitelist.supported;
                }
                i++;
            }
        }
        return result;
    }

    /**
     * Returns true only when the tagged image and the video were both copied into the MediaStore
     * entry for outputPath and, on Q and later, the pending flag was cleared. The temp file is
     * deleted on every exit.
     */
    public static boolean writeLivePhoto(Context context, String imagePath, String videoPath, String outputPath) {
        File tempFile = null;
        InputStream inputStream = null;
        OutputStream outputStream = null;
        // write the image with motion photo XMP metadata into a temporary file
        try {
            // Holds the XMP-tagged image between the two phases and is created in the default
            // temporary directory.
            tempFile = File.createTempFile("temp", "temp");
            inputStream = new FileInputStream(imagePath);
            outputStream = new FileOutputStream(tempFile);
            JpegXmpEditor jpegXmpEditor = new JpegXmpEditor(imagePath);
            jpegXmpEditor.setVersion("1");
            XMPMeta xmpMeta = jpegXmpEditor.getXmpMeta();
            // An image without existing XMP gets a new empty packet before the camera properties
            // are set.
            if (xmpMeta == null) {
                XMPSchemaRegistry registry = XMPMetaFactory.getSchemaRegistry();
                xmpMeta = XMPMetaFactory.create();
            }
            // MicroVideoOffset records the video's byte length, matching the video bytes appended
            // after the image in the second phase.
            long length = new File(videoPath).length();
            xmpMeta.setProperty("http://ns.google.com/photos/1.0/camera/", "MicroVideoVersion", new Integer(1), null);
            xmpMeta.setProperty("http://ns.google.com/photos/1.0/camera/", "MicroVideo", new Integer(1), null);
            xmpMeta.setProperty("http://ns.google.com/photos/1.0/camera/", "MicroVideoOffset", Integer.valueOf((int) length), null);
            xmpMeta.setProperty("http://ns.google.com/photos/1.0/camera/", "MicroVideoPresentationTimestampUs", new Long(0), null);
            jpegXmpEditor.setXmpMeta(xmpMeta);
            jpegXmpEditor.write(inputStream, outputStream);
        } catch (Exception e) {
            e.printStackTrace();
            deleteQuietly(tempFile);
            return false;
        } finally {
            closeQuietly(inputStream);
            closeQuietly(outputStream);
        }
        // A null outputPath is rejected only after the temp file has been built, so the temp file
        // is removed first.
        if (outputPath == null) {
            deleteQuietly(tempFile);
            return false;
        }
        // append the video after the image and store the result at the output path
        boolean result = false;
        InputStream imageStream = null;
        InputStream videoStream = null;
        OutputStream targetStream = null;
        try {
            File outputFile = new File(outputPath);
            if (!outputFile.exists()) {
                outputFile.createNewFile();
            }
            // Reuses an existing MediaStore row for the path and inserts a new one only if none is
            // found. If both give null, nothing is written and false is returned.
            Uri uri = queryUri(context, outputPath);
            if (uri == null) {
                uri = insertToMediaStore(context, outputPath);
            }
            if (uri != null) {
                imageStream = new FileInputStream(tempFile);
                videoStream = new FileInputStream(videoPath);
                // Can be null for an unhandled URI scheme; the first write then throws and the
                // catch leaves result false.
                targetStream = openOutputStream(context, uri);
                byte[] buffer = new byte[4096];
                // The image is copied first, then the video, through the same 4 KB buffer. A read
                // of 0 or -1 ends each copy, and a pending interrupt returns false while clearing
                // the thread's interrupt status.
                while (true) {
                    int read = imageStream.read(buffer);
                    if (read <= 0) {
                        break;
                    } else if (Thread.interrupted()) {
                        return false;
                    } else {
                        targetStream.write(buffer, 0, read);
                    }
                }
                while (true) {
                    int read = videoStream.read(buffer);
                    if (read <= 0) {
                        break;
                    } else if (Thread.interrupted()) {
                        return false;
                    } else {
                        targetStream.write(buffer, 0, read);
                    }
                }
                // Before Q the copy alone counts as success; from Q on, the entry's IS_PENDING
                // must also be cleared through updateImage.
                result = Build.VERSION.SDK_INT < Build.VERSION_CODES.Q || updateImage(context, uri);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            closeQuietly(imageStream);
            closeQuietly(videoStream);
            closeQuietly(targetStream);
            deleteQuietly(tempFile);
        }
        return result;
    }

    /**
     * Returns the content URI, built from _ID, of the image row whose _data equals path exactly,
     * or null when there is none.
     */
    public static Uri queryUri(Context context, String path) {
        String[] projection = {MediaStore.MediaColumns._ID, MediaStore.MediaColumns.DATA};
        Cursor query = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, "_data=?", new String[]{path}, null);
        if (query.moveToFirst()) {
            long id = query.getLong(query.getColumnIndex(projection[0]));
            query.close();
            Uri withAppendedId = ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, id);
            Log.d("LivePhotoImp", "queryUri  uri = " + withAppendedId);
            return withAppendedId;
        }
        query.close();
        return null;
    }

    static {
        // Runs once on class load, so the prefixes are registered before writeLivePhoto sets
        // camera properties. A failure is only logged.
        try {
            XMPSchemaRegistry registry = XMPMetaFactory.getSchemaRegistry();
            registry.registerNamespace("http://ns.google.com/photos/1.0/camera/", "GCamera");
            registry.registerNamespace("http://ns.xiaomi.com/photos/1.0/camera/", "MiCamera");
            registry.registerNamespace("http://ns.google.com/photos/1.0/container/", "Container");
            registry.registerNamespace("http://ns.google.com/photos/1.0/container/item/", "Item");
        } catch (XMPException e) {
            Log.d("XmpHelper", "Failed to register ns http://ns.google.com/photos/1.0/camera/: " + e);
        }
    }

    /**
     * Sets IS_PENDING to 0. It returns true even when update reports zero rows changed, and false
     * only if it throws.
     */
    public static boolean updateImage(Context context, Uri uri) {
        try {
            ContentValues contentValues = new ContentValues();
            contentValues.put(MediaStore.MediaColumns.IS_PENDING, 0);
            Log.d("LivePhotoImp", "updateImage num = " + context.getContentResolver().update(uri, contentValues, null, null) + ", uri = " + uri);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Content URIs open through the resolver and file URIs open directly on their path. An empty
     * URI, a null context, any other scheme or an IOException yields null.
     */
    public static OutputStream openOutputStream(Context context, Uri uri) {
        if (uri.toString().isEmpty() || context == null) {
            return null;
        }
        try {
            if (uri.toString().startsWith("content://")) {
                return context.getContentResolver().openOutputStream(uri);
            }
            if (uri.toString().startsWith("file://")) {
                return new FileOutputStream(new File(uri.getPath()));
            }
            Log.e("TAG", "uriOpenInstream error uri =" + uri);
            return null;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }
}
