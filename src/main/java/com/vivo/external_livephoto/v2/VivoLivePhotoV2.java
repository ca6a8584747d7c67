/*
 * Reads, exports and writes live photos in two storage layouts, chosen by the live hash stored
 * under the "com.android.camera.livephoto" extended-info key. A hash starting with "bratavio"
 * means the video is embedded in the image file, found by an offset and size parsed from its XMP.
 * Any other non-empty hash points to a separate video, which is left to the parent class or looked
 * up with queryVideoByHash. Path and Uri entry points get the same hash, the Uri ones through
 * LivePhotoUtil.queryLivePhoto, and then share the helpers at the end. Encoding branches on
 * LivePhotoUtil.version: below 1 it writes a tagged JPEG and MP4 pair, otherwise it muxes both
 * into one JPEG through BrataVioMuxer.
 */
package com.vivo.external_livephoto.v2;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.FileUtils;
import android.text.TextUtils;
import android.util.Log;

import com.vivo.external_livephoto.LivePhotoConstants;
import com.vivo.external_livephoto.mediaextendinfo.MediaExtendInfoUtil;
import com.vivo.external_livephoto.v1.VivoLivePhotoV1;
import com.vivo.media.common.motionphoto.MotionPhotoMetadata;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.StandardOpenOption;
import java.util.HashMap;
import java.util.Map;

import g.ComposeNodeHelper;

import kd.StreamUtil;

import md.LivePhotoDecodeResult;
import md.VideoPlayerInfo;

import livephoto2.LivePhotoUtil;
import livephoto2.MediaInfo2;

import bratavio.BrataVioXmpParser;

import pd.ResultCode;

import qd.PackageUtil;

import rd.BrataVioLog;

import app.bratavio.BrataVioMuxer;

import app.media.util.MediaUtils;

/**
 * Each lookup override returns null or false when no hash is found, so callers can read that as
 * "not a live photo" rather than as an error.
 */
class VivoLivePhotoV2 extends VivoLivePhotoV1 {

    public static final String TAG = "VivoLivePhotoV2";

    public VivoLivePhotoV2(Context mContext) {
        super(mContext);
    }

    /**
     * The hash is read directly from the file's extended info. Embedded-layout hashes are accepted
     * without opening the file; other hashes must resolve to a video that has a path.
     */
    @Override
    public final boolean isLivePhoto(String imagePath) {
        String livePhotoHashString = (String) MediaExtendInfoUtil.getExtendInfo(imagePath, "com.android.camera.livephoto");
        Log.d(TAG, "isLivePhoto() called with: imagePath = [" + imagePath + "]");
        // isEmpty covers both a missing key (null) and an empty value, and both mean the file is
        // not a live photo.
        if (TextUtils.isEmpty(livePhotoHashString)) {
            Log.i(TAG, imagePath + " is not a livePhoto. it has not a live photo hash string");
            return false;
        }
        return isVideoPathValid2(livePhotoHashString);
    }

    /**
     * The row from queryLivePhoto supplies the hash, and a null row is treated the same as a
     * missing hash.
     */
    @Override
    public final boolean isLivePhoto(Uri imageUri) {
        Log.d(TAG, "isLivePhoto() called with: imageUri = [" + imageUri + "]");
        MediaInfo2 image = LivePhotoUtil.queryLivePhoto(mContext, imageUri);
        if (image == null || TextUtils.isEmpty(image.liveHash)) {
            Log.i(TAG, String.format("%s is not a livePhoto. it has not a live photo hash string", imageUri));
            return false;
        }
        return isVideoPathValid2(image.liveHash);
    }

    /**
     * Embedded-layout files are extracted here; every other file is handed to the V1 decoder with
     * the same arguments.
     */
    @Override
    public final LivePhotoDecodeResult decode(String livePhoto, String outPutDir, String outputFileName) {
        String livePhotoString = (String) MediaExtendInfoUtil.getExtendInfo(livePhoto, "com.android.camera.livephoto");
        Log.d(TAG, "decode() called with: livePhoto = [" + livePhotoString + "], imagePath = [" + livePhoto + "], outPutDir = [" + outPutDir + "], outPutFileName = [" + outputFileName + "]");
        if (TextUtils.isEmpty(livePhotoString)) {
            Log.i(TAG, livePhoto + " is not a livePhoto. it has not a live photo hash string");
            return null;
        }
        // liveHash是"bratavio"开头
        if (livePhotoString.startsWith("bratavio")) {
            // The video bytes are cut out of the image file itself, so no media query is needed.
            return getLivePhotoFromImage2(livePhoto, outPutDir, outputFileName);
        }
        return super.decode(livePhoto, outPutDir, outputFileName);
    }

    /**
     * The Uri is resolved to a row first. The embedded branch then works on the row's file path,
     * while the fallback passes the original Uri so the parent can do its own lookup.
     */
    @Override
    public final LivePhotoDecodeResult decode(Uri imageUri, String outPutDir, String outPutFileName) {
        MediaInfo2 image = LivePhotoUtil.queryLivePhoto(mContext, imageUri);
        if (image == null || TextUtils.isEmpty(image.liveHash)) {
            Log.i(TAG, String.format("%s is not a livePhoto. it has not a live photo hash string", imageUri));
            return null;
        }
        Log.d(TAG, "decode() called with: imageMedia.live_photo = [" + image.liveHash + " ], imageUri = [" + imageUri + "], outPutDir = [" + outPutDir + "], outPutFileName = [" + outPutFileName + "]");
        // liveHash是"bratavio"开头
        if (image.liveHash.startsWith("bratavio")) {
            return getLivePhotoFromImage2(image.path, outPutDir, outPutFileName);
        }
        return super.decode(imageUri, outPutDir, outPutFileName);
    }

    /**
     * The output path is built before the hash check; for example, dir "/out" and name "a" give
     * "/out/a" plus the JPEG extension. It is returned only for the embedded layout; with no hash
     * the result is null, and otherwise it is whatever the parent returns.
     */
    @Override
    public final String exportImage(String imagePath, String outPutDir, String outputFileName) {
        String imageFilePath = outPutDir + File.separator + outputFileName + LivePhotoConstants.FileExtension.JPEG.value();
        String livePhotoHashCode = (String) MediaExtendInfoUtil.getExtendInfo(imagePath, "com.android.camera.livephoto");
        Log.d(TAG, "exportImage() called with: livePhoto = [" + livePhotoHashCode + "], imagePath = [" + imagePath + "], outPutDir = [" + outPutDir + "], outPutFileName = [" + outputFileName + "]");
        if (TextUtils.isEmpty(livePhotoHashCode)) {
            Log.i(TAG, imagePath + " is not a livePhoto. it has not a live photo hash string");
            return null;
        }
        // liveHash是"bratavio"开头
        if (livePhotoHashCode.startsWith("bratavio")) {
            // The source path and the JPEG output path are passed to extractVideo, and
            // removeBrataVioInfo is then applied to that output file before its path is returned.
            LivePhotoUtil.extractVideo(imagePath, imageFilePath);
            MediaUtils.removeBrataVioInfo(imageFilePath);
            return imageFilePath;
        }
        return super.exportImage(imagePath, outPutDir, outputFileName);
    }

    /**
     * Unlike decode(Uri), the fallback here gives the parent the resolved file path rather than
     * the Uri.
     */
    @Override
    public final String exportImage(Uri imageUri, String outPutDir, String outputFileName) {
        Log.d(TAG, "exportImage() called with: imageUri = [" + imageUri + "], outPutDir = [" + outPutDir + "], outPutFileName = [" + outputFileName + "]");
        String imageFilePath = outPutDir + File.separator + outputFileName + LivePhotoConstants.FileExtension.JPEG.value();
        MediaInfo2 imageMedia = LivePhotoUtil.queryLivePhoto(mContext, imageUri);
        if (imageMedia == null || TextUtils.isEmpty(imageMedia.liveHash)) {
            Log.i(TAG, String.format("%s is not a livePhoto. it has not a live photo hash string", imageUri));
            return null;
        }
        String imagePath = imageMedia.path;
        // liveHash是"bratavio"开头
        if (imageMedia.liveHash.startsWith("bratavio")) {
            LivePhotoUtil.extractVideo(imagePath, imageFilePath);
            MediaUtils.removeBrataVioInfo(imageFilePath);
            return imageFilePath;
        }
        return super.exportImage(imagePath, outPutDir, outputFileName);
    }

    /**
     * For the embedded layout, the player is pointed at the image file itself, with the video's
     * byte offset and length. For a separate video, it gets that file's path and full length, and
     * offset keeps its default.
     */
    @Override
    public final VideoPlayerInfo getVideoPlayerInfo(String imagePath) {
        Log.d(TAG, "getVideoPlayerInfo() called with: imagePath = [" + imagePath + "]");
        String livePhotoHashCode = (String) MediaExtendInfoUtil.getExtendInfo(imagePath, "com.android.camera.livephoto");
        if (TextUtils.isEmpty(livePhotoHashCode)) {
            Log.i(TAG, imagePath + " is not a livePhoto. it has not a live photo hash string");
            return null;
        }
        // liveHash是"bratavio"开头
        if (livePhotoHashCode.startsWith("bratavio")) {
            MotionPhotoMetadata brataVioMetadata = BrataVioXmpParser.parseBrataVio(imagePath);
            Log.d(TAG, "getVideoMetaData brataVioPath:" + imagePath + " brataVioMetadata:" + brataVioMetadata);
            // The size must be positive and the offset non-negative. A zero size or a negative
            // offset means there is no usable embedded range, so null is returned.
            if (brataVioMetadata == null || brataVioMetadata.videoSize <= 0 || brataVioMetadata.videoOffset < 0) {
                ComposeNodeHelper.logWithPath("getVideoMetaData motion photo xmp is empty, brataVioPath:", imagePath, TAG);
                return null;
            }
            VideoPlayerInfo videoPlayerInfo = new VideoPlayerInfo();
            videoPlayerInfo.path = imagePath;
            videoPlayerInfo.offset = brataVioMetadata.videoOffset;
            videoPlayerInfo.length = brataVioMetadata.videoSize;
            return videoPlayerInfo;
        }
        MediaInfo2 video = queryVideoByHash(livePhotoHashCode);
        if (video == null) {
            ComposeNodeHelper.logWithPath("Error. can not find refer video. ", imagePath, TAG);
            return null;
        }
        VideoPlayerInfo videoPlayerInfo = new VideoPlayerInfo();
        videoPlayerInfo.path = video.path;
        // File.length() returns 0 for a missing file, so a stale path gives a length of 0 rather
        // than an exception.
        videoPlayerInfo.length = new File(video.path).length();
        return videoPlayerInfo;
    }

    /**
     * These convenience overloads pass a video timestamp of 0.
     */
    @Override
    public final int encode(String outPutDir, String outPutFileName, InputStream imageStream, InputStream videoStream) {
        return encode(outPutDir, outPutFileName, imageStream, videoStream, 0L);
    }

    @Override
    public final int encode(String outPutDir, String outPutFileName, Uri imageUri, Uri videoUri) throws FileNotFoundException {
        return encode(outPutDir, outPutFileName, imageUri, videoUri, 0L);
    }

    /**
     * At version 1 or above, the Uri streams go to the muxing stream encoder, and afterwards a
     * media-scan broadcast is sent for the output JPEG. Below version 1, both streams are opened
     * here and closed in finally, whatever encodeStreams returns.
     */
    @Override
    public final int encode(String outPutDir, String outPutFileName, Uri imageUri, Uri videoUri, long videoTimestamp) throws FileNotFoundException {
        if (LivePhotoUtil.version >= 1) {
            long pastTime = System.currentTimeMillis();
            int result = encode(outPutDir, outPutFileName,
                    mContext.getContentResolver().openInputStream(imageUri),
                    mContext.getContentResolver().openInputStream(videoUri), videoTimestamp);
            if (LivePhotoUtil.debugEnabled) {
                Log.d(TAG, "encode uri cost:" + (System.currentTimeMillis() - pastTime));
            }
            //通知图片发生改变
            File imageFile = new File(outPutDir, outPutFileName + LivePhotoConstants.FileExtension.JPEG.value());
            Intent intent = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE");
            intent.setData(Uri.fromFile(imageFile));
            mContext.sendBroadcast(intent);
            return result;
        }
        long pastTime = System.currentTimeMillis();
        // The image stream is opened before the try, so a FileNotFoundException here propagates
        // before anything needs closing. A failure opening the video is thrown inside the try, and
        // the finally still closes the image stream.
        InputStream imageInput = mContext.getContentResolver().openInputStream(imageUri);
        InputStream videoInput = null;
        int result;
        try {
            videoInput = mContext.getContentResolver().openInputStream(videoUri);
            result = encodeStreams(outPutDir, outPutFileName, imageInput, videoInput);
        } finally {
            LivePhotoUtil.closeQuietly(imageInput);
            LivePhotoUtil.closeQuietly(videoInput);
        }
        if (LivePhotoUtil.debugEnabled) {
            Log.d(TAG, "encode uri cost:" + (System.currentTimeMillis() - pastTime));
        }
        return result;
    }

    /**
     * The method returns ResultCode.ordinal(), so the int that callers see depends on the enum's
     * declaration order, and reordering ResultCode changes these values. Below version 1 it
     * instead returns 0 or -1 from encodeStreams.
     */
    @Override
    public final int encode(String outPutDir, String outPutFileName, InputStream imageStream, InputStream videoStream, long videoTimestampUs) {
        Log.d(TAG, "encode() called with: outPutDir = [" + outPutDir + "], outPutFileName = [" + outPutFileName + "], imageStream = [" + imageStream + "], videoStream = [" + videoStream + "], timestampUs = [" + videoTimestampUs + "]");
        int version = LivePhotoUtil.version;
        if (version < 1) {
            return encodeStreams(outPutDir, outPutFileName, imageStream, videoStream);
        }
        Log.d(TAG, "encode() called with: outPutDir = [" + outPutDir + "], outPutFileName = [" + outPutFileName + "], imageStream = [" + imageStream + "], videoStream = [" + videoStream + "]");
        long pastTime = System.currentTimeMillis();
        // The video is only copied, so any stream will do. The muxer needs the image as a
        // FileInputStream; any other image stream is passed as null and the encode fails.
        InputStream videoFileStream = videoStream;
        FileInputStream imageFileStream = imageStream instanceof FileInputStream ? (FileInputStream) imageStream : null;
        String imageFilePath = outPutDir + File.separator + outPutFileName + LivePhotoConstants.FileExtension.JPEG.value();
        // The map holds the single live-hash entry. For example, version 1 gives "bratavio0001"
        // (12 characters), which is padded with 16 '0's to reach 28. The replace only affects the
        // padding, because the unpadded text has no spaces.
        HashMap<String, Object> infoMap = new HashMap<>();
        // liveHash为"bratavio000"加版本号，右侧补0至28位
        infoMap.put("com.android.camera.livephoto",
                String.format("%-28s", "bratavio000" + version).replace(' ', '0'));
        ResultCode resultCode;
        File tempVideoFile = null;
        FileOutputStream tempVideoOutput = null;
        FileInputStream tempVideoInput = null;
        try {
            Log.d("a", "pack start: ");
            // With no directory argument, createTempFile uses the default temp directory. The file
            // is deleted in finally on both success and failure.
            tempVideoFile = File.createTempFile("temp_" + System.currentTimeMillis(), ".mp4");
            // 视频先写入临时文件并添加liveHash扩展信息
            tempVideoOutput = new FileOutputStream(tempVideoFile);
            StreamUtil.copy(videoFileStream, tempVideoOutput);
            Log.d("a", "pack end size: " + tempVideoFile.length());
            Log.d("a", "appendExtendInfo start: ");
            // The temp stream is closed only after the append, so any bytes the append wrote are
            // counted by tempVideoFile.length() below.
            int appendResult = MediaExtendInfoUtil.appendExtendInfo(tempVideoOutput, infoMap, true);
            tempVideoOutput.close();
            Log.d("a", "appendExtendInfo end imageResult: " + appendResult);

            BrataVioMuxer muxer = new BrataVioMuxer();
            muxer.mode = 1;
            muxer.state = -1;
            BrataVioLog.log("BrataVioMuxer", "BrataVioMuxer version:1.0.0.4-thirdparty");
            BrataVioLog.log("BrataVioMuxer", "setBrataVio true");
            muxer.setVideoTimestampUs(videoTimestampUs);
            // The video size comes from the temp file, so it covers the copied video plus the
            // appended hash info, not just the length of the original stream.
            muxer.setVideoSize(tempVideoFile.length());
            // A new input stream over the closed temp file feeds the muxer from the start of the
            // file.
            tempVideoInput = new FileInputStream(tempVideoFile);
            muxer.setVideoInputStream(tempVideoInput);
            muxer.setPhotoInputStream(imageFileStream);
            muxer.setOutputPath(imageFilePath);
            BrataVioLog.log("BrataVioMuxer", "setPhotoMime image/jpeg");
            BrataVioLog.log("BrataVioMuxer", "setVideoMime video/mp4");
            BrataVioLog.log("BrataVioMuxer", "setAppendPhotoFile false");
            muxer.setVersion(version);
            muxer.setPackageInfo(PackageUtil.getPackageInfo(mContext.getPackageName()));
            Log.d("a", "execute start: ");
            resultCode = muxer.execute();
            Log.d("a", "execute end errorCode: " + resultCode);
            BrataVioLog.log("BrataVioMuxer", "release");
        } catch (Exception e) {
            Log.d("a", "execute error: " + e);
            resultCode = ResultCode.FAIL;
        } finally {
            LivePhotoUtil.closeQuietly(tempVideoOutput);
            LivePhotoUtil.closeQuietly(tempVideoInput);
            // The caller's image stream is closed here only when it was a FileInputStream; the
            // video stream that was passed in is not closed.
            LivePhotoUtil.closeQuietly(imageFileStream);
            if (tempVideoFile != null) {
                tempVideoFile.delete();
            }
        }
        if (LivePhotoUtil.debugEnabled) {
            Log.d(TAG, "encode stream cost:" + (System.currentTimeMillis() - pastTime));
        }
        //通知图片发生改变
        File imageFile = new File(outPutDir, outPutFileName + LivePhotoConstants.FileExtension.JPEG.value());
        Intent intent = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE");
        intent.setData(Uri.fromFile(imageFile));
        mContext.sendBroadcast(intent);
        return resultCode.ordinal();
    }

    /**
     * Writes the image and the video as two files that share one fresh hash from
     * getLivePhotoHashCode. It returns 0 on success and -1 on any exception, and both output
     * streams are closed in finally.
     */
    public final int encodeStreams(String outPutDir, String outPutFileName, InputStream imageStream, InputStream videoStream) {
        Log.d(TAG, "encode() called with: outPutDir = [" + outPutDir + "], outPutFileName = [" + outPutFileName + "], imageStream = [" + imageStream + "], videoStream = [" + videoStream + "]");
        long pastTime = System.currentTimeMillis();
        Uri imageContentUri = null;
        Uri videoContentUri = null;
        OutputStream imageOutputStream = null;
        OutputStream videoOutputStream = null;
        File imageFile = new File(outPutDir, outPutFileName + LivePhotoConstants.FileExtension.JPEG.value());
        File videoFile = new File(outPutDir, outPutFileName + LivePhotoConstants.FileExtension.MP4.value());
        final String livePhotoHashCode = getLivePhotoHashCode();
        try {
            Log.d(TAG, "encoding live photo: " + livePhotoHashCode + ", output dir:" + outPutDir + ", file:" + outPutFileName);
            // Files.newOutputStream with no options creates or truncates the file, so an existing
            // output with the same name is overwritten.
            imageOutputStream = Files.newOutputStream(imageFile.toPath());
            int len;
            byte[] bytes = new byte[1024];
            while ((len = imageStream.read(bytes)) != -1) {
                imageOutputStream.write(bytes, 0, len);
            }
            // Flushing first puts the written bytes on disk before getExtendInfos reads the file
            // back by its path.
            imageOutputStream.flush();

            // 添加liveHash扩展信息
            Map<String, Object> infoMap = MediaExtendInfoUtil.getExtendInfos(imageFile.getAbsolutePath());
            // Entries already read from the file are kept and only the live-hash key is replaced,
            // so the map returned by getExtendInfos has to be mutable.
            infoMap.put("com.android.camera.livephoto", livePhotoHashCode);
            MediaExtendInfoUtil.appendExtendInfo(imageOutputStream, infoMap, false);

            videoOutputStream = Files.newOutputStream(videoFile.toPath());
            // The same 1024-byte buffer is reused, and len is reassigned on each read, so nothing
            // from the image copy carries over.
            while ((len = videoStream.read(bytes)) != -1) {
                videoOutputStream.write(bytes, 0, len);
            }
            videoOutputStream.flush();

            // 添加liveHash扩展信息
            infoMap = MediaExtendInfoUtil.getExtendInfos(videoFile.getAbsolutePath());
            infoMap.put("com.android.camera.livephoto", livePhotoHashCode);
            MediaExtendInfoUtil.appendExtendInfo(videoOutputStream, infoMap, true);

            Log.d(TAG, "generated live photo hash " + livePhotoHashCode);
            // Both Uri slots are still null here, because nothing in this method assigns them.
            notifyMediaChange(new Uri[]{imageContentUri, videoContentUri}, imageFile, livePhotoHashCode, videoFile);

        } catch (Exception e) {
            // Returning from catch still runs the finally block, so the streams are closed on
            // failure too. Any partly written output files are not deleted.
            return -1;
        } finally {
            LivePhotoUtil.closeQuietly(imageOutputStream);
            LivePhotoUtil.closeQuietly(videoOutputStream);
        }

        if (LivePhotoUtil.debugEnabled) {
            Log.d(TAG, "encode stream cost:" + (System.currentTimeMillis() - pastTime));
        }

        return 0;
    }

    /**
     * Embedded-layout hashes are accepted on the prefix alone. Other hashes need a matching video
     * row with a non-empty path, but the file itself is not checked for existence.
     */
    public final boolean isVideoPathValid2(String livePhotoHashCode) {
        Log.d(TAG, "isVideoPathValid() called with: liveHash = [" + livePhotoHashCode + "]");
        // liveHash是"bratavio"开头
        if (livePhotoHashCode.startsWith("bratavio")) {
            return true;
        }
        MediaInfo2 videoMedia = queryVideoByHash(livePhotoHashCode);
        if (videoMedia == null) {
            Log.i(TAG, "Error. can not find refer liveHash. " + livePhotoHashCode);
            return false;
        }
        if (TextUtils.isEmpty(videoMedia.path)) {
            return false;
        }
        return true;
    }

    /**
     * Returns null when the metadata is missing or extraction fails, as decode does for a file
     * that is not a live photo. The video path gets no extension appended.
     */
    public static LivePhotoDecodeResult getLivePhotoFromImage2(String imagePath, String outPutDir, String outPutFileName) {
        // The video path is the directory plus the name only; for example, "/out" and "clip" give
        // "/out/clip", and that is exactly what is written to disk.
        Log.d(TAG, "getLivePhotoFromImage() called with: imagePath = [" + imagePath + "], outPutDir = [" + outPutDir + "], outPutFileName = [" + outPutFileName + "]");
        long pastTime = System.currentTimeMillis();
        String videoStorePath = outPutDir + File.separator + outPutFileName;
        LivePhotoDecodeResult result = new LivePhotoDecodeResult();
        int support = LivePhotoUtil.support;
        ResultCode resultCode;
        // The metadata is parsed from the image path and must pass the same size and offset rule
        // as in getVideoPlayerInfo; otherwise the result is FILE_IO.
        MotionPhotoMetadata brataVioMetadata = BrataVioXmpParser.parseBrataVio(imagePath);
        Log.d("b", "getVideoMetaData brataVioPath:" + imagePath + " videoPath:" + videoStorePath + " brataVioMetadata:" + brataVioMetadata);
        if (brataVioMetadata == null || brataVioMetadata.videoSize <= 0 || brataVioMetadata.videoOffset < 0) {
            ComposeNodeHelper.logWithPath("getVideoMetaData motion photo xmp is empty, brataVioPath:", imagePath, "b");
            resultCode = ResultCode.FILE_IO;
        } else {
            // The timestamp is stored before the copy, but the result object is dropped if the
            // copy fails.
            result.videoTimestampUs = brataVioMetadata.videoTimestampUs;
            InputStream imageInputStream = null;
            OutputStream videoOutputStream = null;
            try {
                // 跳过图片部分，将视频部分拷贝到输出文件
                imageInputStream = Files.newInputStream(FileSystems.getDefault().getPath(imagePath));
                // Skipping videoOffset bytes puts the stream at the start of the video. For
                // example, an offset of 3,000,000 in a 5,000,000-byte file leaves 2,000,000 bytes
                // to copy.
                imageInputStream.skip(brataVioMetadata.videoOffset);
                // CREATE together with TRUNCATE_EXISTING replaces any earlier output at the same
                // path.
                videoOutputStream = Files.newOutputStream(FileSystems.getDefault().getPath(videoStorePath), StandardOpenOption.CREATE, StandardOpenOption.TRUNCATE_EXISTING);
                // The copy runs to the end of the file rather than stopping at videoSize, so any
                // bytes after the video also go into the output.
                long size = FileUtils.copy(imageInputStream, videoOutputStream);
                // A size mismatch is only logged. resultCode still becomes OK and the result is
                // returned.
                if (size != brataVioMetadata.videoSize) {
                    Log.e("b", "getVideoMetaData copy failed, size:" + size + " brataVioMetadata.videoSize:" + brataVioMetadata.videoSize);
                }
                resultCode = ResultCode.OK;
            } catch (IOException e) {
                Log.e("b", "getVideoMetaData file not found, brataVioPath:" + imagePath + " e:" + e);
                resultCode = ResultCode.FILE_IO;
            } finally {
                LivePhotoUtil.closeQuietly(imageInputStream);
                LivePhotoUtil.closeQuietly(videoOutputStream);
            }
        }
        Log.d(TAG, "getLivePhotoFromImage succeed: " + resultCode.ordinal());
        // Both paths are filled in for either outcome, but the object is returned only when the
        // code is OK.
        result.imagePath = imagePath;
        result.videoPath = videoStorePath;
        if (LivePhotoUtil.debugEnabled) {
            Log.d(TAG, "getLivePhotoFromImage cost:" + (System.currentTimeMillis() - pastTime));
        }
        return resultCode == ResultCode.OK ? result : null;
    }
}
