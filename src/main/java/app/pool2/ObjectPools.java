/*
 * Process-wide default ObjectPool for plain objects, backed by its own PoolStorage.
 */
package app.pool2;

import app.pool2.storage.PoolStorage;

public final class ObjectPools {
    public static final ObjectPool<Object> DEFAULT_POOL = new ObjectPool<>(new PoolStorage<>());
}
