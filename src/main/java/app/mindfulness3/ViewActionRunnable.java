/*
 * Performs one view action, chosen by an integer code, on the stored target view. Code 1 restarts
 * a shimmer sweep. When the overlay is running and attached, it cancels the previous animator,
 * drives progress from 0 to 1 over the sweep duration while redrawing each frame, and stores the
 * new animator. Any code other than 0 or 1 turns off automatic blur updates and swallows any
 * error. The second constructor always picks that blur path.
 */
package app.mindfulness3;

import android.animation.ValueAnimator;
import android.view.View;

import app.chat3.AnimatorEndListener;

import chat.imagepreview.TryAgainInputDialog;

import com.soltarex.somo.feature.chat.ui.imagepreview.ShimmerOverlayView;

import eightbitlab.com.blurview.BlurView;

public final class ViewActionRunnable implements Runnable {

    public final int action;
    public final View target;

    public ViewActionRunnable(View view, int i) {
        this.action = i;
        this.target = view;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int i = this.action;
        View view = this.target;
        switch (i) {
            case 0:
                return; // case 0 is constructed nowhere; its body stands in ViewActionRunnableKind0.java, out of the build
            case 1:
                ShimmerOverlayView shimmerView = (ShimmerOverlayView) view;
                // When the overlay is stopped or detached, no animator is created and any stored
                // one is left as it is.
                if (shimmerView.getRunning() && shimmerView.isAttachedToWindow()) {
                    ValueAnimator valueAnimator = shimmerView.getAnimator();
                    if (valueAnimator != null) {
                        // Cancelling the stored animator first keeps two sweeps from updating the
                        // same overlay together.
                        valueAnimator.cancel();
                    }
                    ValueAnimator ofFloat = ValueAnimator.ofFloat(0.0f, 1.0f);
                    ofFloat.setDuration(shimmerView.getSweepDuration());
                    ofFloat.addUpdateListener(animation -> {
                        shimmerView.setProgress(((Float) animation.getAnimatedValue()).floatValue());
                        shimmerView.invalidate();
                    });
                    ofFloat.addListener(new AnimatorEndListener(shimmerView, 2));
                    ofFloat.start();
                    // Stored so the next run can cancel it.
                    shimmerView.setAnimator(ofFloat);
                    return;
                }
                return;
            default:
                // The cast sits outside the try, so a target that is not a BlurView throws instead
                // of being swallowed.
                BlurView blurView = (BlurView) view;
                try {
                    blurView.setBlurAutoUpdate(false);
                    return;
                } catch (Throwable unused) {
                    return;
                }
        }
    }

    /**
     * The dialog argument is not kept; the blur view becomes the target, and code 2 selects the
     * default branch.
     */
    public ViewActionRunnable(TryAgainInputDialog dialog, BlurView blurView) {
        this.action = 2;
        this.target = blurView;
    }
}
