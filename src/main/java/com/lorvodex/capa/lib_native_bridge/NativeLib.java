/*
 * Loads the native library lib_native_bridge through a replaceable SoLoader, keeps the application
 * context in a static field and logs the load time in nanoseconds. A custom loader only takes
 * effect if setLoader runs before load.
 */
package com.lorvodex.capa.lib_native_bridge;

import android.content.Context;
import android.util.Log;

public class NativeLib {
    private static final String TAG = "NativeLib";
    /**
     * Defaults to System.loadLibrary; setLoader swaps it for every later load call.
     */
    private static SoLoader sSoLoader = new DefaultSoLoader();
    public static Context sContext = null;

    public static class DefaultSoLoader implements SoLoader {
        @Override
        public void loadLibrary(Context context, String libraryName) {
            System.loadLibrary(libraryName);
        }
    }

    public interface SoLoader {
        void loadLibrary(Context context, String libraryName);
    }

    public static void load(Context context) {
        // Stores the application context, not the one passed in.
        sContext = context.getApplicationContext();
        long startTime = System.nanoTime();
        sSoLoader.loadLibrary(context, "lib_native_bridge");
        Log.i(TAG, Thread.currentThread().getName() + "cost time " + (System.nanoTime() - startTime));
    }

    public static void setLoader(SoLoader loader) {
        sSoLoader = loader;
    }
}
