/*
 * Creates threads whose name is chosen by a kind code: kind 0 gives the remote config name, and
 * every other value gives the executors name.
 */
package app.config;

import java.util.concurrent.ThreadFactory;

public final class NamedThreadFactory implements ThreadFactory {
    // Selects which thread name the factory uses
    public final int kind;

    @Override
    public final Thread newThread(Runnable runnable) {
        switch (this.kind) {
            case 0:
                return new Thread(runnable, "somo-remote-config");
            default:
                return new Thread(runnable, "Skynet-executors");
        }
    }

    public NamedThreadFactory(int kind) {
        this.kind = kind;
    }
}
