/*
 * Lets TryAgainInputView learn its container's measured height; the callback is read only when the
 * height arrives, so a callback set after the listener is attached still receives it.
 */
package app.chat.imagepreview;

import android.view.View;

import kotlin.jvm.functions.Function1;

/** Reports the container height once the first layout gives it a positive value. */
public final class ContainerHeightListener implements View.OnLayoutChangeListener {
    public final TryAgainInputView viewModel;

    public ContainerHeightListener(TryAgainInputView viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public final void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        // A layout that gives a height of 0 leaves the listener attached, so a later pass can
        // still report.
        int height = bottom - top;
        if (height > 0) {
            // Removing the listener before invoking the callback makes the report one-shot, even
            // if the callback causes another layout.
            v.removeOnLayoutChangeListener(this);
            Function1<Integer, ?> onContainerHeightReady = viewModel.getOnContainerHeightReady();
            if (onContainerHeightReady != null) {
                onContainerHeightReady.invoke(height);
            }
        }
    }
}
