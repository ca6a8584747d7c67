/*
 * Hands each runnable and the stored name to Util.a and returns the Thread it produces, so every
 * thread gets the same name.
 */
package media.thread;

import androidx.media3.common.util.Util;

import java.util.concurrent.ThreadFactory;

public final class NamedThreadFactory2 implements ThreadFactory {
    public final String name;

    public NamedThreadFactory2(String str) {
        this.name = str;
    }

    @Override
    public final Thread newThread(Runnable runnable) {
        return Util.a(runnable, this.name);
    }
}
