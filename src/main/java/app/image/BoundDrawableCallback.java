/*
 * Adapts DrawableCallback to a StoneBeadView: each delivered drawable goes to revealStone, using
 * the animated flag fixed at construction.
 */
package app.image;

import android.graphics.drawable.Drawable;

import app.mindfulness3.StoneBeadView;

public final class BoundDrawableCallback implements DrawableCallback {
   public final StoneBeadView renderer;

   public final boolean animated;

   public BoundDrawableCallback(StoneBeadView renderer, boolean animated) {
      this.renderer = renderer;
      this.animated = animated;
   }

   @Override  // app.image.DrawableCallback
   public final void accept(Drawable drawable) {
      this.renderer.revealStone(drawable, this.animated);
   }
}
