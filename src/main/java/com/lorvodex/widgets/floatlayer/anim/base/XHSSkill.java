/*
 * Three circular easing curves, each an arc of a circle, that start slow, end slow, or do both.
 * For XHSCirEaseOut, t = 0 gives sqrt(0) = 0 and t = 1 gives 1.
 */
package com.lorvodex.widgets.floatlayer.anim.base;

/**
 * Easing curves for XHSGlider. Each maps the elapsed fraction t (0..1) to the eased fraction.
 */
public enum XHSSkill {
    XHSCirEaseIn {
        @Override
        public float ease(float t) {
            return (float) (1 - Math.sqrt(1 - t * t));
        }
    },
    XHSCirEaseOut {
        @Override
        public float ease(float t) {
            float p = t - 1;
            return (float) Math.sqrt(1 - p * p);
        }
    },
    XHSCirEaseInOut {
        @Override
        public float ease(float t) {
            if (t < 0.5f) {
                return (float) ((1 - Math.sqrt(1 - 4 * t * t)) / 2);
            }
            // The second half mirrors the first: t = 0.5 gives p = -1 and (0 + 1) / 2 = 0.5,
            // meeting the first half there, and t = 1 gives 1.
            float p = 2 * t - 2;
            return (float) ((Math.sqrt(1 - p * p) + 1) / 2);
        }
    };

    public abstract float ease(float t);
}
