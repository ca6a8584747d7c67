/*
 * Keeps a shimmer overlay looping: each time one sweep ends, the next starts after the overlay's
 * delay, as long as the overlay is still marked running.
 */
package app.chat.imagepreview;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.soltarex.somo.feature.chat.ui.imagepreview.ShimmerOverlayView;

public final class ShimmerAnimatorListener extends AnimatorListenerAdapter {
    public final ShimmerOverlayView overlayView;

    public ShimmerAnimatorListener(ShimmerOverlayView overlayView) {
        this.overlayView = overlayView;
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        // Clearing running stops the loop at the end of the current sweep.
        if (overlayView.running) {
            overlayView.startAfterDelay(overlayView.delayMillis);
        }
    }
}
