/*
 * One-argument callback carrying a subject and a state that invoke() forwards, with its argument,
 * to a helper chosen by variant. The argument is cast to DisposableEffectScope for variants 0 and
 * 1 and to DrawScope for any other value.
 */
package com.soltarex.somo.basework.common.ui;

import androidx.compose.runtime.DisposableEffectScope;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.State;
import androidx.compose.ui.graphics.drawscope.DrawScope;
import androidx.lifecycle.Lifecycle;

import kotlin.jvm.functions.Function1;

// Effect and draw lambdas that forward their captured subject and state to the selected helper
public final class EffectLambda
        implements Function1 {

    /**
     * Passed uncast to attachSourceEffect in variant 0, but cast to MutableState or State in the
     * other branches.
     */
    public final Object state;

    public final Object subject;

    // Selects which helper invoke() calls
    public final int variant;

    public EffectLambda(int variant, Object subject, Object state) {
        this.variant = variant;
        this.subject = subject;
        this.state = state;
    }

    @Override
    public final Object invoke(Object p) {
        // The subject must be a GlassBackdropState for variant 0 and the default branch, and a
        // Lifecycle for variant 1, or the cast throws.
        switch (this.variant) {
            case 0: {
                Object obj = GlassBackdropStateKt$glassBackdropSource$1.attachSourceEffect((GlassBackdropState) this.subject, this.state, (DisposableEffectScope) p);
                return obj;
            }
            case 1: {
                Object obj = LifecycleAwareAnimatedImageKt.registerForegroundObserver((Lifecycle) this.subject, (MutableState) this.state, (DisposableEffectScope) p);
                return obj;
            }
            default: {
                Object obj = SomoGlassButtonKt.drawBackdropPainter((GlassBackdropState) this.subject, (State) this.state, (DrawScope) p);
                return obj;
            }
        }
    }
}
