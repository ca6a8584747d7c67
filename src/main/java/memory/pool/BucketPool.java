/*
 * A pool base whose buckets are the sizes used as keys in the PoolParams bucket-count map. Each
 * request is rounded up to the smallest bucket that fits. Pooled values are PooledChunk objects,
 * whose size and closed state decide reuse; freeing a value closes its chunk.
 */
package memory.pool;

import android.util.SparseIntArray;

import com.facebook.imagepipeline.memory.BasePool$InvalidSizeException;

public abstract class BucketPool extends BasePool {
   public final int[] bucketSizes;

   public BucketPool(n4.a_2 memoryTrimmableRegistry, PoolParams poolParams, BoundaryRefreshCallback poolStatsTracker) {
      super(memoryTrimmableRegistry, poolParams, poolStatsTracker);
      SparseIntArray bucketSizesSpecifiedByUser = poolParams.bucketCounts;
      // SparseIntArray keeps its keys in ascending order, so bucketSizes is ascending. That order
      // is what lets the first fit below be the smallest fit.
      this.bucketSizes = new int[bucketSizesSpecifiedByUser.size()];
      for(int i=0; i < this.bucketSizes.length; ++i) {
         this.bucketSizes[i] = bucketSizesSpecifiedByUser.keyAt(i);
      }
      this.memoryTrimmableRegistry.getClass();
      this.poolStatsTracker.getClass();
   }

    @Override
    public final void free(Object value) {
       ((PooledChunk)value).getClass();
        ((PooledChunk)value).close();
    }

    @Override
    public final int getBucketedSize(int size) {
      // Zero and negative sizes are rejected before any bucket is searched.
      if(size <= 0) {
         throw new BasePool$InvalidSizeException(size);
      } else {
         int[] sizes = this.bucketSizes;
         int count = sizes.length;

         // smallest bucket that fits the requested size
         for(int index=0; index < count; ++index) {
            int bucketSize = sizes[index];
            // With buckets 1024, 2048 and 4096, a request for 3000 returns 4096.
            if (bucketSize >= size) {
               return bucketSize;
            }
         }
         // No bucket is large enough, so the size comes back unchanged. For example, 2000000
         // against a largest bucket of 1048576 gives 2000000.
         return size;
      }
   }


    @Override
    public final boolean isReusable(Object value) {
       ((PooledChunk) value).getClass();
        // A closed chunk is never handed out again.
        return !((PooledChunk)value).isClosed();
    }

    @Override
    public final int getRawSize(int size) {
        return size;
    }

    @Override
    public final int getSize(Object value) {
       ((PooledChunk)value).getClass();
        return ((PooledChunk)value).getSize();
    }
}
