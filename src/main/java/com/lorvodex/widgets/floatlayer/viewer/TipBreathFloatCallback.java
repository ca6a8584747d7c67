/*
 * Forwards events to static hooks on TipBreathFloatWindow for one window. onPrepared runs the
 * show-at-point animation with the prepared view. onEnd dismisses the window when kind is 0 and
 * invokes the click callback for any other kind.
 */
package com.lorvodex.widgets.floatlayer.viewer;

import android.view.View;

import com.lorvodex.widgets.floatlayer.anim.AnimEndCallback;

public final class TipBreathFloatCallback implements AnimEndCallback, ViewPrepareListener {
    public final int kind;
    public final TipBreathFloatWindow window;

    public TipBreathFloatCallback(TipBreathFloatWindow window, int kind) {
        this.kind = kind;
        this.window = window;
    }

    @Override
    public void onEnd() {
        if (kind != 0) {
            TipBreathFloatWindow.invokeClickCallback(window);
            return;
        }
        TipBreathFloatWindow.dismissWindow(window);
    }

    @Override
    public void onPrepared(View view) {
        TipBreathFloatWindow.invokeShowAtPointAnim(window, view);
    }
}
