/*
 * Per-frame update listener registered on the spring of SpringEdgeEffect. It holds a reference to
 * that effect but takes no action on updates.
 */
package app.chat3;

import androidx.dynamicanimation.animation.DynamicAnimation;

public final class SpringUpdateListener implements DynamicAnimation.OnAnimationUpdateListener {
    public final SpringEdgeEffect edgeEffect;

    public SpringUpdateListener(SpringEdgeEffect edgeEffect) {
        this.edgeEffect = edgeEffect;
    }

    @Override
    public final void onAnimationUpdate(DynamicAnimation animation, float value, float velocity) {
        // Nothing to do per frame.
    }
}
