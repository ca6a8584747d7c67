/*
 * Moves and resizes one ImageView from a start rectangle to an end rectangle as a ValueAnimator
 * advances. Each frame it places x and y by linear interpolation on the animated fraction and
 * computes the size with CommonUtils.lerp. It touches layout only when the integer size actually
 * differs from the view's current size.
 */
package chat.imagepreview;

import android.animation.ValueAnimator;
import android.view.ViewGroup;
import android.widget.ImageView;

import app.util.CommonUtils;

/**
 * 飞行 ImageView 几何状态更新 Listener：
 * 同步更新 View 的 x/y/width/height 产生连续飞行动画效果。
 */
public final class TransitionFrameUpdater implements ValueAnimator.AnimatorUpdateListener {
    public final ImageView view;
    public final float startX;
    public final float endX;
    public final float startY;
    public final float endY;
    public final int startWidth;
    public final float endWidth;
    public final int startHeight;
    public final float endHeight;

    /**
     * The parameter order differs from the field order: each end size comes before its start size.
     */
    public TransitionFrameUpdater(ImageView view, float startX, float endX, float startY, float endY, float endWidth, int startWidth, float endHeight, int startHeight) {
        this.view = view;
        this.startX = startX;
        this.endX = endX;
        this.startY = startY;
        this.endY = endY;
        this.endWidth = endWidth;
        this.startWidth = startWidth;
        this.endHeight = endHeight;
        this.startHeight = startHeight;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animator) {
        float fraction = animator.getAnimatedFraction();
        float startX = this.startX;
        ImageView view = this.view;
        // x = startX + (endX − startX) × fraction. For example, startX 100 and endX −660 at
        // fraction 0.5 give −280.
        view.setX(((this.endX - startX) * fraction) + startX);
        float startY = this.startY;
        view.setY(((this.endY - startY) * fraction) + startY);
        int width = (int) CommonUtils.lerp(startWidth, endWidth, fraction, endWidth);
        int height = (int) CommonUtils.lerp(startHeight, endHeight, fraction, endHeight);
        // Comparing against the current size skips setLayoutParams and requestLayout on frames
        // where the integer size has not changed.
        if (view.getWidth() != width || view.getHeight() != height) {
            ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
            ViewGroup.LayoutParams params = null;
            if (layoutParams != null) {
                // The existing params are changed in place and set back, so the parent lays the
                // view out at the new size.
                layoutParams.width = width;
                layoutParams.height = height;
                params = layoutParams;
            }
            view.setLayoutParams(params);
            view.requestLayout();
        }
    }
}
