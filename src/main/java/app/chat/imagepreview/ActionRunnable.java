/*
 * Runs one deferred UI step on a TryAgainInputView, chosen by an integer action code. Code 0 hides
 * the whole view, code 1 reports the input container's height through the view's
 * onContainerHeightReady callback, and any other code hides only the label text.
 */
package app.chat.imagepreview;

import com.soltarex.somo.feature.chat.databinding.DialogTryAgainInputBinding;

import kotlin.jvm.functions.Function1;

public final class ActionRunnable implements Runnable {
    public final int action;
    public final TryAgainInputView inputView;

    @Override
    public final void run() {
        // Both fields are final and set in the constructor, so each instance always performs the
        // same step on the same view.
        int action = this.action;
        TryAgainInputView tryAgainInputView = this.inputView;
        switch (action) {
            case 0:
                tryAgainInputView.setVisibility(8);
                return;
            case 1:
                DialogTryAgainInputBinding dialogTryAgainInputBinding = tryAgainInputView.binding;
                // A height of 0 means the container has not been laid out yet, so a
                // ContainerLayoutListener is registered instead of reporting now. With no callback
                // set, a measured height is simply dropped.
                if (dialogTryAgainInputBinding.container.getHeight() > 0) {
                    Function1<? super Integer, bk.n_2> function1 = tryAgainInputView.onContainerHeightReady;
                    if (function1 != null) {
                        function1.invoke(Integer.valueOf(dialogTryAgainInputBinding.container.getHeight()));
                        return;
                    }
                    return;
                }
                dialogTryAgainInputBinding.container.addOnLayoutChangeListener(new ContainerLayoutListener(tryAgainInputView));
                return;
            default:
                tryAgainInputView.binding.labelText.setVisibility(8);
                return;
        }
    }

    public ActionRunnable(TryAgainInputView tryAgainInputView, int action) {
        this.action = action;
        this.inputView = tryAgainInputView;
    }
}
