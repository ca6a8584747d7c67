/*
 * Builds the pool configurations as fixed tables keyed by power-of-two sizes. A sized pool spans
 * 128 KiB to 4 MiB, and a decode pool spans 1 KiB to 1 MiB with limits scaled to the VM's maximum
 * heap. A small pool holds one 16 KiB key. Three counters and a lazily created shared
 * NetworkWarmup instance complete the set.
 */
package app.pool;

import android.util.SparseIntArray;

import buffers.NetworkWarmup;
import tracing.Tracer;

public final class MemoryPools {
    public MemoryPools(Builder builder) {
        Tracer.isTracing();
        this.primaryPool = PrimaryPoolDefaults.create();
        this.primaryCounter = CommonUtils.getInstance();
        int bucketCount = PoolDefaults.bucketCount;
        int i2 = bucketCount * 4194304;
        SparseIntArray sparseIntArray2 = new SparseIntArray();
        // Doubling from 131072 up to 4194304 gives six keys, each mapped to bucketCount.
        for (int i3 = 131072; i3 <= 4194304; i3 *= 2) {
            sparseIntArray2.put(i3, bucketCount);
        }
        this.sizedPool = new LongLinkDispatcher(4194304, i2, sparseIntArray2, PoolDefaults.bucketCount);
        NetworkWarmup warmupFactory;
        // A class-level lock, so that concurrent constructors create at most one instance.
        synchronized (NetworkWarmup.class) {
            if (NetworkWarmup.instance == null) {
                NetworkWarmup.instance = new NetworkWarmup();
            }
            warmupFactory = NetworkWarmup.instance;
        }
        this.sharedInstance = warmupFactory;
        SparseIntArray sparseIntArray3 = new SparseIntArray();
        sparseIntArray3.put(1024, 5);
        sparseIntArray3.put(2048, 5);
        sparseIntArray3.put(4096, 5);
        sparseIntArray3.put(8192, 5);
        sparseIntArray3.put(16384, 5);
        sparseIntArray3.put(32768, 5);
        sparseIntArray3.put(65536, 5);
        sparseIntArray3.put(131072, 5);
        sparseIntArray3.put(262144, 2);
        sparseIntArray3.put(524288, 2);
        sparseIntArray3.put(1048576, 2);

        // Decode pool sizes scale with the VM's maximum heap
        int availMax = (int) Math.min(Runtime.getRuntime().maxMemory(), 2147483647L);
        // For example, a 256 MiB heap gives 12582912 here, and three quarters of the heap,
        // 201326592, as the limit below. Under 16 MiB the two values are 3145728 and half the
        // heap.
        final int decoderOverMaxSize = availMax < 16777216 ? 3145728 : (availMax < 33554432 ? 6291456 : 12582912);
        int availLimit = (int) Math.min(Runtime.getRuntime().maxMemory(), 2147483647L);
        final int decoderOverLimitSize = availLimit < 16777216 ? availLimit / 2 : (availLimit / 4) * 3;

        this.decodePool = new LongLinkDispatcher(
                decoderOverMaxSize,
                decoderOverLimitSize,
                sparseIntArray3,
                -1
        );
        this.decodeCounter = CommonUtils.getInstance();
        SparseIntArray sparseIntArray4 = new SparseIntArray();
        sparseIntArray4.put(16384, 5);
        // 81920 is five entries of 16 KiB each.
        this.smallPool = new LongLinkDispatcher(
                81920,
                1048576,
                sparseIntArray4,
                -1
        );
        this.smallCounter = CommonUtils.getInstance();
        this.poolName = "legacy";
        this.maxPoolSize = 4194304;
        Tracer.isTracing();
    }

    public final CommonUtils primaryCounter;
    public final LongLinkDispatcher primaryPool;
    public final CommonUtils decodeCounter;
    public final LongLinkDispatcher decodePool;
    public final CommonUtils smallCounter;
    public final LongLinkDispatcher smallPool;
    public final NetworkWarmup sharedInstance;
    public final LongLinkDispatcher sizedPool;
    public final String poolName;
    public final int maxPoolSize;

    public static final class Builder {}
}
