/*
 * Moves and resizes an ImageView on each animation frame by interpolating linearly between a start
 * and an end position and size. Position goes through setX and setY. Size goes through the layout
 * params, and relayout is skipped on frames where the size does not change.
 */
package app.chat.imagepreview;

import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

public final class ImageTransitionListener implements ValueAnimator.AnimatorUpdateListener {
    public final ImageView imageView;
    public final float startX;
    public final float endX;
    public final float startY;
    public final float endY;
    public final float startWidth;
    public final int endWidth;
    public final float startHeight;
    public final int endHeight;

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        // Uses the animated fraction, so any interpolator set on the animator shapes the motion.
        float animatedFraction = valueAnimator.getAnimatedFraction();
        float startX = this.startX;
        // Example: startX 100, endX 300, fraction 0.25 gives 200 * 0.25 + 100 = 150.
        float x = (this.endX - startX) * animatedFraction + startX;
        View view = this.imageView;
        view.setX(x);
        float startY = this.startY;
        view.setY((this.endY - startY) * animatedFraction + startY);
        float startWidth = this.startWidth;
        // The cast truncates. For example, startWidth 50, endWidth 200, fraction 0.5 gives 125.0,
        // so 125. The same rule applies to the height on the next computed line.
        int width = (int) ((((float) this.endWidth) - startWidth) * animatedFraction + startWidth);
        float startHeight = this.startHeight;
        int height = (int) ((((float) this.endHeight) - startHeight) * animatedFraction + startHeight);
        // When the truncated size equals the current size, the method returns without a layout
        // request, which saves a layout pass on frames where only the position changed.
        if (view.getWidth() == width && view.getHeight() == height) {
            return;
        }
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        if (layoutParams != null) {
            layoutParams.width = width;
            layoutParams.height = height;
        } else {
            layoutParams = null;
        }
        view.setLayoutParams(layoutParams);
        // The layout request makes the new width and height take effect on the next layout pass.
        view.requestLayout();
    }

    public ImageTransitionListener(ImageView imageView, float startX, float endX, float startY, float endY, float startWidth, int endWidth, float startHeight, int endHeight) {
        this.imageView = imageView;
        this.startX = startX;
        this.endX = endX;
        this.startY = startY;
        this.endY = endY;
        this.startWidth = startWidth;
        this.endWidth = endWidth;
        this.startHeight = startHeight;
        this.endHeight = endHeight;
    }
}
