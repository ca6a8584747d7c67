/*
 * Holds a static ReleaseManager slot and tests whether the caller runs on the main looper's
 * thread.
 */
package app.mainthread;

import android.os.Looper;

public abstract class MainThreadGuard {

    public interface Releasable {
        void release();
    }

    public static ReleaseManager instance;

    public static boolean isMainThread() {
        return Looper.getMainLooper().getThread() == Thread.currentThread();
    }
}
