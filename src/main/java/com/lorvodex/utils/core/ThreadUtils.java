/*
 * Hands out executors cached under a key made of the pool kind and its size, so callers that ask
 * for the same kind and size share one pool. Each pool gets threads from its own factory, which
 * numbers them prefix-1, prefix-2 and so on and marks them as daemons.
 */
package com.lorvodex.utils.core;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Shared pools, one per kind and size: {@code getSinglePool(10)} always gives the same pool.
 */
public final class ThreadUtils {

    /**
     * Keys look like "single-5", "fixed-4" or "fixed-2-4"; the concurrent map lets any thread ask
     * for a pool.
     */
    private static final Map<String, ExecutorService> POOLS = new ConcurrentHashMap<>();

    private ThreadUtils() {
    }

    private static ThreadFactory factory(final String prefix) {
        final AtomicInteger n = new AtomicInteger();
        return r -> {
            Thread t = new Thread(r, prefix + "-" + n.incrementAndGet());
            // Daemon threads do not keep the JVM alive once all non-daemon threads have ended.
            t.setDaemon(true);
            return t;
        };
    }

    public static ExecutorService getSinglePool() {
        // Thread.NORM_PRIORITY is 5, so this returns the same pool as getSinglePool(5); the key
        // only names the pool and sets no thread priority.
        return getSinglePool(Thread.NORM_PRIORITY);
    }

    public static ExecutorService getSinglePool(int key) {
        // computeIfAbsent on a ConcurrentHashMap runs the creator at most once per key, so callers
        // racing on the same key get one executor.
        return POOLS.computeIfAbsent("single-" + key, k -> Executors.newSingleThreadExecutor(factory("xy-single-" + key)));
    }

    public static ExecutorService getFixedPool(int size) {
        return POOLS.computeIfAbsent("fixed-" + size, k -> Executors.newFixedThreadPool(size, factory("xy-fixed-" + size)));
    }

    public static ExecutorService getFixedPool(int coreSize, int maxSize) {
        return POOLS.computeIfAbsent("fixed-" + coreSize + "-" + maxSize, k -> {
            ThreadPoolExecutor pool = new ThreadPoolExecutor(maxSize, maxSize, 30, TimeUnit.SECONDS,
                    new LinkedBlockingQueue<>(), factory("xy-fixed-" + coreSize + "-" + maxSize));
            // Idle threads end after 30 seconds, so an unused pool holds no threads; the queue is
            // unbounded, so tasks wait in it instead of being rejected.
            pool.allowCoreThreadTimeOut(true);
            return pool;
        });
    }

    public static int getJavaThreadCount() {
        return Thread.activeCount();
    }
}
