/*
 * When a preview transition animation ends, removes the opening temporary image unless the owner
 * is dismissing, then clears the owner's reference to the finished animator.
 */
package com.soltarex.somo.feature.chat.ui.imagepreview;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

public final class AnimatorEndListener extends AnimatorListenerAdapter {
   public final ImagePreviewModalView owner;

   public AnimatorEndListener(ImagePreviewModalView owner) {
      super();
      this.owner = owner;
   }

   @Override
   public final void onAnimationEnd(Animator animator) {
      ImagePreviewModalView view = this.owner;
      if (!view.dismissing) {
         view.removeOpeningTempImage();
      }
      view.transitionAnimator = null;
   }
}
