/*
 * Implements a live photo encoder whose working paths are lookup and export; the encode overloads,
 * isLivePhoto and getVideoPlayerInfo return fixed values. Decoding turns an image, by file path
 * through its extend info or by Uri through LivePhotoUtil, into a live photo hash. It finds the
 * MediaStore video whose live_photo column equals that hash, then copyLivePhotoToDes places the
 * video at the output path and checks its metadata. exportImage writes a file minus its trailing
 * extend-info bytes as a JPEG. The two queryLivePhoto* methods list live images by matching image
 * hashes against video hashes. mContext serves both content queries and scan broadcasts.
 */
package com.vivo.external_livephoto.v1;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.Keep;

import com.vivo.external_livephoto.DeviceSupport;
import com.vivo.external_livephoto.LivePhotoConstants;
import com.vivo.external_livephoto.mediaextendinfo.MediaExtendInfoUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardOpenOption;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import livephoto.LivePhotoDecodeResult;
import livephoto.LivePhotoEncoder;
import livephoto.VideoPlayerInfo;

import livephoto2.LivePhotoUtil;
import livephoto2.MediaInfo2;

import app.util.CommonUtils;

@Keep
public class VivoLivePhotoV1 implements LivePhotoEncoder {
    private static final String TAG = VivoLivePhotoV1.class.getSimpleName();

    protected final Context mContext;
    protected String mRootPath;

    /**
     * The context is kept for ContentResolver queries and broadcasts; mRootPath is the external
     * storage root at construction time.
     */
    public VivoLivePhotoV1(Context context) {
        mContext = context;
        mRootPath = Environment.getExternalStorageDirectory().getAbsolutePath();
    }

    @Override
    public boolean isDeviceSupportLivePhoto() {
        Log.d(TAG, "PRODUCT:" + LivePhotoUtil.deviceModel + ", SUPPORT:" + LivePhotoUtil.support);
        return DeviceSupport.deviceSupportLivePhoto();
    }

    /**
     * The input is trimmed and lower-cased before comparing, so case and surrounding spaces are
     * ignored. A null mimeType throws NullPointerException.
     */
    public boolean isSupportMimeType(String mimeType) {
        // only support jpeg and mp4 Mine type
        mimeType = mimeType.trim().toLowerCase();
        return LivePhotoConstants.MediaMimeType.MP4.value().equals(mimeType) || LivePhotoConstants.MediaMimeType.JPEG.value().equals(mimeType);
    }

    /**
     * Left-justifies the millisecond time in a 28-character field and replaces the padding spaces
     * with '0'. A 13-digit time therefore gets 15 trailing zeros.
     */
    public String getLivePhotoHashCode() {
        String timeStampString = String.valueOf(System.currentTimeMillis());
        String result = String.format("%-28s", timeStampString).replace(' ', '0');

        return result;
    }

    /**
     * Each encode overload returns -1 without using its arguments.
     */
    public int encode(String cameraTempFilePath, String teleVideoFilePath, Uri teleImageUri, Uri wideImageUri) throws Exception {
        return -1;
    }

    public int encode(String cameraTempFilePath, String teleVideoFilePath, Uri teleImageUri, Uri wideImageUri, long markTime) throws Exception {
        return -1;
    }

    @Override
    public int encode(String cameraTempFilePath, String teleVideoFilePath, InputStream teleImageStream, InputStream wideImageStream) throws Exception {
        return -1;
    }

    public int encode(String cameraTempFilePath, String teleVideoFilePath, InputStream teleImageStream, InputStream wideImageStream, long markTime) throws Exception {
        return -1;
    }


    /**
     * The Uri overload returns an empty string and writes nothing.
     */
    public String exportImage(Uri path, String outPutDir, String outPutFileName) {
        return "";
    }

    /**
     * Copies the first fileLength - mediaExtendInfoLength bytes, dropping the trailing extend-info
     * block; for example, a 5000-byte file with 300 bytes of extend info yields a 4700-byte JPEG.
     * On an I/O error the source path is returned instead of savePath, so a non-null result does
     * not mean success.
     */
    public String exportImage(String brataVioPath, String outPutDir, String outPutFileName) {
        String savePath = CommonUtils.newBuilder(outPutDir).append(File.separator).append(outPutFileName).append(LivePhotoConstants.FileExtension.JPEG.value()).toString();

        try {
            // This call is outside the inner try, so a FileNotFoundException here reaches the
            // outer catch and is rethrown unchecked.
            long mediaExtendInfoLength = MediaExtendInfoUtil.getMediaExtendLength(brataVioPath, false);

            long fileLength = new File(brataVioPath).length();

            InputStream in = null;
            OutputStream out = null;

            try {
                final Path source = FileSystems.getDefault().getPath(brataVioPath);
                in = Files.newInputStream(source);

                final Path dest = FileSystems.getDefault().getPath(savePath);
                // CREATE with TRUNCATE_EXISTING overwrites an existing file rather than appending
                // to it.
                out = Files.newOutputStream(dest, StandardOpenOption.CREATE, StandardOpenOption.TRUNCATE_EXISTING);

                LivePhotoUtil.copyStream(in, out, fileLength - mediaExtendInfoLength);
            } catch (IOException e) {
                Log.e(TAG, "getVideoMetaData file not found, brataVioPath:" + brataVioPath + " e:" + e);
                return brataVioPath;
            } finally {
                LivePhotoUtil.closeQuietly(in);
                LivePhotoUtil.closeQuietly(out);
            }
        } catch (FileNotFoundException e) {
            throw new RuntimeException(e);
        }

        return savePath;
    }

    /**
     * Returns null if the image has no stored hash or if no video carries that hash. Otherwise
     * both paths come from MediaStore data columns.
     */
    private LivePhotoDecodeResult decode(Uri filePath) {
        long startTime = System.currentTimeMillis();
        LivePhotoDecodeResult ret = null;
        MediaInfo2 imageMedia = LivePhotoUtil.queryLivePhoto(mContext, filePath);
        if (imageMedia == null || TextUtils.isEmpty(imageMedia.livePhotoInfo)) {
            Log.i(TAG, String.format("%s is not a livePhoto. it has not a live photo hash string", filePath));
            return ret;
        }

        MediaInfo2 videoMedia = queryVideoByHash(imageMedia.livePhotoInfo);
        if (videoMedia == null) {
            Log.i(TAG, String.format("Error. can not find refer video. %s", filePath));
            return ret;
        }

        ret = new LivePhotoDecodeResult();

        ret.imagePath = imageMedia.dataPath;
        ret.videoPath = videoMedia.dataPath;
        if (LivePhotoUtil.debug) {
            Log.d(TAG, "decode uri cost:" + (System.currentTimeMillis() - startTime));
        }
        return ret;
    }


    /**
     * A null decode result is passed on, and copyLivePhotoToDes turns it into null.
     */
    public LivePhotoDecodeResult decode(String filePath, String outPutDir, String outPutFileName) {
        LivePhotoDecodeResult livePhoto = decode(filePath);
        Log.d(TAG, "decode() called with: imagePath = [" + filePath + "], outPutDir = [" + outPutDir + "], outPutFileName = [" + outPutFileName + "] livePhoto: " + livePhoto);
        return copyLivePhotoToDes(livePhoto, outPutDir, outPutFileName);
    }

    public LivePhotoDecodeResult decode(Uri imagePath, String outPutDir, String outPutFileName) {
        LivePhotoDecodeResult livePhoto = decode(imagePath);
        return copyLivePhotoToDes(livePhoto, outPutDir, outPutFileName);
    }


    /**
     * The hash is the string stored under the camera live photo key in the image's extend info.
     * The given imagePath is returned unchanged as the image path.
     */
    private LivePhotoDecodeResult decode(String imagePath) {
        long startTime = System.currentTimeMillis();
        LivePhotoDecodeResult ret = null;
        String videoUid = queryLivePhoto(imagePath);
        if (TextUtils.isEmpty(videoUid)) {
            Log.i(TAG, imagePath + " is not a livePhoto. it has not a live photo hash string");
            return ret;
        }

        MediaInfo2 videoMedia = queryVideoByHash(videoUid);
        Log.d(TAG, "decode imagePath: " + imagePath + ", livePhoto: " + videoUid + " videoMedia: " + videoMedia);

        if (videoMedia == null) {
            Log.i(TAG, "Error. can not find refer video. " + imagePath);
            return ret;
        }

        ret = new LivePhotoDecodeResult();

        ret.imagePath = imagePath;
        ret.videoPath = videoMedia.dataPath;
        if (LivePhotoUtil.debug) {
            Log.d(TAG, "decode path cost:" + (System.currentTimeMillis() - startTime));
        }
        return ret;
    }

    /**
     * Returns null for a null input, for an I/O or runtime failure, for a missing or empty output
     * file, or when duration, height or width is absent or "0".
     */
    private LivePhotoDecodeResult copyLivePhotoToDes(LivePhotoDecodeResult livePhoto, String outPutDir, String outPutFileName) {
        Log.d(TAG, "copyLivePhotoToDes() called with: livePhoto = [" + livePhoto + "], outPutDir = [" + outPutDir + "], outPutFileName = [" + outPutFileName + "]");
        if (livePhoto == null) {
            Log.e(TAG, "copyLivePhotoToDes LivePhoto error: " + livePhoto);
            return null;
        }

        InputStream in = null;
        OutputStream out = null;
        MediaMetadataRetriever mediaMetadataRetriever = null;
        try {
            in = new FileInputStream(livePhoto.videoPath);
            final Path dest = new File(outPutDir, outPutFileName).toPath();
            out = Files.newOutputStream(dest);
            com.huawei.hms.framework.common.a_2.s(in, out);

            // videoPath is overwritten on the caller's object before validation, so it points at
            // the output path even when null is returned.
            livePhoto.videoPath = outPutDir + File.separator + outPutFileName;

            mediaMetadataRetriever = new MediaMetadataRetriever();
            File videoFile = new File(livePhoto.videoPath);
            // Checked before setDataSource so a missing or empty file returns null instead of
            // reaching the retriever.
            if (!videoFile.exists() || videoFile.length() == 0) {
                return null;
            }
            mediaMetadataRetriever.setDataSource(livePhoto.videoPath);
            String duration = mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            String height = mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
            String width = mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
            boolean valid = isValueValid(duration) && isValueValid(height) && isValueValid(width);
            if (!valid) {
                Log.e(TAG, "video metadata get error duration: " + duration + " height: " + height + " width: " + width);
                return null;
            }
        } catch (IOException | RuntimeException e) {
            Log.e(TAG, "copyLivePhotoToDes error: " + e.getMessage());
            return null;
        } finally {
            LivePhotoUtil.closeQuietly(in);
            LivePhotoUtil.closeQuietly(out);
            // The retriever is null when a failure came before its creation; an error during
            // release is only logged.
            if (mediaMetadataRetriever != null) {
                try {
                    mediaMetadataRetriever.release();
                } catch (Exception e) {
                    Log.e(TAG, "release retriever error: " + e.getMessage());
                }
            }
        }

        return livePhoto;
    }

    /**
     * Rejects null, empty and the literal "0", the values the metadata checks treat as missing.
     */
    private boolean isValueValid(String metaString) {
        return !TextUtils.isEmpty(metaString) && !metaString.equals("0");
    }

    private String queryLivePhoto(String imagePath) {
        return (String) MediaExtendInfoUtil.getExtendInfo(imagePath, "com.android.camera.livephoto");
    }

    /**
     * Only the first matching row is read; no match gives null. Columns 0, 1 and 2 are id, data
     * path and owner package. The cursor is closed even when the query throws, and the exception
     * propagates.
     */
    public MediaInfo2 queryVideoByHash(String livePhotoUid) {
        final String[] columns = {MediaStore.Video.Media._ID, MediaStore.Video.Media.DATA, "owner_package_name"};
        final String selection = "live_photo =?";
        final String[] selectionArgs = {livePhotoUid};
        Cursor cursor = null;
        MediaInfo2 ret = null;

        try {
            cursor = mContext.getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, columns, selection, selectionArgs, null);

            if (cursor != null && cursor.moveToFirst()) {
                ret = new MediaInfo2();
                ret.id = cursor.getLong(0);
                ret.dataPath = cursor.getString(1);
                ret.livePhotoInfo = livePhotoUid;
                ret.owner = cursor.getString(2);
            } else {
                Log.i(TAG, "queryVideoByHash: cannot find any match video. " + livePhotoUid);
            }
            return ret;
        } finally {
            LivePhotoUtil.closeQuietly(cursor);
        }
    }

    /**
     * Maps each hash to its video path, skipping null, zero and compress_video/slim_video hashes.
     * A repeated hash keeps the last row's path. An exception is logged and whatever was mapped so
     * far is returned.
     */
    public HashMap<String, String> queryLivePhotoVideo(ContentResolver contentResolver) {
        HashMap<String, String> livePhotoVideoHashMpans = new HashMap<String, String>();
        Cursor cursor = null;

        try {
            cursor = contentResolver.query(
                    MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                    new String[]{MediaStore.Video.Media._ID, "live_photo", MediaStore.Video.Media.DATA},
                    "live_photo is not null AND live_photo != 0 AND live_photo NOT LIKE 'compress_video%' AND live_photo NOT LIKE 'slim_video%'",
                    null,
                    null);

            Log.d(TAG, "queryLivePhotoVideo cursor.getCount = " + (cursor == null ? "Null" : cursor.getCount()));

            if (cursor == null) {
                Log.d(TAG, "queryLivePhotoVideo NULL");
                return livePhotoVideoHashMpans;
            } else {
                while (cursor.moveToNext()) {
                    livePhotoVideoHashMpans.put(cursor.getString(1), cursor.getString(2));
                }
                return livePhotoVideoHashMpans;
            }
        } catch (Exception e) {
            Log.e(TAG, "queryLivePhotoVideo exception = " + e.getMessage());
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return livePhotoVideoHashMpans;
    }

    /**
     * Image paths count as live when their hash starts with "bratavio", or when a video with
     * that hash exists. Videos are queried once, before the loop. Exceptions yield the partial
     * list.
     */
    public List<String> queryLivePhoto(ContentResolver contentResolver) {
        List<String> liveImages = new ArrayList<String>();
        Cursor cursor = null;
        try {
            cursor = contentResolver.query(
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    new String[]{MediaStore.Images.Media._ID, "live_photo", MediaStore.Audio.AudioColumns.DATA},
                    "live_photo is not null AND live_photo != 0 ",
                    null,
                    null);

            Log.d(TAG, "queryLivePhotoVideo2 cursor.getCount = " + (cursor == null ? "Null" : cursor.getCount()) + " videos: " + liveImages);
            if (cursor == null) {
                Log.d(TAG, "queryLivePhotoVideo NULL");
                return liveImages;
            } else {
                HashMap<String, String> livePhotoVideos = queryLivePhotoVideo(contentResolver);

                while (cursor.moveToNext()) {
                    String hashCode = cursor.getString(1);
                    String filePathKey = cursor.getString(2);
                    Log.d(TAG, "queryLivePhotoVideo3 cursor.getCount hashCode= " + hashCode + " filePathKey: " + filePathKey + " imageArrs: " + liveImages + " imageArrs.size: " + liveImages.size());
                    // The selection excludes null live_photo values, so hashCode is non-null here.
                    if (hashCode.startsWith("bratavio")) {
                        liveImages.add(filePathKey);
                    } else {
                        if (livePhotoVideos.containsKey(hashCode)) {
                            liveImages.add(filePathKey);
                        }
                    }
                }
            }
            return liveImages;
        } catch (Exception e) {
            Log.e(TAG, "queryLivePhoto exception = " + e.getMessage());
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return liveImages;
    }

    /**
     * Sends two separate scan broadcasts, the tele file first and then the wide file, each
     * carrying a file Uri.
     */
    public void notifyMediaChange(Uri[] livePhotoUris, File teleFile, String teleFileTempPath, File wideFile) {
        Intent teleScanFileIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        teleScanFileIntent.setData(Uri.fromFile(teleFile));
        mContext.sendBroadcast(teleScanFileIntent);

        Intent wideScanFileIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        wideScanFileIntent.setData(Uri.fromFile(wideFile));
        mContext.sendBroadcast(wideScanFileIntent);
    }

    /**
     * Both isLivePhoto overloads return false whatever their input.
     */
    public boolean isLivePhoto(String filePath) {
        return false;
    }

    public boolean isLivePhoto(Uri uri) {
        return false;
    }

    /**
     * Returns null for every path.
     */
    public VideoPlayerInfo getVideoPlayerInfo(String dataPath) {
        return null;
    }
}
