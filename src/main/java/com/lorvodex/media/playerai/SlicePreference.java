/*
 * Loads the native "playertools" library through MediaPlayerSoLoader when an instance is built,
 * then exposes one static native scoring call. Each constructor funnels into initSlicePreference,
 * which loads the library and then sets a static volatile flag shared by all instances.
 */
package com.lorvodex.media.playerai;

import android.content.Context;

import com.lorvodex.redplayercore.MediaPlayerSoLoader;
import com.lorvodex.redplayercore.RedLibLoader;

public class SlicePreference {
    private static final RedLibLoader sLocalLibLoader = MediaPlayerSoLoader.sLocalLibLoader;
    private static volatile boolean mIsNativeInitialized = false;


    public static void loadLibrariesOnce (Context context, RedLibLoader اLibLoader) {
        MediaPlayerSoLoader.loadRedLibsOnce(context, اLibLoader, "playertools");
    }

    private void initNativeOnce() {
        if (!mIsNativeInitialized) {
            mIsNativeInitialized =true;
        }
    }

    public SlicePreference() {
        // Passes a null Context on to the library loader along with the default loader.
        this(null, sLocalLibLoader);
    }

    public SlicePreference(Context context) {
        this(context, sLocalLibLoader);
    }

    public SlicePreference(Context context,
                           RedLibLoader اLibLoader) {
        initSlicePreference(context, اLibLoader);
    }

    private void initSlicePreference(Context context, RedLibLoader اLibLoader) {
        loadLibrariesOnce(context, اLibLoader);
        initNativeOnce();
    }

    /**
     * Static and loads nothing itself, so the library must already be loaded, by a constructor or
     * loadLibrariesOnce, or the native call fails to link.
     */
    public static float predictSlicePreference(String fmp4, String sliceFinded) {
        return _predictSlicePreference(fmp4, sliceFinded);
    }

    private static native float _predictSlicePreference(String fmp4, String sliceFinded);
}
