/*
 * Executor that posts tasks to one dedicated HandlerThread, so they run one at a time, in posting
 * order, off the caller's thread.
 */
package app.longlink;

import android.os.Handler;
import android.os.HandlerThread;

import java.util.concurrent.Executor;

public final class CallbackExecutor implements Executor {
    public static final Handler handler;

    public static final CallbackExecutor INSTANCE = new CallbackExecutor();

    static {
        // The thread must be started before getLooper() can return its looper.
        HandlerThread thread = new HandlerThread("longlink_callback");
        thread.start();
        handler = new Handler(thread.getLooper());
    }

    // Runs the task on the "longlink_callback" thread.
    @Override
    public void execute(Runnable task) {
        handler.post(new androidx.activity.f(task, 13));
    }
}
