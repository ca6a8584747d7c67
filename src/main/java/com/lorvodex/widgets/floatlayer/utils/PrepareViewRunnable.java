/*
 * Carries a listener, a view and a mode through a posted message, and when it runs, it reports the
 * view to the listener through FloatViewUtils.
 */
package com.lorvodex.widgets.floatlayer.utils;

import android.view.View;

import com.lorvodex.widgets.floatlayer.viewer.ViewPrepareListener;

public final class PrepareViewRunnable implements Runnable {
    public final int mode;
    public final ViewPrepareListener listener;
    public final View view;

    public PrepareViewRunnable(ViewPrepareListener listener, View view, int mode) {
        this.mode = mode;
        this.listener = listener;
        this.view = view;
    }

    @Override
    public final void run() {
        // Mode 0 uses the delayed notifier, and any other value uses notifyPrepared.
        switch (mode) {
            case 0:
                FloatViewUtils.notifyPreparedDelayed(listener, view);
                break;
            default:
                FloatViewUtils.notifyPrepared(listener, view);
                break;
        }
    }
}
