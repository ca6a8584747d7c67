package com.soltarex.somo.basework.common.ui.toast;

import androidx.compose.ui.viewinterop.AndroidViewHolder;

import com.soltarex.somo.feature.chat.chatentry.viewholder.PeldeZaViewHolder;
import com.lorvodex.net.utils.ConcurrentUtil;
import com.lorvodex.rocketboost.utils.ThreadUtils;
import com.lorvodex.utils.async.LightExecutor;

import kotlin.jvm.functions.Function0;

/**
 * Adapts a Function0 to Runnable. Variants 0 to 6 hand the action to a named helper. Every other
 * value invokes it directly on the calling thread.
 */
public final class ToastRunnable
        implements Runnable {

    public final Function0 action;

    // Selects how run() dispatches the wrapped action
    public final int variant;

    public ToastRunnable(Function0 function0, int variant) {
        this.variant = variant;
        this.action = function0;
    }

    @Override
    public final void run() {
        // Values above 11 or below 0 reach the default branch, which behaves like 7 to 11. An
        // unexpected variant therefore still runs the action instead of failing.
        switch (this.variant) {
            case 0: {
                SomoSavedToastKt.runExitCallback(this.action);
                return;
            }
            case 1: {
                // For variants 1 to 6, the helper decides when and on which thread the action
                // runs. run() returns without waiting on that.
                ConcurrentUtil.invokeBlock(this.action);
                return;
            }
            case 2: {
                ThreadUtils.runSafely(this.action);
                return;
            }
            case 3: {
                ThreadUtils.runDelayedSafely(this.action);
                return;
            }
            case 4: {
                LightExecutor.runDelayedFunction(this.action);
                return;
            }
            case 5: {
                LightExecutor.runUiFunction(this.action);
                return;
            }
            case 6: {
                AndroidViewHolder.a(this.action);
                return;
            }
            case 7: {
                // The direct branches run the action synchronously. Any exception it throws
                // propagates out of run().
                this.action.invoke();
                return;
            }
            case 8: {
                this.action.invoke();
                return;
            }
            case 9: {
                int n = PeldeZaViewHolder.stable;
                this.action.invoke();
                return;
            }
            case 10: {
                this.action.invoke();
                return;
            }
            case 11: {
                this.action.invoke();
                return;
            }
            default: {
                this.action.invoke();
                return;
            }
        }
    }
}
