/*
 * Java front end for a native preload and cache engine. The constructor loads a native library
 * chosen by PreloadType, and global_init sets up the native cache. The open overloads start
 * download tasks, each tied to a PreloadObject that carries the caller's listeners and userData,
 * and release or stop end them. Native code calls back into the static @CalledByNative methods,
 * which hand events and data to those listeners, answer DNS-server, signing and HTTPDNS queries,
 * and forward APM messages. The static mAppContext, mEdithCallback and mApmCallback are shared by
 * every instance; each callback keeps the first non-null value it is given.
 */
package com.lorvodex.media.preload;

import textutil.LogMessageBuilder;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.LinkProperties;
import android.net.Network;
import android.os.Bundle;

import com.lorvodex.media.player.annotations.AccessedByNative;
import com.lorvodex.media.player.annotations.CalledByNative;
import com.lorvodex.media.player.pragma.DebugLog;
import com.lorvodex.redplayercore.MediaPlayerSoLoader;
import com.lorvodex.redplayercore.RedLibLoader;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class RedPreLoad {
    private static final String TAG = RedPreLoad.class.getName();

    public static final int PRELOAD_EVENT_IO_TRAFFIC = 0x30001;
    public static final int PRELOAD_EVENT_SPEED      = 0x30002;
    public static final int PRELOAD_EVENT_DID_DNS_PARSE      = 0x30004;
    public static final int PRELOAD_EVENT_DID_HTTP_OPEN      = 0x30005;
    public static final int PRELOAD_EVENT_DID_TCP_OPEN       = 0x30006;
    public static final int PRELOAD_EVENT_WILL_DNS_PARSE     = 0x30003;
    public static final int PRELOAD_EVENT_WILL_HTTP_OPEN     = 0x30007;
    public static final int PRELOAD_EVENT_ERROR              = 0x30008;

    public static final int PRELOAD_EVENT_PCDN_SWITCH_INFO  = 0x30009;
    public static final int PRELOAD_EVENT_REPORT            = 0x30010;
    public static final int PRELOAD_EVENT_RELEASE           = 0x40000;
    public static final int PRELOAD_EVENT_CONTAIN_PCDN_STREAM = 0x30011;
    public static final int PRELOAD_EVENT_NETWORK_STATISTICS_INFO = 0x40007;
    public static final int PRELOAD_EVENT_UPLOAD_RELEASE_INFO= 0x40008;
    public static final int PRELOAD_EVENT_HTTP_HEADER_INFO   = 0x40009;
    public static final int PRELOAD_EVENT_REDSTRATEGY_CENTER_CALLBACK = 0x60001;

    public static final int PRELOAD_RED_NETCACHE_DOWNLOAD_START	   =0x50001;
    public static final int PRELOAD_RED_NETCACHE_DOWNLOAD_PENDING  =0x50002;
    public static final int PRELOAD_RED_NETCACHE_DOWNLOAD_RESUME   =0x50003;
    public static final int PRELOAD_RED_NETCACHE_DOWNLOAD_ERROR	   =0x50004;
    public static final int PRELOAD_RED_NETCACHE_DOWNLOAD_COMPLETE =0x50005;
    public static final int PRELOAD_RED_NETCACHE_DOWNLOAD_RELEASE  =0x50006;

    public static final int PRELOAD_PROP_INT64_TCP_SPEED        = 0x4EE8;

    /**
     * Read and written by native code, as the annotation marks; no Java method in this class
     * touches it.
     */
    @AccessedByNative
    private long mNativePreLoad;
    /**
     * Selects the native library at construction and which native init, open, release and stop
     * variant each method calls. The default is video.
     */
    private PreloadType mPreloadType = PreloadType.PRELOAD_VIDEO;
    /**
     * These three fields are written only by the open overloads: the url goes to mDataSourceJson
     * plus mJsonType when options hold a non-negative "json_type", otherwise to mDataSource.
     */
    private String mDataSource;
    private String mDataSourceJson;
    private int mJsonType;
    /**
     * Static and shared by all instances; set only by the Context overload of global_init. While
     * it is null, onDnsServer returns null.
     */
    private static Context mAppContext = null;

    private static final RedLibLoader sLocalLibLoader = MediaPlayerSoLoader.sLocalLibLoader;
    /**
     * With no context and the default loader, the instance is a video preloader.
     */
    public RedPreLoad() {
        this(null, sLocalLibLoader);
    }

    public RedPreLoad(Context ctx) {
        this(ctx, sLocalLibLoader);
    }

    public RedPreLoad(Context ctx, RedLibLoader libLoader) {
        initPreLoad(ctx, libLoader);
    }

    /**
     * mPreloadType must be assigned before initPreLoad, because loadLibrariesOnce picks the
     * library from it; with the steps swapped, a picture instance would load the video library.
     */
    public RedPreLoad(Context ctx, RedLibLoader libLoader, PreloadType type) {
        mPreloadType = type;
        initPreLoad(ctx, libLoader);
    }

    /**
     * HTTPDNS_REQUEST is the only request type, and edithRequestCallback is the only place it is
     * sent.
     */
    public enum EdithRequestType
    {
        HTTPDNS_REQUEST;

        private EdithRequestType() {}
    }

    /**
     * The static mEdithCallback holds it, and native code reaches it through edithSignCallback and
     * edithRequestCallback. sign receives the url, method and post body in that order.
     */
    public static interface EdithCallback {
        
        public abstract Map<String, String> sign(String host, String path, byte[] bytes);
        
        public abstract String request(EdithRequestType requestType, Bundle args);
    }

    /**
     * Registered once through register_apm_callback; apmMessageCallback invokes it for every
     * native APM message, including those whose Bundle is null.
     */
    public static interface ApmCallback {
        void onApmCallback(int msg, Bundle  bundle);
    }

    /**
     * Invoked from onDownloadDataCb with the buffer, size, offset and flag exactly as native code
     * supplies them.
     */
    public interface DownloadDataListener {
        void onDownloadDataCb(byte[] data, int size, int offset, int flag);
    }

    /**
     * Invoked from onEvent with the event code, the possibly rewritten args, the message and the
     * userData given at open.
     */
    public interface DownloadEventListener {
        void onEvent(int what, Bundle args, String msg, Object userData);
    }

    public enum PreloadType
    {
        PRELOAD_VIDEO,
        PRELOAD_PIC,
        PRELOAD_3DGS;

        private PreloadType() {}
    }
    
    /**
     * Each is kept only once: a later non-null argument does not replace a stored one, but a null
     * stored value can still be filled.
     */
    private static EdithCallback mEdithCallback = null;
    private static ApmCallback mApmCallback = null;
    /*downloadType*/
    public static final int DOWNLOADNONE = 0;
    /**
     * The literals 4 and 10 that global_init passes to native init, and the 4 that stop passes,
     * are numerically equal to DOWNLOADPIC and DOWNLOAD3DGS.
     */
    public static final int DOWNLOADDNS = 1;
    public static final int DOWNLOADPRE = 2;
    public static final int DOWNLOADDATA = 3;
    public static final int DOWNLOADPIC = 4;
    public static final int DOWNLOADADS = 5;
    public static final int DOWNLOAD3DGS = 10;

   private static final int PRELOAD_ERROR_UNKNOW = 100;
   private static final int PRELOAD_ERROR_HCACHED = 101;
   private static final int PRELOAD_COMPLETE = 2;

   public static final int PCDN_MODE_WANGXIN = 1;
   public static final int PCDN_MODE_KUAISHOU = 2;

    private void initPreLoad(Context appCtx, RedLibLoader shadowLoader) {
        //对pic也做了下兼容
        loadLibrariesOnce(appCtx, shadowLoader, mPreloadType);
    }

    /**
     * The arguments are passed by position. freeSpace lands in the native max-cache-count slot and
     * coolTime in the schedule or expiry slot. The last argument is 4 for pictures, 10 for 3DGS
     * and 0 for video.
     */
    public void global_init(String cachePath, long cacheLimited, int freeSpace, long coolTime, EdithCallback callback) {
        if(mEdithCallback == null){
            mEdithCallback = callback;
        }
        if (mPreloadType == PreloadType.PRELOAD_PIC)
            _init_image(cachePath, cacheLimited, freeSpace, coolTime, 4);
        else if (mPreloadType == PreloadType.PRELOAD_3DGS)
            _init(cachePath, cacheLimited, freeSpace, coolTime, 10);
        else
            _init(cachePath, cacheLimited, freeSpace, coolTime, 0); 
     }

    /**
     * First non-null registration wins. Passing null leaves the slot open for a later call.
     */
    public static void register_apm_callback(ApmCallback callback) {
        if(mApmCallback == null) {
            mApmCallback = callback;
        }
    }

    //全局数据初始化
    public void global_init(Context ctx, String cachePath, long cacheLimited, int freeSpace, long coolTime, EdithCallback callback) {
        // Same as the overload above, but it also stores the application context, not ctx itself,
        // for onDnsServer. A null ctx keeps any earlier context.
        if(mEdithCallback == null){
            mEdithCallback = callback;
        }
        if(ctx != null){
            mAppContext = ctx.getApplicationContext();
        }
        if (mPreloadType == PreloadType.PRELOAD_PIC)
            _init_image(cachePath, cacheLimited, freeSpace, coolTime, 4);
        else if (mPreloadType == PreloadType.PRELOAD_3DGS)
            _init(cachePath, cacheLimited, freeSpace, coolTime, 10);
        else
            _init(cachePath, cacheLimited, freeSpace, coolTime, 0); 
     }

    /**
     * An inner (non-static) class, so it can only be created through an instance. A uid of -1
     * means no id was recorded, and release treats values of 0 or less in uid_audio as no audio
     * task.
     */
    public class PreloadOpenMeta {
        public String url = null;
        public String url_audio = null;
        public long uid = -1;
        public long uid_audio = -1;
    }
    
    /**
     * Two PreloadObjects are made. One has no data listener and is wrapped by
     * DownloadDataListenerImpl. The other carries that data listener and goes to native _open, so
     * native data callbacks reach the impl. After _open returns, the returned meta copies whatever
     * uid and url fields the object then holds.
     */
    public PreloadOpenMeta open(String url, String cache_key, long uid, DownloadEventListener listener, Bundle options, Object userData) {
        if (options != null) {
            int json_type = options.getInt("json_type", -1);
            if (json_type >= 0) {
                mDataSourceJson = url;
                mJsonType = json_type;
            } else {
                mDataSource = url;
            }
        }
        DownloadDataListener data_listener = new DownloadDataListenerImpl(url, cache_key, new PreloadObject(listener, userData, null), options);
        PreloadObject object = new PreloadObject(listener, userData, data_listener);
        _open(url, cache_key, uid, object, options);

        PreloadOpenMeta _meta = new PreloadOpenMeta();
        _meta.uid = object.uid;
        _meta.uid_audio = object.uid_audio;
        _meta.url = object.url;
        _meta.url_audio = object.url_audio;
        return _meta;
    }

    /**
     * Same flow as the strong-listener overload, but the PreloadObject holds a weak reference.
     * onEvent then delivers events only while the referent is still alive and drops them silently
     * afterwards.
     */
    public PreloadOpenMeta open(String url, String cache_key, long uid, WeakReference<DownloadEventListener> listener, Bundle options, Object userData) {
        if (options != null) {
            int json_type = options.getInt("json_type", -1);
            if (json_type >= 0) {
                mDataSourceJson = url;
                mJsonType = json_type;
            } else {
                mDataSource = url;
            }
        }
        DownloadDataListener data_listener = new DownloadDataListenerImpl(url, cache_key, new PreloadObject(listener, userData), options);
        PreloadObject object = new PreloadObject(listener, userData, data_listener);
        _open(url, cache_key, uid, object, options);

        PreloadOpenMeta _meta = new PreloadOpenMeta();
        _meta.uid = object.uid;
        _meta.uid_audio = object.uid_audio;
        _meta.url = object.url;
        _meta.url_audio = object.url_audio;
        return _meta;
    }

    /**
     * A negative uid releases with uid 0; otherwise the uid is narrowed to int. For example,
     * meta.uid = -1 calls _release(url, 0, 0). The audio task is released only when uid_audio is
     * positive, so its default of -1 skips it. A null meta does nothing. The native results are
     * ignored, and the method returns 0.
     */
    public int release(PreloadOpenMeta meta) {
        if(meta != null) {
            if(meta.uid < 0) {
                _release(meta.url, 0, 0);
            }
            else {
                _release(meta.url, 0, (int)meta.uid);
            }

            if(meta.uid_audio > 0) {
                _release(meta.url_audio, 0, (int)meta.uid_audio);
            }
        }
        return 0;
    }

    //缓存数据下载
    public void open(String cache_key, String source_url, long uid, DownloadEventListener listener, DownloadDataListener data_Listener, Bundle options, Object userData) {
        // Unlike the other open overloads, this one returns without opening anything when options
        // is null. The caller's own data listener is used directly, and picture instances go
        // through _open_image.
        if (options == null)
			return;
        PreloadObject object = new PreloadObject(listener, userData, data_Listener);
        if (mPreloadType == PreloadType.PRELOAD_PIC)
            _open_image(source_url, cache_key, uid, object, options);
        else
            _open(source_url, cache_key, uid, object, options);
    }

    /**
     * Native code passes back the object given at open; any other type is ignored.
     * complete_event_count grows on every IO-traffic event. When both uid and uid_audio are
     * positive, the first event's sizes are stored and not delivered. The second event adds its
     * own values and rewrites args with the sums. For example, a video event with cache_size 300
     * followed by an audio event with 100 gives the listener one event showing 400. A third or
     * later event passes through unchanged.
     */
    @CalledByNative
    private static void onEvent(Object weakThis, int what, String msg, Bundle args) {
         DebugLog.d(TAG,"Enter onEvent:"+ what);
        if (weakThis instanceof PreloadObject) {
            // with both video and audio tasks, the first traffic event is held back and summed into the second
            if(what == PRELOAD_EVENT_IO_TRAFFIC){
                long count = ((PreloadObject)weakThis).complete_event_count.incrementAndGet();
                 if(((PreloadObject)weakThis).uid> 0 &&((PreloadObject)weakThis).uid_audio> 0){

                    // The lock keeps the stored first values and the summing in the second event
                    // from interleaving when the two events arrive on different threads.
                    synchronized(((PreloadObject)weakThis)) {
                        if(count == 1){
                            ((PreloadObject)weakThis).cachedSize = args.getInt("cache_size", 0);
                            ((PreloadObject)weakThis).bytes = args.getInt("bytes", 0);
                            ((PreloadObject)weakThis).preloadSize = args.getInt("preload_size", 0);
                            ((PreloadObject)weakThis).fileLength= args.getLong("file_length",0);
                             DebugLog.d(TAG,"first onEvent:"+ what+"cachesize:"+((PreloadObject)weakThis).cachedSize+"bytes:"+((PreloadObject)weakThis).bytes+"preloadSize:"+((PreloadObject)weakThis).preloadSize+"fileLength:"+((PreloadObject)weakThis).fileLength+"url:"+msg);
                             return;
                        }
                         else if(count == 2){
                            ((PreloadObject)weakThis).cachedSize += args.getInt("cache_size", 0);
                            ((PreloadObject)weakThis).bytes += args.getInt("bytes", 0);
                            ((PreloadObject)weakThis).preloadSize += args.getInt("preload_size", 0);
                            ((PreloadObject)weakThis).fileLength += args.getLong("file_length", 0);
                            args.putInt("cache_size", ((PreloadObject)weakThis).cachedSize);
                            args.putInt("bytes", ((PreloadObject)weakThis).bytes);
                            args.putInt("preload_size", ((PreloadObject)weakThis).preloadSize);
                            args.putLong("file_length", ((PreloadObject)weakThis).fileLength);
                             DebugLog.d(TAG,"second onEvent:"+ what+"cachesize:"+((PreloadObject)weakThis).cachedSize+"bytes:"+((PreloadObject)weakThis).bytes+"preloadSize:"+((PreloadObject)weakThis).preloadSize+"fileLength:"+((PreloadObject)weakThis).fileLength+"url:"+msg);
                         }
                    }
        
                }            
          }

            // A strong listener takes priority over the weak one. If the weak referent has been
            // collected, the event is dropped.
            if(((PreloadObject)weakThis).eventListener != null) {
                DebugLog.d(TAG,"Enter onEvent, eventListener callback:"+ what);
                ((PreloadObject)weakThis).eventListener.onEvent(what, args, msg, ((PreloadObject)weakThis).userData);
            } else if(((PreloadObject)weakThis).listener != null) {
                DownloadEventListener p = (DownloadEventListener)((PreloadObject)weakThis).listener.get();
                if(p != null){
                    DebugLog.d(TAG,"Enter onEvent, weakListener callback:"+ what);
                    p.onEvent(what, args, msg, ((PreloadObject)weakThis).userData);
                }
            }
        }
    }

    /**
     * For the open(url, ...) overloads, dataListener is a DownloadDataListenerImpl; for the
     * cache-download overload, it is the caller's listener.
     */
    @CalledByNative
    private static void onDownloadDataCb(Object weakThis, byte[] data, int size, int offset, int flag) {
        if (weakThis instanceof PreloadObject) {
            PreloadObject p = (PreloadObject)weakThis;

            if (p != null && p.dataListener != null)
                p.dataListener.onDownloadDataCb(data, size, offset, flag);
        }
    }

    /**
     * Picture instances use the image release path. Other types release with uid 0, which frees
     * the task opened without a uid.
     */
    public int release(String url) {
        if (mPreloadType == PreloadType.PRELOAD_PIC)
            return _release_image(url);
        return _release(url, 0, 0);
    }

    /**
     * Only picture instances pass 4. Video and 3DGS both pass 0.
     */
    public void stop() {
        _stop(mPreloadType == PreloadType.PRELOAD_PIC ? 4 : 0);
    }

    public boolean isUrlHaveCached(String url) {
        return _isUrlHaveCached(url);
    }

    public String getCacheFilePath(String cache_dir, String cache_key) {
        return _getCacheFilePath(cache_dir, cache_key);
    }
    private native String[] _getAllCachedFile(String cache_dir);
    public String[] getAllCachedFile(String cache_dir) {
        return _getAllCachedFile(cache_dir);
    }

    /**
     * The boolean is converted to the 1/0 flag that the native side takes.
     */
    public int deleteCache(String cache_dir, String cache_key, boolean video_cache_freespace) {
        return _deleteCache(cache_dir, cache_key, video_cache_freespace ? 1 : 0);
    }

    /**
     * @param cachePath local cache dir
     * @param cacheKey  cache key, or the original url
     * @param isUrl   false: cacheKey is the file name; true: cacheKey is the original url
     * @return cache_size by long
     */
    public long getCachedSize(String cachePath, String cacheKey, boolean isUrl) {
        // When isUrl is true, flag 1 tells native code to derive the key from the url rather than
        // use it as a file name.
        return _getCacheSize(cachePath, cacheKey, isUrl ? 1 : 0);
    }

    /**
     * Reads the cached file size from the "-map" file in the cache dir.
     * @param cachePath local cache dir
     * @param cacheKey  cache key, or the original url
     * @param isUrl   true: the cache key is derived from the url path
     */
    public static long getCachedSizeByJava(String cachePath, String cacheKey, boolean isUrl) {
        // Returns 0 when cachePath or cacheKey is null, the map file is missing or unreadable, or
        // no usable "cache_file_size" line is found.
        if (cachePath != null && cacheKey != null) {
            if (isUrl) {
                // the key is the url path without query and media extension, '/' replaced by '_'
                int lastIndex = cacheKey.length() - 1;
                int hostStart = cacheKey.indexOf("://");
                if (hostStart < 0) {
                    return 0;
                }
                hostStart += 3;
                if (hostStart >= lastIndex) {
                    return 0;
                }
                int pathStart = cacheKey.indexOf("/", hostStart);
                String path;
                if (pathStart >= 0) {
                    int queryStart = cacheKey.indexOf("?", pathStart);
                    if (queryStart >= 0) {
                        path = cacheKey.substring(pathStart + 1, queryStart);
                    } else {
                        path = cacheKey.substring(pathStart + 1);
                    }
                } else {
                    // With no slash after the host, the path is "/", so the derived key becomes
                    // "_".
                    path = "/";
                }
                // Each extension search truncates at its first occurrence anywhere in the path,
                // not only at the end, so "a.mp4x/b" becomes "a". The cuts run in sequence: .mp4,
                // then .mov, then .mkv.
                int mp4Index = path.indexOf(".mp4");
                if (mp4Index >= 0) {
                    path = path.substring(0, mp4Index);
                }
                int movIndex = path.indexOf(".mov");
                if (movIndex >= 0) {
                    path = path.substring(0, movIndex);
                }
                int mkvIndex = path.indexOf(".mkv");
                cacheKey = (mkvIndex >= 0 ? path.substring(0, mkvIndex) : path).replaceAll("/", "_");
            }
            if (cacheKey == null) {
                DebugLog.w(TAG, "getCacheFileSize, cache_key is NULL");
                return 0;
            }
            DebugLog.w(TAG, "getCacheFileSize, cache_key:".concat(cacheKey));
            // The directory is given a trailing slash if it lacks one, then combined with the key
            // and the "-map" suffix to name the map file.
            String mapPath = LogMessageBuilder.concat(!cachePath.endsWith("/") ? cachePath.concat("/") : cachePath, cacheKey, "-map");
            DebugLog.w(TAG, "getCacheFileSize, cache_key:" + mapPath);
            // Lines are scanned until one contains "cache_file_size"; reaching the end first
            // returns 0. The line must split on ':' into exactly two parts, so
            // "cache_file_size:1048576" yields 1048576 and a line with two colons yields 0.
            // Long.parseLong throws NumberFormatException on a non-numeric value, and only
            // IOException is caught here.
            try (BufferedReader reader = new BufferedReader(new FileReader(mapPath))) {
                String line;
                do {
                    line = reader.readLine();
                    if (line == null) {
                        return 0;
                    }
                } while (!line.contains("cache_file_size"));
                String[] parts = line.split(":");
                DebugLog.w(TAG, "getCacheFileSize, preload file:" + line);
                if (parts.length == 2) {
                    return Long.parseLong(parts[1]);
                }
            } catch (IOException e) {
            }
        }
        return 0;
    }

    public boolean isFullyCached(String cache_dir, String cache_key, boolean video_cache_freespace) {
        // video_cache_freespace is passed as the native 1/0 flag.
        return _isFullyCached(cache_dir, cache_key, video_cache_freespace ? 1 : 0);
    }

    public boolean isTaskExist(String cache_key, int priority) {
        return _isTaskExist(cache_key, priority);
    }

    public void global_dir_init(String cacheDir, long maxCacheSize, long maxCacheNum, long maxCacheExpiredTime, long  apmCallType) {
        // All five values are forwarded unchanged to native directory setup.
        _dirInit(cacheDir, maxCacheSize, maxCacheNum, maxCacheExpiredTime, apmCallType);
    }
    private native void _dirInit(String cacheDir, long maxCacheSize, long maxCacheNum, long maxCacheExpiredTime, long apmCallType);

    public void readDns(String dnsDomain, String dnsIp){
        this._read_dns(dnsDomain,dnsIp);
    }
    private native void _read_dns(String dnsDomain, String dnsIp);

    public static void preConnectCdn(String cdn){
         _preConnectCdn(cdn);
    }
    private static native void _preConnectCdn(String cdn);
    
    public static void parseHls(String url,byte [] data,int size,Object target, Bundle args){
         _parseHls(url,data,size,target,args);
    }

      
    private static native void _parseHls(String url,byte [] data,int size,Object target, Bundle args);
    /**
     * Loads the image-download library first, so it works before any instance exists. Null entries
     * and any entry whose key is not a String or whose value is not an Integer are skipped; the
     * rest go to native code one pair at a time.
     */
    public static void globalConfig(HashMap<String ,Integer> confgs){
        loadLibrariesOnce(null, sLocalLibLoader, PreloadType.PRELOAD_PIC);

        Iterator entryIterator = confgs.entrySet().iterator();
        while (entryIterator.hasNext()) {
            Map.Entry entry = (Map.Entry) entryIterator.next();
            if (entry == null) {
                continue;
            }
            Object keyObj = entry.getKey();
            Object valueObj = entry.getValue();
            if (keyObj instanceof String && valueObj instanceof  Integer) {
                _global_config((String)keyObj, (Integer)valueObj);
            }
        }
    }
    public static void setNetHandler(long handle) {
        setNativeNetHandler(handle);
    }
    public static long getNetHandler() {
        return getNativeNetHandler();
    }
    private static native void setNativeNetHandler(long handle);
    private static native long getNativeNetHandler();
    public static native String native_geturlMd5Path(String url);

    private static native int[] _getNetworkQuality3();
    public static int[] getNetworkQuality3() {
        return _getNetworkQuality3();
    }

    private static native int[] _getNetworkQuality();
    public static int[] getNetworkQuality() {
        return _getNetworkQuality();
    }

    private static native void _clearDnsCache();
    /**
     * An instance method that calls a static native, so the DNS cache it clears is not tied to
     * this instance.
     */
    public void ClearDnsCache() {
        _clearDnsCache();
    }
    private static native void _updateCurrentNetworkSignal(String netType, String mobileType, int level, int sqi);
    public static void updateCurrentNetworkSignal(String netType, String mobileType, int level, int sqi){
        // Logs the four values before forwarding them unchanged to native code.
        DebugLog.d(TAG,"updateCurrentNetworkSignal"+" netType = "+netType + " subNetType = "+mobileType + " signalStrength = " + level +" totalSignalStrength = "+ sqi);
        _updateCurrentNetworkSignal(netType, mobileType, level, sqi);

    }

    private static native void _global_config(String cmd, int int_val);

    private native void _init(String staticCacheRoot, long staticMaxCacheSize, int staticMaxCacheNum, long VideoScheduleTimeSecond, int p2pStrategy);

    /**
     * Video and 3DGS share the "red_preload" library; pictures load "image_download" through a
     * different loader method.
     */
    private static void loadLibrariesOnce(Context ctx, RedLibLoader shadowLoad, PreloadType type) {
        if(type == PreloadType.PRELOAD_VIDEO || type == PreloadType.PRELOAD_3DGS)
            MediaPlayerSoLoader.loadPreloadLibsOnce(ctx, shadowLoad, "red_preload");
        else
            MediaPlayerSoLoader.loadImageDownloadLibsOnce(ctx, shadowLoad, "image_download");
    }

    private native void _init_image(String cache_root, long maxCacheSize, int maxCacheNum, long cacheExpiredAfter, int maxPriority);

    private native void _open(String url, String cache_key, long cache_size, Object weak_this, Bundle args);
    private native void _open1(String url, String cache_key, long cache_size, Object weak_this, String first_range, int first_range_size, long expired, boolean isFront, long uid, int downloadType);

    private native void _open_image(String url, String cache_key, long cache_size, Object weak_this, Bundle args);

    private native void _open_json(String url, int json_type, String cache_key, long cache_size, Object weak_this, String first_range, boolean isFront, long uid, int downloadType);

    private native void _release_json(String url, int json_type);
    private native int _release(String cache_key, int fApmCallback, int uid);

    private native int _release_image(String url);

    private native void _stop(int type);
     
    //缓存大小
    private native int _deleteCache(String staticCacheRoot, String uniqueKey, int deleteSmall);
    
    private native long _getCacheSize(String cacheDir, String uniqueKey, int useUrlMd5);

    private native boolean _isFullyCached(String staticCacheRoot, String uniqueKey, int deleteSmall);

    private native boolean _isTaskExist(String uniqueKey, int downloadType);

    private native String _getCacheFilePath(String cacheDir, String uniqueKey);

    private native boolean _isUrlHaveCached(String uniqueKey);

    //本地获取DNS的方法
    @CalledByNative
    private static String onDnsServer() {
         if(null != mAppContext)
        {
            ArrayList<InetAddress> inetAddressList = new ArrayList<InetAddress>(6);
            ConnectivityManager manager = (ConnectivityManager) mAppContext.getSystemService(Context.CONNECTIVITY_SERVICE);
            final Network[] allNetworks;
            // Despite its name, the array holds only the active network, so DNS servers of other
            // networks are never reported.
            allNetworks = manager == null ? null : new Network[]{manager.getActiveNetwork()};
            if(allNetworks == null){
               return "";
            }
            for (Network network:allNetworks) {
                // Networks without link properties are skipped rather than ending the lookup.
                LinkProperties prop =  manager.getLinkProperties(network);
                if(null == prop){
                   continue;
                }
                inetAddressList.addAll(prop.getDnsServers());
            }

            StringBuilder builderIp = new StringBuilder();
            for(int i = 0; i < inetAddressList.size(); i++)
            {
                InetAddress inetAddress = inetAddressList.get(i);
                DebugLog.w(TAG, "ondnsserver:"+inetAddress.getHostAddress());
                // The comma goes only between entries, so the result has no leading or trailing
                // separator.
                if(builderIp.length()>0)
                {
                    builderIp.append(",").append(inetAddress.getHostAddress());
                }
                else
                {
                    builderIp.append(inetAddress.getHostAddress());
                }
            }
            String dns = null;
            if(builderIp.length()>0)
            {
                dns = builderIp.toString();
                DebugLog.w(TAG, "get dns server ip " + dns);
                return dns;
            }

        }
        return  null;
  }

    /**
     * Returns null when no EdithCallback is registered; otherwise the signing result is passed
     * back to native code as is.
     */
    @CalledByNative
    private static Map<String,String> edithSignCallback( String url,    String method,    byte[] post_body) {
        if(mEdithCallback != null) {
            return mEdithCallback.sign(url,method,post_body);
        }else {
            return null;
        }
    }

    @CalledByNative
    private static String edithRequestCallback(String host) {
        if(mEdithCallback != null && host !=null  && !host.isEmpty()) {
            Bundle args = new Bundle();
            args.putString("host", host);

            return mEdithCallback.request(EdithRequestType.HTTPDNS_REQUEST,args);
        } else {
            return null;
        }
    }

    @CalledByNative
    private static void apmMessageCallback(int msg, Bundle args) {
        // Missing fields are logged with their defaults: -1 for numbers and "" for strings. Only
        // the log uses these values; args itself is forwarded unchanged.
        if(args != null) {
            int tid = args.getInt("task_id", -1);
            long fileSize = args.getLong("file_size", -1);
            int cacheSize = args.getInt("cache_size_before_download", -1);
            String url = args.getString("url", "");
            String bizInfo = args.getString("biz_info", "");
            int playerBuffer = args.getInt("player_buffer", -1);

            StringBuilder logBuilder = LogMessageBuilder.start(msg, tid, "apmMessageCallback, msg ", " task_id:", " file_size:");
            logBuilder.append(fileSize);
            logBuilder.append(" cache_size_before_download:");
            logBuilder.append(cacheSize);
            LogMessageBuilder.appendPairs(logBuilder, " url:", url, " biz_info:", bizInfo);
            logBuilder.append("player_buffer");
            logBuilder.append(playerBuffer);
            DebugLog.d(TAG, logBuilder.toString());
        }

        // Forwarding happens even when args is null, so the APM callback must accept a null
        // Bundle.
        if(mApmCallback != null) {
            mApmCallback.onApmCallback(msg, args);
        }
    }


}
