package tv.danmaku.ijk.media.player;

import android.content.Context;

/**
 * Loads one native library by name (ijkplayer's IjkLibLoader).
 */
public interface IjkLibLoader {
    void loadLibrary(Context context, String libName) throws UnsatisfiedLinkError, SecurityException;
}
