package app.ui.callbacks;

import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;

/**
 * Posted reveal of a ViewAnimationHolder's view (the holder's branch of the posted-callback
 * dispatcher). arg is the holder's cancelCount when posted; a later reset makes this run a no-op.
 */
public final class ViewRevealRunnable implements Runnable {
    public final int arg;
    public final ViewAnimationHolder holder;

    public ViewRevealRunnable(int i, ViewAnimationHolder viewAnimationHolder) {
        this.arg = i;
        this.holder = viewAnimationHolder;
    }

    @Override
    public final void run() {
        ViewAnimationHolder viewAnimationHolder = this.holder;
        View view = viewAnimationHolder.view;
        if (this.arg != viewAnimationHolder.cancelCount) return;
        viewAnimationHolder.pendingRunnable = null;
        // A detached view is reset directly instead of animated.
        if (!view.isAttachedToWindow()) {
            viewAnimationHolder.resetView();
            return;
        }
        // Restores full opacity, zero vertical offset and unit scale over 450 ms.
        view.animate().alpha(1.0f).translationY(0.0f).scaleX(1.0f).scaleY(1.0f).setDuration(450L).setInterpolator(new AccelerateDecelerateInterpolator()).start();
    }
}
