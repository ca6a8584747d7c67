/*
 * Joins two captured Function0 actions into one Function0 whose invoke() passes both to a helper
 * chosen by variant and returns that helper's result unchanged.
 */
package com.soltarex.somo.basework.common.ui;

import kotlin.jvm.functions.Function0;

// Callback forwarder that hands its two captured actions to the selected helper
public final class ActionThunk
        implements Function0 {

    public final Function0 primaryAction;

    public final Function0 secondaryAction;

    // Selects which helper invoke() calls
    public final int variant;

    public ActionThunk(Function0 primaryAction, Function0 secondaryAction, int variant) {
        this.variant = variant;
        this.primaryAction = primaryAction;
        this.secondaryAction = secondaryAction;
    }

    @Override
    public final Object invoke() {
        // Only 0 and 1 are matched explicitly. Any other value, not just 2, falls through to
        // invokeBoth, so an unexpected variant still runs that helper rather than failing.
        switch (this.variant) {
            case 0: {
                Object result = DividedBlurDialogContentKt$DividedBlurDialogContent$1$1.runDismissAndCancel(this.primaryAction, this.secondaryAction);
                return result;
            }
            case 1: {
                Object result = BlurDialogKt.invokeIfNotNull(this.primaryAction, this.secondaryAction);
                return result;
            }
            default: {
                Object result = BlurDialogKt.invokeBoth(this.primaryAction, this.secondaryAction);
                return result;
            }
        }
    }
}
