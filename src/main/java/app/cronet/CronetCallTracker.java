/*
 * Declares tracker operations on CronetAsyncRunnable tasks: creating one for a string tag,
 * enqueuing one, and shutting down.
 */
package app.cronet;

public final class CronetCallTracker {
    public final void shutdown() {
        throw null;
    }

    public final void enqueueTask(CronetCallFactory.CronetCall.CronetAsyncRunnable task) {
        throw null;
    }

    public final CronetCallFactory.CronetCall.CronetAsyncRunnable createTask(String tag) {
        throw null;
    }
}
