/*
 * A synchronized pool shared across the process that keeps at most 8 released instances for reuse.
 */
package app.skin.theme;

import androidx.core.util.Pools;

import java.util.concurrent.ConcurrentHashMap;

public final class PooledInstance {
    public static final Pools.SynchronizedPool<PooledInstance> POOL = new Pools.SynchronizedPool<>(8);

    public PooledInstance() {
        new ConcurrentHashMap<>();
    }
}
