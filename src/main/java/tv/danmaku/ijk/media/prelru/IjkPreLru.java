/*
 * Java wrapper around a native prelru object that downloads a data source ahead of playback.
 * Construction loads the native libraries, runs native_init once per process, binds an
 * EventHandler to the caller's Looper or the main Looper, and calls native_setup with a
 * WeakReference to itself. Native code posts events through postEventFromNative, which hands them
 * to that handler, so completion and cache notifications reach AbstractPreLru's notify methods on
 * the Looper thread. Traffic, file size and TCP speed are read from native on demand, with a
 * default of 0.
 */
package tv.danmaku.ijk.media.prelru;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.io.IOException;
import java.lang.ref.WeakReference;

import tv.danmaku.ijk.media.player.IjkLibLoader;
import tv.danmaku.ijk.media.player.MediaPlayerSoLoader;
import tv.danmaku.ijk.media.player.annotations.AccessedByNative;
import tv.danmaku.ijk.media.player.annotations.CalledByNative;
import tv.danmaku.ijk.media.player.pragma.DebugLog;

public class IjkPreLru extends AbstractPreLru {
    public static final int PRELRU_PROP_INT64_TCP_SPEED = 20200;
    public static final int PRELRU_PROP_INT64_TRAFFIC_STATISTIC_BYTE_COUNT = 20204;
    public static final int PRELRU_PROP_INT64_LOGICAL_FILE_SIZE = 20209;

    private static final String TAG = IjkPreLru.class.getName();

    private static final int PRELRU_COMPLETE = 2;
    private static final int PRELRU_ERROR_UNKNOW = 0x64;
    private static final int PRELRU_ERROR_HCACHED = 0x65;
    private static final IjkLibLoader sLocalLibLoader = MediaPlayerSoLoader.sLocalLibLoader;
    /**
     * Guards the one-time native_init per process, under the IjkPreLru class lock.
     */
    private static volatile boolean mIsNativeInitialized = false;

    /**
     * Marked for native access; handleMessage treats 0 as having no native object and drops the
     * event.
     */
    @AccessedByNative
    private long mNativePreLru;
    private EventHandler mEventHandler;
    private String mDataSource;

    /**
     * Libraries must be loaded before native_init or native_setup can run. mEventHandler is
     * created before native_setup, so postEventFromNative does not find it null once native code
     * can call back.
     */
    private void initPreLru(Context context, IjkLibLoader libLoader) {
        loadLibrariesOnce(context, libLoader);
        initNativeOnce();
        initLooper();
        native_setup(new WeakReference<IjkPreLru>(this));
    }

    public IjkPreLru() {
        this(null, sLocalLibLoader);
    }

    public IjkPreLru(Context context) {
        this(context, sLocalLibLoader);
    }

    public IjkPreLru(Context context, IjkLibLoader libLoader) {
        initPreLru(context, libLoader);

    }

    public static void loadLibrariesOnce(Context context, IjkLibLoader libLoader) {
        MediaPlayerSoLoader.loadIjkLibsOnce(context, libLoader);
    }

    private void initNativeOnce() {
        synchronized (IjkPreLru.class) {
            if (!mIsNativeInitialized) {
                native_init();
                mIsNativeInitialized = true;
            }
        }
    }

    /**
     * Prefers the constructing thread's Looper so callbacks arrive on that thread; a thread
     * without one falls back to the main Looper. If both are missing, postEventFromNative drops
     * every event.
     */
    private void initLooper() {
        Looper looper;
        if ((looper = Looper.myLooper()) != null) {
            mEventHandler = new EventHandler(this, looper);
        } else if ((looper = Looper.getMainLooper()) != null) {
            mEventHandler = new EventHandler(this, looper);
        } else {
            mEventHandler = null;
        }
    }  /*
     * prelru
     */

    public void setShareCache(int key) {
        _setCacheShare(key);
    }

    @Override
    public void setDataSource(String path) throws IOException,
            IllegalArgumentException, SecurityException, IllegalStateException {
        // Kept for getDataSource; the key and value arrays passed to native are null.
        mDataSource = path;
        _setDataSource(path, null, null);
    }

    @Override
    public void prepareAsync() throws IllegalStateException {
        _prepareAsync();
    }


    private native void _setOption(int category, String name, String value);

    private native void _setOption(int category, String name, long value);

    private native void _setCacheShare(int key);

    private native void _reset();

    private native void _release();

    private native void _setDataSource(String path, String[] keys,
                                       String[] values) throws IOException, IllegalArgumentException,
            SecurityException, IllegalStateException;

    private native void _prepareAsync();

    private native long _getPropertyLong(int id, long defaultValue);

    private native boolean _isUrlHaveCached(String timeString, String cacheDir)
            throws IOException, IllegalArgumentException, SecurityException,
            IllegalStateException;

    private native void _interrupt_read();

    public static native void native_setLogLevel(int level);

    public static native String native_geturlMd5Path(String url);


    private native void native_init();

    private native void native_setup(Object IjkMediaPlayer_this);

    private native void native_finalize();

    public void interrupt_read() {
        _interrupt_read();
    }

    public void setOption(int category, String name, String value) {
        _setOption(category, name, value);
    }

    public void setOption(int category, String name, long value) {
        _setOption(category, name, value);
    }

    /**
     * Returns 0 when native has no value for this property, since 0 is the default passed in.
     */
    public long getTrafficStatisticByteCount() {
        return _getPropertyLong(PRELRU_PROP_INT64_TRAFFIC_STATISTIC_BYTE_COUNT, 0);
    }

    public long getFileSize() {
        return _getPropertyLong(PRELRU_PROP_INT64_LOGICAL_FILE_SIZE, 0);
    }

    @Override
    public boolean isUrlHaveCached(String timeString, String cacheDir)
            throws IOException, IllegalArgumentException, SecurityException,
            IllegalStateException {
        return _isUrlHaveCached(timeString, cacheDir);
    }

    @Override
    public String getDataSource() {
        return mDataSource;
    }

    @Override
    public long getTcpSpeed() {
        return _getPropertyLong(PRELRU_PROP_INT64_TCP_SPEED, 0);
    }

    @Override
    public void release() {
        _release();
    }

    @Override
    public void reset() {
        _reset();
        // Discards queued events after the native reset, so a completion posted before reset but
        // not yet handled is never delivered.
        mEventHandler.removeCallbacksAndMessages(null);
    }

    /*
     * pre lru
     */

    public static boolean setHaveLoadLibraries(boolean isHaved) {
        return MediaPlayerSoLoader.setHaveLoadLibraries(isHaved);
    }

    @SuppressWarnings("unused")
    @CalledByNative
    private static void postEventFromNative(Object weakThiz, int what,
                                            int arg1, int arg2, Object obj) {
        if (weakThiz == null)
            return;

        IjkPreLru preLru = (IjkPreLru) ((WeakReference<?>) weakThiz).get();
        if (preLru == null) {
            return;
        }

        if (preLru.mEventHandler != null) {
            Message m = preLru.mEventHandler.obtainMessage(what, arg1, arg2,
                    null);
            preLru.mEventHandler.sendMessage(m);
        }
    }

    @Override
    public void finalize() throws Throwable {
        super.finalize();
        native_finalize();
    }

    /**
     * Static and holding only a WeakReference, so queued messages do not keep the IjkPreLru
     * reachable.
     */
    public static class EventHandler extends Handler {
        private final WeakReference<IjkPreLru> mWeakLru;

        public EventHandler(IjkPreLru mp, Looper looper) {
            super(looper);
            mWeakLru = new WeakReference<IjkPreLru>(mp);
        }

        @Override
        public void handleMessage(Message msg) {
            IjkPreLru preLru = mWeakLru.get();
            // A cleared reference or a zero native handle means no native object is left, so the
            // event is logged and dropped.
            if (preLru == null || preLru.mNativePreLru == 0) {
                DebugLog.w(TAG, "IjkPreLru went awat with unhandled events");
                return;
            }

            switch (msg.what) {
                case PRELRU_COMPLETE:
                    DebugLog.w(TAG, "IjkPreLru went  with PRELRU_COMPLETE events");
                    preLru.notifyOnCompletion();
                    break;
                case PRELRU_ERROR_HCACHED:
                    // 该url已经有cache文件
                    preLru.notifyOnInfo(PRELRU_ERROR_HCACHED);
                    break;
                // also handles PRELRU_ERROR_UNKNOW
                default:
                    // Every unlisted code reaches listeners as PRELRU_ERROR_UNKNOW, and the
                    // original what appears only in the log; for example, what=7 calls
                    // notifyOnInfo(0x64).
                    preLru.notifyOnInfo(PRELRU_ERROR_UNKNOW);
                    DebugLog.e(TAG, "Unknown message type " + msg.what);
            }
        }
    }
}
