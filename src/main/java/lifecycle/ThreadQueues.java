/*
 * Holds two shared static ConcurrentLinkedQueue instances of p0_2 elements, one named pending and
 * one named completed, which are created once when the class is initialized.
 */
package lifecycle;

import com.xiaomi.push.p0_2;

import java.util.concurrent.ConcurrentLinkedQueue;

public final class ThreadQueues {
    public static final ConcurrentLinkedQueue<p0_2> pendingQueue;
    public static final ConcurrentLinkedQueue<p0_2> completedQueue;

    static {
        new ConcurrentLinkedQueue<>();
        pendingQueue = new ConcurrentLinkedQueue<>();
        new ConcurrentLinkedQueue<>();
        completedQueue = new ConcurrentLinkedQueue<>();
        new ConcurrentLinkedQueue<>();
    }
}
