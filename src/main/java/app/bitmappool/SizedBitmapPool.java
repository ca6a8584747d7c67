/*
 * Takes a bitmap from pool i by computed size, reshapes it to the request and wraps it with the
 * pool and tracker.
 */
package app.bitmappool;

import an.t;

import android.annotation.TargetApi;
import android.graphics.Bitmap;

import app.pool.i;

import r2.d;

import s2.a_2;

import u3.b;

@TargetApi(21)
public final class SizedBitmapPool extends BitmapPoolStrategy {
  public final i pool;
  public final b sizeTracker;

  public SizedBitmapPool(i pool, b sizeTracker) {
    this.pool = pool;
    this.sizeTracker = sizeTracker;
  }

  @Override
  public final a_2<Bitmap> get(int width, int height, Bitmap.Config config) {
    int pixelCount = width * height;
    // size is b(config) times the pixel count, e.g. 4 × (100 × 50) = 20000 when b returns 4.
    int size = com.facebook.imageutils.a_2.b(config) * pixelCount;
    d basePool = pool;
    Bitmap bitmap = (Bitmap) basePool.get(size);
    t.j0(bitmap.getAllocationByteCount() >= com.facebook.imageutils.a_2.b(config) * pixelCount);
    // Bitmap.reconfigure fails when the allocation is too small for the new shape, so the check
    // above must pass first.
    bitmap.reconfigure(width, height, config);
    u3.a_2 tracker = sizeTracker.a;
    tracker.b();

    return a_2.B(
        bitmap, basePool, tracker, null
    );
  }
}
