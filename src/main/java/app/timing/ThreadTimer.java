/*
 * Measures the time from construction until run and adds it to statistics shared by every timer
 * built with the same name.
 */
package app.timing;

import java.util.concurrent.ConcurrentHashMap;

import app.thread.ThreadHelper;

public final class ThreadTimer implements Runnable {

    public static final class Lock {}

    public volatile long startNanos;
    public Stats stats;
    public static final Lock LOCK;

    public static final ConcurrentHashMap<String, Stats> statsByName;

    static {
        LOCK = new Lock();
        statsByName = new ConcurrentHashMap<>();
    }

    public ThreadTimer(String name) {
        // Get-or-create runs under LOCK, so two timers built at once with a new name end up
        // sharing one Stats.
        synchronized (LOCK) {
            if (statsByName.get(name) == null) {
                statsByName.put(name, new Stats());
            }
            stats = statsByName.get(name);
        }
        // The clock starts after the lookup, so time spent waiting for the lock is not counted.
        startNanos = System.nanoTime();
    }

    @Override
    public final void run() {
        long elapsed = System.nanoTime() - startNanos;
        synchronized (LOCK) {
            // The plain fields totalNanos and maxMillis are changed only while LOCK is held.
            Stats s = getStats();
            s.calls.incrementAndGet();

            // Bucket the delay: >= 200 ms, >= 20 ms, >= 1 ms.
            if (elapsed >= 200000000L) {
                getStats().over200ms.incrementAndGet();
                getStats().slowCalls.incrementAndGet();
                getStats().totalNanos += elapsed;
            } else if (elapsed >= 20000000L) {
                getStats().over20ms.incrementAndGet();
                getStats().slowCalls.incrementAndGet();
                getStats().totalNanos += elapsed;
            } else if (elapsed >= 1000000L) {
                getStats().over1ms.incrementAndGet();
                getStats().slowCalls.incrementAndGet();
                getStats().totalNanos += elapsed;
            }

            int ms = (int) ThreadHelper.round((float) elapsed * 1.0f / 1000000);
            if (ms > getStats().maxMillis) {
                getStats().maxMillis = ms;
            }
        }
    }

    public final Stats getStats() {
        Stats s = stats;
        if (s != null) {
            return s;
        }
        return null;
    }
}
