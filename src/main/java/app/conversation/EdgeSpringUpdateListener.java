/*
 * Forwards each spring animation frame of a RecyclerEdgeEffect to its pullCallback, when one is
 * set, so the callback runs during the spring back as well as during pulls.
 */
package app.conversation;

import androidx.dynamicanimation.animation.DynamicAnimation;

import kotlin.jvm.functions.Function0;

public final class EdgeSpringUpdateListener implements DynamicAnimation.OnAnimationUpdateListener {
    public final RecyclerEdgeEffect edgeEffect;

    public EdgeSpringUpdateListener(RecyclerEdgeEffect edgeEffect) {
        this.edgeEffect = edgeEffect;
    }

    @Override
    public final void onAnimationUpdate(DynamicAnimation dynamicAnimation, float value, float velocity) {
        Function0<kotlin.Unit> callback = this.edgeEffect.pullCallback;
        if (callback != null) {
            callback.invoke();
        }
    }
}
