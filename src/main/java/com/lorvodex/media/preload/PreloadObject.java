/*
 * Holds the state of one preload request: user data, the listeners to call, the HLS URLs with
 * their ids (a separate set for audio), and byte counters. Listeners come from the constructor
 * chosen; nothing in the class reads or updates these fields itself.
 */
package com.lorvodex.media.preload;

import java.lang.ref.WeakReference;
import java.util.concurrent.atomic.AtomicLong;

class PreloadObject {
    //common
    public Object userData = null;//user custom data to get event callback's message
    public WeakReference<RedPreLoad.DownloadEventListener> listener; //event callback
    public RedPreLoad.DownloadDataListener dataListener = null; //data callback
    public RedPreLoad.DownloadEventListener eventListener = null;

    //if m3u8
    public String url = null;
    public String url_audio = null;//for hls audio
    public long uid = -1;
    public long uid_audio = -1;
    /**
     * AtomicLong so updates from different threads are not lost without a lock.
     */
    public AtomicLong complete_event_count = new AtomicLong(0);

    public int cachedSize = 0;
    public int bytes = 0;//download/cached size
    public int preloadSize = 0;//all download/cached size;
    public long fileLength = 0;

    /**
     * Keeps the event listener only through a WeakReference, so this object does not keep it
     * reachable; eventListener stays null.
     */
    public PreloadObject(WeakReference<RedPreLoad.DownloadEventListener> listener, Object userData) {
        this.listener = listener;
        this.userData = userData;
    }

    public PreloadObject(WeakReference<RedPreLoad.DownloadEventListener> listener, Object userData, RedPreLoad.DownloadDataListener dataCallback) {
        this.listener = listener;
        this.userData = userData;
        this.dataListener = dataCallback;
    }

    /**
     * Holds the event listener strongly in eventListener and leaves the weak listener field null.
     */
    public PreloadObject(RedPreLoad.DownloadEventListener eventListener, Object userData, RedPreLoad.DownloadDataListener dataCallback) {
        this.eventListener = eventListener;
        this.userData = userData;
        this.dataListener = dataCallback;
    }

}
