/*
 * Loads the player's native libraries at most once per process, in a fixed order, under a lock
 * guarding a volatile flag. Each library goes through an IjkLibLoader; by default it tries
 * RedLinkerHelper first and falls back to System.loadLibrary. setHaveLoadLibraries overwrites the
 * flag directly, so it can make a later call skip loading or redo it.
 */
package tv.danmaku.ijk.media.player;

import android.content.Context;

import com.lorvodex.redlinker.RedLinkerHelper;

import tv.danmaku.ijk.media.player.pragma.DebugLog;

public class MediaPlayerSoLoader {

    private static final String TAG = MediaPlayerSoLoader.class.getName();

    public static final IjkLibLoader sLocalLibLoader = new IjkLibLoader() {
        @Override
        public void loadLibrary(Context context, String libName)
                throws UnsatisfiedLinkError, SecurityException {
            // A true return means RedLinkerHelper handled the load, so System.loadLibrary is
            // skipped; otherwise the platform loader runs and may throw UnsatisfiedLinkError.
            if (RedLinkerHelper.INSTANCE.loadLibrary(libName)) {
                DebugLog.d(TAG, "RedLinker loadLibrary");
            } else {
                System.loadLibrary(libName);
                DebugLog.d(TAG, "System loadLibrary");
            }
        }
    };

    /**
     * Read and written under the lock by loadIjkLibsOnce, but setHaveLoadLibraries writes it
     * without the lock, so volatile keeps that write visible to other threads.
     */
    private static volatile boolean sIsNativeLibsLoaded = false;
    private static final String CRONET_VERSION = "84.0.4147.105";
    public static final String LIBRARY_CRONET_NAME = "cronet." + CRONET_VERSION;

    private static final Object sLoadSoLibsLock = new Object();

    public static void loadIjkLibsOnce(Context context, IjkLibLoader libLoader) {

        synchronized (sLoadSoLibsLock) {
            if (sIsNativeLibsLoaded) {
                return;
            }

            if (libLoader == null) {
                libLoader = sLocalLibLoader;
            }
            // If any load here throws, the flag stays false, and the next call starts over from
            // c++_shared, loading the earlier libraries again.
            libLoader.loadLibrary(context, "c++_shared");
            libLoader.loadLibrary(context, LIBRARY_CRONET_NAME);
            libLoader.loadLibrary(context, "ijkffmpeg");

            libLoader.loadLibrary(context, "ijksdl");

            libLoader.loadLibrary(context, "redlog");
            libLoader.loadLibrary(context, "reddownload");
            libLoader.loadLibrary(context, "redstrategycenter");
            // super-resolution
            libLoader.loadLibrary(context, "hisisr");

            // prelru
            libLoader.loadLibrary(context, "ijkplayer");
            libLoader.loadLibrary(context, "ijkprelru");
            // preload
            libLoader.loadLibrary(context, "ijkpreload");

            sIsNativeLibsLoaded = true;
        }
    }

    /**
     * Sets whether the native libraries are treated as loaded.
     *
     * @param isHaved new loaded state
     * @return the previous loaded state
     */
    public static boolean setHaveLoadLibraries(boolean isHaved) {
        boolean ret = sIsNativeLibsLoaded;

        sIsNativeLibsLoaded = isHaved;

        return ret;
    }
}
