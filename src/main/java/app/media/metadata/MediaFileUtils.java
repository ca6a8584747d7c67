/*
 * Shared file and stream helpers for the live photo encoder. They copy streams into files, create
 * and delete temp files on API 26 and up, close without throwing, decode up to four bytes as an
 * int, find an MpfEntry by tag, and open a cover image as a JPEG stream.
 */
package app.media.metadata;

import android.graphics.BitmapFactory;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Paths;
import java.nio.file.attribute.FileAttribute;
import java.util.List;

import java.nio.file.Files;

public abstract class MediaFileUtils {
    public static final byte[] BIG_ENDIAN_TIFF_HEADER = {77, 77, 0, 42};

    public static final byte[] MPF_SIGNATURE = {77, 80, 70, 0};
    public static final byte[] LITTLE_ENDIAN_TIFF_HEADER = {73, 73, 42, 0};

    /**
     * Arrays longer than four bytes log and return 0, and an empty array gives 0. Bytes are
     * shifted in most significant first, so {1, 2} gives 258 big-endian and 513 little-endian.
     * Four bytes with the top bit set give a negative result.
     */
    public static int bytesToInt(byte[] byteArray, boolean isBigEndian) {
        if (byteArray.length > 4) {
            Log.e("MDC_NumberExt", "byteArrayToInt: byteArray is null or more than 4 byte");
            return 0;
        }
        int value = 0;
        if (!isBigEndian) {
            for (int index = byteArray.length - 1; index >= 0; index--) {
                value = (value << 8) | (byteArray[index] & 255);
            }
            return value;
        }
        int length = byteArray.length;
        for (int index = 0; index < length; index++) {
            value = (value << 8) | (byteArray[index] & 255);
        }
        return value;
    }

    /**
     * Returns a JPEG stream for the primary cover stream, or null for any other image type or on
     * failure. The stream is marked before the bounds decode so reset can rewind it. A JPEG is
     * returned on that same rewound stream, while HEIC or HEIF is converted through MediaUtils
     * into an in-memory stream. On every path except the JPEG return, finally closes the buffered
     * stream and with it the primary stream.
     */
    public static BufferedInputStream openJpegStream(app.media.cache.SharedDelegate encodedImage) {
        BufferedInputStream jpegStream = null;
        boolean keepOpen = false;
        try {
            jpegStream = new BufferedInputStream((FileInputStream) encodedImage.primary);
            jpegStream.mark(Integer.MAX_VALUE);
            BitmapFactory.Options opts = new BitmapFactory.Options();
            opts.inJustDecodeBounds = true;
            BitmapFactory.decodeStream(jpegStream, null, opts);
            String mimeType = opts.outMimeType;
            if (!"image/jpeg".equals(mimeType) && !"image/heic".equals(mimeType) && !"image/heif".equals(mimeType)) {
                Log.w("MDC_BrataVioUtils", "check cover format invalid " + mimeType);
                return null;
            }
            jpegStream.reset();
            if (!"image/heic".equals(mimeType) && !"image/heif".equals(mimeType)) {
                // the caller takes over the open stream
                keepOpen = true;
                return jpegStream;
            }
            ByteArrayInputStream gridQueue = MediaUtils.convertHeifStream(jpegStream);
            if (gridQueue == null) {
                Log.e("MDC_BrataVioUtils", "convertHeifToJpg fail");
                return null;
            }
            return new BufferedInputStream(gridQueue);
        } catch (IOException e) {
            Log.e("MDC_BrataVioUtils", "getJpegStream fail", e);
            return null;
        } finally {
            if (!keepOpen) {
                closeQuietly(jpegStream);
            }
        }
    }

    /**
     * Ignores null and swallows any Throwable from close, logging only a warning.
     */
    public static void closeQuietly(final Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (Throwable e) {
            Log.w("MDC_Utils", "close fail.");
        }
    }

    /**
     * Returns -1 if either argument is null, and otherwise the number of bytes copied. The input
     * is closed by copyStream, and append false replaces the file contents.
     */
    public static long copyToFile(final File outputFile, final InputStream inputStream, boolean append) throws IOException {
        if (inputStream == null || outputFile == null) {
            return -1L;
        }
        try (FileOutputStream out = new FileOutputStream(outputFile, append)) {
            return copyStream(inputStream, out);
        }
    }


    /**
     * Returns -1 for a null input and 0 for an empty one. Copies in 32 KiB chunks and closes the
     * input in finally even on failure, but leaves out open for the caller.
     */
    public static long copyStream(InputStream inputStream, FileOutputStream out) throws IOException {
        long copy = -1;
        try {
            if (inputStream != null) {
                copy = 0L;
                byte[] buffer = new byte[32768];
                while (true) {
                    int read = inputStream.read(buffer);
                    if (read == -1) {
                        return copy;
                    }
                    out.write(buffer, 0, read);
                    copy += read;
                }
            }
            return copy;
        } finally {
            if (inputStream != null) {
                inputStream.close();
            }
        }
    }

    /**
     * Returns null below API 26, where java.nio.file is unavailable, and also on IOException;
     * otherwise returns a new empty file in the default temp directory.
     */
    public static File createTempFile() {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                return Files.createTempFile(null, null, new FileAttribute[0]).toFile();
            }
            return null;
        } catch (IOException e) {
            Log.w("MDC_Utils", "createTmpFile fail:" + e.getMessage());
            return null;
        }
    }

    /**
     * Does nothing for null, for missing files or below API 26; delete errors are only logged.
     */
    public static void deleteFile(File file) {
        if (file == null || !file.exists()) {
            return;
        }
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                Files.deleteIfExists(file.toPath());
            }
        } catch (IOException e) {
            Log.w("MDC_Utils", "delete fail:" + e.getMessage());
        }
    }

    /**
     * Follows the same rules as deleteFile but takes a path; a null or empty path is ignored.
     */
    public static void deleteFileByPath(String path) {
        if (!TextUtils.isEmpty(path)) {
            try {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    Files.deleteIfExists(Paths.get(path));
                }
            } catch (IOException e) {
                Log.w("MDC_Utils", "delete fail:" + e.getMessage());
            }
        }
    }

    /**
     * Scans from the end, so with duplicate tags the last matching index wins; returns -1 when
     * none matches.
     */
    public static int indexOfTag(int tag, List<MpfEntry> mpfList) {
        for (int index = mpfList.size() - 1; index >= 0; index--) {
            if (mpfList.get(index).tag == tag) {
                return index;
            }
        }
        return -1;
    }
}
