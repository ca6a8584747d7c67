/*
 * Zero-argument callback holding two captured objects that invoke() passes to one of two helpers
 * chosen by variant. Both fields are typed Object and cast only in invoke(), so they must be two
 * State values for variant 0, and a Function1 plus a SomoGlassSegmentedItem for any other value.
 */
package com.soltarex.somo.basework.common.ui;

import androidx.compose.runtime.State;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class ComposeThunk
        implements Function0 {

    public final Object firstState;

    public final Object secondState;

    // Selects which captured call invoke() runs
    public final int variant;

    /**
     * Variant is the first parameter here, unlike ActionThunk where it comes last.
     */
    public ComposeThunk(int variant, Object firstState, Object secondState) {
        this.variant = variant;
        this.firstState = firstState;
        this.secondState = secondState;
    }

    @Override
    public final Object invoke() {
        // Every value other than 0 takes the segmented-control branch.
        switch (this.variant) {
            case 0: {
                Object result = BlurDialogKt$BlurDialog$1$1$composeView$1$3.dismissOnBackPressIfEnabled((State) this.firstState, (State) this.secondState);
                return result;
            }
            default: {
                Object result = SomoGlassSegmentedControlKt.notifyItemSelected((Function1) this.firstState, (SomoGlassSegmentedItem) this.secondState);
                return result;
            }
        }
    }
}
