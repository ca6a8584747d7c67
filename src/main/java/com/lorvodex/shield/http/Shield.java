/*
 * Static entry point that records parameters once and loads the native library once. initialize
 * stores the context, device id, product id and logger through setParams, which ignores every call
 * after the first. It then loads the library either with System.loadLibrary or through a
 * caller-supplied SoLoader. A ReinitializeProvider registered with setReInitialize is run by
 * reInitialize, which XhsHttpInterceptor's static initializer calls.
 */
package com.lorvodex.shield.http;

import android.content.Context;
import android.util.Log;

public class Shield {

    public interface ReinitializeProvider {
        void Reinitialize();
    }

    public static boolean isLoaded = false;
    public final static String TAG;
    public static ReinitializeProvider sReinitializeProvider;

    static {
        TAG = Constants.getString(Constants.SHIELD);
    }

    public static void initialize(Context context, String deviceId, int productId, boolean isLog, ShieldLogger logger) {
        initialize(context, deviceId, productId, isLog, logger, null);
    }

    public interface SoLoader {
        void loadLibrary(String libName);
    }

    public static void initialize(Context context, String deviceId, int productId, boolean isLog, ShieldLogger logger, SoLoader soLoader) {
        setParams(context, deviceId, productId, isLog, logger);

        if (ContextHolder.sJavaLogEnabled) {
            Log.i(TAG, new String(new byte[]{}));
        }

        loadLibrary(soLoader);

        Log.i(TAG, new String(new byte[]{}));
    }

    public static void loadLibrary(SoLoader soLoader) {
        // Locks the same monitor that XhsHttpInterceptor uses for its native init, so loading and
        // native initialisation don't overlap. isLoaded is set before the load, so a failed load
        // is not attempted again.
        synchronized (XhsHttpInterceptor.class) {
            if (!isLoaded) {
                isLoaded = true;
                if (soLoader == null) {
                    // The library name is built from the libName bytes.
                    System.loadLibrary(getExpLibraryName());
                } else {
                    soLoader.loadLibrary(getExpLibraryName());
                }
            }
        }
    }

    public static void setReInitialize(ReinitializeProvider provider) {
        sReinitializeProvider = provider;
    }

    public static void reInitialize() {
        ReinitializeProvider provider = sReinitializeProvider;
        // Does nothing when no provider was registered.
        if (provider != null) {
            provider.Reinitialize();
        }
    }

    public static byte[] libName = new byte[]{};

    private static String getLibraryName() {
        return new String(libName);
    }

    private static String getExpLibraryName() {
        return new String(libName);
    }

    public static volatile boolean isParamsInitialized = false;

    /**
     * Synchronized and guarded by isParamsInitialized, so only the first call's values are kept
     * and later values are dropped without notice.
     */
    private static synchronized void setParams(Context context, String deviceId, int productId, boolean isLog, ShieldLogger logger) {
        if (isParamsInitialized) {
            return;
        }
        ContextHolder.sContext = context;
        ContextHolder.sDeviceId = deviceId;
        ContextHolder.sAppId = productId;
        ContextHolder.sLogger = logger;
        isParamsInitialized = true;
    }

}
