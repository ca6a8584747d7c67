/*
 * Animator listener for the image preview modal's transition. When the animation ends, it clears
 * the modal's transitionAnimator field and then runs the supplied end callback.
 */
package app.chat.imagepreview;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.soltarex.somo.feature.chat.ui.imagepreview.ImagePreviewModalView;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class AnimatorEndCallback extends AnimatorListenerAdapter {
    public final ImagePreviewModalView modalView;
    public final Function0<Unit> onEnd;

    public AnimatorEndCallback(ImagePreviewModalView imagePreviewModalView, Function0<Unit> function0) {
        this.modalView = imagePreviewModalView;
        this.onEnd = function0;
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        // The field is cleared before onEnd runs, so the callback already sees no stored animator
        // on the modal.
        this.modalView.transitionAnimator = null;
        this.onEnd.invoke();
    }
}
