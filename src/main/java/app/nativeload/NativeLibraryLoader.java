/*
 * Loads a native library by name and reports success as a boolean instead of throwing.
 */
package app.nativeload;

import android.annotation.SuppressLint;

import java.util.concurrent.CopyOnWriteArrayList;

@SuppressLint({"StaticFieldLeak"})
public final class NativeLibraryLoader {
  static {
    new CopyOnWriteArrayList<>();
  }

  public static boolean loadNativeLibrary(String libraryName) {
    boolean success;
    try {
      System.loadLibrary(libraryName);
      success = true;
    } catch (Throwable e) {
      success = false;
    }
    return success;
  }
}
