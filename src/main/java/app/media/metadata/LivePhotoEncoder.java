/*
 * Writes a still image and a video into one output file as a live photo, reading them from the
 * delegate's primary and secondary streams, which must be FileInputStreams. When LivePhotoCore
 * reports support at class load, a JpegLiveCreator builds the file from the cover stream and a
 * temp copy of the video. Otherwise the encoder writes the raw image, appends the video
 * (rotation-corrected when MediaFileEx allows it) and ends with the 60-character trailer from
 * HonorLivePhotoUtils.
 */
package app.media.metadata;

import android.util.Log;

import com.motion.core.LivePhotoCore;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

import app.media.motion.VideoDataWriter;
import app.media.video.VideoInfo;

public abstract class LivePhotoEncoder {
    public static final boolean brataVioSupported;

    static {
        // Any Throwable from the probe leaves the flag false, which selects the plain append path.
        boolean supported = false;
        try {
            supported = LivePhotoCore.useBrataVio();
        } catch (Throwable th) {
            Log.w("MDC_LivePhotoUtils", "useBrataVio fail:" + th.getMessage());
        }
        brataVioSupported = supported;
    }

    public static boolean encodeLivePhoto(File output, app.media.cache.SharedDelegate livePhoto) throws Exception {
        Log.i("MDC_LivePhotoUtils", "enter encode");
        if (output == null) {
            throw new NullPointerException("input param is invalid");
        }
        // An existing file is not truncated here; on the append path, the image copy below opens
        // it with append false, which replaces its contents.
        if (!output.exists() && !output.createNewFile()) {
            Log.w("MDC_Utils", "file not exits, createNewFile fail");
            return false;
        }
        FileInputStream jpegInput = (FileInputStream) livePhoto.primary;
        FileInputStream videoInput = (FileInputStream) livePhoto.secondary;
        if (jpegInput == null || videoInput == null) {
            throw new NullPointerException("LivePhoto param is invalid");
        }
        // Every branch inside this block returns, so the append path below runs only when
        // brataVioSupported is false.
        if (brataVioSupported) {
            com.motion.core.JpegLiveCreator liveCreator = null;
            File tempVideo = null;
            try {
                // Yields the cover as a JPEG stream, converting HEIC or HEIF in memory;
                // try-with-resources closes it afterwards.
                try (BufferedInputStream jpeg = MediaFileUtils.openJpegStream(livePhoto)) {
                    if (jpeg == null) {
                        Log.e("MDC_BrataVioUtils", "getJpegStream fail");
                        return false;
                    }
                    tempVideo = MediaFileUtils.createTempFile();
                    if (tempVideo == null) {
                        Log.e("MDC_BrataVioUtils", "createTmpFile fail");
                        return false;
                    }
                    // The video is copied to a temp file because its format and timing are read by
                    // path. The copy also closes livePhoto.secondary.
                    MediaFileUtils.copyToFile(tempVideo, (FileInputStream) livePhoto.secondary, false);
                    VideoInfo parseResult = MediaUtils.readVideoInfoFromPath(tempVideo.getCanonicalPath());
                    String mimeType = parseResult.mimeType;
                    if (!"video/mp4".equals(mimeType) && !"video/quicktime".equals(mimeType)) {
                        Log.w("MDC_BrataVioUtils", "check video format invalid " + mimeType);
                        return false;
                    }
                    // trimDuration is round(duration / timescale * frame) when the frame is below
                    // the timescale, and the whole duration otherwise. For example, duration 3000,
                    // timescale 600 and frame 30 give 150; with the frame fixed at 0, it is always
                    // 0 here.
                    long captureFrameNumber = 0;
                    long videoDuration = parseResult.duration;
                    int videoTimescale = parseResult.timescale;
                    long trimDuration = captureFrameNumber > 0 && videoTimescale != 0 ?
                            captureFrameNumber < ((long) videoTimescale) ? Math.round((((double) videoDuration) / ((double) videoTimescale)) * ((double) captureFrameNumber)) : videoDuration : 0;
                    FileInputStream tempVideoInput = new FileInputStream(tempVideo);
                    liveCreator = new com.motion.core.JpegLiveCreator(jpeg, tempVideoInput, output);
                    if (!liveCreator.l(0, 1000, (int) trimDuration, mimeType)) {
                        Log.e("MDC_BrataVioUtils", "writeJpegData fail");
                        return false;
                    }
                    boolean videoWritten;
                    try {
                        // An IOException here becomes a plain false result instead of propagating.
                        videoWritten = ((VideoDataWriter) liveCreator.c).writeVideoData(tempVideoInput);
                    } catch (IOException e) {
                        Log.e("MDC_JpegLiveCreate", "writeVideoData error:" + e.getMessage());
                        videoWritten = false;
                    }
                    if (videoWritten) {
                        return true;
                    }
                    Log.e("MDC_BrataVioUtils", "writeVideoData fail");
                    return false;
                }
            } finally {
                // Runs on each return above: removes the temp copy, calls i on the creator if one
                // was built, and quietly closes both original streams even if they are already
                // closed.
                MediaFileUtils.deleteFile(tempVideo);
                if (liveCreator != null) {
                    liveCreator.i();
                }
                MediaFileUtils.closeQuietly((FileInputStream) livePhoto.primary);
                MediaFileUtils.closeQuietly((FileInputStream) livePhoto.secondary);
            }
        }
        // Opens output with append false, so any earlier contents are replaced by the image bytes;
        // copyStream also closes jpegInput.
        long jpegLength = MediaFileUtils.copyToFile(output, jpegInput, false);
        long videoLength;
        if (HonorLivePhotoUtils.supportsRotation) {
            File video = null;
            try {
                try (FileOutputStream out = new FileOutputStream(output, true)) {
                    // Orientation is read from output, which at this point holds only the image
                    // bytes just written.
                    int coverOrientation = MediaUtils.readExifOrientation(output.getCanonicalPath());
                    Log.d("MDC_HnLivePhotoUtils", "coverOrientation: " + coverOrientation);
                    if (coverOrientation == 1 || coverOrientation == 0) {
                        videoLength = MediaFileUtils.copyStream(videoInput, out);
                    } else if (HonorLivePhotoUtils.supportsRotationByStart) {
                        // Taken before the video is appended, so it equals the video's start
                        // offset. For example, a 200000-byte image and a 3000000-byte video give
                        // the range 200000 to 3200000.
                        long coverLength = output.length(); // JPEG大小(初始起始位置)
                        videoLength = MediaFileUtils.copyStream(videoInput, out);
                        MediaUtils.correctVideoRotationRange(output, coverOrientation, (int) coverLength, (int) (coverLength + videoLength));
                    } else {
                        // Without the range overload, the video is corrected in a temp file and
                        // then appended; any failure here leaves videoLength at 0.
                        video = MediaFileUtils.createTempFile();
                        if (video == null) {
                            Log.e("MDC_HnLivePhotoUtils", "create tmp video failed");
                            videoLength = 0L;
                        } else {
                            // available() is read before copying and compared with the copied
                            // count to detect a short copy.
                            int srcLength = videoInput.available();
                            if (MediaFileUtils.copyToFile(video, videoInput, false) != srcLength) {
                                Log.e("MDC_HnLivePhotoUtils", "save tmp video failed");
                                videoLength = 0L;
                            } else {
                                MediaUtils.correctVideoRotation(video, coverOrientation);
                                videoLength = MediaFileUtils.copyStream(new FileInputStream(video), out);
                            }
                        }
                    }
                }
            } finally {
                MediaFileUtils.deleteFile(video);
                MediaFileUtils.closeQuietly(videoInput);
            }
            // A zero length from any rotation branch, including an empty video, ends encoding with
            // false before the trailer is written.
            if (videoLength == 0) {
                Log.e("MDC_HnLivePhotoUtils", "encodeVideoRotated fail");
                return false;
            }
        } else {
            videoLength = MediaFileUtils.copyToFile(output, videoInput, true);
        }
        int metadataLength;
        try (FileOutputStream out = new FileOutputStream(output, true)) {
            String metadata = HonorLivePhotoUtils.buildMetadata(livePhoto, videoLength);
            // The trailer is all ASCII, so its UTF-8 byte count equals metadata.length().
            out.write(metadata.getBytes(StandardCharsets.UTF_8));
            out.flush();
            metadataLength = metadata.length();
        }
        Log.i("MDC_HnLivePhotoUtils", "encode jpegLength: " + jpegLength + ", videoLength: " + videoLength + ", metadataLength: " + ((long) metadataLength));
        // Success needs all three parts non-empty. copyToFile returns -1 for a null stream, which
        // also fails this check.
        if (jpegLength > 0 && videoLength > 0 && ((long) metadataLength) > 0) {
            Log.i("MDC_HnLivePhotoUtils", "encode live photo success");
            return true;
        }
        Log.e("MDC_HnLivePhotoUtils", "encode live photo failed");
        return false;
    }
}
