/*
 * Moves and resizes a thumbnail image on each animation frame, interpolating its position and size
 * linearly between start and end values using the animator's fraction.
 */
package app.chat.imagepreview;

import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

public final class ThumbAnimatorUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final View view;
    public final float startX;
    public final float endX;
    public final float startY;
    public final float endY;
    public final float startWidth;
    public final float endWidth;
    public final float startHeight;
    public final float endHeight;
    public ThumbAnimatorUpdateListener(ImageView imageView, float startX, float endX, float startY, float endY, float startWidth, float endWidth, float startHeight, float endHeight) {
        view = imageView;
        this.startX = startX;
        this.endX = endX;
        this.startY = startY;
        this.endY = endY;
        this.startWidth = startWidth;
        this.endWidth = endWidth;
        this.startHeight = startHeight;
        this.endHeight = endHeight;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        // The animated fraction already has the animator's interpolator applied, so any easing
        // shapes both the movement and the resize.
        float t = animation.getAnimatedFraction();
        // Position follows start + (end - start) * t; for example, startX 0 and endX 100 at t 0.25
        // give x 25.
        view.setX((endX - startX) * t + startX);
        view.setY((endY - startY) * t + startY);

        // Sizes are truncated to whole pixels: a width going from 200 to 401 at t 0.5 gives 300.5,
        // which is set as 300.
        int targetW = (int) ((endWidth - startWidth) * t + startWidth);
        int targetH = (int) ((endHeight - startHeight) * t + startHeight);
        // Layout params are changed only when the size differs, so frames that only move the view
        // cause no layout request.
        if (view.getWidth() != targetW || view.getHeight() != targetH) {
            ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
            if (layoutParams != null) {
                layoutParams.width = targetW;
                layoutParams.height = targetH;
            } else {
                layoutParams = null;
            }
            view.setLayoutParams(layoutParams);
            view.requestLayout();
        }
    }
}
