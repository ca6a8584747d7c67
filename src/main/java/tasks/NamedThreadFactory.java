/*
 * Creates threads that all share one fixed name, with no other settings applied.
 */
package tasks;


import java.util.concurrent.ThreadFactory;

public final class NamedThreadFactory implements ThreadFactory {
    public final String threadName;

    public NamedThreadFactory(String threadName) {
        this.threadName = threadName;
    }

    @Override // java.util.concurrent.ThreadFactory
    public final Thread newThread(Runnable runnable) {
        // Daemon status and priority inherit from the calling thread.
        return new Thread(runnable, this.threadName);
    }
}
