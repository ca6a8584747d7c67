/*
 * Routes global-layout callbacks from a ViewTreeObserver to one of three targets chosen by an int
 * tag. Tag 0 goes to a static AndroidComposeView helper, tag 1 to a WebViewImeAdjuster, and any
 * other tag to a ConversationActivity.
 */
package app.compose;

import android.view.ViewTreeObserver;

import androidx.compose.ui.platform.AndroidComposeView;

import com.soltarex.somo.feature.chat.ui.ConversationActivity;

import mindfulness.WebViewImeAdjuster;

public final class GlobalLayoutDispatcher implements ViewTreeObserver.OnGlobalLayoutListener {
    // Selects which target this shared listener dispatches to.
    public final int type;
    /**
     * Cast at callback time to the type the tag expects. A mismatch throws ClassCastException on
     * the first layout pass.
     */
    public final Object target;

    public GlobalLayoutDispatcher(Object obj, int i) {
        this.type = i;
        this.target = obj;
    }

    @Override
    public final void onGlobalLayout() {
        switch (this.type) {
            case 0:
                AndroidComposeView.d((AndroidComposeView) this.target);
                return;
            case 1:
                ((WebViewImeAdjuster) this.target).onLayoutChanged();
                return;
            default:
                // For the activity, the root-layout handler always runs before the refresh on each
                // layout callback.
                ConversationActivity conversationActivity = (ConversationActivity) this.target;
                conversationActivity.onRootLayoutChanged();
                conversationActivity.refreshAfterLayout();
                return;
        }
    }
}
