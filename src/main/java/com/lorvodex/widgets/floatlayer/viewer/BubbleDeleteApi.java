/*
 * Runs when TipFollowFloatWindow's hide animation ends, handing the window and the destroy flag it
 * was built with to the window's static dismiss routine.
 */
package com.lorvodex.widgets.floatlayer.viewer;

import com.lorvodex.widgets.floatlayer.anim.AnimEndCallback;

/**
 * End of TipFollowFloatWindow's hide animation: dismisses the window.
 */
final class BubbleDeleteApi implements AnimEndCallback {
    private final TipFollowFloatWindow window;
    private final boolean isDestroy;

    BubbleDeleteApi(TipFollowFloatWindow window, boolean isDestroy) {
        this.window = window;
        this.isDestroy = isDestroy;
    }

    @Override
    public void onEnd() {
        TipFollowFloatWindow.invokeHideDismiss(window, isDestroy);
    }
}
