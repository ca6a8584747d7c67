/*
 * Thin wrappers over android.util.Log: a null tag becomes a fixed default, and a null message
 * becomes the text "null" through String.valueOf.
 */
package tv.danmaku.ijk.media.player.pragma;

import android.util.Log;

/**
 * Debug log of the player package, written to android.util.Log.
 */
public final class DebugLog {
    public static final boolean ENABLE_DEBUG = true;

    private DebugLog() {
    }

    public static void d(String tag, String msg) {
        if (ENABLE_DEBUG) Log.d(tag == null ? "IJKMEDIA" : tag, String.valueOf(msg));
    }

    public static void w(String tag, String msg) {
        if (ENABLE_DEBUG) Log.w(tag == null ? "IJKMEDIA" : tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        // Unlike d and w, errors are logged even when ENABLE_DEBUG is false.
        Log.e(tag == null ? "IJKMEDIA" : tag, String.valueOf(msg));
    }
}
