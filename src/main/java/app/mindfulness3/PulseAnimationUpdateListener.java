/*
 * Drives the per-frame scale and alpha of a StoneBeadView for one of two animations, chosen by
 * variant. Variant 0 follows StoneBeadView's shared keyframe tables, and any other value eases in
 * from a smaller, transparent pose. The start and end poses are set separately by
 * PulseAnimatorListener.
 */
package app.mindfulness3;

import android.animation.ValueAnimator;

public final class PulseAnimationUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final int variant;
    public final StoneBeadView owner;

    public PulseAnimationUpdateListener(StoneBeadView stoneBeadView, int i) {
        this.variant = i;
        this.owner = stoneBeadView;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        switch (this.variant) {
            case 0:
                float animation = valueAnimator.getAnimatedFraction();
                // Scale and alpha both go through interpolateKeyframes with the same time table,
                // fraction and pulseInterpolator, so the two stay in step.
                float scale = StoneBeadView.interpolateKeyframes(StoneBeadView.bounceTimes, StoneBeadView.bounceScales, animation, owner.pulseInterpolator);
                owner.setScaleX(scale);
                owner.setScaleY(scale);
                owner.setAlpha(StoneBeadView.interpolateKeyframes(StoneBeadView.bounceTimes, StoneBeadView.fadeInAlphas, animation, owner.pulseInterpolator));
                return;
            default:
                float fraction = valueAnimator.getAnimatedFraction();
                float eased = owner.enterInterpolator.getInterpolation(fraction);
                // Maps eased 0..1 onto scale 0.82..1.0, so eased 0.5 gives 0.91, while alpha takes
                // the eased value directly.
                float scale2 = (0.18f * eased) + 0.82f;
                owner.setScaleX(scale2);
                owner.setScaleY(scale2);
                owner.setAlpha(eased);
                return;
        }
    }
}
