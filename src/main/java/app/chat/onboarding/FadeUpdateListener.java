/*
 * Per-frame callback that fades the holder's overlay from startAlpha down to zero. In the same
 * frame it moves the recycler view's alpha from recyclerStartAlpha to the holder's originalAlpha,
 * with both driven by the animator's value.
 */
package app.chat.onboarding;

import android.animation.ValueAnimator;
import android.view.View;

public final class FadeUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final NicknameTransition holder;
    public final float startAlpha;
    public final float recyclerStartAlpha;

    public FadeUpdateListener(NicknameTransition holder, float startAlpha, float recyclerStartAlpha) {
        this.holder = holder;
        this.startAlpha = startAlpha;
        this.recyclerStartAlpha = recyclerStartAlpha;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animator) {
        // The cast requires a float-valued animator; at progress 0 the overlay keeps startAlpha
        // and at 1 it reaches 0.
        float progress = (float) animator.getAnimatedValue();
        holder.overlay.setAlpha(startAlpha * (1.0f - progress));
        View recyclerView = holder.recyclerView;
        // Linear blend: with recyclerStartAlpha 0.2, originalAlpha 1 and progress 0.5, the alpha
        // is 0.8 * 0.5 + 0.2 = 0.6.
        recyclerView.setAlpha((holder.originalAlpha - recyclerStartAlpha) * progress + recyclerStartAlpha);
    }
}
