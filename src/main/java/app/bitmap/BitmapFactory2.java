package app.bitmap;

import android.graphics.Bitmap;

import refs.ManagedReference;

/** Factory creating {@link Bitmap} references. */
public abstract class BitmapFactory2 {

  /** Construct a bitmap for that Dimension. */
  public abstract ManagedReference createBitmap(int width, int height, Bitmap.Config bitmapConfig);
}
