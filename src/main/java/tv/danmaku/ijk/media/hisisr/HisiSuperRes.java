/*
 * Static bridge that asks native code to load its symbols and returns the native int result.
 */
package tv.danmaku.ijk.media.hisisr;

public class HisiSuperRes {
    private static native int _nativeGetCapability();

    private static native int _nativeloadSym();

    public static int loadSymbols() {
        return HisiSuperRes._nativeloadSym();
    }
}
