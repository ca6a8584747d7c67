/*
 * Runs when a fade-in on the preview modal finishes, leaving the view fully opaque and turning
 * touch passthrough on; both steps are skipped once the modal has started dismissing.
 */
package app.chat.imagepreview;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.soltarex.somo.feature.chat.ui.imagepreview.ImagePreviewModalView;

/**
 * Restores the view's alpha when the fade ends, unless the modal is dismissing.
 */
public final class FadeInEndListener extends AnimatorListenerAdapter {
    public final ImagePreviewModalView fragment;
    public final View view;

    public FadeInEndListener(ImagePreviewModalView fragment, View view) {
        this.fragment = fragment;
        this.view = view;
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        // During dismissal the view's alpha is left as the dismissal set it, and passthrough is
        // not switched on.
        if (!fragment.dismissing) {
            if (view != null) {
                view.setAlpha(1f);
            }
            fragment.allowTouchPassthrough = true;
        }
    }
}
