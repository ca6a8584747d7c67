package com.lorvodex.widgets.floatlayer.anim.base;

import android.animation.ValueAnimator;

/**
 * Puts an XHSSkill easing curve on an animator.
 */
public final class XHSGlider {

    private XHSGlider() {
    }

    /**
     * Sets the animator's duration and its interpolator to the skill's curve; returns the same
     * animator.
     */
    public static ValueAnimator glide(final XHSSkill skill, float duration, ValueAnimator animator) {
        animator.setDuration((long) duration);
        animator.setInterpolator(skill::ease);
        return animator;
    }
}
