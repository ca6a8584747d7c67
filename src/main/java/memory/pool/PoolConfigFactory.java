/*
 * Builds pool settings once, at construction. The small pool has buckets that double from 128 KiB
 * to 4 MiB. The main pool has fixed buckets from 1 KiB to 1 MiB, with limits set by the heap size.
 * The tiny pool has a single 16 KiB bucket, and general settings come from ClientInfoProto. All
 * three cache key generator fields hold the same shared getInstance object.
 */
package memory.pool;

import android.util.SparseIntArray;

public final class PoolConfigFactory {
   public final CacheKeyGenerator generalCacheKeyGenerator;
   public final PoolParams generalPoolParams;
   public final CacheKeyGenerator mainCacheKeyGenerator;
   public final PoolParams mainPoolParams;
   public final PoolParams smallPoolParams;
   public final CacheKeyGenerator tinyCacheKeyGenerator;
   public final PoolParams tinyPoolParams;
   public final String cacheKeyPrefix;
   public final int maxCacheSize;
   public final n4.b poolFactory;


   public PoolConfigFactory(cl.f so) {
      super();
      y5.a_2.z();
      this.generalPoolParams = ClientInfoProto.getDefault();
      this.generalCacheKeyGenerator = CacheKeyGenerator.getInstance();
      int bucketCount = ModeCallback.bucketCount;
      // For example, a bucketCount of 2 gives 8 MiB. The result stays inside int only while
      // bucketCount is below 512.
      int maxPoolSize = bucketCount * 4194304;
      SparseIntArray bucketCounts = new SparseIntArray();

         // Adds six buckets (128 KiB, 256 KiB, 512 KiB, 1 MiB, 2 MiB and 4 MiB), each holding
         // bucketCount entries.
         for(int i = 131072; i <= 4194304; i *= 2) {
         bucketCounts.put(i, bucketCount);
      }

      bucketCount = ModeCallback.bucketCount;
      // The PoolParams check needs the cache limit, bucketCount * 4 MiB, to be at least the 4 MiB
      // pool limit, so bucketCount must be at least 1.
      this.smallPoolParams = new PoolParams(4194304, maxPoolSize, bucketCounts, bucketCount);
      this.poolFactory = n4.b.i();
      bucketCounts = new SparseIntArray();
      // The eight buckets from 1 KiB to 128 KiB hold 5 entries each; the three larger ones hold 2.
      bucketCounts.put(0x400, 5);
      bucketCounts.put(0x800, 5);
      bucketCounts.put(4096, 5);
      bucketCounts.put(8192, 5);
      bucketCounts.put(16384, 5);
      bucketCounts.put(32768, 5);
      bucketCounts.put(65536, 5);
      bucketCounts.put(131072, 5);
      bucketCounts.put(262144, 2);
      bucketCounts.put(524288, 2);
      bucketCounts.put(1048576, 2);
      // Clamped so a heap over 2 GiB still fits in an int.
      int maxMemory = (int)Math.min(Runtime.getRuntime().maxMemory(), 2147483647L);
      int mainMaxPoolSize;
      // Pool limits by heap: under 16 MiB gives 3 MiB, under 32 MiB gives 6 MiB, and otherwise 12
      // MiB.
      if (maxMemory < 16777216) {
         mainMaxPoolSize = 3145728;
      } else if (maxMemory < 33554432) {
         mainMaxPoolSize = 6291456;
      } else {
         mainMaxPoolSize = 12582912;
      }

      int heapLimit = (int)Math.min(Runtime.getRuntime().maxMemory(), 2147483647L);
      int mainMaxCacheSize;
      if (heapLimit < 16777216) {
         // Half the heap when it is small. Below a 6 MiB heap this half is smaller than the 3 MiB
         // pool limit, and the PoolParams check does not hold.
         mainMaxCacheSize = heapLimit / 2;
      } else {
         // Division runs first, so a 256 MiB heap gives 64 MiB * 3 = 192 MiB.
         mainMaxCacheSize = heapLimit / 4 * 3;
      }

      this.mainPoolParams = new PoolParams(mainMaxPoolSize, mainMaxCacheSize, bucketCounts, -1);
      this.mainCacheKeyGenerator = CacheKeyGenerator.getInstance();
      bucketCounts = new SparseIntArray();
      bucketCounts.put(16384, 5);
      // The pool limit is exactly five 16 KiB buckets (81920 bytes), and the cache limit is 1 MiB.
      this.tinyPoolParams = new PoolParams(81920, 1048576, bucketCounts, -1);
      this.tinyCacheKeyGenerator = CacheKeyGenerator.getInstance();
      this.cacheKeyPrefix = "legacy";
      this.maxCacheSize = 4194304;
      y5.a_2.z();
   }
}
