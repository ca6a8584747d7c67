/*
 * Edge effect that moves the whole RecyclerView instead of drawing a glow. Pulls shift its
 * translationY, and a release or an absorbed fling lets a SpringAnimation pull it back to 0. The
 * effect reports itself unfinished only while that spring runs.
 */
package app.chat3;

import android.view.View;
import android.widget.EdgeEffect;

import androidx.dynamicanimation.animation.DynamicAnimation;
import androidx.dynamicanimation.animation.SpringAnimation;
import androidx.dynamicanimation.animation.SpringForce;
import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.functions.Function0;

/**
 * 弹簧回弹 EdgeEffect。
 * onPull   → 按拉伸量平移 RecyclerView 并通知回调
 * onRelease → 弹簧动画回弹（SpringAnimation）
 * onAbsorb  → 以 fling 速度回弹
 */
public final class SpringEdgeEffect extends EdgeEffect {

	public final RecyclerView recycler;

	public final int edgeSide; // RecyclerView.EdgeEffectFactory direction; DIRECTION_BOTTOM (3) pulls upward

	public final Function0 onStretch;

	public final SpringAnimation springAnimation;

    public SpringEdgeEffect(RecyclerView rv, int edgeDirection, Function0 onEdgeStretch) {
        super(rv.getContext());
        this.recycler = rv;
        this.edgeSide = edgeDirection;
        this.onStretch = onEdgeStretch;

		SpringAnimation spring = new SpringAnimation(rv, DynamicAnimation.TRANSLATION_Y, 0f);
		SpringForce force = new SpringForce(0f);
		// Damping ratio 1 is critical damping, so the list returns without overshooting; stiffness
		// 200 sets the speed.
		force.setDampingRatio(1f);
		force.setStiffness(200f);
		spring.setSpring(force);
		spring.addUpdateListener(new SpringUpdateListener(this));
		springAnimation = spring;
    }

	/** 将 recycler 的视觉平移回弹到 0 */
	public final void springBack(float velocity) {
		// Already at rest with no fling speed, so there is nothing to animate.
		if (recycler.getTranslationY() == 0f && velocity == 0f) return;
		springAnimation.cancel();
		if (velocity != 0f) {
			springAnimation.setStartVelocity(velocity);
		}
		springAnimation.start();
	}

	/** onPull 时：按拉伸量平移 recycler 并通知回调 */
	public final void stretch(float delta) {
		springAnimation.cancel();
		float direction = (edgeSide == RecyclerView.EdgeEffectFactory.DIRECTION_BOTTOM) ? -1f : 1f;
		// Pulls move the list by 30% of the pulled share of its height, upward at the bottom edge.
		// Example: height 2000 and delta 0.1 give 2000 * 0.1 * 0.3 = 60, so -60 px at the bottom.
		float visualOffset = direction * recycler.getHeight() * delta * 0.3f;
		recycler.setTranslationY(recycler.getTranslationY() + visualOffset);
		if (onStretch != null) onStretch.invoke();
	}

	@Override
	public boolean isFinished() {
		// Reports finished whenever the spring is idle, which includes the time during a pull.
		return !springAnimation.isRunning();
	}

	@Override
	public void onAbsorb(int velocity) {
		float direction = (edgeSide == RecyclerView.EdgeEffectFactory.DIRECTION_BOTTOM) ? -1f : 1f;
		// Example: a fling of 4000 at the bottom edge starts the spring at -1200.
		springBack(direction * velocity * 0.3f);
	}

	// --- EdgeEffect 生命周期回调 ---

    @Override
    public void onPull(float deltaDistance) {
        stretch(deltaDistance);
    }

	@Override
	public void onPull(float deltaDistance, float displacement) {
		stretch(deltaDistance);
	}

	@Override
	public void onRelease() {
		springBack(0f);
	}
}
