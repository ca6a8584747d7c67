/*
 * Separates a cancelled animation from one that ran to completion. Android calls onAnimationEnd
 * after onAnimationCancel, so the flag set on cancel is what stops onFinished from running. The
 * flag is never reset, so an instance fits a single run.
 */
package chat.imagepreview;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import kotlin.jvm.functions.Function0;

/**
 * 动画结束 Listener：
 * 结束时清除 host 的 morphAnimator；若动画未被取消，则调用 onFinished。
 */
public final class TransitionEndListener extends AnimatorListenerAdapter {
    public final ImagePreviewModalView host;
    public final Function0 onFinished;

    /**
     * 取消标记：onAnimationCancel 时置为 true，onAnimationEnd 时据此跳过 onFinished 回调。
     */
    public boolean cancelled;

    public TransitionEndListener(ImagePreviewModalView host, Function0 onFinished) {
        this.host = host;
        this.onFinished = onFinished;
    }

    @Override
    public final void onAnimationCancel(Animator animation) {
        cancelled = true;
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        // The host's morphAnimator is cleared on both the completed and the cancelled path.
        host.morphAnimator = null;
        if (!cancelled) {
            onFinished.invoke();
        }
    }
}
