/*
 * Replaces the overscroll glow on a RecyclerView with a stretch. Pulls shift the list's
 * translationY directly, and a release or an absorbed fling hands the offset to a critically
 * damped spring (damping ratio 1, stiffness 200) that settles back at 0. The edge sets the
 * direction, and pullCallback, if not null, runs on each pull step and on each spring frame.
 */
package app.conversation;

import android.view.View;
import android.widget.EdgeEffect;

import androidx.dynamicanimation.animation.DynamicAnimation;
import androidx.dynamicanimation.animation.SpringAnimation;
import androidx.dynamicanimation.animation.SpringForce;
import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.functions.Function0;

public final class RecyclerEdgeEffect extends EdgeEffect {
    public final RecyclerView recyclerView;
    public final int edge;
    public final Function0<kotlin.Unit> pullCallback;
    public final SpringAnimation spring;

    public RecyclerEdgeEffect(RecyclerView recyclerView, int edge, Function0<kotlin.Unit> pullCallback) {
        super(recyclerView.getContext());
        this.recyclerView = recyclerView;
        this.edge = edge;
        this.pullCallback = pullCallback;

        SpringAnimation springAnimation = new SpringAnimation(recyclerView, DynamicAnimation.TRANSLATION_Y, 0.0f);
        SpringForce spring = new SpringForce(0.0f);
        spring.setDampingRatio(1.0f);
        spring.setStiffness(200.0f);
        springAnimation.setSpring(spring);
        springAnimation.addUpdateListener(new EdgeSpringUpdateListener(this));
        this.spring = springAnimation;
    }

    public final void applyPull(float deltaDistance) {
        // Cancelled first, so a running spring does not overwrite the manual offset.
        spring.cancel();
        // At the bottom edge pulling moves the list up, so the sign is flipped.
        float mult = (edge == RecyclerView.EdgeEffectFactory.DIRECTION_BOTTOM) ? -1.0f : 1.0f;
        View view = recyclerView;
        // Moves by 30% of the pull in pixels. For example, a deltaDistance of 0.1 on a 1000 px
        // list shifts it 30 px down at the top edge and 30 px up at the bottom edge.
        view.setTranslationY(view.getTranslationY() + (deltaDistance * view.getHeight() * mult * 0.3f));
        if (pullCallback != null) pullCallback.invoke();
    }

    @Override
    public final void onPull(float deltaDistance) { applyPull(deltaDistance); }

    @Override
    public final void onPull(float deltaDistance, float displacement) { applyPull(deltaDistance); }

    /**
     * Reports finished whenever the spring is idle, including while the list is held at an offset
     * during a pull.
     */
    @Override
    public final boolean isFinished() { return !spring.isRunning(); }

    @Override
    public final void onRelease() { springBack(0.0f); }

    /**
     * The fling velocity is scaled by 0.3 and flipped at the bottom edge. For example, a velocity
     * of 2000 at the bottom starts the spring at -600.
     */
    @Override
    public final void onAbsorb(int velocity) { springBack(((edge == RecyclerView.EdgeEffectFactory.DIRECTION_BOTTOM) ? -1.0f : 1.0f) * velocity * 0.3f); }

    public final void springBack(float velocity) {
        // There is nothing to animate when the list is already at rest with no velocity.
        if (recyclerView.getTranslationY() == 0.0f && velocity == 0.0f) return;
        spring.cancel();
        if (velocity != 0.0f) {
            spring.setStartVelocity(velocity);
        }
        spring.start();
    }
}
