/*
 * Keeps a set of Releasable items, a Handler bound to the main looper, and a runnable that drains
 * that set.
 */
package app.mainthread;

import an.t;

import android.os.Handler;
import android.os.Looper;

import java.util.HashSet;

public final class ReleaseManager extends MainThreadGuard {

    public final HashSet listeners = new HashSet<Releasable>();

    public final Handler handler = new Handler(Looper.getMainLooper());

    // Releases every pending item on the main thread and forgets them.
    public final Runnable releaseRunnable = new Runnable() {
        @Override
        public final void run() {
            t.o0(MainThreadGuard.isMainThread());
            for (Releasable releasable : (HashSet<Releasable>) listeners) {
                releasable.release();
            }
            // Clearing after the loop avoids changing the set during iteration, which the HashSet
            // iterator would reject.
            listeners.clear();
        }
    };

}
