/*
 * Collects downloaded chunks for one URL into a single growing byte array. When the last chunk
 * arrives, it hands the whole array to RedPreLoad.parseHls with the preload object and parameter
 * Bundle, then resets for reuse.
 */
package com.lorvodex.media.preload;

import android.os.Bundle;

import java.util.Arrays;

//data callback
class DownloadDataListenerImpl implements RedPreLoad.DownloadDataListener {
    private byte[] mBuff = null;
    private int mSize = 0;
    private final String mCachePath;
    private final Object mObject;
    private final String mUrl;
    private final Bundle mParam;

    public DownloadDataListenerImpl(String url, String cache_path, PreloadObject obj ,Bundle param){
        mUrl = url;
        mCachePath = cache_path;
        mObject = obj;
        mParam = param;

        // Writes cache_file_dir into the caller's own Bundle, so param must be non-null and the
        // change is visible to whoever passed it.
        updateHlsParams();
    }

    private void updateHlsParams(){
        //update params
        mParam.putString("cache_file_dir",mCachePath);
    }

    @Override
    public void onDownloadDataCb(final byte[] data, int data_size, int position ,int read_size) {
        int buff_size = read_size;
        byte[] cur_buff = getBuffer();
        int cur_size = getSize();

        //buff alloc
        if (cur_size == 0) {
            cur_buff = new byte[buff_size];
        } else {
            int new_cache_size = cur_size + buff_size;
            cur_buff = Arrays.copyOf(cur_buff, new_cache_size);
        }
        System.arraycopy(data, 0, cur_buff, cur_size, buff_size);
        cur_size += buff_size;
        setBuffer(cur_buff);

        setSize(cur_size);

        // A chunk is the last when it ends at data_size, e.g. data_size 300 with chunks of 100 at
        // positions 0, 100 and 200: after the third, 200+100=300, so 300 buffered bytes are
        // parsed.
        if (data_size == position + read_size) {// download completed
            RedPreLoad.parseHls(mUrl, cur_buff, cur_size, mObject, mParam);
            clearBuffer();
        }
    }

    public byte[] getBuffer() {
        return mBuff;
    }

    public void setBuffer(byte[] buff) {
        mBuff = buff;
    }

    public int getSize() {
        return mSize;
    }

    public void setSize(int size) {
        mSize = size;
    }

    public void clearBuffer(){
        mBuff = null;
        mSize = 0;
    }

}
