/*
 * Reacts to the end of view animations in one of three ways chosen by mode: mode 0 hides an input
 * bar wrapper, mode 1 finishes an image preview morph, and mode 2 restarts a shimmer after its
 * delay. The cancelled flag is shared by both callbacks. In modes 1 and 2 the cancel callback sets
 * it, so the end callback can skip its follow-up work.
 */
package app.chat3;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.os.Handler;
import android.view.View;

import app.mindfulness3.ViewActionRunnable;

import chat.imagepreview.ImagePreviewModalView;

import com.soltarex.somo.feature.chat.ui.imagepreview.ShimmerOverlayView;
import com.soltarex.somo.feature.chat.ui.widget.InputBarWrapper;

public final class AnimatorEndListener extends AnimatorListenerAdapter {

    public final int mode;
    public final View target;
    /**
     * In mode 0 the caller supplies this value and it means "hide on end", because
     * onAnimationCancel never changes it in that mode.
     */
    public boolean cancelled;

    public AnimatorEndListener(boolean z, InputBarWrapper composerView) {
        super();
        this.mode = 0;
        this.cancelled = z;
        this.target = composerView;
    }

    @Override
    public void onAnimationCancel(Animator animator) {
        switch (this.mode) {
            case 1:
                this.cancelled = true;
                break;
            case 2:
                this.cancelled = true;
                break;
            default:
                super.onAnimationCancel(animator);
                break;
        }
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        switch (this.mode) {
            case 0:
                if (this.cancelled) {
                    ((InputBarWrapper) this.target).setVisibility(4);
                    break;
                }
                break;
            case 1:
                ImagePreviewModalView morph = (ImagePreviewModalView) this.target;
                // Cleared before the check so the modal no longer points at a finished animator,
                // whether the animation ended or was cancelled.
                morph.morphAnimator = null;
                if (!this.cancelled && !morph.isDismissing) {
                    morph.removeOpeningImageView();
                    break;
                }
                break;
            default:
                if (!this.cancelled) {
                    ShimmerOverlayView shimmer = (ShimmerOverlayView) this.target;
                    if (shimmer.running) {
                        long startDelay = shimmer.startDelay;
                        Handler handler = shimmer.handler;
                        // Dropping earlier posts first keeps only one pending restart, so repeated
                        // ends cannot stack shimmer loops.
                        handler.removeCallbacksAndMessages(null);
                        handler.postDelayed(new ViewActionRunnable(shimmer, 1), startDelay);
                        break;
                    }
                }
                break;
        }
    }

    public AnimatorEndListener(View view, int i) {
        super();
        this.mode = i;
        this.target = view;
    }
}
