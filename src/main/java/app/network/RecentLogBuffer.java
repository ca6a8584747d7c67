/*
 * Shared singleton keeping the last 20 CookieResultCallback records in arrival order, printed
 * through toString.
 */
package app.network;

import java.util.concurrent.ArrayBlockingQueue;

public final class RecentLogBuffer {
    public static final boolean enabled = true;
    public static final RecentLogBuffer INSTANCE = new RecentLogBuffer();
    public final ArrayBlockingQueue entries = new ArrayBlockingQueue<>(20);

    public final void add(CookieResultCallback record) {
        if (!enabled) {
            return;
        }
        // Dropping the oldest entry first keeps add from throwing once the 20-slot queue is full.
        if (this.entries.size() + 1 > 20) {
            this.entries.poll();
        }
        this.entries.add(record);
    }

    @Override // java.lang.Object
    public final String toString() {
        return this.entries.toString();
    }
}
