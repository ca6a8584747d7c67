/*
 * Listener that only takes and releases each task's lock and forwards nothing.
 */
package app.dispatch;

import java.util.concurrent.Executor;

public final class SyncResultListener implements ResultListener2 {
    public Executor executor;

    @Override
    public final void onResult(TaskState taskState) {
        synchronized (taskState.lock) {
            return;
        }
    }
}
