/*
 * Forwards scroll-changed callbacks from a ViewTreeObserver to one of two targets chosen by an int
 * tag. Tag 0 goes to a static AndroidComposeView helper, and any other tag goes to a
 * SharedDelegate's scroll handler.
 */
package app.compose;

import android.view.ViewTreeObserver;

import androidx.compose.ui.platform.AndroidComposeView;

import app.media.cache.SharedDelegate;

public final class ScrollDispatcher implements ViewTreeObserver.OnScrollChangedListener {
    // Selects which target this shared listener dispatches to.
    public final int type;
    /**
     * Cast at callback time to the type the tag expects.
     */
    public final Object target;

    public ScrollDispatcher(Object obj, int i) {
        this.type = i;
        this.target = obj;
    }

    @Override
    public final void onScrollChanged() {
        int i = this.type;
        Object obj = this.target;
        switch (i) {
            case 0:
                AndroidComposeView.c((AndroidComposeView) obj);
                return;
            default:
                ((SharedDelegate) obj).handleScrollChanged();
                return;
        }
    }
}
