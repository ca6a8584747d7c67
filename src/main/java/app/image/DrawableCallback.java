/*
 * Single-method callback that receives one Drawable.
 */
package app.image;

import android.graphics.drawable.Drawable;

public interface DrawableCallback {
   void accept(Drawable drawable);
}
