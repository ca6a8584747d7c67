/*
 * Restart callback shared by two composables, selected by the constructor that built it. The
 * Dp-based constructor sets variant 0 and replays WhiteNoiseToggleButton, while the other sets
 * variant 1 and replays WhiteNoiseDialog. The untyped fields first, second and third hold
 * different types per variant and are cast back in invoke. Each call forces recomposition by
 * setting bit 0 of the saved changed flags before updateChangedFlags.
 */
package com.soltarex.somo.feature.whitenoise.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.unit.Dp;

import kotlin.Function;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class WhiteNoiseLambda implements Function2 {
    public final int variant;
    public final boolean enabled;
    public final Function0 onClick;
    public final Modifier modifier;
    /**
     * Holds two Dp sizes for variant 0, or a content Function2 and a Function0 for variant 1.
     */
    public final Object first;
    public final Object second;
    /**
     * Holds the Function3 content for variant 0, or a Function0 callback for variant 1.
     */
    public final Function third;
    public final int changed;

    public WhiteNoiseLambda(boolean enabled, Function0 onClick, Modifier modifier, Dp first, Dp second, kotlin.jvm.functions.Function3 third, int changed) {
        this.variant = 0;
        this.enabled = enabled;
        this.onClick = onClick;
        this.modifier = modifier;
        this.first = first;
        this.second = second;
        this.third = third;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.variant) {
            case 0: {
                Dp firstDp = (Dp) this.first;
                Dp secondDp = (Dp) this.second;
                kotlin.jvm.functions.Function3 thirdValue = (kotlin.jvm.functions.Function3) this.third;
                Composer composer = (Composer) obj;
                ((Integer) obj2).intValue();
                int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                WhiteNoiseToggleButtonKt.WhiteNoiseToggleButton(this.enabled, this.onClick, this.modifier, firstDp, secondDp, thirdValue, composer, updateChangedFlags);
                break;
            }
            default: {
                Function2 content = (Function2) this.first;
                Function0 secondAction = (Function0) this.second;
                Function0 thirdAction = (Function0) this.third;
                Composer composer = (Composer) obj;
                ((Integer) obj2).intValue();
                int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                // The dialog receives modifier last, after the three callbacks, unlike the toggle
                // button, which takes it third.
                WhiteNoiseDialogKt.WhiteNoiseDialog(this.enabled, this.onClick, content, secondAction, thirdAction, this.modifier, composer, updateChangedFlags);
                break;
            }
        }
        return Unit.INSTANCE;
    }

    /**
     * Variant 1 constructor, which takes its arguments in the same order WhiteNoiseDialog receives
     * them.
     */
    public WhiteNoiseLambda(boolean enabled, Function0 onClick, Function2 first, Function0 second, Function0 third, Modifier modifier, int changed) {
        this.variant = 1;
        this.enabled = enabled;
        this.onClick = onClick;
        this.first = first;
        this.second = second;
        this.third = third;
        this.modifier = modifier;
        this.changed = changed;
    }
}
