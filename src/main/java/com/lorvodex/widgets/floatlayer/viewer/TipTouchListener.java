package com.lorvodex.widgets.floatlayer.viewer;

import android.view.MotionEvent;
import android.view.View;

/**
 * Touch listener of TipFollowFloatWindow's content: kind 0 on the tip text, kind 1 on the
 * container.
 */
final class TipTouchListener implements View.OnTouchListener {
    private final TipFollowFloatWindow window;
    private final int kind;

    TipTouchListener(TipFollowFloatWindow window, int kind) {
        this.window = window;
        this.kind = kind;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        if (kind == 0) {
            return TipFollowFloatWindow.handleTipViewTouch(window, view, event);
        }
        return TipFollowFloatWindow.handleContainerTouch(window, view, event);
    }
}
