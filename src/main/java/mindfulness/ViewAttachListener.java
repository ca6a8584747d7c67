/*
 * Attach-state listener that routes both callbacks by kind to the wrapped target: attach starts
 * work, detach stops or resets it. kind 0 drives a KeyboardObserver and also restores the WebView
 * bottom margin on detach; kinds 3 to 6 and every other value go through handleAttached and
 * handleDetached, which cast target per kind. A target whose class does not match kind fails with
 * ClassCastException.
 */
package mindfulness;

import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import app.chat.bubble.ImageGenerationItem;
import app.media.cache.SharedDelegate;
import com.soltarex.somo.feature.chat.chatentry.viewholder.PeldeZaViewHolder;
import com.soltarex.somo.feature.chat.ui.adapter.viewholder.ImageGenerationViewHolder;
import com.soltarex.somo.feature.chat.ui.adapter.viewholder.LoadingViewHolder;
import com.soltarex.somo.feature.chat.ui.adapter.viewholder.MindfulnessComponentViewHolder;
import com.soltarex.somo.feature.chat.ui.adapter.viewholder.WhiteNoiseComponentViewHolder;
import app.chat.onboarding.NicknameTransition;

public final class ViewAttachListener implements View.OnAttachStateChangeListener {

    // kind 标识 target 的类型：0 为 KeyboardObserver，1/2 只在 detach 时处理，其余为各 ViewHolder。
    public final int kind;
    /**
     * Held as Object and cast per call, so one listener class serves every kind.
     */
    public final Object target;

    public ViewAttachListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onViewAttachedToWindow(View v) {
        switch (kind) {
            // Paired with stopObserving on detach.
            case 0 -> targetAsKeyboardObserver().startObserving();
            // Nothing to start; these kinds act only on detach.
            case 1, 2 -> {
            }
            case 3 -> handleAttached(v);
            case 4 -> handleAttached(v);
            case 5 -> handleAttached(v);
            case 6 -> handleAttached(v);
            // Any value above 6, and any negative one, lands here and is treated as a
            // PeldeZaViewHolder.
            default -> handleAttached(v);
        }
    }

    /**
     * Checks kind again because all attach cases share this method; kinds 0 to 2 never get here,
     * so the final else covers 7 and up and negatives.
     */
    private void handleAttached(View v) {
        if (kind == 3)
        {
            ImageGenerationItem cardState = targetAsImageGenerationViewHolder().cardState;
            // Rebinds only when a saved cardState exists.
            if (cardState != null) {
                targetAsImageGenerationViewHolder().bind(cardState);
            }
        }
        else if (kind == 4)
        {
            // Restarts the loading animation only if isAnimating is set.
            if (targetAsLoadingViewHolder().isAnimating) {
                targetAsLoadingViewHolder().startLoadingAnimation();
            }
        }
        else if (kind == 5)
        {
            MindfulnessComponentViewHolder __self = targetAsMindfulnessComponentViewHolder();
            // Floating animation starts only with content, isActive and a cover drawable all
            // present.
            if (__self.content != null && __self.isActive) {
                if (__self.binding.coverImage.getDrawable() != null) {
                    MindfulnessComponentViewHolder.startFloatingAnimation(__self);
                }
            }
        }
        else if (kind == 6)
        {
            int viewType = WhiteNoiseComponentViewHolder.VIEW_TYPE;
            targetAsWhiteNoiseComponentViewHolder().resumePlayback();
            targetAsWhiteNoiseComponentViewHolder().attachVisibilityListener();
        }
        else
        {
            int viewType = PeldeZaViewHolder.VIEW_TYPE;
            targetAsPeldeZaViewHolder().attachPreDrawListener();
        }
    }

    @Override
    public void onViewDetachedFromWindow(View v) {
        switch (kind) {
            case 0 -> {
                KeyboardObserver observer = targetAsKeyboardObserver();
                observer.stopObserving();
                int defaultBottomMargin = observer.defaultBottomMargin;
                WebView webView = observer.webView;
                // 恢复 WebView 原始底部边距
                ViewGroup.LayoutParams layoutParams = webView.getLayoutParams();
                // Params without margins carry no bottomMargin, so the view is left as is.
                ViewGroup.MarginLayoutParams params;
                if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
                    params = (ViewGroup.MarginLayoutParams) layoutParams;
                } else {
                    params = null;
                }
                // Writes and reapplies params only when the margin differs, e.g. 120 restored to
                // 0; an equal margin causes no relayout.
                if (params != null && params.bottomMargin != defaultBottomMargin) {
                    params.bottomMargin = defaultBottomMargin;
                    webView.setLayoutParams(params);
                }
            }
            // Cancel and release happen on detach only; nothing restarts them if the view attaches
            // again.
            case 1 -> ((NicknameTransition) target).cancel();
            case 2 -> ((SharedDelegate) target).release();
            case 3 -> handleDetached(v);
            case 4 -> handleDetached(v);
            case 5 -> handleDetached(v);
            case 6 -> handleDetached(v);
            default -> handleDetached(v);
        }
    }

    /**
     * Mirrors handleAttached branch by branch, undoing on detach what attach started.
     */
    private void handleDetached(View v) {
        if (kind == 3)
        {
            int viewType = ImageGenerationViewHolder.VIEW_TYPE;
            targetAsImageGenerationViewHolder().reset();
        }
        else if (kind == 4)
        {
            int viewType = LoadingViewHolder.VIEW_TYPE;
            targetAsLoadingViewHolder().stopLoadingAnimation();
        }
        else if (kind == 5)
        {
            MindfulnessComponentViewHolder __self = targetAsMindfulnessComponentViewHolder();
            // Cancels the typing helper and stops floating whatever isActive was at attach.
            __self.typingHelper.cancel();
            __self.stopFloatingAnimation();
        }
        else if (kind == 6)
        {
            int viewType = WhiteNoiseComponentViewHolder.VIEW_TYPE;
            targetAsWhiteNoiseComponentViewHolder().resetCover();
            targetAsWhiteNoiseComponentViewHolder().removePreDrawListener();
        }
        else
        {
            int viewType = PeldeZaViewHolder.VIEW_TYPE;
            // Removes the pre-draw listener before reset.
            targetAsPeldeZaViewHolder().detachPreDrawListener();
            targetAsPeldeZaViewHolder().reset();
        }
    }

    /**
     * Unchecked casts: each assumes kind matches the target's class.
     */
    private KeyboardObserver targetAsKeyboardObserver() {
        return (KeyboardObserver) target;
    }

    private ImageGenerationViewHolder targetAsImageGenerationViewHolder() {
        return (ImageGenerationViewHolder) target;
    }

    private LoadingViewHolder targetAsLoadingViewHolder() {
        return (LoadingViewHolder) target;
    }

    private MindfulnessComponentViewHolder targetAsMindfulnessComponentViewHolder() {
        return (MindfulnessComponentViewHolder) target;
    }

    private WhiteNoiseComponentViewHolder targetAsWhiteNoiseComponentViewHolder() {
        return (WhiteNoiseComponentViewHolder) target;
    }

    private PeldeZaViewHolder targetAsPeldeZaViewHolder() {
        return (PeldeZaViewHolder) target;
    }

}
