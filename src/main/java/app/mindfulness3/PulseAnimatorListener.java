/*
 * Places a StoneBeadView in its first and final pose around an animation. Variant 0 starts at
 * scale 0.82 and alpha 0, which are the values PulseAnimationUpdateListener's non-zero branch
 * gives at eased 0. Other variants start at the first entries of the bounce scale and fade-in
 * alpha tables.
 */
package app.mindfulness3;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

public final class PulseAnimatorListener extends AnimatorListenerAdapter {
    public final int variant;
    public final StoneBeadView owner;

    public PulseAnimatorListener(StoneBeadView stoneBeadView, int i) {
        this.variant = i;
        this.owner = stoneBeadView;
    }

    @Override
    public final void onAnimationStart(Animator animator) {
        switch (this.variant) {
            case 0:
                // Every start, whatever the variant, clears the owner's skipIntro flag before
                // setting the first frame.
                this.owner.skipIntro = false;
                this.owner.setScaleX(0.82f);
                this.owner.setScaleY(0.82f);
                this.owner.setAlpha(0.0f);
                return;
            default:
                this.owner.skipIntro = false;
                this.owner.setScaleX(StoneBeadView.bounceScales[0]);
                this.owner.setScaleY(StoneBeadView.bounceScales[0]);
                this.owner.setAlpha(StoneBeadView.fadeInAlphas[0]);
                return;
        }
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        // Both branches are the same. The animator also calls onAnimationEnd after a cancel, so
        // the view snaps to full size and opacity and drops the owner's fadeAnimator reference
        // however the run ended.
        switch (this.variant) {
            case 0:
                this.owner.setScaleX(1.0f);
                this.owner.setScaleY(1.0f);
                this.owner.setAlpha(1.0f);
                this.owner.fadeAnimator = null;
                return;
            default:
                this.owner.setScaleX(1.0f);
                this.owner.setScaleY(1.0f);
                this.owner.setAlpha(1.0f);
                this.owner.fadeAnimator = null;
                return;
        }
    }
}
