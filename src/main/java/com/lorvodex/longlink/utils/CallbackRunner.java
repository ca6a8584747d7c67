/*
 * Runs a stored Runnable in one of two ways chosen by kind: 0 runs it at once on the calling
 * thread, and any other value hands it to FloatViewUtils.postIdle.
 */
package com.lorvodex.longlink.utils;

import com.lorvodex.widgets.floatlayer.utils.FloatViewUtils;

public final class CallbackRunner
        implements Runnable {

    public final Runnable callback;

    public final int kind;

    public CallbackRunner(int cnt, Runnable runnable) {
        kind = cnt;
        callback = runnable;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            // default appears first but matches only when no case does, so only kind 0 runs
            // inline.
            default: {
                FloatViewUtils.postIdle(callback);
                return;
            }
            case 0: {
                callback.run();
                return;
            }
        }
    }
}
