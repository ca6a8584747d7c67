/*
 * Drives a LivePostcardComposerView from a ValueAnimator. Each listener instance handles one
 * property, chosen by kind when it is constructed.
 */
package app.chat3;

import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;

import com.soltarex.somo.feature.chat.ui.livepostcard.LivePostcardComposerView;

// kind 0 animates the alpha, any other kind the height
public final class AnimatorUpdateHandler implements ValueAnimator.AnimatorUpdateListener {
	public final int kind;
	public final LivePostcardComposerView target;

	public AnimatorUpdateHandler(LivePostcardComposerView target, int kind) {
		this.kind = kind;
		this.target = target;
	}

	@Override
	public final void onAnimationUpdate(ValueAnimator anim) {
		View view;
		switch (kind) {
			case 0:
				// Casts to Float, so kind 0 needs an animator built from float values; an int
				// animator here throws ClassCastException.
				float alpha = (Float) anim.getAnimatedValue();
				target.setAlpha(alpha);
				break;
			default:
				view = target;
				DecelerateInterpolator interpolator = LivePostcardComposerView.INTERPOLATOR;
				ViewGroup.LayoutParams lp = view.getLayoutParams();
				// Needs an int animator. Reassigning the layout params is what requests the new
				// layout, because changing height on the same object alone does not.
				lp.height = (Integer) anim.getAnimatedValue();
				view.setLayoutParams(lp);
				break;
		}
	}
}
