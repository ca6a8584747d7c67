/*
 * Fixed size limits for one pool: the most bytes kept pooled, the most bytes in use overall, the
 * bucket counts keyed by size, and a fixed bucket count where -1 appears for the main and tiny
 * pools. The constructor passes 0 <= maxPoolSize <= maxCacheSize to a check helper.
 */
package memory.pool;

import android.util.SparseIntArray;

import com.facebook.imagepipeline.nativecode.c_2;

public final class PoolParams {
   public final int maxPoolSize;
   public final int maxCacheSize;
   public final SparseIntArray bucketCounts;
   public final int fixedBucketCount;

   public PoolParams(int maxPoolSize, int maxCacheSize, SparseIntArray bucketCounts, int fixedBucketCount) {
      c_2.q(maxPoolSize >= 0 && maxCacheSize >= maxPoolSize);
      this.maxPoolSize = maxPoolSize;
      this.maxCacheSize = maxCacheSize;
      this.bucketCounts = bucketCounts;
      this.fixedBucketCount = fixedBucketCount;
   }
}
