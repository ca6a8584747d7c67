/*
 * ImageResult variant that holds one Drawable, stored as given.
 */
package app.image;

import android.graphics.drawable.Drawable;

public final class DrawableResult extends ImageResult {
   public final Drawable drawable;

   public DrawableResult(Drawable drawable) {
      this.drawable = drawable;
   }
}
