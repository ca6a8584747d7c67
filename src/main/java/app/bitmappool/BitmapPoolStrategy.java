/*
 * Abstract source of bitmaps for a width, height and config, each returned wrapped in a_2.
 */
package app.bitmappool;

import android.graphics.Bitmap;

import s2.a_2;

public abstract class BitmapPoolStrategy {
  public abstract a_2<Bitmap> get(int width, int height, Bitmap.Config config);
}
