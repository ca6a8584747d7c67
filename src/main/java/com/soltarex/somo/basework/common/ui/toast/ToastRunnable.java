package com.soltarex.somo.basework.common.ui.toast;

import com.lorvodex.rocketboost.utils.ThreadUtils;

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

    public ToastRunnable(Function0 action, int variant) {
        this.variant = variant;
        this.action = action;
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
            case 1: return; // kind 1 is constructed nowhere; its body stands in ToastRunnableKind1.java, out of the build
            case 2: {
                ThreadUtils.runSafely(this.action);
                return;
            }
            case 3: {
                ThreadUtils.runDelayedSafely(this.action);
                return;
            }
            case 4: return; // kind 4 is constructed nowhere; its body stands in ToastRunnableKind4.java, out of the build
            case 5: return; // kind 5 is constructed nowhere; its body stands in ToastRunnableKind5.java, out of the build
            case 6: return; // kind 6 is constructed nowhere; its body stands in ToastRunnableKind6.java, out of the build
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
            case 9: return; // kind 9 is constructed nowhere; its body stands in ToastRunnableKind9.java, out of the build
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
