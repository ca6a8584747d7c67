/*
 * Hands out bitmaps by recycling memory from a BitmapPool: each request takes a pooled bitmap for
 * the computed byte count, reshapes it in place to the requested width, height and config, and
 * returns it in a ManagedReference tied back to the pool.
 */
package app.bitmap;

import android.graphics.Bitmap;

import com.facebook.imagepipeline.cache.l;

import media.cache.ActivityGate;

import memory.pool.BitmapPool;

import refs.ManagedReference;

public final class PoolBitmapFactory extends BitmapFactory2 {
    public final BitmapPool pool;
    public final l releaser;

    public PoolBitmapFactory(BitmapPool pool, l releaser) {
        this.pool = pool;
        this.releaser = releaser;
    }

    @Override
    public final ManagedReference createBitmap(int width, int height, Bitmap.Config bitmapConfig) {
        int sizeInBytes = width * height * com.facebook.imageutils.b.b(bitmapConfig);

        // Take a bitmap from the pool; it is reconfigured to the requested size below.
        Bitmap bitmap = (Bitmap) pool.get(sizeInBytes);
        com.facebook.imagepipeline.nativecode.c_2.k(bitmap.getAllocationByteCount() >= width * height * com.facebook.imageutils.b.b(bitmapConfig));

        // Reconfigure cannot grow the allocation, so this depends on the allocation size being
        // compared against the requested size first.
        bitmap.reconfigure(width, height, bitmapConfig);
        return ManagedReference.of(bitmap, pool, (ActivityGate) releaser.b_3);
    }
}
