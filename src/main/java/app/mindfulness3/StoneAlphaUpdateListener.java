/*
 * Fades a stone image, and optionally its label, from their own starting alphas up to fully
 * opaque, driven by one shared eased progress.
 */
package app.mindfulness3;

import android.animation.ValueAnimator;
import android.view.View;
import android.widget.TextView;

import com.soltarex.somo.feature.history.mindfulness.views.MindfulnessStoneImageView;

public final class StoneAlphaUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final float startAlpha;
    public final MindfulnessStoneImageView stone;
    public final float labelStartAlpha;
    public final TextView label;

    public StoneAlphaUpdateListener(MindfulnessStoneImageView stoneImageView, float startAlpha, TextView textView, float labelStartAlpha) {
        this.stone = stoneImageView;
        this.startAlpha = startAlpha;
        this.label = textView;
        this.labelStartAlpha = labelStartAlpha;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        float elapsedFraction = animation.getAnimatedFraction();
        // 二次缓出：快速起步后平稳收尾。
        float remaining = 1f - elapsedFraction;
        // A fraction of 0.5 gives 0.75, so a stone starting at 0.4 sits at 0.4 + 0.6 × 0.75 =
        // 0.85, and a fraction of 1 always ends at alpha 1.
        elapsedFraction = 1f - (remaining * remaining);
        stone.setAlpha(((1f - startAlpha) * elapsedFraction) + startAlpha);
        View labelView = label;
        // A null label leaves only the stone animating.
        if (labelView != null) {
            labelView.setAlpha(((1f - labelStartAlpha) * elapsedFraction) + labelStartAlpha);
        }
    }
}
