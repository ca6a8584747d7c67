/*
 * Parses a binary trailer at the end of a file, located by counting back from the file's length
 * past the final mediaExtendInfoLength bytes. Just before those bytes sits a 13-byte count block,
 * and before that sit streamCount fixed 19-byte info records. readStreamInfos needs the count that
 * readStreamCount returns, and both seek through the RandomAccessFile inside the wrapper.
 * checkCode validates the ASCII tag at the start of each block. readStreamInfos then gives every
 * accepted record a distance from the file's tail, adding each stream's size plus 10 bytes.
 */
package com.vivo.external_livephoto.mediaextendinfo;

import android.util.Log;

import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.ArrayList;

import media.cache.FileCacheWrapper;

public abstract class MediaExtendStreamParser {
    private static final String TAG = "_V_MediaExtendStream";

    public static final byte[] STREAM_INFO_TAG = "streaminfo".getBytes();
    public static final byte[] STREAM_COUNT_TAG = "streamcount".getBytes();

    /**
     * Compares every tag byte with data starting at start. On the first mismatch it logs up to the
     * first 100 bytes of data as characters and returns false. If data ends before the tag does,
     * the out-of-bounds exception is caught and false is returned. An empty tag always matches.
     */
    public static boolean checkCode(byte[] tag, byte[] data, int start, String tagString) {
        boolean result = true;
        try {
            for (int i = 0; i < tag.length; i++) {
                if (tag[i] != data[start + i]) {
                    StringBuilder sb= new StringBuilder();
                    for (int j = 0; j < data.length; j++) {
                        if (j < 100) {
                            sb.append((char) data[j]);
                        } else {
                            break;
                        }
                    }
                    String str = sb.toString();
                    Log.d(TAG, "<checkCodeCheck> error" + data.length + " " + str + " " + tagString);
                    return false;
                }
            }
        } catch (IndexOutOfBoundsException e) {
            result = false;
            Log.e(TAG, "<checkCodeCheck> IndexOutOfBounds " + e);
        }
        return result;
    }

    // The count block is 13 bytes: the "streamcount" tag followed by a 2-byte big-endian count.
    public static int readStreamCount(FileCacheWrapper raf, int mediaExtendInfoLength) throws IOException {
        // The count block ends where the extend info begins; for example, a 1000-byte file with 50
        // bytes of extend info seeks to 937.
        raf.seekTo(((RandomAccessFile) raf.file).length() - mediaExtendInfoLength - 13);
        byte[] stream_count = raf.readBytes(13);
        if (!checkCode(STREAM_COUNT_TAG, stream_count, 0, "CHECK_CODE_COUNT Check failure")) {
            Log.i(TAG, "stream_count check code mismatch ");
            return 0;
        }
        // Bytes 11 and 12 form an unsigned big-endian count from 0 to 65535; for example, 0x01 and
        // 0x02 give 258.
        return ((stream_count[11] << 8) & 0x0000ff00) | stream_count[12] & 0x000000ff;
    }

    // Each stream info record is 19 bytes: the "streaminfo" tag, a 4-byte key, a 1-byte type and a 4-byte size.
    public static ArrayList readStreamInfos(FileCacheWrapper raf, int streamCount, int mediaExtendInfoLength) throws IOException {
        ArrayList<StreamInfo> list = new ArrayList();
        // A zero count returns the empty list without seeking or reading.
        if (streamCount == 0) {
            Log.i(TAG, "<getStreamInfo> stream count is 0, return empty stream info");
            return list;
        }
        // The records sit directly before the count block; for example, 2 records in a 1000-byte
        // file with 50 bytes of extend info start at 1000 - 50 - 13 - 38 = 899.
        raf.seekTo((((RandomAccessFile) raf.file).length() - ((long) mediaExtendInfoLength)) - 13 - ((long) (streamCount * 19)));
        byte[] array_data_info = raf.readBytes(streamCount * 19);
        for (int i = 0; i < streamCount; i++) {
            int index = i * 19;
            // A record whose tag does not match is skipped, so the list can be shorter than
            // streamCount.
            if (checkCode(STREAM_INFO_TAG, array_data_info, index, "CHECK_CODE_INFO Check failure")) {
                // Bytes 10 to 13 form a big-endian int; -16777216 is the 0xFF000000 mask for the
                // top byte.
                int key = ((array_data_info[index + 10] << 24) & -16777216) | ((array_data_info[index + 11] << 16) & 0x00ff0000) | ((array_data_info[index + 12] << 8) & 0x0000ff00) | array_data_info[index + 13] & 0x000000ff;
                int type = array_data_info[index + 14] & 0x000000ff;
                int size = ((array_data_info[index + 15] << 24) & -16777216) | ((array_data_info[index + 16] << 16) & 0x00ff0000) | ((array_data_info[index + 17] << 8) & 0x0000ff00) | array_data_info[index + 18] & 0x000000ff;
                StreamInfo streamInfo = new StreamInfo();
                streamInfo.key = key;
                streamInfo.type = type;
                streamInfo.size = size;
                // A value of -1 marks the tail offset as not yet computed.
                streamInfo.tailOffset = -1;
                list.add(streamInfo);
            }
        }
        // The starting distance counts every record in the trailer, streamCount, not only the accepted ones.
        int lastOffsetToTail = 19 * streamCount + 13 + mediaExtendInfoLength;
        // The loop walks from the last record back to the first, growing the distance by size + 10
        // for each. For one record of size 100 with 50 bytes of extend info, the distance is 19 +
        // 13 + 50 = 82, then 82 + 110 = 192.
        for (int i = list.size() - 1; i >= 0; i--) {
            StreamInfo streamInfo = (StreamInfo) list.get(i);
            lastOffsetToTail = lastOffsetToTail + streamInfo.size + 10;
            if (streamInfo.tailOffset != -1) {
                Log.w(TAG, "streamInfo secondary changes");
            }
            streamInfo.tailOffset = lastOffsetToTail;
            Log.d(TAG, "<calculateStreamOffset> getStreamInfo " + streamInfo.toString() + " mediaExtendInfoLength " + mediaExtendInfoLength);
        }
        return list;
    }
}
