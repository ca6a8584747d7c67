/*
 * Java side of a native preloader that fetches and caches media ahead of playback. Constructors
 * and globalConfig first load the native libraries through MediaPlayerSoLoader. Each instance then
 * passes open, release, stop, DNS and cache queries to native methods, and keeps the last opened
 * source so the release calls can name it. Native code reports progress by calling onEvent with
 * the WeakReference passed to open, and onEvent forwards it to the DownloadEventListener if that
 * listener is still reachable.
 */
package tv.danmaku.ijk.media.preload;

import android.content.Context;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

import tv.danmaku.ijk.media.player.IjkLibLoader;
import tv.danmaku.ijk.media.player.MediaPlayerSoLoader;
import tv.danmaku.ijk.media.player.annotations.AccessedByNative;
import tv.danmaku.ijk.media.player.annotations.CalledByNative;

public class IjkPreLoad {
    public static final int PRELOAD_EVENT_IO_TRAFFIC = 0x30001;
    public static final int PRELOAD_PROP_INT64_TCP_SPEED = 20200;

    private static final String TAG = IjkPreLoad.class.getName();
    private static final int PRELOAD_COMPLETE = 2;
    private static final int PRELOAD_ERROR_UNKNOW = 0x64;
    private static final int PRELOAD_ERROR_HCACHED = 0x65;
    // used to load so
    private static final IjkLibLoader sLocalLibLoader = MediaPlayerSoLoader.sLocalLibLoader;
    /**
     * Only initNativeOnce reads or sets it, under the class lock.
     */
    private static volatile boolean mIsNativeInitialized = false;

    /**
     * Marked for native access; no Java code here reads or writes it.
     */
    @AccessedByNative
    private long mNativePreLoad;
    private String mDataSource;
    private String mDataSourceJson;
    private int mJsonType;

    public static void globalConfig(HashMap<String, Integer> config) {
        // 先加载 so，加载失败时不配置
        loadLibrariesOnce(null, sLocalLibLoader);

        // A null map throws here. An entry with a null value fails the instanceof Integer check
        // and is skipped, so the unboxing cast never sees null.
        for (Map.Entry<String, Integer> i : config.entrySet()) {
            if (i == null) {
                continue;
            }
            Object key = ((Map.Entry) i).getKey();
            Object value = ((Map.Entry) i).getValue();

            if (key instanceof String && value instanceof Integer) {
                _global_config((String) key, (int) value);
            }
        }
    }

    private native void _init(String pre_dir, long max_dir_size, int max_file_num,
        int en_sub_dir);

    private native boolean _isUrlHaveCached(String urlToCheck);

    private native void _open(String source, String replacedUrl, long cacheFileSize,
        Object listenerRef, String header);

    private native void _open_json(String source, int type, String replacedUrl, long cacheFileSize,
        Object listenerRef, String header);

    private native void _read_dns(String domain, String ips);

    private native void _release(String source);

    private native void _release_json(String source, int type);

    private native void _stop();

    private static native void _global_config(String key, int value);

    private void initPreLoad(Context context, IjkLibLoader libLoader) {
        loadLibrariesOnce(context, libLoader);
        initNativeOnce();
    }

    public IjkPreLoad() {
        this(null, sLocalLibLoader);
    }

    public IjkPreLoad(Context context) {
        this(context, sLocalLibLoader);
    }

    public IjkPreLoad(Context context, IjkLibLoader libLoader) {
        initPreLoad(context, libLoader);

    }

    public static void loadLibrariesOnce(Context context, IjkLibLoader libLoader) {
        MediaPlayerSoLoader.loadIjkLibsOnce(context, libLoader);
    }

    /**
     * Only sets the flag under the class lock; no native initialization runs here.
     */
    private void initNativeOnce() {
        synchronized (IjkPreLoad.class) {
            if (!mIsNativeInitialized) {
                mIsNativeInitialized = true;
            }
        }
    }

    /**
     * Passes the cache directory limits straight to native _init; nothing in this class requires
     * it to run before open.
     */
    public void global_init(String pre_dir, long max_dir_size, int max_file_num,
        int en_sub_dir) {
        _init(pre_dir, max_dir_size, max_file_num, en_sub_dir);
    }

    public void open(String source, String replacedUrl,
                     long cacheFileSize, WeakReference<DownloadEventListener> listenerRef,
                     String header) {
        // Stored so release() can pass the same source to _release; a second open overwrites it,
        // so release then names only the latest source.
        mDataSource = source;
        _open(source, replacedUrl, cacheFileSize, listenerRef, header);
    }

    public void openJson(String source, int type, String replacedUrl,
        long cacheFileSize, WeakReference<DownloadEventListener> listenerRef, String header) {
        // Source and type are kept as a pair for releaseJson; release() would instead use
        // mDataSource, which openJson does not set.
        mDataSourceJson = source;
        mJsonType = type;
        _open_json(source, type, replacedUrl, cacheFileSize, listenerRef, header);
    }

    public void release() {
        _release(mDataSource);
    }

    public void releaseJson() {
        _release_json(mDataSourceJson, mJsonType);
    }

    public void readDns(String domain, String ips) {
        _read_dns(domain, ips);
    }

    public boolean isUrlHaveCached(String url) {
        return _isUrlHaveCached(url);
    }

    public void stop() {
        _stop();
    }

    @CalledByNative
    private static void onEvent(Object weakThiz, int event, Object msg) {
        if (weakThiz == null) {
            return;
        }
        if (weakThiz instanceof WeakReference<?>) {
            DownloadEventListener listener = (DownloadEventListener) ((WeakReference<?>) weakThiz)
                    .get();
            if (listener != null) {
                listener.onEvent(event, msg);
            }
        }
    }

    /**
     * Sets whether the native libraries are treated as loaded.
     *
     * @param isHaved new loaded state
     * @return the previous loaded state
     */
    public static boolean setHaveLoadLibraries(boolean isHaved) {
        // Delegates to the shared flag in MediaPlayerSoLoader, so it affects every class that
        // loads libraries through that loader.
        return MediaPlayerSoLoader.setHaveLoadLibraries(isHaved);
    }


    /**
     * Called from onEvent on whatever thread native code uses, with no handler in between, so
     * implementations must handle their own threading.
     */
    public interface DownloadEventListener {
        public void onEvent(int event, Object msg);
    }
}
