/*
 * Disposes a Compose view's composition when its pooling container releases the view, so a pooled
 * view does not keep its composition alive after release.
 */
package app.compose;

import androidx.compose.ui.platform.AbstractComposeView;
import androidx.customview.poolingcontainer.PoolingContainerListener;

public final class ComposeViewPoolingListener implements PoolingContainerListener {
    public final AbstractComposeView view;

    public ComposeViewPoolingListener(AbstractComposeView abstractComposeView) {
        this.view = abstractComposeView;
    }

    @Override
    public void onRelease() {
        this.view.disposeComposition();
    }
}
