/*
 * Bridges image orientation metadata and video rotation. correctVideoRotation and
 * correctVideoRotationRange read a video's current rotation through MediaMetadataRetriever,
 * combine it with an EXIF orientation in rotationForOrientation, and write the result back through
 * MediaFileEx. readVideoInfo holds the shared parsing for the path and file-descriptor readers,
 * and checked failures in the correction methods are rethrown unchecked through sneakyThrow.
 * convertHeifStream separately turns a HEIF stream into in-memory JPEG bytes through temporary
 * files.
 */
package app.media.metadata;

import android.media.ExifInterface;
import android.media.MediaMetadataRetriever;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.hihonor.android.media.HeifUtilsEx;
import com.hihonor.android.media.MediaFileEx;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Paths;

import app.media.video.VideoInfo;

public abstract class MediaUtils {
    /**
     * Subtracts the degrees of a rotating EXIF orientation from the video rotation. Any other
     * orientation value, such as normal or a flip, leaves the rotation as given apart from
     * normalization. For inputs in 0..359 the result stays in 0..359, for example ROTATE_90 with
     * rotation 0 gives -90 and then 270.
     */
    public static int rotationForOrientation(int exifOrientation, int videoRotation) {
        switch (exifOrientation) {
            case ExifInterface.ORIENTATION_ROTATE_90:
                videoRotation -= 90;
                break;
            case ExifInterface.ORIENTATION_ROTATE_180:
                videoRotation -= 180;
                break;
            case ExifInterface.ORIENTATION_ROTATE_270:
                videoRotation -= 270;
                break;
        }
        // Adding 360 before the modulo is needed because Java's % keeps the sign of the dividend:
        // 90 minus 180 gives -90, and (-90 + 360) % 360 = 270.
        videoRotation = (videoRotation + 360) % 360;
        return videoRotation;
    }

    /**
     * Copies the stream to a temp file and converts it to a sibling file with ".jpg" added to the
     * path, then loads that JPEG fully into memory. It returns null on any failure, and also on
     * SDKs below O even when the conversion succeeded.
     */
    public static ByteArrayInputStream convertHeifStream(BufferedInputStream inputStream) {
        File originFile = null;
        String targetPath = null;
        try {
            originFile = MediaFileUtils.createTempFile();
            if (originFile == null) {
                return null;
            }
            // write heif stream to temp file
            if (MediaFileUtils.copyToFile(originFile, inputStream, false) <= 0) {
                Log.w("MDC_MediaUtils", "write heif to file error");
                return null;
            }
            // convert heif to jpg
            targetPath = originFile.getCanonicalPath() + ".jpg";
            // A return value of 0 from the converter is treated as success; any other value is
            // logged and yields null.
            if (HeifUtilsEx.convertHeifToJpg(originFile.getCanonicalPath(), targetPath) == 0) {
                // 26 = Build.VERSION_CODES.O
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    // Bytes are read fully before the finally block deletes the JPEG, which is why
                    // a memory-backed stream is returned instead of a file stream.
                    return new ByteArrayInputStream(Files.readAllBytes(Paths.get(targetPath)));
                }
            } else {
                Log.w("MDC_MediaUtils", "convert heif to jpg error");
            }
        } catch (IOException e) {
            Log.w("MDC_MediaUtils", "convert heif to jpg exception: " + e.getMessage());
        } finally {
            // Runs on every exit, including the early returns, so neither temp file outlives the
            // call. Either variable may still be null here when an earlier step failed.
            MediaFileUtils.deleteFile(originFile);
            MediaFileUtils.deleteFileByPath(targetPath);
        }
        return null;
    }

    /**
     * A null or empty path throws NullPointerException before any file is opened. A file without
     * an orientation tag yields ORIENTATION_NORMAL, and the stream is closed by
     * try-with-resources.
     */
    public static int readExifOrientation(String path) throws IOException {
        if (TextUtils.isEmpty(path)) {
            throw new NullPointerException("path is empty");
        }
        try (InputStream inputStream = new FileInputStream(path)) {
            return (new ExifInterface(inputStream)).getAttributeInt(
                ExifInterface.TAG_ORIENTATION,
                ExifInterface.ORIENTATION_NORMAL
            );
        }
    }

    /**
     * Duration is parsed without a presence check, so missing duration metadata throws
     * NumberFormatException. Rotation and frame count fall back to 0 when absent, while the MIME
     * string may be null.
     */
    public static VideoInfo readVideoInfo(MediaMetadataRetriever retriever) {
        long duration = Long.parseLong(
            retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)
        );
        String rotationStr = retriever.extractMetadata(
            MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION
        );
        String frameCountStr = retriever.extractMetadata(
            MediaMetadataRetriever.METADATA_KEY_VIDEO_FRAME_COUNT
        );
        String mimeStr = retriever.extractMetadata(
            MediaMetadataRetriever.METADATA_KEY_MIMETYPE
        );
        int rotation = TextUtils.isEmpty(rotationStr) ? 0 : Integer.parseInt(rotationStr);
        int frameCount = TextUtils.isEmpty(frameCountStr) ? 0 : Integer.parseInt(frameCountStr);
        return new VideoInfo(duration, rotation, frameCount, mimeStr);
    }

    /**
     * Read the video information from the file descriptor of a video file.
     *
     * @param inputStream The file stream of the video file.
     * @param offset Start offset (in bytes) of the data stream.
     * @param length Length of the data stream.
     */
    public static VideoInfo readVideoInfoFromFd(FileInputStream inputStream,
        long offset, long length) throws Exception {
        // A zero length is rejected before any retriever is created; other lengths are passed
        // through as given.
        if (length == 0) {
            throw new IOException("file length invalid");
        }
        try (MediaMetadataRetriever videoRetriever = new MediaMetadataRetriever()) {
            // Only the bytes from offset to offset plus length are probed, so a video embedded
            // inside a larger file can be read.
            videoRetriever.setDataSource(inputStream.getFD(), offset, length);
            return readVideoInfo(videoRetriever);
        }
    }

    public static VideoInfo readVideoInfoFromPath(String path) throws Exception {
        try (MediaMetadataRetriever videoRetriever = new MediaMetadataRetriever()) {
            videoRetriever.setDataSource(path);
            return readVideoInfo(videoRetriever);
        }
    }

    /**
     * Reads the file's stored rotation, adjusts it by the EXIF orientation and writes it back in
     * place. Any failure, checked or not, escapes as is.
     */
    public static void correctVideoRotation(File file, int exifOrientation) {
        try {
            int realRotation = rotationForOrientation(
                exifOrientation, readVideoInfoFromPath(file.getCanonicalPath()).rotation
            );
            MediaFileEx.setVideoRotation(file.getCanonicalPath(), realRotation);
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }

    /**
     * start and end are byte bounds of a video inside the file, for example start 1000 and end
     * 5000 probes 4000 bytes at offset 1000. Equal bounds fail with "file length invalid", and
     * degrees is treated as an EXIF orientation constant.
     */
    public static void correctVideoRotationRange(File file, int degrees, int start, int end) {
        try {
            try (FileInputStream inputStream = new FileInputStream(file)) {
                int realRotation = rotationForOrientation(
                    degrees, readVideoInfoFromFd(inputStream, start, end - start).rotation
                );
                // The same byte range is handed to the writer so that only the embedded video is
                // updated.
                MediaFileEx.setVideoRotation(file.getCanonicalPath(), realRotation, start, end);
            }
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }

    // rethrows checked exceptions without declaring them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased, so no conversion happens at runtime and the original exception
        // propagates unchanged. The RuntimeException return type is never produced; it lets
        // callers write throw sneakyThrow(e) to end a path.
        throw (T) thrown;
    }
}
