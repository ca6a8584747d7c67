/*
 * Writes a map of metadata to a media output stream, and reads it back or measures it from a file.
 * appendExtendInfo adds a version entry to the map, serialises it to JSON and writes it, either as
 * one sized record with a type and tag for video or as raw JSON in 1024-byte pieces for pictures,
 * and closes the stream in both cases. getExtendInfos and getExtendInfo open a FileCacheWrapper on
 * a path and return the parsed map or one value from it. getMediaExtendLength sums the header,
 * per-stream and data sizes of the extension stored in a file.
 */
package com.vivo.external_livephoto.mediaextendinfo;

import android.util.Log;

import androidx.annotation.Keep;

import com.google.common.util.concurrent.w_2;

import helper.ComposeNodeHelper;

import media.cache.FileCacheWrapper;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

@Keep
public class MediaExtendInfoUtil {
    private static final String TAG = "_V_MediaExtendInfoUtil";
    public static final String CAMERA_JOINT_REFOCUS_ALGO_SOURCE = "com.android.camera.joint.refocusAlgoSource";

    public static final String CAMERA_JOINT_FULLVIEW = "com.android.camera.joint.fullview";

    public static final String CAMERA_JOINT_FULLVIEW_ORIENTATION = "com.android.camera.joint.fullview.orientation";

    public static final String CAMERA_JOINT_CONTINUOUSHOOT = "com.android.camera.joint.conshoot";

    public static final String CAMERA_JOINT_MOTIONCAPTURE = "com.android.camera.joint.motioncapture";

    public static final String CAMERA_JOINT_LIVEPHOTO = "com.android.camera.livephoto";

    public static final String CAMERA_JOINT_REFOCUS = "com.android.camera.joint.refocus";

    /**
     * Key and value put into the caller's map before serialising, so the map passed to
     * appendExtendInfo is modified and every written JSON carries this version entry.
     */
    protected static String VERSION = "version";
    protected static int VERSIONCODE = 2101;

    /**
     * Returns 0 without writing for a null stream or a null or empty map. A ClassCastException is
     * rethrown to the caller; any other exception is logged and the method returns the bytes
     * counted so far. Once the map is non-empty the stream is closed here, so callers must not
     * keep writing to it.
     */
    public static int appendExtendInfo(OutputStream outStream, Map<String, Object> infos, boolean isVideo)
            throws ClassCastException {
        if (isVideo) {
            byte[] UUID_TAG = ExtendInfoTags.UUID_TAG;
            OutputStream os = outStream;
            Map<String, Object> infoList = infos;
            if (os == null) {
                Log.w("_V_MediaExtendInfoForVideoBoxFormat", "appendExtendInfo outStream null!");
                return 0;
            } else {
                if (infoList != null && !infoList.isEmpty()) {
                    int size = 0;
                    try {
                        Log.i("_V_MediaExtendInfoForVideoBoxFormat", "appendExtendInfo  infos = " + infoList);
                        // "uuid" box type
                        byte[] UUID_HEADER = new byte[]{(byte) 117, (byte) 117, (byte) 105, (byte) 100};
                        byte[] MEDIA_EXT_INFO_TAG = ExtendInfoTags.MEDIA_EXT_INFO_TAG;
                        // The record size counts the 4-byte length field and the 4-byte type, then
                        // the tag, the JSON and the optional extra bytes; e.g. a 16-byte tag and
                        // 100 bytes of JSON with no extra bytes give 124.
                        size += 4 + 4;
                        size += MEDIA_EXT_INFO_TAG.length;
                        // Added before the JSON is built, so the version is inside the serialised
                        // bytes and is counted in size.
                        infoList.put(VERSION, VERSIONCODE);
                        byte[] jsonBytes = w_2.q(new JSONObject(infoList));
                        size += jsonBytes.length;
                        // Both payloads are built before anything is written, because the length
                        // field at the start of the record needs the final size.
                        byte[] extendTypeBytes = w_2.p(infoList);
                        if (extendTypeBytes != null) {
                            size += extendTypeBytes.length;
                        }
                        // box size, big-endian
                        byte[] UUID_TOTAL_LENGTH = new byte[]{(byte) ((size & -16777216) >> 24), (byte) ((16711680 & size) >> 16), (byte) ((65280 & size) >> 8), (byte) (size & 255)};
                        // On success the result is whatever w_2.k0 returns, not size; the finally
                        // block still closes os before returning.
                        return w_2.k0(os, UUID_TOTAL_LENGTH, UUID_HEADER, MEDIA_EXT_INFO_TAG, jsonBytes, extendTypeBytes);
                    } catch (ClassCastException cca) {
                        throw cca;
                    } catch (Exception e) {
                        Log.e("_V_MediaExtendInfoForVideoBoxFormat", "appendExtendInfo Error = " + e);
                    } finally {
                        try {
                            os.close();
                        } catch (Exception closeError) {
                            ComposeNodeHelper.logError("appendExtendInfo Error2 = ", closeError, "_V_MediaExtendInfoForVideoBoxFormat");
                        }
                    }
                    // Reached only after a logged exception other than ClassCastException; it
                    // returns the size counted before the failure, even if nothing was written.
                    return size;
                } else {
                    Log.i("_V_MediaExtendInfoForVideoBoxFormat", "appendExtendInfo empty infos ");
                    return 0;
                }
            }
        } else {
            Map<String, Object> infoList = infos;
            if (outStream == null) {
                Log.w("_V_ExtendInfoForPic", "appendExtendInfo outStream null!");
                return 0;
            } else if (infoList == null || infoList.isEmpty()) {
                Log.i("_V_ExtendInfoForPic", "appendExtendInfo empty infos ");
                return 0;
            } else {
                int size = 0;
                byte[] extendTypeBytes = null;
                try {
                    Log.i("_V_ExtendInfoForPic", "appendExtendInfo  infos = " + infoList);
                    // As in the video path, the caller's map gains the version entry.
                    infoList.put(VERSION, VERSIONCODE);
                    byte[] jsonBytes = w_2.q(new JSONObject(infoList));
                    if (jsonBytes.length > 0) {
                        int jsonSize = jsonBytes.length;
                        // JSON of 10240 bytes or more is skipped with a warning, but the extra
                        // bytes from w_2.p are still appended and counted.
                        if (jsonSize > 0 && jsonSize < 10240) {
                            // write in chunks of 1024 bytes
                            int j = 0;
                            // Trace for 2500 bytes: the loop writes bytes 0 to 1023 and 1024 to
                            // 2047, stops when 2500 > 3072 fails, and the remainder step writes
                            // the last 452 bytes from 2048. For exactly 2048 bytes the loop writes
                            // one piece and the remainder step writes the second 1024.
                            for (int i = 0; jsonSize > (i + 1) * 1024; i++) {
                                outStream.write(jsonBytes, i * 1024, 1024);
                                j = (i * 1024) + 1024;
                            }
                            if (jsonSize > j) {
                                outStream.write(jsonBytes, j, jsonSize - j);
                            }
                            // Counted only when the JSON was actually written.
                            size += jsonBytes.length;
                        } else {
                            Log.w("_V_ExtendInfoForPic", "size " + jsonSize + " over " + 10240 + " is not allowed to append!");
                        }
                    }
                    extendTypeBytes = w_2.p(infoList);
                    if (extendTypeBytes != null) {
                        // Adds the count that w_2.k0 returns for the extra bytes.
                        size += w_2.k0(outStream, extendTypeBytes);
                    }
                } catch (ClassCastException cca) {
                    throw cca;
                } catch (Exception e) {
                    Log.e("_V_ExtendInfoForPic", "appendExtendInfo Error = " + e);
                } finally {
                    try {
                        outStream.close();
                    } catch (Exception closeError) {
                        ComposeNodeHelper.logError("appendExtendInfo Error2 = ", closeError, "_V_ExtendInfoForPic");
                    }
                }
                return size;
            }
        }
    }

    /**
     * Reads and parses the whole map on each call, then looks up one key; returns null for an
     * empty or null map and for an absent key.
     */
    public static Object getExtendInfo(String path, String name) {
        Log.i("_V_MediaExtendInfoUtil", "getExtendInfo key=" + name);
        Map<String, Object> infos = getExtendInfos(path);
        if (infos == null || infos.isEmpty()) {
            return null;
        }
        return infos.get(name);
    }

    public static Map<String, Object> getExtendInfos(String filepath) {
        Log.d("_V_MediaExtendInfoUtil", "getExtendInfos filePath=" + filepath);
        // Starts as an empty map, so a failure to open or parse returns an empty map rather than
        // null.
        Map<String, Object> infos = new HashMap<>();
        FileCacheWrapper fileCacheWrapper = null;
        try {
            // If the constructor throws, fileCacheWrapper stays null and the finally block skips
            // the close.
            fileCacheWrapper = new FileCacheWrapper(filepath, 7);
            infos = w_2.H(fileCacheWrapper);
        } catch (Exception e) {
            Log.e("_V_MediaExtendInfoUtil", "getExtendInfos Error=" + e);
        } finally {
            if (fileCacheWrapper != null) {
                // The close goes through the wrapper's target cast to RandomAccessFile; any
                // failure there is only logged.
                try {
                    ((RandomAccessFile) fileCacheWrapper.target).close();
                } catch (Exception closeError) {
                    ComposeNodeHelper.logError("getExtendInfos Error2=", closeError, "_V_MediaExtendInfoUtil");
                }
            }
        }
        return infos;
    }

    /**
     * Starts from the base length that w_2.I returns, then adds 13 header bytes, 19 bytes per
     * stream and each stream's size plus 10. Example: base 200 with two streams of 50 and 30 bytes
     * gives 200 + 13 + 38 + 60 + 40 = 351. The video branch then checks for the box markers and,
     * if both match, adds their lengths plus 4.
     */
    private static int getMediaExtendLength(FileCacheWrapper cache, boolean isVideo) {
        int extendInfoTotalSize = 0;
        if (isVideo) {
            byte[] UUID_TAG = MediaExtendTags.UUID_TAG;
            ArrayList<StreamInfo> streamInfoList;
            try {
                extendInfoTotalSize = w_2.I(cache, true);
                int extendStreamsCount = MediaExtendStreamParser.readStreamCount(cache, extendInfoTotalSize);
                // With no streams, or with a stream list whose length differs from the count, only
                // the base length is returned.
                if (extendStreamsCount == 0) {
                    return extendInfoTotalSize;
                }
                streamInfoList = MediaExtendStreamParser.readStreamInfos(cache, extendStreamsCount, extendInfoTotalSize);
                if (streamInfoList.size() != extendStreamsCount) {
                    Log.e("_V_ExtendStreamForVBF", "<getMediaExtendLength> streamCount is not equal to streamInfo size");
                    return extendInfoTotalSize;
                }
                extendInfoTotalSize = extendInfoTotalSize + 4 + 8 + 1 + (extendStreamsCount * 19);
            } catch (Exception e) {
                ComposeNodeHelper.logError("<getMediaExtendLength> ", e, "_V_ExtendStreamForVBF");
                return 0;
            }
            try {
                for (int index = 0; index < streamInfoList.size(); index++) {
                    extendInfoTotalSize += streamInfoList.get(index).size + 10;
                }
                long fileLength = ((RandomAccessFile) cache.target).length();
                byte[] MEDIA_EXTEND_STREAM_TAG = MediaExtendTags.MEDIA_EXTEND_STREAM_TAG;
                // The seek target lies the two marker lengths plus the computed total before the
                // end of the file, and the markers are read back from there.
                long tempOffSet = (fileLength - ((long) UUID_TAG.length)) - ((long) MEDIA_EXTEND_STREAM_TAG.length);
                // the box header sits right before the extend data at the end of the file
                cache.seekTo(tempOffSet - extendInfoTotalSize);
                byte[] uuidBytes = cache.readBytes(UUID_TAG.length + MEDIA_EXTEND_STREAM_TAG.length);
                // The second check starts at offset 4 of uuidBytes, so it lines up with the stream
                // tag only when UUID_TAG is 4 bytes long.
                if (MediaExtendStreamParser.checkCode(UUID_TAG, uuidBytes, 0, "BOX format Check failure")
                        && MediaExtendStreamParser.checkCode(MEDIA_EXTEND_STREAM_TAG, uuidBytes, 4, "BOX format Check failure")) {
                    // Without a match the total is returned without the marker bytes.
                    extendInfoTotalSize += UUID_TAG.length + MEDIA_EXTEND_STREAM_TAG.length + 4;
                }
                return extendInfoTotalSize;
            } catch (Exception e) {
                ComposeNodeHelper.logError("<getMediaExtendLength> ", e, "_V_ExtendStreamForVBF");
                return extendInfoTotalSize;
            }
        } else {
            int defaultFlag = MediaExtendDefaults.DEFAULT_FLAG;
            ArrayList<StreamInfo> streamInfoList;
            try {
                extendInfoTotalSize = w_2.I(cache, false);
                int extendStreamsCount = MediaExtendStreamParser.readStreamCount(cache, extendInfoTotalSize);
                if (extendStreamsCount == 0) {
                    return extendInfoTotalSize;
                }
                streamInfoList = MediaExtendStreamParser.readStreamInfos(cache, extendStreamsCount, extendInfoTotalSize);
                if (streamInfoList.size() != extendStreamsCount) {
                    Log.e("_V_ExtendStreamForPic", "<getMediaExtendLength> streamCount is not equal to streamInfo size");
                    return extendInfoTotalSize;
                }
                extendInfoTotalSize = extendInfoTotalSize + 4 + 8 + 1 + (extendStreamsCount * 19);
            } catch (Exception e) {
                ComposeNodeHelper.logError("<getMediaExtendLength> ", e, "_V_ExtendStreamForPic");
                return 0;
            }
            // Picture extensions get no marker check; the total is the summed header and stream
            // sizes.
            try {
                for (int index = 0; index < streamInfoList.size(); index++) {
                    extendInfoTotalSize += streamInfoList.get(index).size + 10;
                }
                return extendInfoTotalSize;
            } catch (Exception e) {
                ComposeNodeHelper.logError("<getMediaExtendLength> ", e, "_V_ExtendStreamForPic");
                return extendInfoTotalSize;
            }
        }
    }

    /**
     * Opening the file can throw FileNotFoundException to the caller. After that, the private
     * overload catches its own exceptions, so the close below is reached, and a close failure is
     * only logged.
     */
    public static int getMediaExtendLength(String filepath, boolean isVideo) throws FileNotFoundException {
        FileCacheWrapper cache = new FileCacheWrapper(filepath, 7);
        FileCacheWrapper reader = cache;
        int resultLength = getMediaExtendLength(cache, isVideo);
        try {
            ((RandomAccessFile) reader.target).close();
        } catch (IOException e) {
            Log.e("_V_MediaExtendInfoUtil", "<getMediaExtendLength> reader close failed");
        }
        return resultLength;
    }
}
